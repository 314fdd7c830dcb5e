/*
 * Loads one service order from the server and shows its details, with actions that depend on the
 * order's state. initWidget binds the views and, when the intent carries both "data" and "tag",
 * calls method_getOrderDetail. That request's callback parses the reply with Gson into orderInfo
 * and calls showOrderinfo, which hides the optional sections and then shows only those the state
 * string needs. Cancelling runs a confirm dialog, then a cancel request whose success posts an
 * EventBus event tagged fresh_order_detail; UpateOrderinfo handles that tag by repeating the
 * detail request. orderInfo stays null until the first successful reply, and the btn_2 and chat
 * handlers check for that.
 */
package com.beltevan.homehelper.view.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.pojo.OrderInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.BitmapUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.StringUtil;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.tools.voice.PlayUtil;
import com.beltevan.homehelper.view.BaseActivity;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/*订单详情*/
public class OrderdetailActivity extends BaseActivity {
	private TextView tv_ordernum, tv_contanct, tv_contact_tel, tv_address,
			tv_servce_category, tv_booktime, tv_status, tv_faults;
	private Button btn1, btn2;
	private LinearLayout ll_showpics, ll_remark, ll_voice, ll_price,
			ll_engineer;
	private TextView tv_remakr, tv_voicetime;
	private ImageView image_voice;
	private DisplayImageOptions options;
	/**
	 * Sent as the orderId and messageId request parameters, each only when non-null; messageid is
	 * set only when the intent's tag is not 1.
	 */
	private String orderid, messageid;//编号
	/**
	 * Created on the first click of the voice row and reused after that; onDestroy stops it if it
	 * exists.
	 */
	private PlayUtil playUtil;
	/**
	 * Animation taken from image_voice on each play click; the completion listener stops it when
	 * playback ends.
	 */
	private AnimationDrawable drawable;
	private TableLayout tb_pay_info, tb_comments;
	private ScrollView scorllview;
	/**
	 * Loading dialog that each request replaces; its callback dismisses it whatever the result.
	 */
	private Dialog dialog;
	/**
	 * Assigned only in showEngineerInfo, and written again by the method_getEngineerInfo callback
	 * with the server's star value.
	 */
	private RatingBar rating_service;
	/**
	 * Null until a detail reply with non-empty data arrives; each reload replaces it, and the
	 * showing and click code reads it from here.
	 */
	private OrderInfo orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initHeaderBar() {
		((TextView) findViewById(R.id.bar_title))
				.setText(R.string.order_detail);
		// The left button closes the screen and right_button2 opens chat, both through onClick;
		// the plain right button is hidden.
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.GONE);
		ImageButton rightbutton = (ImageButton) findViewById(R.id.bar_right_button2);
		rightbutton.setVisibility(View.VISIBLE);
		rightbutton.setImageResource(R.drawable.order_chat);
		rightbutton.setOnClickListener(this);
	}


	@Override
	public void initWidget() {
		// Must run before the findViewById calls below, which look up views in this layout.
		setContentLayout(R.layout.activity_order_detail);
		scorllview = (ScrollView) findViewById(R.id.scrollview);
		tv_ordernum = (TextView) findViewById(R.id.tv_ordernum);
		tv_contanct = (TextView) findViewById(R.id.tv_contact);
		tv_contact_tel = (TextView) findViewById(R.id.tv_contact_tel);
		tv_address = (TextView) findViewById(R.id.tv_contact_destination);
		tv_servce_category = (TextView) findViewById(R.id.tv_category);
		tv_booktime = (TextView) findViewById(R.id.tv_time);
		tv_status = (TextView) findViewById(R.id.tv_order_status);
		btn1 = (Button) findViewById(R.id.btn_1);
		btn1.setOnClickListener(this);
		btn2 = (Button) findViewById(R.id.btn_2);
		btn2.setOnClickListener(this);
		tv_faults = (TextView) findViewById(R.id.tv_faults);
		ll_showpics = (LinearLayout) findViewById(R.id.ll_showpics);
		ll_remark = (LinearLayout) findViewById(R.id.ll_remakr);
		tv_remakr = (TextView) findViewById(R.id.tv_remark);
		ll_voice = (LinearLayout) findViewById(R.id.ll_voice);
		image_voice = (ImageView) findViewById(R.id.img_voice);
		ll_voice.setOnClickListener(this);
		ll_price = (LinearLayout) findViewById(R.id.ll_price);
		tv_voicetime = (TextView) findViewById(R.id.tv_record_voice);
		tb_pay_info = (TableLayout) findViewById(R.id.tb_pay_info);
		ll_engineer = (LinearLayout) findViewById(R.id.ll_engineer);
		tb_comments = (TableLayout) findViewById(R.id.tb_comments);
		// 初始化图片加载器
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_pic)
				// 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.no_pic) // 设置图片加载/解码过程中错误时候显示的图片
				.showImageForEmptyUri(R.drawable.no_pic)// 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.build();
		// Loads only when both extras exist; otherwise orderInfo stays null and the views keep
		// their layout defaults. A tag of 1 supplies only the order id, and any other tag value
		// also reads "data1" as the message id.
		if (getIntent().hasExtra("data") && getIntent().hasExtra("tag")) {
			int type = getIntent().getIntExtra("tag", 1);
			if (type == 1) {
				orderid = getIntent().getStringExtra("data");
			} else {
				orderid = getIntent().getStringExtra("data");
				messageid = getIntent().getStringExtra("data1");
			}
			method_getOrderDetail();
		}
	}

	/**
	 * 显示订单信息
	 */
	private void showOrderinfo() {
		// These four sections are hidden first because a reload, for example after a cancel, may
		// move the order to a state that doesn't use them. The switch below then shows only what
		// the new state needs.
		tb_comments.setVisibility(View.GONE);
		tb_pay_info.setVisibility(View.GONE);
		ll_engineer.setVisibility(View.GONE);
		ll_price.setVisibility(View.GONE);

		tv_ordernum.setText(StringUtil.setStringArgument(orderInfo
				.getOrderNumber()));
		tv_contanct.setText(StringUtil.setStringArgument(orderInfo
				.getContactsName()));
		tv_contact_tel.setText(StringUtil.setStringArgument(orderInfo
				.getPhone()));
		tv_address.setText(StringUtil.setStringArgument(orderInfo.getAddress()));
		tv_servce_category.setText(StringUtil.setStringArgument(orderInfo
				.getServiceType()));
		tv_faults.setText(StringUtil.setStringArgument(orderInfo
				.getProblemDescription()));

		// 预约时间
		String times = orderInfo.getBookedTime();
		HelperUtil.showTime(this, times, tv_booktime);

		// 订单备注信息(语音留言)
		showRemark();

		// 订单状态
		String status = orderInfo.getOrderState();

		// States 0 and 1 offer cancel. States 2 and 3 add the engineer block. State 4 adds the
		// price and turns btn2 into pay. State 5 also shows the payment breakdown and turns btn2
		// into assessment. State 6 shows the same sections with back, and states 7 and 8 show only
		// back. A state outside 0–8 matches no case, so the buttons and status text keep their
		// previous values.
		switch (status) {
		case "0":// 0未接单 可取消
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(R.string.cancel_order);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(R.string.back);
			tv_status.setText(getString(R.string.order_status_1));
			break;

		case "1":// 1已接单，进行中
			btn1.setVisibility(View.VISIBLE);
			btn1.setText(R.string.cancel_order);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(R.string.back);
			tv_status.setText(getString(R.string.order_staus_1_2));
			break;

		case "2":// 2工程师出发
			showEngineerInfo();
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(R.string.back);
			tv_status.setText(getString(R.string.order_status_2));
			break;

		case "3":// 3维修中
			showEngineerInfo();
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(R.string.back);
			tv_status.setText(getString(R.string.order_status_3));
			break;

		case "4": // 4维修结束 待付款
			showEngineerInfo();
			showprice();
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(getString(R.string.order_to_pay));
			tv_status.setText(getString(R.string.order_status_4));

			break;

		case "5":// 5已付款 待评价
			showEngineerInfo();
			showprice();
			showpayinfo();
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(getString(R.string.assessment));
			tv_status.setText(getString(R.string.order_status_5));
			break;

		case "6":// 6完成
			showEngineerInfo();
			showprice();
			showpayinfo();
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(R.string.back);
			tv_status.setText(getString(R.string.order_status_6));
			break;

		case "7":// 7订单取消
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(R.string.back);
			tv_status.setText(getString(R.string.order_status_7));
			break;

		case "8":// 8订单无效
			btn1.setVisibility(View.GONE);
			btn2.setVisibility(View.VISIBLE);
			btn2.setText(R.string.back);
			tv_status.setText(getString(R.string.order_status_8));
			break;
		}

		// Cleared first so that a reload doesn't add the thumbnails a second time.
		ll_showpics.removeAllViews();

		// 显示图片
		List<String> names = new ArrayList<String>();
		names.add(StringUtil.setStringArgument(orderInfo.getPhoto1Url()));
		names.add(StringUtil.setStringArgument(orderInfo.getPhoto2Url()));
		names.add(StringUtil.setStringArgument(orderInfo.getPhoto3Url()));
		for (String img : names) {
			if (img != null && !img.equals("")) {
				ImageView view = HelperUtil.createImageview(this,
						SystemUtil.dip2px(this, 65),
						SystemUtil.dip2px(this, 65));
				String url = img;
				view.setTag(url);
				ll_showpics.addView(view);
				ImageLoader.getInstance().loadImage(
						url,
						options,
						new BitmapUtil.ImageLoadingListener_ClickShowImg(view,
								R.drawable.no_pic, R.drawable.no_pic,
								R.drawable.no_pic, SystemUtil.dip2px(this, 80)));
			}
		}
	}

	/**
	 * 获取工程师星级信息
	 */
	private void method_getEngineerInfo() {
		// Asks for the engineer's star rating using orderInfo's markId as customId. On what 0 with
		// non-empty data, a "serviceStar" integer, if present, overwrites the rating set from
		// orderInfo. A JSON error is printed and leaves the rating unchanged.
		RequestParams params = new RequestParams();
		params.add("customId", orderInfo.getMarkId());
		new MHandler(this, "appOrderManange!findServiceStarById", params,
				false, null, null, true, false, new MHandler.DataCallBack() {

					@Override
					public void returnMessage(Message message) {
						switch (message.what) {
						case 0:
							Bundle bundle = message.getData();
							if (bundle != null) {
								String data = bundle.getString("data");
								if (data != null && !data.equals("")) {
									try {
										JSONObject jsonObject = new JSONObject(
												data);
										if (jsonObject.has("serviceStar")) {
											int star = jsonObject
													.getInt("serviceStar");
											rating_service.setRating(star);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						default:
							break;
						}

					}
				});
	}

	/**
	 * 显示费用
	 */
	private void showprice() {
		// The price text changes only when the value is non-empty; otherwise tv_price keeps its
		// previous text.
		ll_price.setVisibility(View.VISIBLE);
		TextView tv_price = (TextView) findViewById(R.id.tv_price);
		if (orderInfo.getPrice() != null && !orderInfo.getPrice().equals("")) {
			tv_price.setText(orderInfo.getPrice());
		}
	}

	/**
	 * 显示支付信息
	 */
	private void showpayinfo() {

		// Each of the six payment rows is shown only when its amount is non-null, non-empty and
		// not exactly "0". The comparison is on strings, so "0" hides row_vmaccount, while "0.00"
		// or "12.5" shows it with that text.
		tb_pay_info.setVisibility(View.VISIBLE);
		TextView tv_vm_price, tv_djq_price, tv_cash_price, tv_alipay, tv_wechat, tv_yinlian;
		tv_vm_price = (TextView) findViewById(R.id.tv_vm_price);
		tv_djq_price = (TextView) findViewById(R.id.tv_djq_price);
		tv_cash_price = (TextView) findViewById(R.id.tv_cash_price);
		tv_alipay = (TextView) findViewById(R.id.tv_alipay_price);
		tv_wechat = (TextView) findViewById(R.id.tv_wechat_price);
		tv_yinlian = (TextView) findViewById(R.id.tv_yinlian_price);

		if (orderInfo.getVirtualPayment() != null
				&& !orderInfo.getVirtualPayment().equals("")
				&& !orderInfo.getVirtualPayment().equals("0")) {
			tv_vm_price.setText(orderInfo.getVirtualPayment());
			findViewById(R.id.row_vmaccount).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.row_vmaccount).setVisibility(View.GONE);
		}

		if (orderInfo.getVoucherPayment() != null
				&& !orderInfo.getVoucherPayment().equals("")
				&& !orderInfo.getVoucherPayment().equals("0")) {
			tv_djq_price.setText(orderInfo.getVoucherPayment());
			findViewById(R.id.row_djq).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.row_djq).setVisibility(View.GONE);
		}

		if (orderInfo.getCashPayment() != null
				&& !orderInfo.getCashPayment().equals("")
				&& !orderInfo.getCashPayment().equals("0")) {

			tv_cash_price.setText(orderInfo.getCashPayment());
			findViewById(R.id.row_cash).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.row_cash).setVisibility(View.GONE);
		}

		if (orderInfo.getYuEbaoPayment() != null
				&& !orderInfo.getYuEbaoPayment().equals("")
				&& !orderInfo.getYuEbaoPayment().equals("0")) {
			tv_alipay.setText(orderInfo.getYuEbaoPayment());
			findViewById(R.id.row_alipay).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.row_alipay).setVisibility(View.GONE);
		}

		if (orderInfo.getWeChatPayment() != null
				&& !orderInfo.getWeChatPayment().equals("")
				&& !orderInfo.getWeChatPayment().equals("0")) {
			tv_wechat.setText(orderInfo.getWeChatPayment());
			findViewById(R.id.row_wechat).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.row_wechat).setVisibility(View.GONE);
		}

		if (orderInfo.getUnionPay() != null
				&& !orderInfo.getUnionPay().equals("")
				&& !orderInfo.getUnionPay().equals("0")) {
			tv_yinlian.setText(orderInfo.getUnionPay());
			findViewById(R.id.row_yinlian).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.row_yinlian).setVisibility(View.GONE);
		}
	}

	/**
	 * 显示工程师信息
	 */
	private void showEngineerInfo() {
		// The comments table becomes visible together with the engineer block, so it appears in
		// states 2 to 6.
		ll_engineer.setVisibility(View.VISIBLE);
		tb_comments.setVisibility(View.VISIBLE);
		// Looked up here before method_getEngineerInfo is called, because that request's callback
		// writes to this field.
		rating_service = (RatingBar) findViewById(R.id.ratingBar_service);
		// Disabled so that the bar only displays the rating and can't be changed by touch.
		rating_service.setEnabled(false);
		TextView tv_enginer_name = (TextView) findViewById(R.id.tv_engineer_name);
		tv_enginer_name.setText(StringUtil.setStringArgument(orderInfo
				.getMarkName()));
		// A null star value leaves the rating unchanged, and a value that doesn't parse falls back
		// to 2: "4" gives 4 stars, "abc" gives 2. The server value from method_getEngineerInfo,
		// when it arrives, replaces this.
		String serviceStar = orderInfo.getServiceStar();
		method_getEngineerInfo();
		if (serviceStar != null) {
			int star = 2;
			try {
				star = Integer.parseInt(serviceStar);
			} catch (Exception e) {
			}
			rating_service.setRating(star);
		}
	}

	/**
	 * 显示备注信息(语音留言)
	 */
	private void showRemark() {
		// Looks up the same views as initWidget again before filling them.
		ll_remark = (LinearLayout) findViewById(R.id.ll_remakr);
		tv_remakr = (TextView) findViewById(R.id.tv_remark);
		ll_voice = (LinearLayout) findViewById(R.id.ll_voice);
		image_voice = (ImageView) findViewById(R.id.img_voice);
		tv_voicetime = (TextView) findViewById(R.id.tv_record_voice);

		String voiceurl = orderInfo.getRadioUrl();
		String content = orderInfo.getContent();

		// The remark section is hidden only when both the voice URL and the text are empty.
		// Otherwise the text and the voice row are each shown or hidden on their own.
		if ((voiceurl == null || voiceurl.equals(""))
				&& (content == null || content.equals(""))) {
			ll_remark.setVisibility(View.GONE);
		} else {
			ll_remark.setVisibility(View.VISIBLE);
			if (content == null || content.equals("")) {
				tv_remakr.setVisibility(View.GONE);
			} else {
				tv_remakr.setVisibility(View.VISIBLE);
				tv_remakr.setText(content);
			}

			if (voiceurl == null || voiceurl.equals("")) {
				ll_voice.setVisibility(View.GONE);
			} else {
				ll_voice.setVisibility(View.VISIBLE);
				ll_voice.setTag(voiceurl);
				// Builds the duration label from the voice time and the unit string, for example
				// "12" plus the seconds unit.
				tv_voicetime
						.setText(orderInfo.getVoiceTime()
								+ getString(R.string.second_unit));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops playback only when the voice row was clicked at least once, since only that
		// creates the player.
		if (playUtil != null) {
			playUtil.stopPlaying();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The player is created once with a listener that stops playback and the animation and
		// restores the still icon. Every click restarts the animated icon and plays the radio URL
		// from orderInfo.
		case R.id.ll_voice:// 播放音频
			if (playUtil == null) {
				playUtil = new PlayUtil();
				playUtil.setCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						playUtil.stopPlaying();
						drawable.stop();
						image_voice
								.setImageResource(R.drawable.voice_receive_icon_3);
					}
				});
			}
			image_voice.setImageResource(R.drawable.anim_btn_audio_play2);
			// The cast needs anim_btn_audio_play2 to be an animation drawable.
			drawable = (AnimationDrawable) image_voice.getDrawable();
			playUtil.startPlaying(orderInfo.getRadioUrl());
			drawable.start();

			break;

		case R.id.btn_1:
			// The cancel request is sent only when the dialog callback reports id 2.
			new DialogUtil(this).commonDialog2(2, null,
					getString(R.string.cancel), getString(R.string.sure), null,
					getString(R.string.areayousuerTocancelOrder),
					new DialogUtil.DialogCallBack() {

						@Override
						public void resulthandlerI(int id) {
							if (id == 2) {
								method_cancelOrder();
							}
						}
					});
			break;
		case R.id.btn_2://付款
			// Without loaded details there is nothing to pay or assess, so this button just closes
			// the screen.
			if (orderInfo == null) {
				finish();
				return;
			}
			String statu = orderInfo.getOrderState();
			// State 4 opens the payment screen and state 5 the assessment screen, each with
			// orderInfo as the "data" extra. The listed other states close this screen, and an
			// unlisted state does nothing.
			switch (statu) {
			case "4":
				Intent intent = new Intent(this, OrderPayActivity.class);
				intent.putExtra("data", orderInfo);
				AnimationUtil.startAnimation(OrderdetailActivity.this, intent,
						R.anim.transalte_right_in, R.anim.keep);

				break;

			case "5":
				Intent cmintent = new Intent(this, OrderAssessmentActivity.class);
				cmintent.putExtra("data", orderInfo);
				AnimationUtil.startAnimation(OrderdetailActivity.this, cmintent,
						R.anim.transalte_right_in, R.anim.keep);
				break;
			case "0":
			case "1":
			case "2":
			case "3":
			case "6":
			case "7":
			case "8":
				finish();
				break;
			}
			break;
		case R.id.bar_left_button:
			finish();
			break;

		case R.id.bar_right_button2://聊天
			// Like btn_2, this needs the loaded detail.
			if (orderInfo == null) {
				break;
			}
			Intent chatintent = new Intent(this, ChatActivity.class);
			// The chat screen receives only the order id.
			chatintent.putExtra("data", orderInfo.getId());
			AnimationUtil.startAnimation(OrderdetailActivity.this, chatintent,
					R.anim.transalte_right_in, R.anim.keep);
			break;
		}
	}

	// 请求订单详情
	private void method_getOrderDetail() {
		dialog = DialogUtil.loadingDialog(this, null, false);
		RequestParams params = new RequestParams();
		// Sends whichever ids are present, so a request with neither id carries no parameters.
		if (orderid != null) {
			params.add("orderId", orderid);
		}
		if (messageid != null) {
			params.add("messageId", messageid);
		}
		// Lets the loopj client resend the request body if it retries the request.
		params.setHttpEntityIsRepeatable(true);
		new MHandler(this, "appOrderManange!orderDetail", params, false, null,
				null, true, false, new MHandler.DataCallBack() {

					@Override
					public void returnMessage(Message message) {
						if (dialog != null) {
							dialog.dismiss();
						}
						switch (message.what) {
						case 0:
							Bundle bundle = message.getData();
							if (bundle != null) {
								String data = bundle.getString("data");
								if (data != null && !data.equals("")) {
									orderInfo = new Gson().fromJson(data,
											OrderInfo.class);
									showOrderinfo();
									// Scrolls to the top after each fill, so that a reload also
									// starts from the top.
									scorllview.scrollTo(0, 0);
								}
							}
							break;

						default:
							break;
						}
					}
				});
	}

	// 取消订单
	private void method_cancelOrder() {
		dialog = DialogUtil.loadingDialog(this, null, false);
		RequestParams params = new RequestParams();
		// Needs orderInfo loaded, because the id comes from the current details.
		params.add("orderId", orderInfo.getId());
		new MHandler(this, "appOrderManange!cancelOrder", params, false, null,
				null, true, false, new MHandler.DataCallBack() {

					@Override
					public void returnMessage(Message message) {
						if (dialog != null) {
							dialog.dismiss();
						}
						switch (message.what) {
						case 0:
							// On success the event triggers UpateOrderinfo, which fetches the
							// order again so that the state switch shows the cancelled status; a
							// failure only dismisses the dialog.
							EventBus.getDefault().post("s", "fresh_order_detail");
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * The posted string is ignored; any event with this tag reloads the details.
	 */
	@Subscriber(tag = "fresh_order_detail")
	private void UpateOrderinfo(String s) {
		method_getOrderDetail();
	}

	@Override
	public void finish() {
		super.finish();
		// Every close path (the header back button, btn2 and the voice-free states) runs through
		// here, so each close plays the slide-out animation.
		AnimationUtil.finishAnimation(this, R.anim.keep,
				R.anim.transalte_out_right);
	}
}
