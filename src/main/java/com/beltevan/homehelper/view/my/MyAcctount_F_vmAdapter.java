/*
 * Shows PayInfo payment records as rows. Each row has a category line, the time formatted with one
 * shared date format, the order number, the price as a negative amount with a currency unit, and
 * three payment breakdown lines. The first breakdown line names one outside payment method, and
 * the other two give the balance and voucher amounts. delete removes a record from the shared list
 * and redraws.
 */
package com.beltevan.homehelper.view.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.pojo.PayInfo;
import com.beltevan.homehelper.tools.DateFormat;
import com.beltevan.homehelper.tools.StringUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyAcctount_F_vmAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<PayInfo> data ;
	private Context context;
	private SimpleDateFormat sdf;
	private String priceunit;
	
	
	
	public MyAcctount_F_vmAdapter(Context context,List<PayInfo> data) {
		super();
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
		// Built once here and reused for every row rather than on each getView call.
		sdf = new SimpleDateFormat(context.getString(R.string.dateformat44));
		priceunit = context.getString(R.string.price_unit_yuan);
	}

	public void delete(int position){
		data.remove(position);
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated only when no recycled view is offered; its views are cached in a
		// Holder stored as the tag.
		if (convertView==null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.fragment_account_vm_item, null);
			
			holder.tv_category = (TextView) convertView.findViewById(R.id.tv_category);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_state);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_orderNo = (TextView) convertView.findViewById(R.id.tv_ordernum);
			holder.tv_pay_balance = (TextView) convertView.findViewById(R.id.tv_pay_balance);
			holder.tv_pay_djq = (TextView) convertView.findViewById(R.id.tv_pay_djq);
			holder.tv_pay_cash = (TextView) convertView.findViewById(R.id.tv_pay_cash);
			
			
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		PayInfo payInfo = (PayInfo) getItem(position);
		String category = String.format(context.getString(R.string.category), payInfo.getTransactionType());
		holder.tv_category.setText(StringUtil.setStringArgument(category));
		// The mark time goes to DateFormat.getDateForSeconds together with the shared format.
		long time= payInfo.getMarkTime();
		String showtime = DateFormat.getDateForSeconds(time, sdf);
		holder.tv_time.setText(showtime);
		String orderNum = payInfo.getOrderNumber();
		String show_order = String.format(context.getString(R.string.ordernum), orderNum);
		holder.tv_orderNo.setText(show_order);
		String money = payInfo.getPrice()+"";
		// A price of 25 shows as "-25" followed by the unit string.
		holder.tv_money.setText("-"+money+priceunit);
		// Used when none of the four outside methods has a positive amount, so the line then shows
		// a cash amount of "0".
		String show = String.format(context.getString(R.string.cash_pay), "0");
                 // Only the first positive method is shown, checked in the order cash, YuEbao,
                 // WeChat, UnionPay. With cash 0, WeChat 10 and UnionPay 5, the row shows the
                 // WeChat line with 10, and the UnionPay amount does not appear.
                 if (payInfo.getCashPayment()>0) {
                	 show = String.format(context.getString(R.string.cash_pay), payInfo.getCashPayment());
				}else if(payInfo.getYuEbaoPayment()>0){
					show = String.format(context.getString(R.string.alipay_pay), payInfo.getYuEbaoPayment());
				}else if (payInfo.getWeChatPayment()>0) {
					show = String.format(context.getString(R.string.wechat_pay), payInfo.getWeChatPayment());
				}else if (payInfo.getUnionPay()>0) {
					show = String.format(context.getString(R.string.yinlian_pay), payInfo.getUnionPay());
				}
        holder.tv_pay_cash.setText(show);
        // Balance and voucher lines are set on every row, even when the amount is 0; concatenating
        // with "" turns the number into the string the format receives.
        String show2 = String.format(context.getString(R.string.balance_pay), payInfo.getVirtualPayment()+"");
        holder.tv_pay_balance.setText(show2);
        String show3 = String.format(context.getString(R.string.daijinquan_pay), payInfo.getVoucherPayment()+"");
        holder.tv_pay_djq.setText(show3);
		
		return convertView;
	}
	
	class Holder{
		TextView tv_category,tv_status,tv_money,tv_time,tv_orderNo,tv_pay_cash,tv_pay_balance,tv_pay_djq;
	}

}
