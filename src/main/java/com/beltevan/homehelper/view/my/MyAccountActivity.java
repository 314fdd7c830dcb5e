/*
 * Hosts the wallet screen: a header bar whose left button closes the activity, and a radio group
 * that swaps one of three account fragments into the frame_content container. Each fragment is
 * created the first time it is selected and kept in a field, so switching back to a tab reuses the
 * same instance through a fresh replace transaction. initWidget shows the virtual-account fragment
 * at start-up without any radio button callback.
 */
package com.beltevan.homehelper.view.my;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.view.BaseActivity;

/**
 * 钱包账户
 */
@SuppressWarnings("deprecation")
public class MyAccountActivity extends BaseActivity {
	private static final String TAG="MyAccountActivity";

	/**
	 * Holds only the most recent transaction. Each switch begins and commits a new one, because a
	 * committed FragmentTransaction cannot be committed again.
	 */
	private android.app.FragmentTransaction ft;
	
	private MyAccount_Fragment_Vm fragment_vm=null;//虚拟账户
	private MyAccount_Fragment_Daijinquan fragment_djq=null;//代金券
	private MyAccount_Fragment_Award fragment_jili=null;//奖励/抵用
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initHeaderBar() {
		((TextView) findViewById(R.id.bar_title)).setText(R.string.money_account);
		findViewById(R.id.bar_left_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});

		findViewById(R.id.bar_right_button).setVisibility(View.GONE);
	}

	@Override
	public void initWidget() {
		this.setContentLayout(R.layout.activity_my_account);
		RadioGroup radioGroup=(RadioGroup) findViewById(R.id.rg_account);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				ft=getFragmentManager().beginTransaction();
				switch (checkedId) {
				case R.id.radio_vm_account:
					if(fragment_vm==null){
						fragment_vm=new MyAccount_Fragment_Vm();
					}
					ft.replace(R.id.frame_content, fragment_vm);
					break;
				case R.id.radio_daijinquan:
					if(fragment_djq==null){
						fragment_djq=new MyAccount_Fragment_Daijinquan();
						// The flag is set before the fragment's view exists, so it reaches the
						// voucher adapter when that view is built.
						fragment_djq.setIsshow(true);
					}
					ft.replace(R.id.frame_content, fragment_djq);
					break;
				case R.id.radio_jiangli:
					if(fragment_jili==null){
						fragment_jili=new MyAccount_Fragment_Award();
					}
					ft.replace(R.id.frame_content, fragment_jili);
					break;

				default:
					break;
				}
				ft.commit();
			}
		});
		
		ft=getFragmentManager().beginTransaction();
		// This replaces any cached instance, so the start-up fragment is always a new one.
		fragment_vm=new MyAccount_Fragment_Vm();
		ft.replace(R.id.frame_content, fragment_vm);
		ft.commit();
		
		
	}

	@Override
	public void finish() {
		super.finish(); 
		AnimationUtil.finishAnimation(this, R.anim.transalte_left_in,
				R.anim.transalte_out_right);
		
	}
	
	
	

}
