/*
 * Shows a list of Voucher items as rows, each with an amount plus a currency unit, a validity text
 * and a checkbox used for single selection. The chosen row index is kept in checkitem. A checkbox
 * click stores its row's position and redraws the list, and getView then checks only that row.
 * isshow decides whether the checkbox appears, and delete removes a voucher from the shared list
 * and redraws.
 */
package com.beltevan.homehelper.view.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.pojo.Voucher;
import com.beltevan.homehelper.tools.DateFormat;
import com.beltevan.homehelper.tools.StringUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyAcctount_F_DjqAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<Voucher> data ;
	private Context context;
	private String priceunit;
	/**
	 * delete leaves this index as it is, so only setCheckitem or a checkbox click changes it.
	 */
	private int checkitem=-1;  //记录选中位置（-1代表未选中）
	private SimpleDateFormat sdf;
	/**
	 * When true, getView hides every row's checkbox; when false, it shows them.
	 */
	private boolean isshow=true;
	
	
	
	public MyAcctount_F_DjqAdapter(Context context,List<Voucher> data,boolean isshow) {
		super();
		this.mInflater = LayoutInflater.from(context);
		// The caller's list itself is kept, so delete also removes the item from the caller's
		// list.
		this.data = data;
		this.context = context;
		this.isshow = isshow;
		sdf = new SimpleDateFormat(context.getString(R.string.dateformat46));
		priceunit = context.getString(R.string.price_unit_yuan);
		
	}

	/**
	 * Position must be 0 to size-1, or List.remove throws IndexOutOfBoundsException.
	 */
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
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView==null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.fragment_account_djq_item, null);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_djq_money);
			holder.tv_valid_time = (TextView) convertView.findViewById(R.id.tv_valid_time);
			holder.tv_ischeck = (CheckBox) convertView.findViewById(R.id.radio_ischeck);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		Voucher voucher = (Voucher) getItem(position);
		long time1= 0;
		try {
			
			// A missing or non-numeric time leaves the value at 0 instead of failing the row.
			time1 = Long.parseLong(StringUtil.setStringArgument(voucher.getStartTime()));
		} catch (Exception e) {
		}
		long time2  =0;
		try {
			time2 = Long.parseLong(StringUtil.setStringArgument(voucher.getEndTime()));
		} catch (Exception e) {
		}
		
		DateFormat.getDateForSeconds(time1, sdf);
		DateFormat.getDateForSeconds(time2, sdf);
		
		
		holder.tv_valid_time.setText(String.format(context.getString(R.string.valid_time2), StringUtil.setStringArgument(voucher.getValidityPeriod())));
		String money = voucher.getAccount();
		
		holder.tv_money.setText(money+priceunit);
		if (isshow) {
			holder.tv_ischeck.setVisibility(View.GONE);
		}else{
			holder.tv_ischeck.setVisibility(View.VISIBLE);
		}
		// With checkitem at -1, no row is checked.
		if (checkitem==position) {
			holder.tv_ischeck.setChecked(true);
		}else{
			holder.tv_ischeck.setChecked(false);
		}
		// The listener is set on every call because a recycled row would otherwise keep the
		// position of the row it showed before.
		holder.tv_ischeck.setOnClickListener(new View.OnClickListener() {  //单选

			@Override
			public void onClick(View v) {
				checkitem = position;    
				// Redrawing every row unchecks the previously chosen one, which gives single
				// choice.
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	class Holder{
		TextView tv_valid_time,tv_money;
		CheckBox tv_ischeck;
	}


	public boolean isshow() {            //是否显示单选按钮
		return isshow;
	}


	public void setIsshow(boolean isshow) {   //设置是否显示单选按钮
		this.isshow = isshow;
		notifyDataSetChanged();
	}

}
