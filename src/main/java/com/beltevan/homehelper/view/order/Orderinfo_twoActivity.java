/*
 * Shows an order for the user to confirm and lets them edit the contact name, phone and address
 * before sending it. The order arrives as the serializable "data" intent extra, and showInfo fills
 * the screen from it and from the shared user info and map location. When a "tag" extra is also
 * present, the order detail is fetched again and showInfo runs a second time. Pressing the confirm
 * button validates the three fields, asks for confirmation, then posts the order id, number and
 * edited contact fields. On that request's success the result is set to RESULT_OK, EventBus events
 * are posted and the screen closes.
 */
package com.beltevan.homehelper.view.order;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.pojo.Location_Coords;
import com.beltevan.homehelper.pojo.OrderInfo;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.BitmapUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HelperUtil;
import com.beltevan.homehelper.tools.StringUtil;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.tools.Validator;
import com.beltevan.homehelper.tools.voice.PlayUtil;
import com.beltevan.homehelper.view.BaseActivity;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 确认订单，修改联系人、地址
 */
public class Orderinfo_twoActivity extends BaseActivity {

    /**
     * Read-only order fields, filled by showInfo from orderInfo.
     */
    private TextView tv_orderNo, tv_booktime, tv_category, tv_faults;
    /**
     * Filled in by showInfo, then read back trimmed by method_sureOrder, so whatever the user
     * types here is what gets submitted.
     */
    private EditText edit_contact, edit_contact_tel, edit_address;
    /**
     * Built in onCreate and passed to every thumbnail load in showInfo.
     */
    private DisplayImageOptions options;
    /**
     * Starts as the intent's "data" extra and is replaced by the fetched detail when one arrives
     * with non-empty data.
     */
    private OrderInfo orderInfo;
    private LinearLayout ll_showpics, ll_voice;
    private TextView tv_voice_time;
    private ImageView img_voice;
    private PlayUtil playUtil;
    /**
     * Kept in a field so the playback completion listener can stop the animation that onClick
     * started.
     */
    private AnimationDrawable drawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows no_pic both while loading and for an empty URI, and caches in memory and on disk,
        // so a second showInfo pass after the detail fetch can reuse already loaded thumbnails.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.no_pic)
                .showImageForEmptyUri(R.drawable.no_pic).cacheInMemory(true)
                .cacheOnDisk(true).build();
    }

    @Override
    public void initHeaderBar() {
        TextView title = (TextView) findViewById(R.id.bar_title);
        title.setText(getString(R.string.order_to_sure));
        findViewById(R.id.bar_left_button).setOnClickListener(this);
        findViewById(R.id.bar_right_button).setVisibility(View.GONE);
    }

    @Override
    public void initWidget() {
        setContentLayout(R.layout.activity_order_info2);
        tv_orderNo = (TextView) findViewById(R.id.tv_ordernum);
        tv_category = (TextView) findViewById(R.id.tv_category);
        tv_booktime = (TextView) findViewById(R.id.tv_time);
        tv_faults = (TextView) findViewById(R.id.tv_faults);
        edit_contact = (EditText) findViewById(R.id.edit_contact);
        edit_contact_tel = (EditText) findViewById(R.id.edit_contact_tel);
        edit_address = (EditText) findViewById(R.id.edit_contact_destination);

        ll_showpics = (LinearLayout) findViewById(R.id.ll_showpics);
        ll_voice = (LinearLayout) findViewById(R.id.ll_voice);
        img_voice = (ImageView) findViewById(R.id.img_voice);
        tv_voice_time = (TextView) findViewById(R.id.tv_record_voice);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        // Without a non-null "data" extra nothing is displayed and no detail is fetched.
        if (getIntent().hasExtra("data")) {
            orderInfo = (OrderInfo) getIntent().getSerializableExtra("data");
            if (orderInfo != null) {
                showInfo();
                // Shows the passed order at once, then refreshes it from the server. The same
                // "tag" extra also makes method_sureOrder post "fresh_order".
                if (getIntent().hasExtra("tag")) {
                    method_getOrderDetail(orderInfo.getId());
                }
            }
        }
        ll_voice.setOnClickListener(this);
        playUtil = new PlayUtil();
        // When a clip ends, playback is stopped and the icon reset to the static frame so the next
        // tap can start fresh.
        playUtil.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playUtil.stopPlaying();
                img_voice.setImageResource(R.drawable.voice_receive_icon_3);
                if (drawable != null) {
                    drawable.stop();
                }
            }
        });
    }

    //获取订单详情
    private void method_getOrderDetail(String orderid) {
        // Loading dialog, dismissed in the callback whatever the response code is.
        final Dialog dialog = DialogUtil.loadingDialog(this, null, false);
        RequestParams params = new RequestParams();
        params.add("orderId", orderid);
        // Marks the request body as repeatable so it can be sent more than once.
        params.setHttpEntityIsRepeatable(true);
        new MHandler(this, "appOrderManange!orderDetail", params, false, null, null, true, false, new MHandler.DataCallBack() {
            @Override
            public void returnMessage(Message message) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Only what == 0 is acted on; any other code just closes the dialog and leaves the
                // current order on screen.
                switch (message.what) {
                    case 0:
                        Bundle bundle = message.getData();
                        if (bundle != null) {
                            String data = bundle.getString("data");
                            // A null or empty payload keeps the order that is already shown.
                            if (data != null && !data.equals("")) {
                                orderInfo = new Gson().fromJson(data, OrderInfo.class);
                                showInfo();
                            }
                        }
                        break;
                }
            }
        });
    }

    private void showInfo() {
        // Contact fields are prefilled only when user info exists; otherwise they keep their
        // current text. The user name is preferred, falling back to the phone number.
        UserInfo userInfo = CommParam.getInstance().getUserInfo();
        if (userInfo != null) {
            if (userInfo.getUserName() != null && !userInfo.getUserName().equals("")) {
                edit_contact.setText(userInfo.getUserName());
            } else {
                edit_contact.setText(userInfo.getPhone());
            }
            edit_contact_tel.setText(userInfo.getPhone());
            // A non-empty address from the map location wins over the address stored in the
            // profile.
            Location_Coords location_coords = CommParam.getInstance().getMapLocation();
            if (location_coords != null && location_coords.getAddress() != null && !location_coords.getAddress().equals("")) {
                edit_address.setText(location_coords.getAddress());
            } else {
                edit_address.setText(StringUtil.setStringArgument(userInfo.getAddress()));
            }
        }

        tv_orderNo.setText(StringUtil.setStringArgument(orderInfo.getOrderNumber()));
        tv_category.setText(StringUtil.setStringArgument(orderInfo.getServiceType()));
        String fault = orderInfo.getProblemDescription();
        String remark_content = orderInfo.getContent();
        // The remark is appended after a comma, e.g. description "Leaking pipe" and content "after
        // 6pm" give "Leaking pipe,after 6pm".
        if (remark_content != null && !remark_content.equals("")) {
            fault = fault + "," + remark_content;
        }
        tv_faults.setText(fault);
        String times = orderInfo.getBookedTime();
        HelperUtil.showTime(this, times, tv_booktime);
        // Clears earlier thumbnails, because showInfo runs twice when the detail is refetched and
        // would otherwise add the pictures again.
        ll_showpics.removeAllViews();
        List<String> names = new ArrayList<String>();
        names.add(StringUtil.setStringArgument(orderInfo.getPhoto1Url()));
        names.add(StringUtil.setStringArgument(orderInfo.getPhoto2Url()));
        names.add(StringUtil.setStringArgument(orderInfo.getPhoto3Url()));
        // Up to three photo URLs. Empty entries are skipped, so the row holds only the photos that
        // exist.
        for (String img : names) {
            if (img != null && !img.equals("")) {
                // Each thumbnail is a 65dp square tagged with its URL. The loading listener also
                // gets an 80dp size and no_pic for its fallback states.
                ImageView view = HelperUtil.createImageview(this, SystemUtil.dip2px(this, 65f), SystemUtil.dip2px(this, 65f));
                view.setTag(img);
                ll_showpics.addView(view);
                ImageLoader.getInstance().loadImage(img, options, new BitmapUtil.ImageLoadingListener_ClickShowImg(view, R.drawable.no_pic, R.drawable.no_pic, R.drawable.no_pic, SystemUtil.dip2px(this, 80f)));
            }
        }
        String voiceurl = orderInfo.getRadioUrl();
        // The voice row and its tag are set only when a URL exists. The tag is what the ll_voice
        // click hands to the player.
        if (voiceurl != null && !voiceurl.equals("")) {
            ll_voice.setVisibility(View.VISIBLE);
            ll_voice.setTag(voiceurl);
            tv_voice_time.setText(orderInfo.getVoiceTime() + getString(R.string.second_unit));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any clip still playing when the screen goes away.
        playUtil.stopPlaying();
    }

    //订单确认
    private void method_sureOrder() {
        final Dialog dialog = DialogUtil.loadingDialog(this, null, false);
        RequestParams params = new RequestParams();
        // Without an order only the three contact fields are sent.
        if (orderInfo != null) {
            params.add("id", orderInfo.getId());
            params.add("orderNumber", orderInfo.getOrderNumber());
        }
        params.add("contactsName", edit_contact.getText().toString().trim());
        params.add("phone", edit_contact_tel.getText().toString().trim());
        params.add("address", edit_address.getText().toString().trim());

        // Calls the confirm endpoint with the edited contact data. The dialog is dismissed first,
        // and the remaining steps run only for what == 0.
        new MHandler(Orderinfo_twoActivity.this, "appOrderManange!confirmOrder", params, false, null, null, true, false, new MHandler.DataCallBack() {
            @Override
            public void returnMessage(Message message) {
                dialog.dismiss();
                switch (message.what) {
                    case 0:
                        new ToastView(Orderinfo_twoActivity.this).initToast(getString(R.string.send_order_suc), Toast.LENGTH_SHORT);
                        // "submit_order_suc" is the same tag sub_ordersuc listens for, and
                        // "fresh_order" is posted only when the screen was opened with "tag".
                        EventBus.getDefault().post("suc", "submit_order_suc");
                        if (getIntent().hasExtra("tag")) {
                            EventBus.getDefault().post("s", "fresh_order");
                        }
                        // Lets the caller see through its result code that the order was
                        // confirmed.
                        Orderinfo_twoActivity.this.setResult(RESULT_OK);
                        Orderinfo_twoActivity.this.finish();
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The server call happens only after validation passes and the user then picks the
                // dialog option reported as id 2; any other choice sends nothing.
                if (check_all()) {
                    new DialogUtil(this).commonDialog2(2, null, getString(R.string.cancel), getString(R.string.sure), null, getString(R.string.sure_to_submit), new DialogUtil.DialogCallBack() {
                        @Override
                        public void resulthandlerI(int id) {
                            if (id == 2) {
                                method_sureOrder();
                            }
                        }
                    });
                }
                break;
            case R.id.ll_voice:
                // Plays the URL that showInfo stored in the row's tag and starts the frame
                // animation, which the completion listener later stops.
                playUtil.startPlaying(ll_voice.getTag().toString());
                img_voice.setImageResource(R.drawable.anim_btn_audio_play2);
                drawable = (AnimationDrawable) img_voice.getDrawable();
                drawable.start();
                break;
            case R.id.bar_left_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, so only one problem is reported at a
     * time. Empty contact, phone and address are caught before the phone format is checked.
     */
    private boolean check_all() {
        if (Validator.checkIsNull(this, edit_contact, getString(R.string.contact))) {
            return false;
        }
        if (Validator.checkIsNull(this, edit_contact_tel, getString(R.string.contact_tel))) {
            return false;
        }
        if (Validator.checkIsNull(this, edit_address, getString(R.string.address))) {
            return false;
        }
        // The phone must match one of three forms: a 0-prefixed 3–4 digit area code plus a dash or
        // space, or a parenthesized 0 plus 2–4 digits, followed by 6–8 digits; 6–8 digits not
        // starting with 0; or 11 digits not starting with 0, e.g. "13812345678".
        if (!Validator.checkIsCorrect(this, edit_contact_tel, "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$", getString(R.string.login_prompt1))) {
            return false;
        }
        return true;
    }


    @Override
    public void finish() {
        super.finish();
        // Runs on every finish in this class, including the header back button, a successful
        // confirmation and the event subscriber, so each exit slides out to the right.
        AnimationUtil.finishAnimation(this, R.anim.keep, R.anim.transalte_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Closes the screen when the "submit_order_suc" event arrives, the tag method_sureOrder posts
     * after a successful confirmation.
     */
    @Subscriber(tag = "submit_order_suc")
    private void sub_ordersuc(String s) {
        finish();
    }
}
