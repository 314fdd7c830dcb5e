/*
 * Lets the user pick a recharge amount from R.array.recharge_moneys and pay with one of three
 * options. The picker result arrives through MyHandler into tv_recharge, whose text also serves as
 * the selection state: the payment buttons refuse while it is empty, and leaving asks for
 * confirmation while it is filled. method_getAlipayInfo posts the user id, amount and method code,
 * then hands the returned data to Fiap or W_pay. An event with the tag fresh_recharege closes the
 * page.
 */
package com.beltevan.homehelper.view.my;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.view.BaseActivity;
import com.beltevan.homehelper.view.order.pay.Fiap;
import com.beltevan.homehelper.view.order.pay.W_pay;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 充值
 * 
 * 
 */
public class RechargeActivity extends BaseActivity {
	private TextView tv_recharge;
	private List<List<String>> selectdate;
	/**
	 * Created at field initialisation, so it is ready before any picker opens.
	 */
	private MyHandler myHandler=new MyHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initHeaderBar() {
		((TextView) findViewById(R.id.bar_title))
				.setText(R.string.recharge);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.GONE);
	}

	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_my_recharge);
		findViewById(R.id.tv_yinlian).setOnClickListener(this);
		findViewById(R.id.tv_alipay).setOnClickListener(this);
		findViewById(R.id.tv_wechat).setOnClickListener(this);
		tv_recharge=(TextView) findViewById(R.id.tv_rechargemony);
		tv_recharge.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_rechargemony:
			selectdate=new ArrayList<List<String>>();
			List<String> tem = Arrays.asList(getResources().getStringArray(R.array.recharge_moneys));
			selectdate.add(tem);
			DialogUtil.showPickerDialog(RechargeActivity.this, selectdate, myHandler, 1, 0);
			break;
		case R.id.bar_left_button:
			// Once an amount is chosen, leaving needs confirmation; only dialog result id 2
			// finishes, and any other choice keeps the page open.
			if(!tv_recharge.getText().toString().equals("")){
				new DialogUtil(this).commonDialog2(2, getString(R.string.prompt)
						, getString(R.string.cancel) ,getString(R.string.sure), null,
				    		getString(R.string.are_you_sure_to_giveup_to_rechange), new DialogUtil.DialogCallBack() {
							@Override
							public void resulthandlerI(int id) {
								if(id==2){
									finish();
								}
							}
						});
			}else{
				finish();
			}
			break;
		// Any other clicked view falls here. With no amount a toast is shown; otherwise the
		// buttons map to the method codes "2", "0" and "1".
		default:
			if(tv_recharge.getText().toString().trim().equals("")){
				new ToastView(this).initToast("请选择充值金额", Toast.LENGTH_SHORT);
			}else{
				switch (v.getId()) {
				case R.id.tv_yinlian:
					method_getAlipayInfo("2");
					break;
				case R.id.tv_alipay:
					method_getAlipayInfo("0");
					break;
				case R.id.tv_wechat:
					method_getAlipayInfo("1");
					break;
				}
			}

		}
	}

	
	private void method_getAlipayInfo(final String type) {
		final Dialog dialog = DialogUtil.loadingDialog(this, null, false);
		RequestParams params = new RequestParams();
		// Requires a signed-in user in CommParam, since getUserInfo() is dereferenced directly.
		String id=CommParam.getInstance().getUserInfo().getId();
		params.add("userId",id);
		params.add("money",tv_recharge.getText().toString().trim());
		params.add("rechargeWay",type);
		new MHandler(this, "appOrderManange!recharge", params, false,
				null, null,true, false, new MHandler.DataCallBack() {
					@Override
					public void returnMessage(Message message) {
						dialog.dismiss();
						switch (message.what) {
						case 0:// 发送信息成功
							Bundle bundle = message.getData();
							if (bundle != null) {
								String data = bundle
										.getString("data");
								// Only a non-null, non-empty reply reaches the payment handlers,
								// with code "0" going to Fiap and "1" to W_pay.
								if(data!=null&&!data.equals("")){
									switch (type) {
									case "2":

										break;
									case "0":
										Fiap fiap = new Fiap(RechargeActivity.this,
												true);
										fiap.pay(data);
										break;
									case "1":
										W_pay w_pay = new W_pay(RechargeActivity.this,
												true);
										w_pay.genPayReq(data);
										break;
									}
								}
							}
							break;
						}
					}
				});
	}

	/**
	 * 返回键事件处理
	 */
	public void onBackPressed() {
		// Same confirmation rule as the header back button.
		if(!tv_recharge.getText().toString().equals("")){
			new DialogUtil(this).commonDialog2(2, getString(R.string.prompt)
					, getString(R.string.cancel) ,getString(R.string.sure), null,
			    		getString(R.string.are_you_sure_to_giveup_to_rechange), new DialogUtil.DialogCallBack() {
						@Override
						public void resulthandlerI(int id) {
							if(id==2){
								finish();
							}
						}
					});
		}else{
			finish();
		}
	}
	@Subscriber(tag = "fresh_recharege")
	private void rec_WpaySuc(String s) {
		finish();

	}
	static class MyHandler extends Handler {
		WeakReference<RechargeActivity> mActivity;

		MyHandler(RechargeActivity activity) {
			mActivity = new WeakReference<RechargeActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final RechargeActivity theActivity = mActivity.get();
			switch (msg.what) {
			case 1:
				String id=(String) msg.obj;
				// msg.obj is the picked row as a string: "0" shows the first entry of
				// recharge_moneys, and that text is sent as the money value.
				String money = theActivity.selectdate.get(0).get(Integer.parseInt(id));
				theActivity.tv_recharge.setText(money);
				break;
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		AnimationUtil.finishAnimation(this, R.anim.transalte_left_in,
				R.anim.transalte_out_right);
	}
}
