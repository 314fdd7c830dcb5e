/*
 * Decides on each launch whether to show the three-page first-run guide or the single logo page,
 * using the is_first key in the base_share preferences, and then sends the user onward. initWidget
 * wires the open button and the page listener, then calls initADData, which builds the pages and
 * ends by calling checkLocalData to start the version check. In guide mode the user leaves through
 * the open button, which also writes is_first. In logo mode the version check reports to
 * MyHandler, which runs checkUserInfo and, when a username is stored, method_autologin. MyHandler
 * also carries the pager listener's show and hide messages for the button back onto the activity
 * through a weak reference.
 */
package com.beltevan.homehelper.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.android.pushservice.PushManager;
import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.service.LocationService;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.SharedUtil;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.view.adapter.AllViewPagerAdapter;
import com.beltevan.homehelper.view.adapter.Main_ViewPagerAdapter;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Launch screen. On first run it shows a swipeable three-image guide with an open button on the
 * last page. Later runs show a single logo page and, after the version check, the auto-login check.
 */
public class WelcomeActivity extends Activity {

    private static final String TAG = "WelcomeActivity";

    /**
     * Opened lazily in initADData; the open button's listener reads it only on a click, which
     * comes after initADData has already run inside initWidget.
     */
    private SharedPreferences base_share;
    private Main_ViewPagerAdapter viewpager_adapter;
    private ViewPager viewPager;
    private Button btn_open;
    private LinearLayout circlelayout;
    private ImageView circleimageViews[];
    /**
     * Guide pages; ids.length - 1 is also the index of the last page that onPageSelected checks
     * (three images give index 2).
     */
    private int ids[] = new int[]{R.drawable.we1, R.drawable.we2, R.drawable.we3};
    private int ids2[] = new int[]{R.drawable.logo96};
    private List<View> guides = new ArrayList<View>();


    /**
     * Set true only when the guide branch builds more than one page; checkLocalData reads it to
     * decide whether to hand over the handler.
     */
    private boolean ismorepic = false;
    /**
     * Previously selected page, kept so that leaving the last page can be told apart from other
     * page changes.
     */
    private int curPos = 0;
    /**
     * Compared against msg.what in MyHandler next to FinalVarible.FRESH_UPDATE and 17, so these
     * codes must differ from those values.
     */
    private static final int TO_THE_END = 0X00001110;
    private static final int LEAVE_FROM_END = 0X00001111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Push registration and the location service start on every launch, in both guide and logo
        // mode.
        PushManager.startWork(getApplicationContext(),
                0,
                "YOUR_BAIDU_PUSH_API_KEY");
        startService(new Intent(this, LocationService.class));
        initWidget();
    }

    private void initWidget() {
        this.btn_open = (Button) findViewById(R.id.btn_open);
        // Any non-empty is_first value makes later launches take the logo branch in initADData.
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedUtil.commitInfo(base_share, "is_first", "1");
                HelperUtil.startMainActivity(WelcomeActivity.this);
            }
        });
        this.viewPager = (ViewPager) findViewById(R.id.contentPager);
        this.circlelayout = (LinearLayout) findViewById(R.id.circle_images);
        initADData();
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int positiion) {
                // In logo mode initImage never runs, so the dot array stays null; this check skips
                // dot and button handling there.
                if (circleimageViews != null && circleimageViews.length > positiion) {
                    for (int i = 0; i < circleimageViews.length; i++) {
                        if (positiion != i) {
                            circleimageViews[i].setBackgroundResource(R.drawable.circle_lightwhite);
                        } else {
                            circleimageViews[positiion].setBackgroundResource(R.drawable.circle_white);

                        }
                        // With three guide pages, selecting page 2 posts TO_THE_END to show the
                        // button. Moving from page 2 to page 1 finds curPos at 2 and posts
                        // LEAVE_FROM_END 100 ms later to hide it.
                        if (positiion == ids.length - 1) {
                            handler.sendEmptyMessage(TO_THE_END);
                        } else if (curPos == ids.length - 1) {
                            handler.sendEmptyMessageDelayed(LEAVE_FROM_END, 100);
                        }
                        // Records the new page so that the next selection can tell whether it is
                        // leaving the last page.
                        curPos = positiion;
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void initADData() {
        if (base_share == null) {
            base_share = getSharedPreferences("base_share", MODE_WORLD_READABLE);
        }
        // A missing key returns the default "", so a first run and a never-written is_first follow
        // the same guide path.
        if (base_share.getString("is_first", "").equals("")) {
            for (int id : ids) {
                ImageView iv = new ImageView(this);
                // Guide images are set as backgrounds, so they stretch to fill the page. The logo
                // below uses setImageResource with CENTER, so it is drawn at its own size in the
                // middle.
                iv.setBackgroundResource(id);
                android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.FILL_PARENT,
                        android.view.ViewGroup.LayoutParams.FILL_PARENT);
                iv.setLayoutParams(params);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                guides.add(iv);
            }
        } else {
            for (int id : ids2) {
                ImageView iv = new ImageView(this);
                iv.setImageResource(id);
                android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
                        android.view.ViewGroup.LayoutParams.FILL_PARENT,
                        android.view.ViewGroup.LayoutParams.FILL_PARENT);
                iv.setLayoutParams(params);
                iv.setScaleType(ImageView.ScaleType.CENTER);
                guides.add(iv);
            }
        }

        // More than one page means the guide: indicator dots are built and navigation waits for
        // the button. A single page runs the auto-login check once the version check answers.
        // ismorepic records which branch ran.
        if (guides.size() > 1) {
            ismorepic = true;
            AllViewPagerAdapter adapter = new AllViewPagerAdapter(WelcomeActivity.this,
                    guides);
            viewPager.setAdapter(adapter);
            initImage();
        } else {
            AllViewPagerAdapter adapter = new AllViewPagerAdapter(WelcomeActivity.this,
                    guides);
            viewPager.setAdapter(adapter);
        }
        // Must run after ismorepic is set, because checkLocalData branches on it.
        checkLocalData();
    }

    /**
     * 初始化图片
     */
    public void initImage() {
        // One dot per page; the first is marked active because the pager starts at page 0. Each
        // dot is 15dp square with 5dp side margins, converted to pixels by SystemUtil.dip2px.
        circleimageViews = new ImageView[guides.size()];
        // Clears any earlier dots so that a repeated call does not append a second row.
        circlelayout.removeAllViews();
        for (int i = 0; i < guides.size(); i++) {
            ImageView imageView = new ImageView(this);
            int width = SystemUtil.dip2px(this, 15);
            int padd = SystemUtil.dip2px(this, 5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.setMargins(padd, 0, padd, 0);
            imageView.setLayoutParams(layoutParams);
            circleimageViews[i] = imageView;
            if (i == 0) {
                circleimageViews[i].setBackgroundResource(R.drawable.circle_white);
            } else {
                circleimageViews[i].setBackgroundResource(R.drawable.circle_lightwhite);
            }
            circlelayout.addView(circleimageViews[i]);
        }
    }

    private void checkLocalData() {
        RequestParams requestParams = new RequestParams();
        // The version check sends the platform and the current versionName.
        requestParams.add("os", "android");
        requestParams.add("version", SystemUtil.getVersionName(this));
        if (ismorepic) {
            // Guide mode passes no handler, so the version-check result cannot start auto-login;
            // logo mode passes MyHandler so its reply can reach checkUserInfo.
            new HelperUtil(this, null, false).checkNewApp(requestParams);
        } else {
            new HelperUtil(this, handler, false).checkNewApp(requestParams);
        }
    }

    private void checkUserInfo() {
        SharedPreferences sp = getSharedPreferences("user_share", MODE_PRIVATE);
        String name = SharedUtil.getAESInfo(sp, "current_username");
        // An empty stored username means there is no saved login, so the main screen opens
        // directly without a network call.
        if (name.equals("")) {
            HelperUtil.startMainActivity(this);
        } else {
            String pwd = SharedUtil.getAESInfo(sp, "current_pwd");
            String channeid = SharedUtil.getAESInfo(sp, "push_id");
            String userid = SharedUtil.getAESInfo(sp, "push_user_id");
            // The push ids are put into CommParam before the login request, so they are available
            // there whatever the request returns.
            CommParam.getInstance().setChannelId(channeid);
            CommParam.getInstance().setPush_user_id(userid);
            method_autologin(name, pwd, channeid, userid, sp);
        }
    }

    private void method_autologin(String phone, String pwd, String channid, String userid, SharedPreferences sp) {
        final RequestParams requestParams = new RequestParams();
        requestParams.add("phone", phone);
        requestParams.add("password", pwd);
        requestParams.add("channelId", channid);
        requestParams.add("userId", userid);
        // Calls userLogin.action. The callback opens MainActivity for every result. Only on what 0
        // does it add the phone as the "data" extra and save the returned data together with the
        // password.
        new MHandler(this, "userLogin.action", requestParams, false,
                sp, "user_detail", true, false,
                new MHandler.DataCallBack() {
                    @Override
                    public void returnMessage(Message message) {
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        switch (message.what) {
                            case 0:
                                intent.putExtra("data", phone);
                                Bundle bundle = message.getData();
                                if (bundle != null) {
                                    String dataString = bundle.getString("data");
                                    HelperUtil.saveUserInfo(WelcomeActivity.this, sp, pwd, dataString);
                                }
                                break;
                            default:
                                break;
                        }
                        AnimationUtil.startAnimation(WelcomeActivity.this, intent,
                                R.anim.alpha_enter, R.anim.alpha_exit);
                        // Closes the welcome screen after MainActivity is started, so back
                        // navigation does not return here.
                        finish();
                    }
                });
    }

    /**
     * Created in a field initializer, so it exists before onCreate and the pager listener use it.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Static and holding only a weak reference, so queued messages do not keep the activity alive.
     */
    static class MyHandler extends Handler {
        WeakReference<WelcomeActivity> mActivity;

        MyHandler(WelcomeActivity activity) {
            mActivity = new WeakReference<WelcomeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WelcomeActivity theActivity = mActivity.get();
            switch (msg.what) {
                // Both codes fall through to the same auto-login check.
                case FinalVarible.FRESH_UPDATE:// 版本检查完成后自动登录
                case 17:// 自动登录
                    theActivity.checkUserInfo();
                    break;
                case TO_THE_END:
                    theActivity.btn_open.setVisibility(View.VISIBLE);
                    break;
                case LEAVE_FROM_END:
                    theActivity.btn_open.setVisibility(View.GONE);
                    break;
                default:
                    // Any other message code opens the main screen directly.
                    HelperUtil.startMainActivity(theActivity);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every finish, including the one in the login callback, after the superclass
        // finish.
        AnimationUtil.finishAnimation(this, R.anim.transalte_bottom_in, R.anim.transalte_top_out);
    }
}
