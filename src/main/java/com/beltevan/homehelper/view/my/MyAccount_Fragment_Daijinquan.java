/*
 * Lists the user's vouchers in a plain ListView through MyAcctount_F_DjqAdapter, fetched by phone
 * number each time the view is created. The adapter wraps the data field itself, so the callback
 * refreshes it by replacing that list's contents and notifying. The isshow flag is passed to the
 * adapter when the adapter is built and forwarded on later changes. getCheckItem reads the row
 * chosen in the adapter.
 */
package com.beltevan.homehelper.view.my;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.pojo.Voucher;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.view.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

//代金券
public class MyAccount_Fragment_Daijinquan extends BaseFragment {
	private Activity mAtivity;
	private MyAcctount_F_DjqAdapter adapter;
	 private List<Voucher> data = new ArrayList<Voucher>();
	 private boolean isshow=true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			mAtivity = getActivity();
	}

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.listview, null);
		initWidget(view);
		return view;
	}

	private void initWidget(View view) {
		ListView listView=(ListView) view.findViewById(R.id.listview_djq);
		// A new adapter is built each time the view is created, always over the same data list, so
		// vouchers from an earlier fetch show at once.
		adapter=new MyAcctount_F_DjqAdapter(mAtivity, data,isshow);
		listView.setAdapter(adapter);
		
		method_getallDJQ();
	}
	
	private void method_getallDJQ(){
	final Dialog dialog=DialogUtil.loadingDialog(mAtivity, null, false);
	RequestParams requestParams=new RequestParams();
	UserInfo userInfo=CommParam.getInstance().getUserInfo();
	if(userInfo!=null){
		// Without user info the request goes out with no phone parameter.
		requestParams.add("phone", userInfo.getPhone());
	}
	
	
	new MHandler(mAtivity, "getMyVoucher.action", requestParams, false, null, null, true, false, new MHandler.DataCallBack() {
		
		@Override
		public void returnMessage(Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case 0:
				Bundle bundle=msg.getData();
				if(bundle!=null){
					String datastring=bundle.getString("data");
					if(datastring!=null){
						if(!datastring.equals("")){
							Gson gson=new Gson();
							List<Voucher> datas=gson.fromJson(datastring, new TypeToken<List<Voucher>>(){}.getType());
							// An empty or failed result keeps the vouchers already shown.
							if(datas!=null&&datas.size()>0){
							
								    data.clear();
								    data.addAll(datas);
									adapter.notifyDataSetChanged();
								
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
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	public boolean isshow() {
		return isshow;
	}
	public void setIsshow(boolean isshow) {
		this.isshow = isshow;
		// Before the view is created there is no adapter yet, and the stored flag reaches it
		// through the constructor in initWidget.
		if(adapter!=null){
			adapter.setIsshow(isshow);
		}
	}
	
	
	
	class Voucher_G{
		String column1;
		String customId;
		String id;
		String vouchersid;
		Voucher voucher;
	}
	
	public Voucher getCheckItem(){
		// Needs the view to have been created, since the adapter is built there. A negative index
		// yields null instead of a voucher.
		int item=adapter.getCheckitem();
		Voucher voucher=null;
		if(item>=0){
			voucher=(Voucher) adapter.getItem(item);
		}
		return voucher;
		
	}
	

}
