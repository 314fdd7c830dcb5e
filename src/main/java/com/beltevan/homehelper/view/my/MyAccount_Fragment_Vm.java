/*
 * Shows the virtual account: a balance line, a pull-to-refresh, load-more list of payment records,
 * and a button that opens RechargeActivity. Creating the view fills the widgets first and then
 * fires two independent requests, one for the balance and one for the current page of payments.
 * Payments share the datas list with the adapter. currentPage is reset by a refresh, advanced by a
 * load-more and stepped back if that request fails.
 */
package com.beltevan.homehelper.view.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.RefreshListView;
import com.beltevan.homehelper.pojo.PageInfo;
import com.beltevan.homehelper.pojo.PayInfo;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.view.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class MyAccount_Fragment_Vm extends BaseFragment implements RefreshListView.IOnLoadMoreListener,RefreshListView.IOnRefreshListener {
	private Activity mActivity;
	private MyAcctount_F_vmAdapter adapter;
	private TextView tv_account_balance;
	private List<PayInfo> datas = new ArrayList<PayInfo>();
	private RefreshListView list_payinfo;
	private UserInfo userInfo;
    private int currentPage = 0;
    private Dialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			mActivity = getActivity();
			userInfo=CommParam.getInstance().getUserInfo();
			
	}
	
	

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_account_vm, null);
		initWidget(view);
		// initWidget must run first, because both callbacks write to the TextView and list it sets
		// up.
		method_getVmAccount();
		method_getpayInof();
		return view;
	}
	
	private void method_getVmAccount(){
		// Each request closes its own dialog, also when a refresh starts another meanwhile.
		final Dialog dialog=DialogUtil.loadingDialog(mActivity, null, false);
		RequestParams requestParams=new RequestParams();
		if(userInfo!=null){
			requestParams.add("phone", userInfo.getPhone());
			requestParams.add("userId", userInfo.getId());
			requestParams.add("type", "custom");
		}
		
		new MHandler(mActivity, "getMyVirtualAccount.action", requestParams, false, null, null, true, false, new MHandler.DataCallBack() {
			
			@Override
			public void returnMessage(Message msg) {
				dialog.dismiss();
				switch (msg.what) {
				case 0:
					Bundle bundle=msg.getData();
					if(bundle!=null){
						String datainfo=bundle.getString("data");
						if(datainfo!=null&&!datainfo.equals("")){
							Gson gson=new Gson();
							// Only the first account in the returned list is shown. Its money
							// string is placed into the account_balance format and followed by the
							// price_unit_yuan text.
							List<VmAccount> accountList=gson.fromJson(datainfo, new TypeToken<List<VmAccount>>(){}.getType());
							if(accountList!=null&&accountList.size()>0){
								VmAccount vmAccount=accountList.get(0);
								if(vmAccount!=null){
									String showaccount=String.format(getString(R.string.account_balance), vmAccount.money);
									tv_account_balance.setText(showaccount+getString(R.string.price_unit_yuan));
								}
							}
						}
					}
					break;

				default:
					break;
				}
			}
		});
		
	}
	
	
	/**
	 * Fetches one page of 20 payments for currentPage. Unlike the balance request, it shows no
	 * loading dialog and relies on the list's own indicators.
	 */
	private void method_getpayInof(){
	    RequestParams requestParams =new RequestParams();
	    if(userInfo!=null){
	    requestParams.add("phone", userInfo.getPhone());
	    requestParams.add("userId", userInfo.getId());
		}
	    requestParams.add("currentPage", currentPage + "");
	    requestParams.add("pageSize", "20");
	    new MHandler(mActivity, "getMyPayment.action", requestParams, false, null, null, true, false, new MHandler.DataCallBack() {
			
			@Override
			public void returnMessage(Message msg) {
				// Runs for success and failure alike, so the refresh indicator is closed after any
				// reply.
				list_payinfo.onRefreshComplete();
				switch (msg.what) {
				case 0:
					Bundle bundle=msg.getData();
					if(bundle!=null){
						String datainfo=bundle.getString("data");
						if(datainfo!=null&&!datainfo.equals("")){
							Gson gson=new Gson();
							List<PayInfo> accountList=gson.fromJson(datainfo, new TypeToken<List<PayInfo>>(){}.getType());
							// An empty page leaves the rows untouched, even after a refresh to
							// page 0.
							if(accountList!=null&&accountList.size()>0){
								showlistinfo(accountList, currentPage);
							}
						}
						
						if (bundle.containsKey("page")) {
							String paging = bundle.getString("page");
							Gson gson = new Gson();
							PageInfo pageInfo = gson.fromJson(paging,
									PageInfo.class);
							if (pageInfo != null) {
								// onLoadMoreComplete gets true when the reported page equals the
								// page count or when the reply has no page info, and false
								// otherwise.
								if (pageInfo.getNumberOfPage() == pageInfo
										.getPage()) {
									list_payinfo.onLoadMoreComplete(true);
								} else {
									list_payinfo.onLoadMoreComplete(false);
								}
							} 
						} else {
							list_payinfo.onLoadMoreComplete(true);
						}
						
					}
					break;

				default:
					
					// Undoes the increment made by OnLoadMore so the next load-more asks for the
					// failed page again; the page never goes below 0.
					if(currentPage>0){
						currentPage -= 1;
					}
					break;
				}
			}
		});
		
	}
	
	
	private void showlistinfo(final List<PayInfo> temps,int page){
		// Page 0, set by OnRefresh, replaces the rows; a later page appends them.
		if (page != 0) {
			// 非刷新
			datas.addAll(temps);
			adapter.notifyDataSetChanged();
			if(datas.size()>0){
				// Posted so the selection happens after the list has taken the new rows. 20 old
				// plus 20 new rows give position 40 - 20 = 20, the first new row.
				list_payinfo.post(new Runnable() {
					
					@Override
					public void run() {
						int positon = datas.size() - temps.size();
						list_payinfo.setSelection(positon);
						
					}
				});
			}
			
				
			} else {
				datas.clear();
				datas.addAll(temps);
				adapter.notifyDataSetChanged();
			}
	}
	
	
	
	private void initWidget(View view) {
		tv_account_balance = (TextView) view
				.findViewById(R.id.tv_account_balance);
		view.findViewById(R.id.btn_recharge).setOnClickListener(this);
		// The balance shows 0 until the account request answers.
		String showaccount = String.format(getString(R.string.account_balance),
				0);
		tv_account_balance.setText(showaccount);
		 list_payinfo=(RefreshListView) view.findViewById(R.id.listview_order);
		 list_payinfo.setOnLoadMoreListener(this);
		 list_payinfo.setOnRefreshListener(this);
		 adapter=new MyAcctount_F_vmAdapter(mActivity, datas);
		 list_payinfo.setAdapter(adapter);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_recharge:
			//充值
			Intent intent = new Intent(mActivity, RechargeActivity.class);
			AnimationUtil.startAnimation(mActivity, intent,
					R.anim.transalte_right_in, R.anim.keep);
			break;

		default:
			break;
		}
	}
	
	
	@Subscriber(tag="fresh_recharege")
	private void rec_Rechargefresh(String s){
		Logger.i("vm", "rec_Rechargefresh");
		method_getVmAccount();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}



	@Override
	public void OnLoadMore() {
		// Advances before the request so the callback's showlistinfo sees a non-zero page and
		// appends.
		currentPage++;
		method_getpayInof();
	}



	@Override
	public void OnRefresh() {
		// Resetting to 0 makes the reply replace the list instead of extending it.
		currentPage=0;
		method_getpayInof();
		
	}
	
	
	
	/**
	 * Gson fills these fields by name from each JSON object. money stays a string and goes into
	 * the balance text as is.
	 */
	class VmAccount{
		String id;
		String money;
		String userId;
	}
}
