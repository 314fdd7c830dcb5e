/*
 * Binds a list of OrderInfo records into list rows showing the order number, payment state,
 * service category, status label, problem description and, when a URL is present, a voice clip
 * row. Each inflated row keeps its child views in a Holder stored as the view tag, so recycled
 * rows skip the lookups. Tapping the status opens OrderProgressActivity and tapping the chat icon
 * opens ChatActivity; both put the order id under "data" and cast the context to Activity. All
 * rows share one PlayUtil and one AnimationDrawable field, so only the most recently started
 * clip's animation is tracked.
 */
package com.beltevan.homehelper.view.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.pojo.OrderInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.voice.PlayUtil;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Created on the first add call, so delete does nothing before any add; duplicates follow
	 * HashSet rules on OrderInfo's equals and hashCode.
	 */
	private Set<OrderInfo> additems;
	private List<OrderInfo> data;
	private Context context;
	private String priceunit;
	private SimpleDateFormat sdf;
	private PlayUtil playUtil;
	/**
	 * Animation of the clip that is playing now, shared by all rows; it is set by a voice click
	 * and cleared when playback completes.
	 */
	private AnimationDrawable drawable;
	/**
	 * Status label read once here, then put before every status text with a ":" separator.
	 */
	private String statusT;

	public OrderItemAdapter(Context context, List<OrderInfo> data) {
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
		playUtil = new PlayUtil();
		// The listener is registered once for the shared player; nulling drawable on completion
		// means the next click does not stop an animation that has already ended.
		playUtil.setCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				playUtil.stopPlaying();
				if (drawable != null) {
					drawable.stop();
					drawable = null;
				}
			}
		});
		statusT = context.getString(R.string.order_status);
	}

	public void add(OrderInfo obj) {
		if (additems == null) {
			additems = new HashSet<OrderInfo>();
		}
		additems.add(obj);
	}

	public void delete(OrderInfo object) {
		if (additems != null)
			additems.remove(object);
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
		// The position doubles as the id, so ids follow list order rather than the order itself.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		Logger.i("ss", "getview");
		Logger.i("ss", position + "");
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.fragment_ordernamage_item,
					null);
			holder.tv_ordernum = (TextView) convertView
					.findViewById(R.id.tv_ordernum);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.tv_category = (TextView) convertView
					.findViewById(R.id.tv_category);
			holder.tv_remark = (TextView) convertView
					.findViewById(R.id.tv_remark);
			holder.img_voice = (ImageView) convertView
					.findViewById(R.id.img_voice);
			holder.img_chat = (ImageView) convertView
					.findViewById(R.id.img_chat);
			holder.ll_voice = (LinearLayout) convertView
					.findViewById(R.id.ll_voice);

			holder.tv_ispay = (TextView) convertView
					.findViewById(R.id.tv_ispay);

			holder.tv_recordetime = (TextView) convertView
					.findViewById(R.id.tv_record_voice);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final OrderInfo orderInfo = (OrderInfo) getItem(position);

		holder.tv_ordernum.setText(String.format(
				context.getString(R.string.ordernum),
				orderInfo.getOrderNumber()));
		// "0" shows unpaid and any other value shows paid; a null pay state throws here.
		if (orderInfo.getPayState().equals("0")) {
			holder.tv_ispay.setText(context.getString(R.string.pay_no));
		} else {
			holder.tv_ispay.setText(context.getString(R.string.pay_yes));
		}

		holder.tv_category.setText(String.format(
				context.getString(R.string.category), orderInfo.getServiceType()));
		String status = orderInfo.getOrderState();
		holder.tv_status.setTag(status);
		// Reset on every bind because a recycled row may have had the icon hidden by the "-1"
		// case.
		holder.img_chat.setVisibility(View.VISIBLE);
		// A null state throws in the switch. For example, "3" gives statusT + ":" +
		// order_status_3, and "-1" shows order_status_0 and hides the chat icon; the default
		// clears the text so a recycled row shows no stale status.
		switch (status) {
		case "0":
			holder.tv_status.setText(statusT
					+ ":"
					+ context.getString(R.string.order_status_1));
			break;
		case "1":
			holder.tv_status.setText(statusT
					+ ":"
					+ context.getString(R.string.order_staus_1_2));
			break;
		case "2":
			holder.tv_status.setText(statusT
					+ ":"
					+ context.getString(R.string.order_status_2));
			break;
		case "3":
			holder.tv_status.setText(statusT
					+ ":"
					+ context.getString(R.string.order_status_3));
			break;
		case "4":
			holder.tv_status.setText(statusT
					+ ":"
					+ context.getString(R.string.order_status_4));
			break;
		case "5":
			holder.tv_status.setText(statusT
					+ ":"
					+ context.getString(R.string.order_status_5));
			break;
		case "6":
			holder.tv_status.setText(statusT
					+ ":"
					+ context.getString(R.string.order_status_6));
			break;
		case "7":
			holder.tv_status.setText(statusT
					+ ":"
					+ context.getString(R.string.order_status_7));
			break;
		case "8":
			holder.tv_status.setText(statusT
					+ ":"
					+ context.getString(R.string.order_status_8));
			break;
		case "-1":
			holder.tv_status.setText(statusT
					+ ":"
					+ context.getString(R.string.order_status_0));
			holder.img_chat.setVisibility(View.GONE);
			break;
		default:
			holder.tv_status.setText("");
			break;
		}
		final int pos = position;
		holder.tv_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is looked up by index at click time, so it reflects whatever the list
				// holds at that index then.
				OrderInfo orderInfo = (OrderInfo) getItem(pos);
				Intent intent = new Intent(context, OrderProgressActivity.class);
				intent.putExtra("data", orderInfo.getId());
				// Throws ClassCastException if the adapter was built with a context that is not an
				// Activity.
				AnimationUtil.startAnimation((Activity) context, intent,
						R.anim.transalte_right_in, R.anim.keep);
			}
		});

		String text_remark = orderInfo.getContent();
		// A null or empty content shows the description alone; otherwise it becomes
		// "description,content".
		if (text_remark == null || text_remark.equals("")) {
			holder.tv_remark.setText(orderInfo
					.getProblemDescription());
		} else {

			holder.tv_remark.setText(orderInfo
					.getProblemDescription() + "," + text_remark);
		}

		String voiceurl = orderInfo.getRadioUrl();
		if (voiceurl == null || voiceurl.equals("")) {
			holder.ll_voice.setVisibility(View.GONE);
		} else {
			holder.ll_voice.setVisibility(View.VISIBLE);
			// The URL is kept as the view's tag so the click handler can read it back from the
			// clicked view.
			holder.ll_voice.setTag(voiceurl);
			holder.tv_recordetime.setText(orderInfo
					.getVoiceTime() + context.getString(R.string.second_unit));
		}

		holder.img_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderInfo orderInfo = (OrderInfo) getItem(pos);
				Intent intent = new Intent(context, ChatActivity.class);
				intent.putExtra("data", orderInfo.getId());
				AnimationUtil.startAnimation((Activity) context, intent,
						R.anim.transalte_right_in, R.anim.keep);
			}
		});

		holder.ll_voice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// v is the voice layout, so this finds the speaker icon inside that same row.
				ImageView imageView = (ImageView) v.findViewById(R.id.img_voice);
				// The note still playing in another row stops, with its animation.
				if (drawable != null) {
					drawable.stop();
				}
				// The animated drawable is set, the clip from the tag starts playing, and the
				// animation is stored in the shared field so completion or a click on another row
				// can stop it.
				imageView
						.setImageResource(R.drawable.anim_btn_audio_play2);
				playUtil.startPlaying(v.getTag().toString());
				drawable = (AnimationDrawable) imageView
						.getDrawable();
				drawable.start();
			}
		});
		return convertView;
	}

	/**
	 * Caches a row's child views once at inflation, so rebinding a recycled row needs no
	 * findViewById calls.
	 */
	class Holder {
		TextView tv_ordernum;
		TextView tv_status;
		TextView tv_category;

		/**
		 * 需求描述
		 */
		TextView tv_remark;
		ImageView img_chat;
		TextView tv_ispay;
		/**
		 * 语音控件
		 */
		ImageView img_voice;
		LinearLayout ll_voice;

		TextView tv_recordetime;
	}
}
