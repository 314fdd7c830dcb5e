/*
 * Binds a list of award records to rows of account_manage_list_item2, showing each record's cause,
 * price and creation time. The list is kept by reference, so the owner can add to it and then call
 * notifyDataSetChanged, and delete removes items from that same list. Rows are recycled through a
 * ViewHolder stored as the view's tag.
 */
package com.beltevan.homehelper.view.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.pojo.AccountAward;
import com.beltevan.homehelper.tools.DateFormat;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyAccount_F_JLAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<AccountAward> data;
	 private boolean isshow=true;
	 private Context context;
	 private SimpleDateFormat sdf;
	 private String priceunit;
	  /**
	   * Index of the selected row; -1 means no row is selected.
	   */
	  private int checkitem=-1;
	public MyAccount_F_JLAdapter(Context context,List<AccountAward> dt) {
		mInflater = LayoutInflater.from(context);
		this.data = dt;
		this.context=context;
		// The date pattern comes from a string resource and is built once for all rows.
		sdf=new SimpleDateFormat(context.getString(R.string.dateformat46));
		priceunit=context.getString(R.string.price_unit_yuan);
	}
	
	public void delete(int position){
		data.remove(position);
		notifyDataSetChanged();
	}
	
	public int getCheckitem() {
		return checkitem;
	}

	public void setCheckitem(int checkitem) {
		this.checkitem = checkitem;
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
		// The position doubles as the id, so ids shift when delete removes an earlier row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view already carries its holder in the tag, so the three TextView lookups run
		// only for newly inflated rows.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.account_manage_list_item2,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.initWeight(position);
		return convertView;
	}
	
	public boolean isshow() {
		return isshow;
	}
	class ViewHolder {
		TextView accountManageItem2ServiceType;
		TextView accountManageItem2Price;
		TextView accountManageItem2Time;
		
		
		 ViewHolder(View view) {
			    accountManageItem2ServiceType=(TextView) view.findViewById(R.id.account_manage_item2_serviceType);
			    
				accountManageItem2Price=(TextView) view.findViewById(R.id.account_manage_item2_price);
				accountManageItem2Time=(TextView) view.findViewById(R.id.account_manage_item2_time);
		}
		 private void initWeight(int position){
			 AccountAward accountAward=(AccountAward) getItem(position);
			 // Concatenating with an empty string turns a null value into the text null instead of
			 // throwing.
			 accountManageItem2ServiceType.setText(""+accountAward.getCause());
			 accountManageItem2Price.setText(""+accountAward.getPrice());
			 
			 long time=0;
			// A missing or non-numeric createTime makes parseLong throw. The time then stays 0
			// before it is formatted.
			try {
				time = Long.parseLong(accountAward.getCreateTime());
			} catch (Exception e) {

			} 
			String showinfoString=DateFormat.getDateForSeconds(time, sdf);
			accountManageItem2Time.setText(showinfoString);
		 }
		
		
	}

	
}
