/*
 * Lists the second-level service categories under a parent category: the parent's id arrives as
 * the "data" extra and its title as "data1". It fetches those categories from
 * getServiceType.action using that id as pid and shows them in a ListView through
 * SecondCategoryAdapter. The header offers back and a service-phone dialog, and the screen closes
 * itself when a "submit_order_suc" event arrives.
 */
package com.beltevan.homehelper.view.home;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.pojo.Category;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HttpMethodUtil;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 展示二级分类信息
 */
public class SecondCategoryActivity extends BaseActivity {

	private ListView list_category;
	private List<Category> datas = new ArrayList<Category>();
	private SecondCategoryAdapter categoryAdapter;
	/**
	 * Used as the request pid only when the intent carries no "data" extra.
	 */
	private String pid = "1";
	private String pid_des = "";// 上一个分类标题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initHeaderBar() {
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.GONE);
		ImageButton rightbutton = (ImageButton) findViewById(R.id.bar_right_button2);
		rightbutton.setVisibility(View.VISIBLE);
		rightbutton.setImageResource(R.drawable.imagebutton_phone);
		rightbutton.setOnClickListener(this);
		// Both extras are read only when "data" is present, so pid_des stays empty and the bar
		// title is left unchanged for an intent without it.
		if (getIntent().hasExtra("data")) {
			pid = getIntent().getStringExtra("data");
			pid_des = getIntent().getStringExtra("data1");
			TextView title = (TextView) findViewById(R.id.bar_title);
			title.setText(pid_des);
		}
	}

	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_home_secondcategory);
		list_category = (ListView) findViewById(R.id.lst_category);
		categoryAdapter = new SecondCategoryAdapter(this, datas);
		categoryAdapter.setPid_des(pid_des);
		list_category.setAdapter(categoryAdapter);
		method_getSecondCategory();
	}

	private void method_getSecondCategory() {
		final Dialog dialog = DialogUtil.loadingDialog(this, null, false);
		RequestParams params = new RequestParams();
		params.add("pid", pid);
		// Passes false and nulls where HomeFragment passes true, base_share and a key, so this
		// request gets no storage key.
		new MHandler(this, "getServiceType.action", params, false,
				null, null, true, false, new MHandler.DataCallBack() {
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
									List<Category> get_datas = null;
									// Malformed JSON is swallowed, leaving get_datas null, so the
									// list keeps its current rows.
									try {
										get_datas = gson.fromJson(
												data,
												new TypeToken<List<Category>>() {
												}.getType());
									} catch (JsonSyntaxException e) {
									}
									if (get_datas != null
											&& get_datas.size() > 0) {
										SecondCategoryActivity.this.datas
												.clear();
										SecondCategoryActivity.this.datas
												.addAll(get_datas);
										// Hands the title to the adapter again, so it is set even
										// if the adapter was built before initHeaderBar read the
										// extras.
										categoryAdapter.setPid_des(pid_des);
										categoryAdapter
												.notifyDataSetChanged();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.bar_left_button:
			finish();
			break;
		case R.id.bar_right_button2: // 客服电话
			new DialogUtil(this).commonDialog2(2, null,
					getString(R.string.cancel), getString(R.string.call),
					null, getString(R.string.kefu_tel),
					new DialogUtil.DialogCallBack() {
						@Override
						public void resulthandlerI(int id) {
							if (id == 2) {
								SystemUtil.callTel(SecondCategoryActivity.this,
										getString(R.string.kefu_tel));
								HttpMethodUtil
										.method_addcallInfo(SecondCategoryActivity.this);
							}
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		AnimationUtil.finishAnimation(this, R.anim.transalte_left_in,
				R.anim.transalte_out_right);
	}

	@Subscriber(tag = "submit_order_suc")
	private void sub_ordersuc(String data) {
		finish();
	}
}
