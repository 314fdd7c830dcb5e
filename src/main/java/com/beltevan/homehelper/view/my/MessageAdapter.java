/*
 * Lists system messages, each row showing the content, the formatted send time, an order number
 * line and a new-message mark. Tapping a message that has an order number marks it read locally
 * and opens OrderdetailActivity with the order id and the message id. A long press asks for
 * confirmation, then calls the removeMessage action through MHandler. The message leaves the
 * shared list only when that reply succeeds. The context must be an Activity for the animated
 * start, and delete and the removal callback both change the list that was passed in.
 */
package com.beltevan.homehelper.view.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.pojo.Sys_Msg;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DateFormat;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.StringUtil;
import com.beltevan.homehelper.view.order.OrderdetailActivity;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 系统消息
 */
public class MessageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Sys_Msg> data;
	private Context context;
	private String methodName;
	/**
	 * After setType with any value other than 0, the order number line keeps its space but is
	 * hidden.
	 */
	private int type = 0; // 类型，为0时显示订单号
	private Dialog dialog;
	private DialogUtil dc;
	private SimpleDateFormat sdf;

	public MessageAdapter(Context context, List<Sys_Msg> data) {
		mInflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
		// Built once from the dateformat3 string resource and reused for the time on every row.
		sdf = new SimpleDateFormat(context.getString(R.string.dateformat3));
		dc = new DialogUtil(context);
	}

	public void setType(int type) {
		this.type = type;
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
	 * Recycled rows reuse the Holder from the view tag. The click and long-press listeners are
	 * bound again on every call, so they act on the position now shown.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.activity_my_message_item, null);
			holder.msg_content = (TextView) convertView.findViewById(R.id.tv_messagecontent);
			holder.msg_time = (TextView) convertView.findViewById(R.id.tv_msgtime);
			holder.new_mark = convertView.findViewById(R.id.view_newmark);
			holder.msg_ordernum = (TextView) convertView.findViewById(R.id.tv_ordernum);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Sys_Msg msg = (Sys_Msg) getItem(position);
		holder.msg_content.setText(msg.getContent() + "");
		String ordernum = String.format(context.getString(R.string.ordernum),StringUtil.setStringArgument(msg.getOrderNumber()));
		holder.msg_ordernum.setText(ordernum);
		if (type == 0) {
			holder.msg_ordernum.setVisibility(View.VISIBLE);
		} else {
			holder.msg_ordernum.setVisibility(View.INVISIBLE);
		}
		/* 时间格式转换 */
		long time = 0L;
		try {
			// A send time that is not a valid long leaves time at 0, so the row still shows the
			// formatted value for 0 instead of failing.
			time = Long.parseLong(msg.getSendTime());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		String showtime = DateFormat.getDateForSeconds(time, sdf);
		holder.msg_time.setText(showtime);
		// 是否新消息 (1:新消息; 2:已读)
		if (msg.getNewMessage().equals("1")) {
			holder.new_mark.setVisibility(View.VISIBLE);
		} else {
			holder.new_mark.setVisibility(View.INVISIBLE);
		}
		// 查看单个消息
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Messages whose order number is null or empty ignore the tap: they stay marked
				// new and open nothing.
				if (data.get(position).getOrderNumber() == null
						|| data.get(position).getOrderNumber().equals("")) {
					return;
				}
				Sys_Msg msg = (Sys_Msg) getItem(position);
				// The read state changes only in the local item and is redrawn at once; no request
				// is sent from here.
				msg.setNewMessage("2");
				/* 刷新界面 */
				notifyDataSetChanged();
				Intent orderinfoIntent = new Intent(context,
						OrderdetailActivity.class);
				orderinfoIntent.putExtra("data", msg.getOrderId());
				orderinfoIntent.putExtra("data1", msg.getId());
				orderinfoIntent.putExtra("tag", 0);
				AnimationUtil.startAnimation((Activity) context, orderinfoIntent, R.anim.transalte_right_in, R.anim.keep);
			}
		});
		// 删除单个消息，长按消息
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				dc.commonDialog2(2,
						context.getString(R.string.quedingshanchu),
						context.getString(R.string.cancel),
						context.getString(R.string.sure),
						null,
						context.getString(R.string.quedingshanchu),
						new DialogUtil.DialogCallBack() {
							@Override
							public void resulthandlerI(int dialogid) {
								switch (dialogid) {
								case 2:
									method_DelMsg((Sys_Msg) MessageAdapter.this
											.getItem(position));
									break;
								default:
									break;
								}

							}
						});
				// Returning true consumes the long press, so the normal click listener does not
				// also open the order.
				return true;
			}
		});
		return convertView;
	}

	/* 删除消息 */
	private void method_DelMsg(final Sys_Msg msg) {
		// Stores a stack frame's method name, used as the tag for the log lines in the callback
		// below.
		methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
		dialog = DialogUtil.loadingDialog(context, null,false);
		RequestParams params = new RequestParams();
		params.put("messageId", msg.getId());
		new MHandler(context, "appOrderManange!removeMessage", params, false,
				null, null, true, false, new MHandler.DataCallBack() {

					@Override
					public void returnMessage(Message message) {
						if (dialog != null) {
							dialog.dismiss();
						}
						switch (message.what) {
						case 0:
							Bundle bundle = message.getData();
							if (bundle != null) {
								String dataString = bundle.getString("data");
								String pageString = bundle.getString("page");
								Logger.e(methodName, "dataString:"+ dataString);
								Logger.e(methodName, "pageString:"+ pageString);
								Toast.makeText(context,context.getString(R.string.del_msg), Toast.LENGTH_SHORT).show();
								// The message is removed by object rather than by position, so the
								// right one goes even if rows shifted while the request ran. Only
								// a success reply that carries a bundle shows the toast and
								// removes the row; other results just close the dialog.
								data.remove(msg);
								notifyDataSetChanged();
							}
							break;
						default:
							break;
						}
					}

				});
	}

	class Holder {
		TextView msg_content;
		TextView msg_time;
		View new_mark;
		TextView msg_ordernum;
	}
}
