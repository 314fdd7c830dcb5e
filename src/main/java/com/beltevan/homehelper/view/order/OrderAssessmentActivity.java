/*
 * Lets the user rate a finished order on three rating bars and submit the scores. The order comes
 * in as a serializable "data" extra and fills the engineer name and order number. Submit opens a
 * confirmation dialog, and only callback result 2 sends the request. A response with what 0 posts
 * "suc" under the tag "fresh_order_detail" on the EventBus, so a listening order detail screen can
 * refresh, then closes.
 */
package com.beltevan.homehelper.view.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.pojo.OrderInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.StringUtil;
import com.beltevan.homehelper.view.BaseActivity;
import com.loopj.android.http.RequestParams;

import org.simple.eventbus.EventBus;

/**
 * ActivityName:OrderAssessmentActivity
 * 用户评论订单
 */
public class OrderAssessmentActivity extends BaseActivity {
	
	private TextView tv_engineername,tv_orderno,tv_time;
	private RatingBar ratingBar_jishu,ratingBar_service,ratingBar_integrity;
	private OrderInfo orderInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initHeaderBar() {
		((TextView)findViewById(R.id.bar_title)).setText(R.string.service_assessment);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.GONE);
	}

	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_order_assessment);
		tv_engineername = (TextView) findViewById(R.id.tv_engineer_name);
		tv_orderno = (TextView) findViewById(R.id.tv_ordernum);
		tv_time = (TextView) findViewById(R.id.tv_time);
		ratingBar_jishu = (RatingBar) findViewById(R.id.ratingBar_jishu);
		ratingBar_service = (RatingBar) findViewById(R.id.ratingBar_service);
		ratingBar_integrity = (RatingBar) findViewById(R.id.ratingBar_integrity);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		
		// Without the extra, orderInfo stays null and the text fields keep their layout defaults.
		if(this.getIntent().hasExtra("data")){
			orderInfo = (OrderInfo) this.getIntent().getSerializableExtra("data");
			showInfo();
		}
	}
	
	private void showInfo(){
		if(orderInfo != null){
			tv_engineername.setText(StringUtil.setStringArgument(orderInfo.getMarkName()));
			tv_orderno.setText(StringUtil.setStringArgument(orderInfo.getOrderNumber()));
			// The time shown is the current moment in seconds, not a time taken from the order.
			HelperUtil.showTime(this,System.currentTimeMillis()/1000+"", tv_time);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			new DialogUtil(this).commonDialog2(2, null, getString(R.string.cancel), getString(R.string.sure),
					null, getString(R.string.sure_to_submit), new DialogUtil.DialogCallBack() {
				
				@Override
				public void resulthandlerI(int result) {
					switch (result) {
					// Any other result, such as cancelling, leaves the screen as it is.
					case 2:
						method_submitAssessment();
						break;
					default:
						break;
					}
				}
			});
			
			break;
		case R.id.bar_left_button:
			finish();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * @Title: method_submitAssessment 
	 * @Description: 上传服务评价
	 * @return void 返回类型 
	 */
	private void method_submitAssessment(){
		final Dialog dialog = DialogUtil.loadingDialog(this, null, false);
		RequestParams params = new RequestParams();
		// With no order, only the three scores are sent, without order or user ids.
		if(orderInfo != null){	//订单id
			params.add("orderId", orderInfo.getId());
			params.add("userId", orderInfo.getMarkId());
			params.add("markUser", CommParam.getInstance().getUserInfo().getId());
		}
		// Ratings are cut to whole numbers, so 3.5 stars is sent as "3".
		params.add("jishu", (int)ratingBar_jishu.getRating()+"");
		params.add("fuwu", (int)ratingBar_service.getRating()+"");
		params.add("chengxin",(int)ratingBar_integrity.getRating()+"");
		new MHandler(OrderAssessmentActivity.this, "appOrderManange!updateOrderStage6", params, false, null, null, 
				true, false, new MHandler.DataCallBack() {
			
			@Override
			public void returnMessage(Message msg) {
				// The loading dialog is closed for every result, failures included; only what 0
				// closes the screen.
				dialog.dismiss();
				switch (msg.what) {
				case 0:
					EventBus.getDefault().post("suc", "fresh_order_detail");
					finish();
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Routed through finish so the exit animation plays.
		finish();
	}
	
	/**
	 * 重写finish，添加退出动画
	 */
	@Override
	public void finish() {
		super.finish();
		AnimationUtil.finishAnimation(this,R.anim.keep,R.anim.transalte_out_right);
	}
}
