/*
 * Shows nearby engineers in a pull-to-refresh list that pages through a server list ten at a time.
 * Refresh, load-more, login success and the "fresh" event all set currentpage and call
 * method_getNearEng; its callback parses the JSON reply and sends it through showlistinfo into
 * get_data, then getData into the row maps held by the adapter. get_data keeps every engineer
 * loaded so far and is handed to NearEngineerMap when the map button is tapped. Because the
 * instance is retained, these lists outlive a view rebuild while the list view and adapter are
 * made again.
 */
package com.beltevan.homehelper.view.near;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.RefreshListView;
import com.beltevan.homehelper.pojo.Engineer;
import com.beltevan.homehelper.pojo.Location_Coords;
import com.beltevan.homehelper.pojo.PageInfo;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.service.LocationService;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.OnFunctionListener;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.view.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class NearFragment extends BaseFragment implements RefreshListView.IOnRefreshListener,
		RefreshListView.IOnLoadMoreListener {
	private final static String TAG = "NearFragment";
	private OnFunctionListener listener;
	private RefreshListView list_enginerr;
	private Activity mActivity;
	/**
	 * Row maps that the SimpleAdapter reads directly, so the list is refilled in place and never
	 * reassigned.
	 */
	private List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
	private String NAME = "name";
	private String CATE = "category";
	private String DIS = "distance";
	private SimpleAdapter adatper;
	private UserInfo userInfo;
	private Gson gson;
	private Dialog dialog;
	private RequestParams params;
	private List<Engineer> get_data = new ArrayList<Engineer>();
	/**
	 * Zero-based page index sent as currentPage; 0 means a fresh list, higher values append.
	 */
	private int currentpage=0;
	private DisplayImageOptions options;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance, and with it get_data, data and currentpage, across activity
		// recreation; only the view is rebuilt in onCreateView.
		setRetainInstance(true);
		mActivity = getActivity();
		gson = new Gson();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_pic)
				.showImageOnFail(R.drawable.no_pic)
				.showImageForEmptyUri(R.drawable.no_pic)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_near, null);
		initHeaderBar(rootView);
		initWidget(rootView);
		// Without a logged-in user no request is made; the "login_suc" subscriber below starts the
		// first load after login.
		if (CommParam.getInstance().getUserInfo() == null) {
			HelperUtil.startLoginActivity(mActivity);
		} else {
			userInfo = CommParam.getInstance().getUserInfo();
			// A new view (after a configuration change too) loads from the first page.
			currentpage = 0;
			method_getNearEng();
		}

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement OnFunctionListener or this cast throws
		// ClassCastException.
		listener = (OnFunctionListener) activity;
		// Runs again for the new activity after a configuration change, unlike onCreate.
		mActivity = activity;
		super.onAttach(activity);
	}
	@Subscriber(tag = "login_suc")
	private void rec_logfresh(String message) {
		// Login restarts paging at page 0 so the new user's list replaces any earlier rows.
		currentpage =0;
		userInfo = CommParam.getInstance().getUserInfo();
		if (userInfo != null) {
			method_getNearEng();
		}
	}

	@Subscriber(tag = "fresh")
	private void fresh(String message) {
		currentpage =0;
		method_getNearEng();
	}
	private void method_getNearEng() {
		// This dialog is dismissed in the callback on both the success and failure branches.
		final Dialog dialog = DialogUtil.loadingDialog(mActivity, null, false);
		 RequestParams params = new RequestParams();
		params.add("pageSize", "10");
		params.add("currentPage", String.valueOf(currentpage));
		if (userInfo != null) {
			params.add("userId", userInfo.getId());
			params.add("phone", userInfo.getPhone());
		}
		// Location and user fields are optional; without a stored map location the request carries
		// no coordinates, only the 5000 radius.
		Location_Coords location_coords = CommParam.getInstance()
				.getMapLocation();
		if (location_coords != null) {
			params.add("longitude", String.valueOf(location_coords.getLng()));
			params.add("latitude", String.valueOf(location_coords.getLat()));

		}
		params.add("radius", "5000");

		new MHandler(mActivity, "appOrderManange!nearByAppEngineerList", params,
				false, null, null, true, false, new MHandler.DataCallBack() {

					@Override
					public void returnMessage(Message message) {
						dialog.dismiss();
						list_enginerr.onRefreshComplete();
						// A what of 0 is the success branch; any other value is handled as a
						// failed page.
						switch (message.what) {
						case 0:
							Bundle bundle = message.getData();
							if (bundle != null) {
								String datainfo = bundle.getString("data");
								if (datainfo != null && !datainfo.equals("")) {
									Gson gson = new Gson();
									List<Engineer> get_datas = gson
											.fromJson(
													datainfo,
													new TypeToken<List<Engineer>>() {
													}.getType());
									// An empty or missing list leaves the shown rows untouched,
									// but the page-info check below still runs.
									if (get_datas != null&& get_datas.size()>0) {
										
										showlistinfo(get_datas,currentpage);
									}
								}
								if (bundle.containsKey("page")) {
									String paging = bundle.getString("page");
									PageInfo pageInfo = new Gson().fromJson(
											paging, PageInfo.class);
									if(pageInfo!=null){
										// Page info decides whether more pages exist: with
										// numberOfPage 3 and page 3 the list gets true, with page
										// 2 it gets false, and a reply without "page" also gets
										// true.
										if(pageInfo.getNumberOfPage()==pageInfo.getPage()){
											list_enginerr.onLoadMoreComplete(true);
										}else{
											list_enginerr.onLoadMoreComplete(false);
										}
									}
								}else{
									list_enginerr.onLoadMoreComplete(true);
								}
							}
							break;
						default:
							// On failure the page counter steps back by one while it is above 0, so
							// the next load-more asks for the same page again.
							if(currentpage>0){
								currentpage-=1;
							}
							list_enginerr.onLoadMoreComplete(false);
							break;
						}

					}
				});
	}
	private void showlistinfo(List<Engineer> temps,int page) {
		// Page 0 replaces the accumulated engineers, later pages append; either way getData is
		// told how many rows are new.
		if(page!=0){
			get_data.addAll(temps);
		}else{
			get_data.clear();
			get_data.addAll(temps);
		}
			getData(get_data,temps.size());
	}

	private void initHeaderBar(View view) {
		((TextView) view.findViewById(R.id.bar_title))
				.setText(R.string.near);
		view.findViewById(R.id.bar_left_button).setVisibility(View.GONE);
		view.findViewById(R.id.bar_right_button).setVisibility(View.GONE);
		ImageButton rightbutton = (ImageButton) view
				.findViewById(R.id.bar_right_button2);
		rightbutton.setVisibility(View.VISIBLE);
		rightbutton
				.setImageResource(R.drawable.imagebutton_nearmap);
		// Clicks on the map button go to this fragment's onClick.
		rightbutton.setOnClickListener(this);
	}

	private void initWidget(View view) {
		list_enginerr = (RefreshListView) view
				.findViewById(R.id.listview_engineer);
		list_enginerr.removeFootView();
		list_enginerr.setOnRefreshListener(this);
		list_enginerr.setOnLoadMoreListener(this);
		// The new list view gets a new adapter, built on the current activity.
		adatper = null;
	}

	private void getData(List<Engineer> engineers,final int size) {
		// Rebuilds every row from the full engineer list, not just the new page.
		data.clear();
			for (Engineer person : engineers) {
				HashMap<String, Object> hashMap = new HashMap<String, Object>();

				hashMap.put(NAME, person.getRealName() + "");
				String business = person.getMainBusiness();
				// Only the first main business is shown, so "a,b,c" becomes "a".
				if(business.contains(",")){
					business=business.substring(0, business.indexOf(","));
				}
				hashMap.put(CATE, business + "");
				
				// Distance is divided by 1000 before formatting, so 1500 becomes 1.5 and the row
				// reads with a "KM" suffix.
				String distance=HelperUtil.getOneDecimal(person.getDistance()/1000.0);
				hashMap.put(DIS, distance + "KM");
				data.add(hashMap);
			}
			if (adatper == null) {
				adatper = new SimpleAdapter(mActivity, data,
						R.layout.fragment_near_adapter, new String[] { NAME,
								CATE, DIS }, new int[] { R.id.tv_name,
								R.id.tv_category, R.id.tv_distance });
				list_enginerr.setAdapter(adatper);
			} else {
				adatper.notifyDataSetChanged();
				if(size>0){
					// Posted so it runs after the list has laid out the new rows; with 20 rows of
					// which 10 are new it selects position 10, the first row of the new page, and
					// after a page-0 refresh of 10 rows it selects 0.
					list_enginerr.post(new Runnable() {
						
						@Override
						public void run() {
							int positon=data.size()-size;
							list_enginerr.setSelection(positon);
						}
					});
				}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_right_button2:
			// The location service is stopped before the map screen opens, and the engineers shown
			// here are passed to it through CommParam.
			if(SystemUtil.isServiceRunning(mActivity, LocationService.class.getName())){
				mActivity.stopService(new Intent(mActivity,
						LocationService.class));
			}
			CommParam.getInstance().setTempObjec(get_data);
			Intent intent = new Intent(mActivity, NearEngineerMap.class);
			AnimationUtil.startAnimation(mActivity, intent,
					R.anim.transalte_right_in, R.anim.keep);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (get_data != null) {
			get_data.clear();
		}
	}

	@Override
	public void OnRefresh() {
		currentpage=0;
		method_getNearEng();
	}

	@Override
	public void OnLoadMore() {
		// Incremented before the request; the failure branch in the callback undoes it.
		currentpage+=1;
		method_getNearEng();
	}
}
