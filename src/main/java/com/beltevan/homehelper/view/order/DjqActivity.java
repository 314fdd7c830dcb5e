/*
 * Hosts the voucher list fragment as a picker. Pressing the right bar button reads the checked
 * Voucher, posts it on the default EventBus for whichever screen is listening, and closes. Back
 * and the left button close without posting, and every exit goes through finish, which plays the
 * slide-out animation.
 */
package com.beltevan.homehelper.view.order;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.pojo.Voucher;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.view.BaseActivity;
import com.beltevan.homehelper.view.my.MyAccount_Fragment_Daijinquan;

import org.simple.eventbus.EventBus;

/**
 * ActivityName:DjqActivity
 * 代金券
 */
public class DjqActivity extends BaseActivity {
	
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private MyAccount_Fragment_Daijinquan fragment_daijinquan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initHeaderBar() {
		((TextView)findViewById(R.id.bar_title)).setText(R.string.my_daijinquan);
		Button rightbutton = ((Button)findViewById(R.id.bar_right_button));
		rightbutton.setText(R.string.sure);
		rightbutton.setOnClickListener(this);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
	}

	@Override
	public void initWidget() {
		fragmentManager = getFragmentManager();
		fragment_daijinquan = new MyAccount_Fragment_Daijinquan();
		// The flag is set before the fragment is added, so it is in place before the fragment's
		// own lifecycle runs.
		fragment_daijinquan.setIsshow(false);
		transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.ly_content, fragment_daijinquan);
		transaction.commit();
		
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
		case R.id.bar_right_button://选择
			Voucher voucher = fragment_daijinquan.getCheckItem();
			// With nothing checked nothing is posted, but the screen still closes, the same as
			// cancelling.
			if(voucher != null){
				EventBus.getDefault().post(voucher);
			}
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Routed through finish so that the exit animation also plays on back.
		finish();
	}
	
	/**
	 * 重写finish，添加退出动画
	 */
	@Override
	public void finish() {
		super.finish();
		// The transition must be set right after super.finish to replace the default exit
		// animation.
		AnimationUtil.finishAnimation(this,R.anim.keep,R.anim.transalte_out_right);
	}
}
