/*
 * Shows the timeline of one order. It reads the order id from the "data" extra and requests
 * appOrderManange!orderProgress with it, then parses the JSON into Order_progress. The order
 * number and five timestamps from it are written into the labels. The header's left button and the
 * back key both close the page with the slide-out animation.
 */
package com.beltevan.homehelper.view.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.StringUtil;
import com.beltevan.homehelper.view.BaseActivity;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

public class OrderProgressActivity extends BaseActivity {
	private TextView  tv_orderNo,tv_marktime,tv_arrivetime,tv_repairtime,tv_paytime,tv_finishtime;
	private String orderid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initHeaderBar() {
		((TextView) findViewById(R.id.bar_title)).setText(R.string.progress_detail);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.GONE);
	}

	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_order_progress);
		tv_orderNo=(TextView) findViewById(R.id.tv_ordernum);
		tv_marktime=(TextView) findViewById(R.id.tv_marktime);
		tv_arrivetime=(TextView) findViewById(R.id.tv_arrivetime);
		tv_repairtime=(TextView) findViewById(R.id.tv_reparitime);
		tv_paytime=(TextView) findViewById(R.id.tv_paytime);
		tv_finishtime=(TextView) findViewById(R.id.tv_finishtime);

		// Without the extra, no request is made and the labels keep their layout text.
		if(getIntent().hasExtra("data")){
			orderid=getIntent().getStringExtra("data");
			method_getorderProgress();
		}
	}

	
	/**
	 * 获取订单进度
	 */
	private void method_getorderProgress(){
		final Dialog dialog=DialogUtil.loadingDialog(this, null, false);
		RequestParams params=new RequestParams();
		params.add("orderId",orderid);
		// Only result 0 is handled; any other result just closes the loading dialog.
		new MHandler(this, "appOrderManange!orderProgress", params,false,null,null,true,false,new MHandler.DataCallBack() {
			@Override
			public void returnMessage(Message msg) {
				dialog.dismiss();
				switch (msg.what) {
				case 0:
					Bundle bundle=msg.getData();
					if(bundle!=null){
						String data=bundle.getString("data");
						if(data!=null&&!data.equals("")){
							// Gson fills fields by key name; a missing key leaves that field null,
							// and the null is passed on to showTime.
							Order_progress order_progress=new Gson().fromJson(data, Order_progress.class);
							if(order_progress!=null){
								showDataInfo(order_progress);
							}
						}
					}
					break;
				}
			}
		});
	}

	/**
	 * 显示数据
	 */
	private void showDataInfo(Order_progress order_progress){
		tv_orderNo.setText(StringUtil.setStringArgument(order_progress.orderNumber));
		HelperUtil.showTime(this, order_progress.arriveTime, tv_arrivetime);
		HelperUtil.showTime(this, order_progress.markTime, tv_marktime);		
		HelperUtil.showTime(this, order_progress.repairTime, tv_repairtime);
		HelperUtil.showTime(this, order_progress.payTime, tv_paytime);
		HelperUtil.showTime(this, order_progress.finishOrderTime, tv_finishtime);
	}
	
	/**
	 * Field names must match the keys of the progress response.
	 */
	class Order_progress{
		String id;
		String orderNumber;
		String markTime;
		String arriveTime;
		String repairTime;
		String payTime;
		String finishOrderTime;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_left_button:
			finish();
			break;
		}
	}
	/**
	 * The back key goes through finish so that the exit animation also runs.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	public void finish() {
		super.finish();
		AnimationUtil.finishAnimation(this, R.anim.keep,
				R.anim.transalte_out_right);
	}
}
