/*
 * Lets the user settle an order: it shows the order passed in the "data" extra, loads the user's
 * virtual-account balance, and lets a voucher, part of that balance and one outside payment method
 * reduce the amount due. caculatePayMoney is the one place the due amount is computed, and it also
 * redraws the red due label; the checkbox listeners, the text watcher, onClick and the event
 * handlers all call it. Confirming sends the split to saveMyPayment.action. A cash payment or a
 * zero remainder closes the page at once. For check_payalipay and check_paywechat, the returned
 * data goes to Fiap or W_pay. Event-bus messages bring in the chosen Voucher, resubmit on a
 * PayInfo and close the page on the fresh_order_detail tag.
 */
package com.beltevan.homehelper.view.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.pojo.OrderInfo;
import com.beltevan.homehelper.pojo.PayInfo;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.pojo.Voucher;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.StringUtil;
import com.beltevan.homehelper.view.BaseActivity;
import com.beltevan.homehelper.view.order.pay.Fiap;
import com.beltevan.homehelper.view.order.pay.W_pay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OrderPayActivity extends BaseActivity {
	private static final String TAG = "OrderPayActivity";

	private TextView tv_ordernum, tv_contact, tv_contac_tel, tv_category,
			tv_booktime, tv_address, tv_mony, tv_use_daijinq, tv_balance,
			tv_needpay;
	private EditText edit_vm_pay;// 输入使用虚拟支付
	private CheckBox check_daijinq, check_vmaccount;
	private OrderInfo orderInfo;// 订单信息
	/**
	 * Parsed from the order price and set to 0 if parsing fails; every due amount starts from this
	 * value.
	 */
	private float totalmoney;// 共计付款金额
	/**
	 * The checkbox of the chosen outside method, or null when none is chosen; its id is the pay
	 * type given to method_payinfo.
	 */
	private View pay_view;

	private CheckBox check_alipay, check_wechat, check_bank, check_cash;
	/**
	 * The four outside methods; onClick keeps at most one of them checked.
	 */
	private List<CheckBox> checkBoxList = new ArrayList<CheckBox>();

	/**
	 * Set only by showDJQinfo; it stays null until a Voucher event arrives.
	 */
	private Voucher user_voucher;

	/**
	 * The first account from the balance request, or null until that request succeeds; its money
	 * caps the virtual amount.
	 */
	private VmAccount vmAccount;
	private UserInfo userInfo;
	private final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
	private PayReq req;
	/**
	 * Id of the last clicked view.
	 */
	private int typeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initHeaderBar() {
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.GONE);
	}

	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_order_pay);
		tv_ordernum = (TextView) findViewById(R.id.tv_ordernum);
		tv_contact = (TextView) findViewById(R.id.tv_contact);
		tv_contac_tel = (TextView) findViewById(R.id.tv_contact_tel);
		tv_category = (TextView) findViewById(R.id.tv_service_category);
		tv_booktime = (TextView) findViewById(R.id.tv_book_time);
		tv_address = (TextView) findViewById(R.id.tv_dest);
		tv_mony = (TextView) findViewById(R.id.tv_price);
		check_daijinq = (CheckBox) findViewById(R.id.checkbox_djq);
		check_vmaccount = (CheckBox) findViewById(R.id.checkbox_vm_account);
		check_alipay = (CheckBox) findViewById(R.id.check_payalipay);
		check_wechat = (CheckBox) findViewById(R.id.check_paywechat);
		check_bank = (CheckBox) findViewById(R.id.check_paybank);
		check_cash = (CheckBox) findViewById(R.id.check_paycash);

		checkBoxList.add(check_alipay);
		checkBoxList.add(check_bank);
		checkBoxList.add(check_cash);
		checkBoxList.add(check_wechat);

		tv_use_daijinq = (TextView) findViewById(R.id.tv_djq_use);
		tv_balance = (TextView) findViewById(R.id.tv_account_balance);
		tv_needpay = (TextView) findViewById(R.id.tv_need_pay);

		edit_vm_pay = (EditText) findViewById(R.id.edit_use_vmaccount);
		// The watcher rejects amounts above the balance or above what is still due.
		edit_vm_pay.addTextChangedListener(new MyTextWatcher(edit_vm_pay));

		check_daijinq
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The voucher box can be ticked only once a voucher label is shown;
						// otherwise it is unticked, which fires this listener again with false.
						if (tv_use_daijinq.getText().toString().trim()
								.equals("")) {
							new ToastView(OrderPayActivity.this).initToast(
									"请选择代金券", Toast.LENGTH_SHORT);
							check_daijinq.setChecked(false);
						}
						// The due amount is recomputed in both cases so the label follows the box.
						caculatePayMoney();
					}
				});
		tv_use_daijinq.setOnClickListener(this);

		check_vmaccount
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Prefills the smaller of the balance and the amount due: with 80 due, a
						// balance of 50 gives 50 and a balance of 100 gives 80. Setting the text
						// also runs the watcher.
						if (isChecked && vmAccount != null) {
							double needmony = caculatePayMoney();
							if (vmAccount.money > needmony) {
								edit_vm_pay.setText(needmony + "");
							} else {
								edit_vm_pay.setText(vmAccount.money + "");
							}
						} else {
							// caculatePayMoney ignores the field while the box is unticked; the
							// reset only clears what is shown.
							edit_vm_pay.setText("0");
						}
						caculatePayMoney();
					}
				});

		check_alipay.setOnClickListener(this);
		check_bank.setOnClickListener(this);
		check_wechat.setOnClickListener(this);
		check_vmaccount.setOnClickListener(this);
		check_cash.setOnClickListener(this);

		findViewById(R.id.btn_sure).setOnClickListener(this);
		// The user's phone goes into both the balance request and the payment request.
		userInfo = CommParam.getInstance().getUserInfo();
		method_getVmAccount();

		// Without the extra, orderInfo stays null, totalmoney stays 0 and method_payinfo has no
		// order to send.
		if (getIntent().hasExtra("data")) {
			orderInfo = (OrderInfo) getIntent().getSerializableExtra(
					"data");
			showOrderinfo();
		}
	}

	/**
	 * 展示订单信息
	 */
	private void showOrderinfo() {
		if (null != orderInfo) {
			tv_ordernum.setText(StringUtil.setStringArgument(orderInfo
					.getOrderNumber()));
			tv_contact
					.setText(StringUtil.setStringArgument(orderInfo.getContactsName()));
			tv_contac_tel
					.setText(StringUtil.setStringArgument(orderInfo.getPhone()));
			tv_address
					.setText(StringUtil.setStringArgument(orderInfo.getAddress()));
			tv_category.setText(StringUtil.setStringArgument(orderInfo
					.getServiceType()));
			String times = orderInfo.getBookedTime();
			HelperUtil.showTime(this, times, tv_booktime);
			tv_mony.setText("");
			try {
				// An unparsable price counts as 0, so nothing is due.
				totalmoney = Float.parseFloat(orderInfo.getPrice());
			} catch (Exception e) {
				totalmoney = 0;
			}
			tv_mony.setText(totalmoney
					+ getString(R.string.price_unit_yuan));
			// Rounds to at most two decimals without trailing zeros, e.g. 99.999 becomes 100. The
			// point is the decimal separator whatever the phone's language, so Double.valueOf reads it.
			DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
			double needmoney = Double.valueOf(twoDForm.format(totalmoney));
			// This shows the full price before any voucher or balance is taken off.
			showNeedPay(needmoney);
		}
	}

	/**
	 * 获取用户余额
	 */
	private void method_getVmAccount() {
		final Dialog dialog = DialogUtil
				.loadingDialog(this, null, false);
		RequestParams params = new RequestParams();
		// Without a user, the request is sent with no parameters.
		if (userInfo != null) {
			params.add("phone", userInfo.getPhone());
			params.add("userId", userInfo.getId());
			params.add("type", "custom");
		}
		new MHandler(this, "getMyVirtualAccount.action",
				params, false, null, null, true, false,
				new MHandler.DataCallBack() {

					@Override
					public void returnMessage(Message msg) {
						dialog.dismiss();
						// Only result 0 is handled; for any other result, only the dialog is
						// closed.
						switch (msg.what) {
						case 0: {
							Bundle bundle = msg.getData();
							if (bundle != null) {
								String datainfo = bundle.getString("data");
								if (datainfo != null && !datainfo.equals("")) {
									List<VmAccount> accountList = new Gson()
											.fromJson(
													datainfo,
													new TypeToken<List<VmAccount>>() {
													}.getType());
									// An empty list shows a balance of 0 and leaves vmAccount
									// null; with several accounts, only the first is used.
									if (accountList != null
											&& accountList.size() > 0) {
										VmAccount vmAccount = accountList.get(0);
										if (vmAccount != null) {
											// The local variable hides the field, so the field is
											// set through the outer class.
											OrderPayActivity.this.vmAccount = vmAccount;
											String showaccount = String
													.format(getString(R.string.account_balance),
															OrderPayActivity.this.vmAccount.money);
											tv_balance.setText(showaccount);
										}
									} else {
										String showaccount = String.format(
												getString(R.string.account_balance), "0");
										tv_balance.setText(showaccount);
									}
								}
							}
						}
							break;
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		typeid = v.getId();
		switch (typeid) {
		case R.id.bar_left_button:
			finish();
			break;
		case R.id.btn_sure:
			// The amount still due after the current voucher and virtual deductions.
			double needmone = caculatePayMoney();
			// A positive remainder needs an outside method; without one, a toast shows the amount
			// due and no request is sent.
			if (needmone > 0) {
				if (pay_view != null) {
					if (pay_view != null) {
						new DialogUtil(this).commonDialog2(2, null,
								getString(R.string.cancel),
								getString(R.string.sure), null,
								getString(R.string.sure_to_pay),
								new DialogUtil.DialogCallBack() {
									@Override
									public void resulthandlerI(int flag) {
										if (flag == 2) {
											// pay_view is read when the user confirms, so a method
											// changed in the meantime is the one sent.
											method_payinfo(pay_view.getId());
										}
									}
								});
					}
				} else {
					String s = String.format(getString(R.string.need_pay_much_money), needmone);
					new ToastView(this).initToast(s,
							Toast.LENGTH_SHORT);
					return;
				}
			} else {
				// With nothing left to pay, type 0 is sent; method_payinfo treats it as paid at
				// once.
				new DialogUtil(this).commonDialog2(2, null,
						getString(R.string.cancel),
						getString(R.string.sure), null,
						getString(R.string.sure_to_pay),
						new DialogUtil.DialogCallBack() {
							@Override
							public void resulthandlerI(int flag) {
								if (flag == 2) {
									method_payinfo(0);
								}
							}
						});
			}
			break;
		case R.id.tv_djq_use:
			Intent intent = new Intent(this, DjqActivity.class);
			AnimationUtil.startAnimation(this, intent,
					R.anim.transalte_right_in, R.anim.keep);
			break;
		case R.id.check_payalipay:
		case R.id.check_paycash:
		case R.id.check_paybank:
		case R.id.check_paywechat:
			// The method boxes can be ticked only while something is due; otherwise the tap is
			// undone and the choice cleared.
			if (caculatePayMoney() > 0) {
				if (pay_view != null && pay_view.getId() == v.getId()) {
					// The tap has unchecked the chosen box; it stays chosen.
					((CheckBox) v).setChecked(true);
					break;
				}
				// Ticks only the tapped box, so one method at most is ever chosen.
				for (CheckBox checkBox : checkBoxList) {
					if (checkBox.getId() == v.getId()) {
						checkBox.setChecked(true);
					} else {
						checkBox.setChecked(false);
					}
				}
				pay_view = v;
			} else {
				new ToastView(OrderPayActivity.this).initToast(
						getString(R.string.no_money_to_pay),
						Toast.LENGTH_SHORT);
				CheckBox v1 = (CheckBox) v;
				v1.setChecked(false);
				pay_view = null;
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 接收订单刷新消息，关闭页面
	 */
	@Subscriber(tag = "fresh_order_detail")
	private void rec_WpaySuc(String s) {
		// This page posts this tag itself after a cash or zero payment, so it closes here as well.
		finish();
	}

	/**
	 * Any PayInfo posted on the event bus sends the payment request again.
	 */
	@Subscriber
	private void rec_paysuc(PayInfo payInfo) {
		// typeid holds the last tapped view (the confirm button by now), so the chosen method is used.
		method_payinfo(pay_view != null ? pay_view.getId() : 0);
	}

	/**
	 * 支付
	 */
	private void method_payinfo(int typeid) {
		// A final copy is needed because the response callback reads the pay type.
		final int payType = typeid;
		final Dialog dialog = DialogUtil
				.loadingDialog(this, null, false);
		// The amount is recomputed so that the sent amount matches the label.
		double needpay = caculatePayMoney();
		RequestParams params = new RequestParams();
		params.put("orderId", orderInfo.getId());
		// Voucher fields are sent only when the box is ticked; this relies on showDJQinfo having
		// set user_voucher.
		if (check_daijinq.isChecked()) {
			params.put("voucherPayment", user_voucher.getAccount());
			params.put("ids", user_voucher.getId());
		}
		String info = orderInfo.getServiceType();
		params.put("transactionType", info);
		params.put("userId", orderInfo.getMarkId());// 下订单的人
		params.put("userName", orderInfo.getMarkName());
		params.put("price", orderInfo.getPrice());
		params.put("phone", userInfo.getPhone());// 操作者
		if (check_vmaccount.isChecked()) {
			params.put("virtualPayment", edit_vm_pay.getText().toString()
					.trim());// 虚拟账户使用费用
			// The "is…" flags use "0" for used and "1" for not used.
			params.put("isVirtualAccount", "0");
		} else {
			params.put("isVirtualAccount", "1");// 不使用
		}
		// All three flags start as not used; the switch flips at most one to "0" and adds its
		// amount. Cash adds only cashPayment, and type 0 adds nothing.
		params.put("isUnionPay", "1");
		params.put("isWeChatPayment", "1");
		params.put("isYuEbaoPayment", "1");
		switch (typeid) {
		case R.id.check_payalipay:
			params.put("yuEbaoPayment", needpay + "");
			params.put("isYuEbaoPayment", "0");
			break;
		case R.id.check_paybank:
			params.put("unionPay", needpay + "");
			params.put("isUnionPay", "0");
			break;
		case R.id.check_paywechat:
			params.put("weChatPayment", needpay + "");
			params.put("isWeChatPayment", "0");
			break;
		case R.id.check_paycash:
			params.put("cashPayment", needpay + "");
			break;
		}

		new MHandler(this, "saveMyPayment.action", params,
				false, null, null, true, false, new MHandler.DataCallBack() {

					@Override
					public void returnMessage(Message msg) {
						dialog.dismiss();
						switch (msg.what) {
						case 0: {
							// Type 0 and cash need no further step: the refresh tag is posted,
							// which also closes this page through rec_WpaySuc.
							if (payType == 0
									|| payType == R.id.check_paycash) {// 现金支付直接成功
								EventBus.getDefault().post("suc", "fresh_order_detail");
								finish();
								break;
							}
							Bundle bundle = msg.getData();
							if (bundle != null) {
								String data = bundle.getString("data");
								if (data != null && !data.equals("")) {
									// The server data goes to Fiap or W_pay; the bank choice has
									// no case here, so nothing follows the request.
									switch (payType) {
									case R.id.check_payalipay:
										new Fiap(OrderPayActivity.this, false)
												.pay(data);
										break;
									case R.id.check_paywechat:
										W_pay w_pay = new W_pay(
												OrderPayActivity.this, false);
										w_pay.genPayReq(data);
										break;
									}
								}
							}
							break;
						}
						}
					}
				});
	}

	/**
	 * 接收选中的优惠券
	 */
	@Subscriber
	private void showDJQinfo(Voucher voucher) {
		// The label shows the voucher amount; the due amount is recomputed only if the voucher box
		// is already ticked.
		user_voucher = voucher;
		tv_use_daijinq.setText(voucher.getAccount()
				+ getString(R.string.price_unit_yuan)
				+ getString(R.string.dikouquan));
		if (check_daijinq.isChecked()) {
			caculatePayMoney();
		}
	}

	/**
	 * 算出需要支付的金额
	 */
	private Double caculatePayMoney() {
		// The virtual amount counts only while its box is ticked and an account has loaded;
		// unparsable text counts as 0.
		float vm_money = 0;
		if (check_vmaccount.isChecked() && vmAccount != null) {
			String vm_pay_money = edit_vm_pay.getText().toString();
			try {
				vm_money = Float.parseFloat(vm_pay_money);
			} catch (Exception e) {
			}
		}
		// The voucher amount is read as a whole number, so a value such as "10.5" fails to parse
		// and counts as 0.
		int daijinquan_money = 0;
		if (check_daijinq.isChecked() && user_voucher != null) {
			String djq_money = user_voucher.getAccount();
			try {
				daijinquan_money = Integer.parseInt(djq_money);
			} catch (Exception e) {
			}
		}
		// With a total of 100, a voucher of 20 and a virtual amount of 30.5, this gives 49.5. It
		// can go negative; the watcher depends on that to reject amounts that are too large.
		float needpayinfo = totalmoney - daijinquan_money - vm_money;
		// A point as the decimal separator whatever the phone's language, so Double.valueOf reads it.
		DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
		// Rounds to two decimals at most, so 49.499 becomes 49.5.
		double needmoney = Double.valueOf(twoDForm.format(needpayinfo));
		showNeedPay(needmoney);
		// The value is returned unclamped; only the label is clamped, in showNeedPay.
		return needmoney;
	}

	/**
	 * 显示需支付金额，金额部分标红
	 */
	private void showNeedPay(double paymoney) {
		// A negative amount is shown as 0.
		if (paymoney <= 0) {
			paymoney = 0;
		}
		// The double's text form, so 49.5 gives "49.5" and 0 gives "0.0".
		String needmoney = paymoney + "";
		String showinfo = getString(R.string.need_pay_much_money, needmoney);
		tv_needpay.setText(showinfo);
		// Finds where the number sits in the formatted text so that only that span is coloured
		// red.
		int start = showinfo.indexOf(needmoney);
		int end = start + needmoney.length();
		HelperUtil.changeTextpartColor(tv_needpay, Color.RED, start, end);
	}

	@Override
	public void finish() {
		super.finish();
		AnimationUtil.finishAnimation(this, R.anim.keep,
				R.anim.transalte_out_right);
	}

	/**
	 * Checks each edit of the virtual amount against the balance and against the amount due.
	 */
	class MyTextWatcher implements TextWatcher {
		EditText editText;

		public MyTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text is skipped, so clearing the field with setText("") below does not run the
			// checks again.
			if (!editText.getText().toString().trim().equals("")) {
				String input = editText.getText().toString().trim();
				float inputmoney = 0;
				try {
					// Read as caculatePayMoney reads it, decimals included.
					inputmoney = Float.parseFloat(input);
				} catch (Exception e) {
				}
				// With no account loaded the balance is 0, so any positive amount is rejected.
				float balance = vmAccount != null ? vmAccount.money : 0;
				if (inputmoney > balance) {
					new ToastView(OrderPayActivity.this).initToast(
							getString(R.string.input_use_vmmongy_error),
							Toast.LENGTH_SHORT);
					editText.setText("");
				} else {
					// With 100 due, no voucher and a balance of 200, an input of 120 gives -20, so
					// the field is cleared.
					if (caculatePayMoney() < 0) {
						new ToastView(OrderPayActivity.this).initToast(
								getString(R.string.input_use_vmnoney_too_big),
								Toast.LENGTH_SHORT);
						editText.setText("");
						// Recomputes after clearing, so the label shows the amount without the
						// rejected input.
						caculatePayMoney();
					}
				}
			}
		}
	}

	/**
	 * Gson target for the balance response; the field names must match its JSON keys.
	 */
	class VmAccount {
		String id;
		float money;
		String userId;

	}
}
