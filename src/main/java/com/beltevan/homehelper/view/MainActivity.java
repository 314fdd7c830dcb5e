/*
 * Hosts the app's four-tab main screen and reacts to app-wide EventBus events. Tab clicks go
 * through setTabSelection, which hides every existing page in one FragmentManager transaction and
 * then adds or shows the chosen one. Pages are tagged "0" to "3" so onCreate can reuse pages the
 * FragmentManager restored. The second and third tabs need a logged-in user; otherwise the wanted
 * tab is kept in login_tab and shown once log_suc receives a UserInfo event. Pushed MessageI
 * objects become Msg records that are re-posted, stored or announced by notification, and a screen
 * listener stops LocationService while the screen is off and restarts it when it turns back on.
 */
package com.beltevan.homehelper.view;

import Models.MessageI;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.chat.MainActivityParent;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.pojo.Msg;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.service.LocationService;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.OnFunctionListener;
import com.beltevan.homehelper.tools.ScreenObservice;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.view.home.HomeFragment;
import com.beltevan.homehelper.view.my.MessageActivity;
import com.beltevan.homehelper.view.my.MyFragment;
import com.beltevan.homehelper.view.near.NearFragment;
import com.beltevan.homehelper.view.order.OrderFragment;

import dao.MsgDaoImpl;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends MainActivityParent implements
        OnFunctionListener {
	private static final String TAG = "MainActivity";
	/**
	 * Each page field is either created lazily by setTabSelection or taken back from the
	 * FragmentManager in onCreate; null means the page has not been added.
	 */
	private Fragment homefragment;
	private Fragment nearfragment;
	private Fragment orderfragment;
	private Fragment myfragment;
	private FragmentTransaction transaction;
	private RadioButton tab1, tab2, tab3, tab4;
	private FragmentManager fragmentManager;
	/**
	 * 用于标记登录成功后需要显示的标签页
	 */
	private int login_tab = -1;
	private DialogUtil dialogUtil;
	/**
	 * Set on screen-off, so onScreenOn restarts LocationService only after a screen-off this
	 * listener has seen.
	 */
	private boolean islock = false;
	private ScreenObservice screenObservice;
	/**
	 * Created on the first pushed message in rec_Msg, not in onCreate.
	 */
	private MsgDaoImpl msgDao;

	private boolean isneedlog=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab1);
		// 注册订阅者
		EventBus.getDefault().register(this);
		tab1 = (RadioButton) findViewById(R.id.radio1);
		tab2 = (RadioButton) findViewById(R.id.radio2);
		tab3 = (RadioButton) findViewById(R.id.radio3);
		tab4 = (RadioButton) findViewById(R.id.radio4);
		// The four tabs share one listener behaviour, and each click is routed by view id.
		tab1.setOnClickListener(new TabClickListener());
		tab2.setOnClickListener(new TabClickListener());
		tab3.setOnClickListener(new TabClickListener());
		tab4.setOnClickListener(new TabClickListener());
		dialogUtil = new DialogUtil(this);
		fragmentManager = getFragmentManager();
		// 配置变化后由 FragmentManager 恢复的页，沿用而不再新建
		homefragment = fragmentManager.findFragmentByTag("0");
		nearfragment = fragmentManager.findFragmentByTag("1");
		orderfragment = fragmentManager.findFragmentByTag("2");
		myfragment = fragmentManager.findFragmentByTag("3");
		// Shows the home page at start; if a restored home page exists, it is shown instead of a
		// new one being added.
		setTabSelection(0);
		// 获取屏幕状态
		screenObservice = new ScreenObservice(this);
		screenObservice
				.requestScreenStateUpdate(new ScreenObservice.ScreenStateListener() {

					@Override
					public void onScreenOn() {
						// Restarts only after a screen-off handled here, and only if the service
						// is not already running, so a running service is not started twice.
						if (islock) {
							if (!SystemUtil.isServiceRunning(MainActivity.this,
									LocationService.class.getName())) {
								Intent intent = new Intent(MainActivity.this,
										LocationService.class);
								startService(intent);
							}
							islock = false;
						}

					}

					@Override
					public void onScreenOff() {
						if (SystemUtil.isServiceRunning(MainActivity.this,
								LocationService.class.getName())) {
							Intent intent = new Intent(MainActivity.this,
									LocationService.class);
							stopService(intent);
						}
						// Set even when the service was not running, so the next screen-on will
						// start it.
						islock = true;
					}
				});
		// Without a network, shows a dialog whose button flag 2 opens Wi-Fi through SystemUtil;
		// any other flag does nothing.
		if (!SystemUtil.isNetworkConnected(this)) {
			new DialogUtil(this)
					.commonDialog2(
							2,
							null,
							getString(R.string.sure),
							getString(R.string.open_wifi),
							null,
							getString(R.string.no_wifi_prompt),
							new DialogUtil.DialogCallBack() {

								@Override
								public void resulthandlerI(int flag) {
									if (flag == 2) {
										SystemUtil.open_wifi(MainActivity.this);
									}
								}
							});
		}
		// A "data" extra in the launching intent only raises isneedlog here.
		if (getIntent().hasExtra("data")) {
			isneedlog=true;
		}
	}

	private void setTabSelection(int index) {
		Logger.i(TAG, "setTabSelection");
		// A new transaction is opened on every call, overwriting the field.
		transaction = fragmentManager.beginTransaction();
		/**
		 * 先隐藏全部页 以免页面出现重复
		 */
		hideFragments(transaction);

		// A page that does not exist yet is added under its tag. An existing page is shown, and
		// the nearby and order pages also get a "fresh" or "fresh_order" event so they can reload.
		// Example: a second visit to index 2 shows orderfragment and posts "s" under
		// "fresh_order". An index outside 0 to 3 leaves every page hidden.
		switch (index) {
		case 0:
			tab1.setChecked(true);
			if (homefragment == null) {
				homefragment = new HomeFragment();
				transaction.add(android.R.id.tabcontent, homefragment, "0");
			} else {
				transaction.show(homefragment);
			}

			break;
		case 1:
			tab2.setChecked(true);
			if (nearfragment == null) {
				nearfragment = new NearFragment();
				transaction.add(android.R.id.tabcontent, nearfragment, "1");
			} else {
				transaction.show(nearfragment);
				EventBus.getDefault().post("s", "fresh");
			}
			break;
		case 2:
			tab3.setChecked(true);
			if (orderfragment == null) {
				orderfragment = new OrderFragment();
				transaction.add(android.R.id.tabcontent, orderfragment, "2");
			} else {
				transaction.show(orderfragment);
				EventBus.getDefault().post("s", "fresh_order");
			}
			break;

		case 3:
			tab4.setChecked(true);
			if (myfragment == null) {
				myfragment = new MyFragment();
				transaction.add(android.R.id.tabcontent, myfragment, "3");
			} else {
				transaction.show(myfragment);
			}
			break;
		}
		// commitAllowingStateLoss lets this run from event callbacks even after
		// onSaveInstanceState without throwing, though the change may then be lost on state
		// restore.
		transaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (homefragment != null) {
			transaction.hide(homefragment);
		}
		if (nearfragment != null) {
			transaction.hide(nearfragment);
		}
		if (orderfragment != null) {
			transaction.hide(orderfragment);
		}
		if (myfragment != null) {
			transaction.hide(myfragment);
		}
	}

	@Override
	protected void onResume() {
		Logger.i(TAG, "onResume");
		super.onResume();
	}

	/**
	 * Reads and writes the static value field, which holds the tab last chosen.
	 */
	class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.radio1:
				value = 0;
				setTabSelection(value);
				break;
			case R.id.radio2:
				// Example: on the home tab while logged out, tapping here launches login and
				// re-selects value 0 so the home radio button is checked again. It then stores 1,
				// so log_suc switches to this tab after login.
				if (CommParam.getInstance().getUserInfo() == null) {
					// 未登录时先跳转登录，登录后再切换
					int oldvalue = value;
					HelperUtil.startLoginActivity(MainActivity.this);
					setTabSelection(oldvalue);
					login_tab = 1;
				} else {
					value = 1;
					setTabSelection(value);
				}
				break;
			case R.id.radio3:
				if (CommParam.getInstance().getUserInfo() == null) {
					int oldvalue = value;
					HelperUtil.startLoginActivity(MainActivity.this);
					setTabSelection(oldvalue);
					login_tab = 2;
				} else {
					value = 2;
					setTabSelection(value);
				}
				break;
			case R.id.radio4:
				value = 3;
				setTabSelection(value);
				break;
			}
		}
	}

	/**
	 * Static, so every MainActivity instance shares it within the process. processMessage re-shows
	 * this index on FRESH.
	 */
	public static int value;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isdo = false;
		// A back key-down never reaches super: it only shows the exit dialog, so the back key does
		// not close this activity by itself.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			dialogUtil.showInfoExit();
			isdo = true;
		} else {
			isdo = super.onKeyDown(keyCode, event);
		}
		return isdo;
	}

	/**
	 * 界面销毁时注销订阅并停止屏幕状态监听
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.i(TAG, "onDestory");
		// Matches the register call in onCreate, so events posted after destruction no longer
		// reach this instance.
		EventBus.getDefault().unregister(this);
		// 停止获取屏幕开关锁的状态
		screenObservice.stopScreenStateUpdate();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 自己摧毁掉自己
	 */
	@Subscriber(tag = "exit")
	private void csuicideMyself(String s) {
		// Runs on any "exit" event; the string payload is ignored.
		Logger.i(TAG, "csuicideMyself");
		finish();
	}

	/**
	 * 登录成功后
	 */
	@Subscriber()
	private void log_suc(UserInfo userInfo) {
		// The chat login id is the current user's trimmed phone with "402_" in front.
		// RegisterActivity also reaches this method by posting a new UserInfo after a successful
		// registration.
		Logger.i(TAG, "log_suc");
		// 用新登录的用户重新登录聊天
		login("402_" + CommParam.getInstance().getUserInfo().getPhone().trim());
		// login_tab is only set to 1 or 2, so this check skips the idle value -1. Resetting it
		// afterwards stops later logins from switching tabs.
		if (login_tab > 0) {
			value = login_tab;
			setTabSelection(login_tab);
			login_tab = -1;
		}
	}

	@Subscriber(tag = "isnetwork")
	private void rec_excep(Exception e) {
		// On an "isnetwork" event with a connection, the chat login is repeated for a logged-in
		// user; without one, the same Wi-Fi dialog as in onCreate is shown.
		if (SystemUtil.isNetworkConnected(this)) {
			// 重新登录
			UserInfo userinfo = CommParam.getInstance().getUserInfo();
			if (userinfo != null)
				login("402_" + userinfo.getPhone().trim());
		} else {
			new DialogUtil(this).commonDialog2(2, null,
					getString(R.string.sure), getString(R.string.open_wifi),
					null, getString(R.string.no_wifi_prompt),
					new DialogUtil.DialogCallBack() {

						@Override
						public void resulthandlerI(int flag) {
							if (flag == 2) {
								SystemUtil.open_wifi(MainActivity.this);
							}
						}
					});
		}
	}

	/**
	 * 接收推送消息
	 */
	@Subscriber
	private void rec_Msg(MessageI msg1) {
		Logger.d(TAG, msg1.toString());
		// The DAO must exist before mess_handler runs, because its chat branch inserts with it.
		if (null == msgDao) {
			msgDao = new MsgDaoImpl(this);
		}
		mess_handler(msg1);

	}

	/**
	 * 将推送消息转换为Msg并按类型分发
	 */
	private void mess_handler(MessageI msg1) {
		Msg msg = new Msg();
		msg.setMsg(msg1.msg);
		msg.setSendType(msg1.sendType);
		msg.setMsgState(msg1.msgState);
		msg.setOrderNo(msg1.orderNo);
		msg.setSendId(msg1.sendId);
		// 未读，打开该订单的聊天时标为已读
		msg.setState(1);
		msg.setToId(msg1.toId);
		msg.setToIds(msg1.toIds);
		msg.setSendId(msg1.sendId);
		// sendTime is divided by 1000 before storing, e.g. 1500000 becomes 1500.
		msg.setSendTime(msg1.sendTime / 1000);
		// Types "1" and "2" post the type string under tag "1" and raise a notification, and "2"
		// also asks the order page to refresh. Type "3" is stored and then posted under tag "3".
		// Any other type is dropped.
		switch (msg.getSendType()) {
		case "1":
			// 公告消息
			EventBus.getDefault().post(msg.getSendType(), "1");
			addNotification();
			break;
		case "2":
			// 订单消息
			EventBus.getDefault().post(msg.getSendType(), "1");
			EventBus.getDefault().post("suc", "fresh_order");
			addNotification();
			break;
		case "3":
			// 插入聊天信息，记在当前用户名下
			UserInfo userInfo = CommParam.getInstance().getUserInfo();
			// uid is null when nobody is logged in, and the row id returned by insert is narrowed
			// to int before it is kept on the Msg.
			msg.setUid(userInfo == null ? null : userInfo.getId());
			int id = (int) msgDao.insert(msg);
			msg.setIdInt(id);
			EventBus.getDefault().post(msg, msg.getSendType());
			break;
		}
	}

	/**
	 * 添加通知
	 */
	@SuppressWarnings("deprecation")
	private void addNotification() {
		String title = getString(R.string.app_name);
		String descri = getString(R.string.new_msg);
		int icon = R.drawable.ic_launcher;

		CharSequence contentTitle = title; // 通知栏标题
		CharSequence contentText = descri; // 通知栏内容
		Intent notificationIntent = new Intent(this, MessageActivity.class); // 点击该通知后要跳转的Activity
		notificationIntent.putExtra("flag", 1);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Uses request code 0 with FLAG_ONE_SHOT, so this intent can be sent once; it opens
		// MessageActivity with extra flag 1.
		PendingIntent contentItent = PendingIntent.getActivity(this, 0,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT); // 设置PendingIntent

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this);
		builder.setContentIntent(contentItent).setSmallIcon(icon)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentTitle(contentTitle).setContentText(contentText);
		Notification notification = builder.getNotification();// 将builder对象转换为普通的notification
		notification.defaults = Notification.DEFAULT_SOUND; // 设置其他属性
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.audioStreamType = AudioManager.ADJUST_LOWER; // Builder没有这个方法就用回Notification的。
		// Uses the fixed id 1, so each new message replaces the previous notification instead of
		// adding another.
		nm.notify(1, notification);
	}

	/**
	 * 处理登录消息
	 *
	 * @see com.beltevan.homehelper.chat.MainActivityParent#processMessage
	 * (android.os.Message)
	 */
	@Override
	public void processMessage(Message message) {
		// Only FRESH is handled, and it re-applies the tab held in the static value field.
		switch (message.what) {
		case FinalVarible.FRESH:
			setTabSelection(value);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 16 with any result except cancel, shows the tab saved in login_tab if
		// one is pending; login_tab and value are left unchanged here.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 16:
				if (login_tab > 0) {
					setTabSelection(login_tab);
				}
				break;

			}
		}
	}

}
