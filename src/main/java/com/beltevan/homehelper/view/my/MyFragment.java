/*
 * Builds the app's personal page, a scrolling list of entries. How the entries look depends on
 * whether CommParam holds a logged-in user, and taps on them open activities, the login screen or
 * dialogs. showWhetherLogin reads the user again and redraws the header and the exit entry; it
 * runs when the view is built and in the handlers for the "login_suc" and "modify" events. Each
 * view creation starts an app version check, and the "appversion" handler stores whether a newer
 * version exists, which decides what the version entry's dialog offers. Entries that need an
 * account go through judgeLogin, which sends logged-out users to login.
 */
package com.beltevan.homehelper.view.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.definewidget.RefreshListView;
import com.beltevan.homehelper.definewidget.RoundImageView;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.pojo.AppVersion;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.service.AppUpdateService;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.OnFunctionListener;
import com.beltevan.homehelper.tools.StringUtil;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.view.BaseFragment;
import com.beltevan.homehelper.view.WebViewActivity;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyFragment extends BaseFragment implements RefreshListView.IOnRefreshListener{
	
	private Dialog dialog;
	/**
	 * Snapshot taken by showWhetherLogin; the exit entry and the invite dialog read it.
	 */
	private UserInfo userInfo;
	private RoundImageView img_heard;
	private ImageView img_personinfo_ok;
	private TextView tv_expr;
	private ScrollView scorllview;
	private TextView tv_info_prompt;
	private TextView tv_logout;
	private TextView tv_isnew;
	
	private Activity mActivity;
	private Gson gson;
	private OnFunctionListener listener;
	private DisplayImageOptions options;
	private RequestParams params;
	/**
	 * Set only by rec_version; until that handler runs, the version entry reports that the app is
	 * up to date.
	 */
	private boolean hasnew = false;
	private AppVersion version;
	
	private static final String TAG ="MyFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment instance survives activity recreation, so fields such as hasnew, version
		// and userInfo keep their values, and onCreate does not run again.
		setRetainInstance(true);
		mActivity = getActivity();
		gson = new Gson();
		// The placeholder shows both while the avatar loads and when its URI is empty; images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.no_pic)
		.showImageForEmptyUri(R.drawable.no_pic)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.i(TAG, "oncreateView");
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent, so the ScrollView itself is the root; the logout callback
		// scrolls this same view back to the top.
		scorllview = (ScrollView) inflater.inflate(R.layout.fragment_my, null);
		initWidget(scorllview);
		RequestParams params = new RequestParams();
		params.add("type", "1");
		// The check runs on every view creation and uses a local params object, leaving the params
		// field untouched.
		new HelperUtil(mActivity, null, false).checkNewApp(params);
		return scorllview;
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host activity does not implement
		// OnFunctionListener.
		listener = (OnFunctionListener) activity;
		// Runs again for the new activity after a configuration change, unlike onCreate.
		mActivity = activity;
		super.onAttach(activity);
	}
	
	private void initWidget(View view) {
		img_personinfo_ok = (ImageView) view.findViewById(R.id.img_personinfo_ok);
		img_heard = (RoundImageView) view.findViewById(R.id.image_heardview);
		tv_info_prompt = (TextView) view.findViewById(R.id.info_prompt);
		tv_logout = (TextView) view.findViewById(R.id.tv_exit);
		tv_expr = (TextView) view.findViewById(R.id.tv_expr);
		view.findViewById(R.id.tv_account).setOnClickListener(this);//我的账户
		view.findViewById(R.id.tv_reset_pwd).setOnClickListener(this);//重置密码
		view.findViewById(R.id.tv_feedback).setOnClickListener(this);//意见反馈
		view.findViewById(R.id.tv_my_message).setOnClickListener(this);//我的消息
		view.findViewById(R.id.tv_help).setOnClickListener(this);//帮助中心
		view.findViewById(R.id.tv_my_exp).setOnClickListener(this);//我的经验值
		view.findViewById(R.id.tv_help).setOnClickListener(this);
		view.findViewById(R.id.tv_about).setOnClickListener(this);
		view.findViewById(R.id.tv_versoncontrol).setOnClickListener(this);
		view.findViewById(R.id.tv_invitefriends).setOnClickListener(this);
		view.findViewById(R.id.tv_exit).setOnClickListener(this);
		tv_isnew = (TextView) view.findViewById(R.id.tv_isnew);
		tv_info_prompt.setOnClickListener(this);
		// Called last so every view field used by showWhetherLogin is already assigned.
		showWhetherLogin();
	}
	//判断是否登录，显示不同UI状态
	private void showWhetherLogin(){
		userInfo = CommParam.getInstance().getUserInfo();
		if (userInfo==null) {
			tv_expr.setVisibility(View.GONE);//隐藏我的经验值
			img_heard.setImageResource(R.drawable.no_pic);
			tv_info_prompt.setText(R.string.login);
			// The tag records login state for onClick: Integer 1 means logged out, 0 means logged
			// in.
			tv_info_prompt.setTag(1);
			img_personinfo_ok.setVisibility(View.GONE);
			tv_logout.setText(R.string.app_exit_title);
		}else{
			tv_expr.setVisibility(View.VISIBLE);//显示我的经验值
			String exp = String.format(getString(R.string.person_exp), StringUtil.setStringArgument(userInfo.getExperience()));
			tv_expr.setText(exp);
			tv_info_prompt.setTag(0);
			// Only a status of exactly "1" shows the second prompt and the check mark; null or any
			// other value shows the first prompt without the mark.
			if (userInfo.getStatus()!=null&&userInfo.getStatus().equals("1")) {
				tv_info_prompt.setText(R.string.info_prompt2);
				img_personinfo_ok.setVisibility(View.VISIBLE);
			}else {
				tv_info_prompt.setText(R.string.info_prompt1);//完善个人信息
				img_personinfo_ok.setVisibility(View.GONE);
			}
			// The avatar address is a fixed server prefix followed by the user's photo path.
			ImageLoader.getInstance().displayImage("http://www.helper-app.example:8787/homeHelper/"+userInfo.getPhoto(), img_heard,options);
			tv_logout.setText(R.string.logout);//退出登录
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The six account entries share one path through judgeLogin, which checks login again
		// before opening anything.
		switch (v.getId()) {
		case R.id.tv_my_message://我的消息
		case R.id.tv_account:  //我的账户
		case R.id.tv_reset_pwd://重置密码
		case R.id.tv_my_exp:   //我的经验值
		case R.id.tv_feedback: //意见反馈
		case R.id.tv_invitefriends:
			judgeLogin(v.getId());
			break;
		case R.id.info_prompt:
			// The tag is an Integer, so equals(1) matches only the logged-out tag set in
			// showWhetherLogin.
			if(v.getTag().equals(1)){//若没有登陆的话
				HelperUtil.startLoginActivity(mActivity);   //跳到登录界面
				return ;
			}else {
				Intent infointent = new Intent(mActivity, PersonInfoActivity.class);
				AnimationUtil.startAnimation(mActivity, infointent, 
						R.anim.transalte_right_in, R.anim.keep);
			}
			break;
		case R.id.tv_help:  //帮助中心
			Intent helpintent = new Intent(mActivity, WebViewActivity.class);
			helpintent.putExtra("data", getString(R.string.help));
			helpintent.putExtra("loading_url", "http://www.helper-app.example:8787/homeHelper/html/help.html");
			AnimationUtil.startAnimation(mActivity, helpintent, 
					R.anim.transalte_right_in, R.anim.keep);
			break;
		case R.id.tv_about: //关于
			Intent aboutintent = new Intent(mActivity, AboutActivity.class);
			AnimationUtil.startAnimation(mActivity, aboutintent, 
					R.anim.transalte_right_in, R.anim.keep);
			break;
			
		case R.id.tv_versoncontrol: //版本更新
			// When a newer version is known but no AppVersion came with it, the tap does nothing.
			// Otherwise, choosing button id 2 starts AppUpdateService with a download address
			// built from the version's path.
			if (hasnew) {
				if (version!=null) {
					new DialogUtil(mActivity).commonDialog2(2, getString(R.string.prompt), getString(R.string.cancel),
							getString(R.string.update_now), null, getString(R.string.found_last_version), new DialogUtil.DialogCallBack() {
								@Override
								public void resulthandlerI(int id) {
									if (id==2) {
										Intent i = new Intent(mActivity, AppUpdateService.class);
										i.putExtra("url", "http://www.helper-app.example:8787/homeHelper/"+version.getUrl());
										i.putExtra("fileName", "家帮手.apk");
										mActivity.startService(i);
									}
									
								}
							});
				}
			}else {
				new DialogUtil(mActivity).commonDialog2(1, getString(R.string.prompt), getString(R.string.sure),
						null,null, getString(R.string.latest_version), null);
				}
			break;
		case R.id.tv_exit: //退出登录
			// When logged in, confirming logs out and scrolls the page to the top. When logged
			// out, confirming posts "close" with tag "exit" on the default EventBus.
			if (userInfo!=null) {//退出登录清除数据
				new DialogUtil(mActivity).commonDialog2(2, getString(R.string.prompt), getString(R.string.cancel),
						getString(R.string.sure),null, getString(R.string.are_you_sure_to_exit), new DialogUtil.DialogCallBack() {
							@Override
							public void resulthandlerI(int id) {
								if (id==2) {
									HelperUtil.logOut(mActivity);
									scorllview.scrollTo(0, 0);
								}
							}
						});
			}else {
				new DialogUtil(mActivity).commonDialog2(2, getString(R.string.prompt), getString(R.string.cancel),
						getString(R.string.sure),null, getString(R.string.app_exit_message), new DialogUtil.DialogCallBack() {
							@Override
							public void resulthandlerI(int id) {
								if (id==2) {
									EventBus.getDefault().post("close", "exit");
								}
							}
						});
				}
			break;

		default:
			break;
		}
	}

	@Subscriber(tag="login_suc")
	private void logfresh(String s){
		Logger.i(TAG, "logfresh");
		showWhetherLogin();
	}
	
	@Subscriber(tag="modify")
	private void rec_modify(String s){
		showWhetherLogin();
	}
	//版本更新
	@Subscriber(tag="appversion")
	private void rec_version(Bundle bundle){
		// A null bundle, or one without "isnew", changes nothing, so the last known state stays.
		if (bundle!=null
				&&bundle.containsKey("isnew")) {
			hasnew = bundle.getBoolean("isnew");
			if (hasnew) {
				// For example, isnew true with an AppVersion under "app" stores that version and
				// shows the found-version text in the theme text color; isnew false shows the
				// latest-version text in grey.
				version= (AppVersion) bundle.getSerializable("app");
				tv_isnew.setText(R.string.found_last_version);
				tv_isnew.setTextColor(getResources().getColor(R.color.themecolor_text));
			}else{
				tv_isnew.setText(R.string.latest_version);
				tv_isnew.setTextColor(getResources().getColor(R.color.theme_grey));
			}
		}
		
	}
	
	@Override
	public void OnRefresh() {

	}
	
	//判断是否登录并跳转相应界面
	private void judgeLogin(int ids){
		// Reads the current user from CommParam rather than the userInfo field.
		if(CommParam.getInstance().getUserInfo() == null){
			//没有登录跳到登录界面
			HelperUtil.startLoginActivity(mActivity);
		}else{
			
			switch (ids) {
			case R.id.tv_my_message://我的消息
				Intent msgintent = new Intent(mActivity, MessageActivity.class);
				AnimationUtil.startAnimation(mActivity, msgintent, 
						R.anim.transalte_right_in, R.anim.keep);
				break;
			case R.id.tv_account:  //我的账户
				Intent accintent = new Intent(mActivity, MyAccountActivity.class);
				AnimationUtil.startAnimation(mActivity, accintent, 
						R.anim.transalte_right_in, R.anim.keep);
				break;
			case R.id.tv_reset_pwd://重置密码
				Intent modifyintent = new Intent(mActivity, ModifyPwdActivity.class);
				AnimationUtil.startAnimation(mActivity, modifyintent, 
						R.anim.transalte_right_in, R.anim.keep);
				break;
			case R.id.tv_feedback: //意见反馈
				Intent feedbackintent = new Intent(mActivity, FeedBackActivity.class);
				AnimationUtil.startAnimation(mActivity, feedbackintent, 
						R.anim.transalte_right_in, R.anim.keep);
				break;
			case R.id.tv_invitefriends:
				// The dialog text is the invite-code label, a colon and the user's column1 value,
				// read from the userInfo field.
				final String content = getString(R.string.invitecode)+":"+userInfo.getColumn1();
				
				new DialogUtil(mActivity).commonDialog2(1, getString(R.string.prompt), 
						getString(R.string.sure), null, null, content, new DialogUtil.DialogCallBack() {
							@Override
							public void resulthandlerI(int id) {
								 // Button id 1 copies that same text to the clipboard through
								 // SystemUtil.copy and shows a short toast.
								 if (id==1) {
									SystemUtil.copy(content, mActivity);
									new ToastView(mActivity).initToast(mActivity.getString(R.string.copy_content_suc), Toast.LENGTH_SHORT);
								}
							}
						});
				break;
				
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
