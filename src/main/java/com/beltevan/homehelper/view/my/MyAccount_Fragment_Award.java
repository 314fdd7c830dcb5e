/*
 * Shows the user's award list page by page in a RefreshListView. method_Award fetches a page, and
 * its callback parses the JSON rows and hands them to showlistinfo, which replaces or extends
 * accountAwards. The callback also records the server's total count, which bounds OnLoadMore.
 * currentPage is the page to request and requestTrue is the last page that came back successfully,
 * so a failed page is requested again rather than skipped.
 */
package com.beltevan.homehelper.view.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.RefreshListView;
import com.beltevan.homehelper.pojo.AccountAward;
import com.beltevan.homehelper.pojo.PageInfo;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.view.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MyAccount_Fragment_Award extends BaseFragment implements
		RefreshListView.IOnLoadMoreListener{
	private Activity mActivity;
	private MyAccount_F_JLAdapter accountListAdapter;
	private RefreshListView listView;
	private int totalcount;
	
	private ArrayList<AccountAward> accountAwards = new ArrayList<AccountAward>();
	private int defalutPage = 0;
	private int pageSize = 20;
	private int currentPage = 0;
	/**
	 * The last page number that returned success; OnLoadMore advances currentPage only when it
	 * matches.
	 */
	private int requestTrue = 0;
	private UserInfo userInfo;
	private SharedPreferences base_share;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			mActivity = getActivity();
			userInfo=CommParam.getInstance().getUserInfo();
			base_share=mActivity.getSharedPreferences("base_share",
					Activity.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fresh_listview, null);
		initWidget(view);
		return view;

	}

	public void initWidget(View view) {
		listView = (RefreshListView) view.findViewById(R.id.listview_order);
		listView.setOnLoadMoreListener(this);
		// The adapter outlives the view because the activity keeps this fragment and only replaces
		// its view, so a rebuilt view is reattached to the rows already loaded.
		if (accountListAdapter != null) {
			listView.setAdapter(accountListAdapter);
		}

        method_Award();
	}
	
	
	
	/**
	 * 分页请求奖励列表（type, userId, pageSize, currentPage）
	 */
	private void method_Award() {
		final Dialog dialog = DialogUtil.loadingDialog(mActivity, null, false);
		RequestParams requestParams = new RequestParams();
		requestParams.put("type", "custom");
		if(userInfo!=null){
			requestParams.put("userId", userInfo.getId());
		}
	
		requestParams.put("pageSize", pageSize);
		requestParams.put("currentPage",currentPage);
		new MHandler(mActivity, "appOrderManange!useVouchersList",
				requestParams, false, base_share, "appOrderManange!useVouchersList",
				true, false, new MHandler.DataCallBack() {
					@Override
					public void returnMessage(Message msg) {
						if(dialog!=null){
							dialog.dismiss();
						}
						
						switch (msg.what) {
						case 0:
							// This is recorded before parsing, so a success with no rows still
							// lets the next load-more move on.
							requestTrue = currentPage;
							Bundle bundle = msg.getData();
							if (bundle != null) {
								String dataino = bundle.getString("data");
								if (dataino != null && !dataino.equals("")) {
									Gson gson = new Gson();
									List<AccountAward> msgs = gson.fromJson(dataino,
											new TypeToken<List<AccountAward>>() {
											}.getType());
									if (msgs != null) {
										showlistinfo(msgs, currentPage);
									}
								}
								if (bundle.containsKey("page")) {
									String paging = bundle.getString("page");
									Gson gson = new Gson();
									PageInfo pageInfo = gson.fromJson(paging,
											PageInfo.class);
									if (pageInfo != null) {
										totalcount = pageInfo.getTotalCount();
										// onLoadMoreComplete gets true when the reported page
										// equals the page count, and also when the reply carries
										// no page info; otherwise it gets false.
										if (pageInfo.getNumberOfPage() == pageInfo
												.getPage()) {
											listView.onLoadMoreComplete(true);
										} else {
											listView.onLoadMoreComplete(false);
										}
									}
								} else {
									listView.onLoadMoreComplete(true);
								}
							}

							break;

						default:
							
							
							// Undoes the advance made by OnLoadMore so the failed page is
							// requested again; the page never goes below 0.
							if(currentPage>0){
								currentPage -= 1;
							}
							
							break;
						}
					}

				});
	}
	
	
	
	private void showlistinfo(final List<AccountAward> temps, int page) {
		// Page 0 replaces the rows; any later page appends them.
		if (page != 0) {
			// 不是刷新
			accountAwards.addAll(temps);
			if (accountListAdapter == null) {
				accountListAdapter = new MyAccount_F_JLAdapter(mActivity,
						accountAwards);
				listView.setAdapter(accountListAdapter);
			} else {
				accountListAdapter.notifyDataSetChanged();
			}
			if (accountAwards.size() > 0) {
				// Posted so the selection runs after the list has taken the new rows. With 20 rows
				// shown and 20 new ones it selects position 40 - 20 = 20, the first new row.
				listView.post(new Runnable() {
					@Override
					public void run() {
						int positon = accountAwards.size() - temps.size();
						listView.setSelection(positon);
					}
				});

			}
		} else {
			accountAwards.clear();
			accountAwards.addAll(temps);
			if (accountListAdapter == null) {
				accountListAdapter = new MyAccount_F_JLAdapter(mActivity,
						accountAwards);
				listView.setAdapter(accountListAdapter);
			} else {
				accountListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void OnLoadMore() {
		// The total count bounds loading: 45 rows at 20 per page give ceil(2.25) = 3, so requests
		// go out while currentPage is 0, 1 or 2. Before any reply totalcount is 0, the bound is 0
		// and nothing is loaded.
		if (currentPage < Math.ceil((1.0 * totalcount / pageSize))) {
			// Moves to the next page only once currentPage has succeeded; otherwise the same page
			// number is requested again.
			if (currentPage == requestTrue) {
				currentPage += 1;
			}
			method_Award();
		}
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		}

	
}
