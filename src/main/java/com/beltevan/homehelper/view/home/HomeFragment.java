/*
 * Builds the home screen: two ad carousels (ad types 1 and 2 from getAdvertise.action), each with
 * a row of dot indicators, and a set of first-level service categories (pid 0 from
 * getServiceType.action) that open SecondCategoryActivity when their button's tag matches. One
 * single-thread scheduled executor runs ViewPagerTask1 and ViewPagerTask2 every 2 seconds; each
 * task advances its index off the main thread and posts a message to MyHandler, which moves the
 * pager and recolours the dots. Each carousel's future is scheduled when its ads arrive or in
 * onStart, and is cancelled in onStop; the executor is shut down in onDestroy. Event-bus
 * subscribers update the city button and show the new-message badge.
 */
package com.beltevan.homehelper.view.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.RefreshListView;
import com.beltevan.homehelper.pojo.AD;
import com.beltevan.homehelper.pojo.Category;
import com.beltevan.homehelper.pojo.City;
import com.beltevan.homehelper.pojo.Location_Coords;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.HttpMethodUtil;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.OnFunctionListener;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.view.BaseFragment;
import com.beltevan.homehelper.view.adapter.Main_ViewPagerAdapter;
import com.beltevan.homehelper.view.my.MessageActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

/*
 * 首页界面显示
 * 
 */
public class HomeFragment extends BaseFragment implements RefreshListView.IOnRefreshListener {
	private static final String TAG = "HomeFragment";
	private ViewPager viewPager_top;
	private ViewPager viewPager_bot;
	private Main_ViewPagerAdapter viewpager_adaptertop;
	private Main_ViewPagerAdapter viewpager_adapterbot;
	/**
	 * Shared with the top adapter and refilled in place by clear and addAll, so the adapter keeps
	 * the same list object and sees new ads after notifyDataSetChanged.
	 */
	private List<AD> articles_top = new ArrayList<AD>();
	private List<AD> articles_bot = new ArrayList<AD>();
	/**
	 * Null until initImage builds the dots, which happens only once a load returns more than one
	 * ad; the carousel tasks and onStart check for null and empty before using it.
	 */
	private List<ImageView> circleimageViews_top;
	private List<ImageView> circleimageViews_bot;
	private LinearLayout circlelayout_top;
	private LinearLayout circlelayout_bot;
	private List<Category> categories = new ArrayList<Category>();

	private RequestParams params;
	private Gson gson;
	private Dialog dialog;
	private Activity mActivity;
	private ScheduledFuture future_top;
	private ScheduledFuture future_bot;
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * Written by ViewPagerTask1 on the executor thread and by onPageSelected on the main thread,
	 * and read by MyHandler when it moves the top pager.
	 */
	private int currentItem_top;
	private int currentItem_bot;
	private Button leftbutton;
	private TextView tv_newpoint;
	private Location_Coords aMapLocation;
	private OnFunctionListener listener;
	private SharedPreferences base_share;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this fragment instance across configuration changes, so onCreate runs once per
		// instance and the executor and Gson below are created only once; onAttach keeps the
		// activity reference current.
		setRetainInstance(true);
		mActivity = getActivity();
		gson = new Gson();
		scheduledExecutorService = Executors
				.newSingleThreadScheduledExecutor();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Passed to each home-screen MHandler request together with a per-request key
		// ("frist_cate", "Index_ad_1", "Index_ad_2").
		base_share = mActivity.getSharedPreferences("base_share",
				Activity.MODE_PRIVATE);
		View view = inflater.inflate(R.layout.fragment_home, null);
		// The header must be set up before any location or city event can reach leftbutton.
		// initWidget also starts both ad requests, so the category request comes third.
		initHeaderBar(view);
		initWidget(view);
		method_getCategory();
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		// The hosting activity must implement OnFunctionListener, or this cast throws
		// ClassCastException when the fragment attaches.
		listener = (OnFunctionListener) activity;
		// Runs again for the new activity after a configuration change, unlike onCreate.
		mActivity = activity;
		super.onAttach(activity);
	}

	/**
	 * @Title: initHeaderBar
	 * @Description: 标题栏初始化
	 * @param view
	 */
	private void initHeaderBar(View view) {
		leftbutton = (Button) view.findViewById(R.id.bar_left_button2);
		leftbutton.setOnClickListener(this);
		view.findViewById(R.id.bar_right_button2).setOnClickListener(this);
		// Shows a location that is already known when the view is built; later fixes come through
		// the subscriber below.
		updateLocationInfo(CommParam.getInstance().getMapLocation());
	}

	@Subscriber()
	private void updateSelectCity(City city) {
		if (city != null) {
			leftbutton.setText(city.getName().replace(
					getString(R.string.town), ""));
		}

	}

	/** 定位完成后获取位置信息 */
	@Subscriber()
	private void updateLocationInfo(Location_Coords aMapLocation) {
		Logger.i(TAG, getClass().getSimpleName() + "-------------"
				+ "updateLocationInfo");
		this.aMapLocation = aMapLocation;
		if (aMapLocation != null) {
			leftbutton.setText(aMapLocation.getCity().replace(
					getString(R.string.town), ""));
		}
	}

	/**
	 * Shows a non-cancelable loading dialog and requests the top-level categories. The dialog is
	 * dismissed on every result, and only message.what 0 with a non-empty JSON list replaces
	 * categories. An empty or missing payload keeps the categories already loaded, and onClick
	 * matches buttons against that list.
	 */
	private void method_getCategory() {
		final Dialog dialog = DialogUtil.loadingDialog(mActivity, null, false);
		RequestParams params = new RequestParams();
		params.add("pid", "0");
		new MHandler(mActivity, "getServiceType.action", params,
				true, base_share, "frist_cate", true, false,
				new MHandler.DataCallBack() {
					@Override
					public void returnMessage(Message message) {
						dialog.dismiss();
						switch (message.what) {
						case 0:
							Bundle bundle = message.getData();
							if (bundle != null) {
								String data = bundle.getString("data");
								if (data != null && !data.equals("")) {
									Gson gson = new Gson();
									List<Category> get_datas = gson
											.fromJson(
													data,
													new TypeToken<List<Category>>() {
													}.getType());
									if (get_datas != null
											&& get_datas.size() > 0) {
										categories.clear();
										categories.addAll(get_datas);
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
	 * @Title: initWidget
	 * @Description: 控件初始化
	 * @param view
	 */
	private void initWidget(View view) {
		viewPager_top = (ViewPager) view.findViewById(R.id.viewpager_ad);
		viewpager_adaptertop = new Main_ViewPagerAdapter(mActivity,
				articles_top);
		viewPager_top.setAdapter(viewpager_adaptertop);
		viewPager_bot = (ViewPager) view.findViewById(R.id.viewpager_ad_push);
		viewpager_adapterbot = new Main_ViewPagerAdapter(mActivity,
				articles_bot);
		viewPager_bot.setAdapter(viewpager_adapterbot);
		circlelayout_top = (LinearLayout) view.findViewById(R.id.circle_images);
		circlelayout_bot = (LinearLayout) view
				.findViewById(R.id.circle_images2);
		tv_newpoint = (TextView) view.findViewById(R.id.tv_newpoint);
		view.findViewById(R.id.tv_jdwx).setOnClickListener(this);
		view.findViewById(R.id.tv_kshs).setOnClickListener(this);
		view.findViewById(R.id.tv_sdaz).setOnClickListener(this);
		view.findViewById(R.id.tv_rjwx).setOnClickListener(this);
		view.findViewById(R.id.tv_wyjj).setOnClickListener(this);
		view.findViewById(R.id.tv_dnwx).setOnClickListener(this);
		view.findViewById(R.id.tv_stgd).setOnClickListener(this);
		view.findViewById(R.id.tv_fwwx).setOnClickListener(this);
		view.findViewById(R.id.tv_dqhs).setOnClickListener(this);
		view.findViewById(R.id.tv_my_message).setOnClickListener(this);
		// Keeps the top dots in step with manual swipes. The bottom pager has no such listener, so
		// its dots change only through changeAdViewPager.
		viewPager_top.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int positiion) {
				// A swipe moves the carousel too, so its next step starts from the page shown.
				currentItem_top = positiion;
				// Returns when there are no dots (for example after a single-ad load) or when the
				// page index is past the last dot.
				if (circleimageViews_top == null
						|| circleimageViews_top.size() <= positiion)
					return;
				for (int i = 0; i < circleimageViews_top.size(); i++) {
					if (positiion != i) {
						circleimageViews_top.get(i).setBackgroundResource(
								R.drawable.circle_grey);
					} else {
						circleimageViews_top.get(positiion)
								.setBackgroundResource(R.drawable.circle_theme);
					}
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Both ad requests run at once, each with its own loading dialog, and each one fills and
		// restarts only its own carousel.
		method_top_Article1();
		method_top_Article2();
	}

	/** 获取上面的广告轮播信息 */
	private void method_top_Article1() {
		final Dialog dialog = DialogUtil.loadingDialog(mActivity, null, false);
		RequestParams params = new RequestParams();
		params.add("type", "1");
		new MHandler(mActivity, "getAdvertise.action", params, true,
				base_share, "Index_ad_1", true,
				false, new MHandler.DataCallBack() {
					@Override
					public void returnMessage(Message message) {
						if (dialog != null)
							dialog.dismiss();
						switch (message.what) {
						case 0:
							Bundle bundle = message.getData();
							if (bundle != null) {
								String data = bundle.getString("data");
								if (data != null && !data.equals("")) {
									Gson gson = new Gson();
									List<AD> ads = gson.fromJson(data,
											new TypeToken<List<AD>>() {
											}.getType());
									if (ads != null && ads.size() > 0) {
										articles_top.clear();
										articles_top.addAll(ads);
										viewpager_adaptertop
												.notifyDataSetChanged();
										// With only one ad no dots are built, so ViewPagerTask1
										// finds no dots and does not advance the pager.
										if (articles_top.size() > 1) {
											initImage(
													1,
													circlelayout_top,
													articles_top.size());
										}
										// Cancels any earlier schedule first, so that only one
										// task advances the top pager after a reload.
										if (future_top != null
												&& !future_top.isCancelled()) {
											future_top.cancel(true);
											future_top = null;
										}
										// scheduleWithFixedDelay waits 2 seconds before the first
										// run and 2 seconds after each run ends before the next
										// one starts.
										future_top = scheduledExecutorService
												.scheduleWithFixedDelay(
														new ViewPagerTask1(), 2,
														2, TimeUnit.SECONDS);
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
	 * Does the same for the type 2 ads, the bottom carousel and future_bot.
	 */
	private void method_top_Article2() {
		final Dialog dialog = DialogUtil.loadingDialog(mActivity, null, false);
		RequestParams params = new RequestParams();
		params.add("type", "2");
		new MHandler(mActivity, "getAdvertise.action", params, true,
				base_share, "Index_ad_2", true,
				false, new MHandler.DataCallBack() {
					@Override
					public void returnMessage(Message message) {
						if (dialog != null)
							dialog.dismiss();
						switch (message.what) {
						case 0:
							Bundle bundle = message.getData();
							if (bundle != null) {
								String data = bundle.getString("data");
								if (data != null && !data.equals("")) {
									Gson gson = new Gson();
									List<AD> ads = gson.fromJson(data,
											new TypeToken<List<AD>>() {
											}.getType());
									if (ads != null && ads.size() > 0) {

										articles_bot.clear();
										articles_bot.addAll(ads);
										viewpager_adapterbot
												.notifyDataSetChanged();
										if (articles_bot.size() > 1) {
											initImage(2, circlelayout_bot,
													articles_bot.size());
										}
										if (articles_bot.size()>0) {
											if (future_bot != null
													&& !future_bot
															.isCancelled()) {
												future_bot.cancel(true);
												future_bot = null;
											}
											future_bot = scheduledExecutorService
													.scheduleWithFixedDelay(
															new ViewPagerTask2(),
															2, 2,
															TimeUnit.SECONDS);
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
	 * @Title: changeAdViewPager
	 * @Description: 改变广告栏
	 * @param currentItem
	 */
	private void changeAdViewPager(int currentItem, int type) {
		if (type == 1) {
			viewPager_top.setCurrentItem(currentItem);// 切换当前显示的图片
			if (circleimageViews_top == null
					|| circleimageViews_top.size() <= currentItem)
				return;
			for (int i = 0; i < circleimageViews_top.size(); i++) {
				if (currentItem != i) {
					circleimageViews_top.get(i).setBackgroundResource(
							R.drawable.circle_grey);
				} else {
					circleimageViews_top.get(currentItem).setBackgroundResource(
							R.drawable.circle_theme);
				}
			}
		} else {
			viewPager_bot.setCurrentItem(currentItem);// 切换当前显示的图片
			if (circleimageViews_bot == null
					|| circleimageViews_bot.size() <= currentItem)
				return;
			for (int i = 0; i < circleimageViews_bot.size(); i++) {
				if (currentItem != i) {
					circleimageViews_bot.get(i).setBackgroundResource(
							R.drawable.circle_grey);
				} else {
					circleimageViews_bot.get(currentItem).setBackgroundResource(
							R.drawable.circle_theme);
				}
			}
		}
	}

	/**
	 * @Title: initImage
	 * @Description: 初始化广告轮播小圆点
	 * @param type
	 *            1:上面广告栏，其他：下面广告栏
	 */
	public void initImage(int type, LinearLayout circlelayout, int size) {
		if (type == 1) {
			circleimageViews_top = new ArrayList<ImageView>();
		} else {
			circleimageViews_bot = new ArrayList<ImageView>();
		}
		circlelayout.removeAllViews();
		ImageView imageView;
		int width = SystemUtil.dip2px(mActivity, 10);
		int margin = SystemUtil.dip2px(mActivity, 5);
		for (int i = 0; i < size; i++) {
			imageView = new ImageView(mActivity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
			params.setMargins(margin, 0, margin, 0);
			imageView.setLayoutParams(params);
			if (type == 1) {
				circleimageViews_top.add(imageView);
			} else {
				circleimageViews_bot.add(imageView);
			}

			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.circle_theme);
			} else {
				imageView.setBackgroundResource(R.drawable.circle_grey);
			}
			circlelayout.addView(imageView);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the city picker. The chosen city comes back through updateSelectCity.
		case R.id.bar_left_button2:
			Intent intent = new Intent(mActivity, CitySelectActivity.class);
			AnimationUtil.startAnimation(mActivity, intent,
					R.anim.transalte_right_in, R.anim.keep);
			break;
		case R.id.bar_right_button2: // 客服电话
			new DialogUtil(mActivity).commonDialog2(2, null,
					getString(R.string.cancel), getString(R.string.call),
					null, getString(R.string.kefu_tel),
					new DialogUtil.DialogCallBack() {
						@Override
						public void resulthandlerI(int id) {
							// Only callback id 2 dials the service number and then records the
							// call through HttpMethodUtil.method_addcallInfo.
							if (id == 2) {
								SystemUtil.callTel(mActivity,
										getString(R.string.kefu_tel));
								HttpMethodUtil.method_addcallInfo(mActivity);
							}
						}
					});
			break;
		case R.id.tv_jdwx:
		case R.id.tv_kshs:
		case R.id.tv_sdaz:
		case R.id.tv_rjwx:
		case R.id.tv_wyjj:
		case R.id.tv_dnwx:
		case R.id.tv_stgd:
		case R.id.tv_fwwx:
		case R.id.tv_dqhs:
			// 按控件的tag匹配一级分类
			for (Category category : categories) {
				String key = category.getPx();
				if (key.equals(v.getTag().toString())) {
					Intent sedintent = new Intent(mActivity,
							SecondCategoryActivity.class);
					sedintent.putExtra("data", category.getId());
					sedintent.putExtra("data1", category.getDescription());
					AnimationUtil.startAnimation(mActivity, sedintent,
							R.anim.transalte_right_in, R.anim.keep);
					return;
				}
			}
			break;
		case R.id.tv_my_message:// 我的消息
			// The badge is hidden before the login check, so it clears even when the tap only
			// leads to the login screen.
			if (tv_newpoint.isShown()) {
				tv_newpoint.setVisibility(View.GONE);
			}
			if (CommParam.getInstance().getUserInfo() == null) {
				HelperUtil.startLoginActivity(mActivity);
				return;
			}
			Intent msgintent=new Intent(mActivity,MessageActivity.class);
			AnimationUtil.startAnimation(mActivity, msgintent,
					R.anim.transalte_right_in, R.anim.keep);
			break;
		default:
			break;
		}
	}

	/**
	 * Created in a field initializer with the no-argument Handler constructor, so it runs on the
	 * looper of the thread that constructs the fragment. what 1 moves the top carousel and what 2
	 * the bottom one, using indexes the tasks have already advanced.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				changeAdViewPager(currentItem_top, 1);
				break;
			case 2:
				changeAdViewPager(currentItem_bot, 2);
				break;

			default:
				break;
			}

		}
	}

	private MyHandler myhandler = new MyHandler();

	// 轮播
	private class ViewPagerTask1 implements Runnable {
		/**
		 * Runs on the executor thread. It only advances the index and posts a message, and leaves
		 * all view changes to MyHandler. The index wraps by the dot count, which initImage takes
		 * from the ad count: with 3 dots, index 2 becomes (2 + 1) % 3 = 0.
		 */
		public void run() {
			if (circleimageViews_top != null && circleimageViews_top.size() > 0) {
				currentItem_top = (currentItem_top + 1)
						% circleimageViews_top.size();// 下一张
				myhandler.sendEmptyMessage(1);
			}
		}
	}

	private class ViewPagerTask2 implements Runnable {
		public void run() {
			if (circleimageViews_bot != null && circleimageViews_bot.size() > 0) {
				currentItem_bot = (currentItem_bot + 1)
						% circleimageViews_bot.size();// 下一张
				myhandler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	public void onStart() {
		Logger.i(TAG, "onStart");
		super.onStart();
		if (future_top == null) {
			if (circleimageViews_top != null && circleimageViews_top.size() > 0) {
				future_top = scheduledExecutorService
						.scheduleWithFixedDelay(new ViewPagerTask1(), 2, 2,
								TimeUnit.SECONDS);
			}
		}
		if (future_bot == null) {
			if (circleimageViews_bot != null && circleimageViews_bot.size() > 0) {
				future_bot = scheduledExecutorService
						.scheduleWithFixedDelay(new ViewPagerTask2(), 2, 2,
								TimeUnit.SECONDS);
			}
		}
	}

	@Override
	public void onStop() {
		Logger.i(TAG, "onStop");
		super.onStop();
		// cancel(true) interrupts a task that is running, and nulling the future lets onStart
		// schedule a new one.
		if (future_top != null && !future_top.isCancelled()) {
			future_top.cancel(true);
			future_top = null;
		}
		if (future_bot != null && !future_bot.isCancelled()) {
			future_bot.cancel(true);
			future_bot = null;
		}
	}

	/** 有新消息推送消息 */
	@Subscriber(tag = "1")
	private void rec_newMsg(String data) {
		if (!tv_newpoint.isShown()) {
			tv_newpoint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Because the instance is retained, this runs only when the fragment is really destroyed.
		// The executor is not recreated, so no carousel can be scheduled after this point.
		scheduledExecutorService.shutdownNow();
	}

	@Override
	public void OnRefresh() {
	}

}
