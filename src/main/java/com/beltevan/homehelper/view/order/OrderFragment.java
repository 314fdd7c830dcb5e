/*
 * Order management tab page with four radio tabs. "All" shows Order_ALLFragment. The other three
 * share one Order_PartFragment, and the radio button's tag (1, 2 or 3) picks the order type. Each
 * tab change hides both child fragments, then adds the chosen one the first time or shows it again
 * later. On the first add, the part fragment gets its type through setType. After that, the new
 * type is posted as an Integer on the default EventBus.
 */
package com.beltevan.homehelper.view.order;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.definewidget.RefreshListView;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.view.BaseFragment;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.EventBus;

/**
 * ActivityName:OrderFragment
 * 有订单时显示的页面
 */
public class OrderFragment extends BaseFragment implements RefreshListView.IOnRefreshListener{
	
	private static final String TAG = "OrderFragment";
	private Activity mActivity;
	private Dialog dialog;
	private RadioButton tab1,tab2,tab3,tab4; //全部订单，已发出，已收到，待评价
	//Gson
	private Gson gson;
	
	private Order_ALLFragment order_allFragment;
	private Order_PartFragment order_partFragment;//按类型显示的订单
	
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private RequestParams params;
	
	/**
	 * Holds the last part-tab type, 1 to 3, set from the tag in TabClickListener before
	 * setTabSelection(1) runs.
	 */
	private int type;	//标记菜单类型
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance survives configuration changes, so the child fragment fields and type are
		// kept while onAttach updates mActivity.
		setRetainInstance(true);
		mActivity = getActivity();
		gson = new Gson();
		fragmentManager = mActivity.getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_ordernamage, null);
		initHeaderBar(view);
		initWidget(view);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Runs again for the new activity after a configuration change, unlike onCreate.
		mActivity = activity;
	}

	private void initHeaderBar(View view){
		((TextView)view.findViewById(R.id.bar_title)).setText(R.string.ordermanage);
		view.findViewById(R.id.bar_right_button).setVisibility(View.GONE);
		view.findViewById(R.id.bar_left_button).setVisibility(View.GONE);
	}
	
	private void initWidget( View view) {
		tab1 = (RadioButton) view.findViewById(R.id.radio_order_all);
		tab2 = (RadioButton) view.findViewById(R.id.radio_order_sended);
		tab2.setTag(1);
		tab3 = (RadioButton) view.findViewById(R.id.radio_order_received);
		tab3.setTag(2);
		tab4 = (RadioButton) view.findViewById(R.id.radio_wait_comments);
		tab4.setTag(3);
		tab1.setOnClickListener(new TabClickListener());
		tab2.setOnClickListener(new TabClickListener());
		tab3.setOnClickListener(new TabClickListener());
		tab4.setOnClickListener(new TabClickListener());
		// Replaces the manager taken from the activity in onCreate with this fragment's own
		// manager; tab changes use this one.
		fragmentManager = getFragmentManager();
		// The "All" tab is the first page shown.
		setTabSelection(0);
	}

	
	private void setTabSelection(int index) {
		Logger.i(TAG, "setTabSelection");
		transaction = fragmentManager.beginTransaction();
		// Both children are hidden first, so only the chosen one is visible after the commit.
		hideFragments(transaction);
		switch (index) {
		case 0://全部
			if(order_allFragment == null){
				order_allFragment = new Order_ALLFragment();
				transaction.add(R.id.fragment_content, order_allFragment);
			}else{
				transaction.show(order_allFragment);
			}
			break;
		case 1://已发出。已收到，待评价：1,2,3
			if(order_partFragment == null){
				order_partFragment = new Order_PartFragment();
				// Set before the add, so the new fragment knows its type from its first load; the
				// EventBus post below is used only once it exists.
				order_partFragment.setType(type);
				transaction.add(R.id.fragment_content, order_partFragment);
			}else{
				EventBus.getDefault().post(type);
				transaction.show(order_partFragment);
			}
			break;
		default:
			break;
		}
		// Commits even after the activity has saved its state, so a tab change then is not lost to
		// an exception but may be missing after a restore.
		transaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (order_allFragment != null) {
			transaction.hide(order_allFragment);
		}
		if (order_partFragment != null) {
			transaction.hide(order_partFragment);
		}
	}
	
	class TabClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.radio_order_all:
					setTabSelection(0);
					break;
				case R.id.radio_order_sended:
				case R.id.radio_order_received:
				case R.id.radio_wait_comments:
					// Only the three part tabs have Integer tags; "All" is handled above without
					// reading a tag.
					type =(Integer) v.getTag();
					setTabSelection(1);
					break;
			}
		}
		
	}

	@Override
	public void OnRefresh() {
		
	}        

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
