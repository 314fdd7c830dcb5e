/*
 * Fills a list with second-level categories, one row per Category, showing its description and a
 * detail link. Tapping the detail link opens the category's URL in WebViewActivity. Tapping the
 * row copies the adapter's parent description into the Category and sends that Category to
 * OrderInfo_oneActivity. The caller shares the list, and delete changes it in place. The context
 * must be an Activity, because both taps cast it to start the next screen with an animation.
 */
package com.beltevan.homehelper.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.pojo.Category;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.view.WebViewActivity;
import com.beltevan.homehelper.view.order.OrderInfo_oneActivity;

import java.util.List;

/*
 * 二级分类
 */
public class SecondCategoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Category> data;
	private Context context;
	/**
	 * Set by the owner through setPid_des before rows are tapped. Until then it is null, and that
	 * null is copied into the Category as it is.
	 */
	private String pid_des;// 主类型的描述信息
	
	public SecondCategoryAdapter(Context context, List<Category> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
	}
	
	public void delete(int position) {
		data.remove(position);
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycled rows keep their Holder in the view tag, so the lookups and the forced-visible
	 * detail link run only when a row is first inflated. Both click listeners are bound again on
	 * every call, so a reused row acts on the position it now shows.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(
					R.layout.activity_home_secondcategory_item, null);
			holder.cate_Name = (TextView) convertView
					.findViewById(R.id.tv_cateName);
			holder.cate_Detail = (TextView) convertView
					.findViewById(R.id.tv_cateDetail);
			holder.cate_Detail.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Category secondCategory = (Category) getItem(position);
		holder.cate_Name.setText(secondCategory.getDescription());
		// 服务详情点击
		holder.cate_Detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Category secondCategory = (Category) getItem(position);
				String detail_url = secondCategory.getUrl();
				Intent intent = new Intent(context, WebViewActivity.class);
				if (detail_url != null) {
					// Only a URL that is not empty and is not the literal text "null" opens the
					// page; otherwise the tap does nothing.
					if (!detail_url.equals("") && !detail_url.equals("null")) {
						intent.putExtra("loading_url", detail_url);
						intent.putExtra("data", context.getString(R.string.serviece_detail));
						AnimationUtil.startAnimation((Activity) context, intent, R.anim.transalte_right_in, R.anim.keep);
					}
				}
			}
		});
		
		// 创建订单点击
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Category secondCategory = (Category) getItem(position);
				// This writes into the list's own Category object, so the item keeps the parent
				// description after the order screen opens.
				secondCategory.setPid_des(getPid_des());
				Intent intent = new Intent(context, OrderInfo_oneActivity.class);
				intent.putExtra("data", secondCategory);
				AnimationUtil.startAnimation((Activity) context, intent, R.anim.transalte_right_in, R.anim.keep);
			}
		});
		return convertView;
	}

	public String getPid_des() {
		return pid_des;
	}

	public void setPid_des(String pid_des) {
		this.pid_des = pid_des;
	}

	class Holder {
		TextView cate_Name;
		TextView cate_Detail;
	}
}
