/*
 * Lists Category entries as checkboxes that allow only one checked entry. select_item holds the
 * chosen entry and is compared by id in getView. Checking a box makes its entry the chosen one.
 * Unchecking clears the choice only when that entry was the chosen one. Each click ends with
 * notifyDataSetChanged, which redraws every row so only the chosen one stays checked. add and
 * delete keep a separate set that getView doesn't read.
 */
package com.beltevan.homehelper.view.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.pojo.Category;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*订单服务内容*/
public class Orderinfo_faultsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Category> data;
	private Context context;
	/**
	 * Null means nothing is chosen, which is also the state after construction.
	 */
	private Category select_item;
	private SimpleDateFormat sdf;
	private String priceunit;
	/**
	 * Created on the first add, so delete before any add does nothing; as a HashSet it holds each
	 * equal object once.
	 */
	private Set<Object> additems;

	public Category getSelect_item() {
		return select_item;
	}

	public Orderinfo_faultsAdapter(Context context, List<Category> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
	}

	public void add(Object obj) {
		if (additems == null) {
			additems = new HashSet<Object>();
		}
		additems.add(obj);
	}

	public void delete(Object object) {
		if (additems != null) {
			additems.remove(object);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids follow list order rather than the Category id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder;
		// Inflates and builds a Holder only for new rows; recycled rows reuse the CheckBox stored
		// in their tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.checkbox, null);
			holder.fault = (CheckBox) convertView
					.findViewById(R.id.checkbox_fault);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final Category category = (Category) getItem(position);
		holder.fault.setText(category.getDescription());
		if (select_item != null && select_item.getId().equals(category.getId())) {
			holder.fault.setChecked(true);
		} else {
			holder.fault.setChecked(false);
		}

		// The listener is set again on every bind because a recycled row's checkbox may now show a
		// different position.
		holder.fault.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Category item = (Category) getItem(position);
				CheckBox checkBox = (CheckBox) view;
				// By the time onClick runs, the CheckBox has already toggled, so isChecked gives
				// the new state.
				if (checkBox.isChecked()) {
					select_item = item;
				} else {
					if (select_item != null
							&& select_item.getId().equals(item.getId())) {
						select_item = null;
					}
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class Holder {
		CheckBox fault;
	}
}
