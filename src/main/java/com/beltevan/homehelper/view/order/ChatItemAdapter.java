/*
 * Binds a list of chat messages to rows that each hold a "my" area and an "other" area, and shows
 * only one of them. A row goes to the "my" side when its sender id equals myid, which setUserinfo
 * builds. Until setUserinfo runs, myid is null, so every row goes to the other side. A time label
 * appears on the first row, and again whenever a message comes at least 600 seconds after the last
 * time label above it. Only send type "3" fills in text, rendered as HTML.
 */
package com.beltevan.homehelper.view.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.pojo.Msg;
import com.beltevan.homehelper.tools.DateFormat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ChatItemAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<Msg> data;
	private Context context;
	private long index_time;//显示最开始的时间
	private String my_heard_url,other_heard_url;
	private String myid,otherid;
	private String other_name;
	
	private LinearLayout curren_area;
	private TextView curren_content;
	private ImageView curren_image,currnt_voice;
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public ChatItemAdapter(Context context, List<Msg> data)
	{
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true).build();
	}
	/**
	 * position must be a valid index, or List.remove throws; the list is shared with the caller,
	 * so the caller's list shrinks too.
	 */
	public void delete(int position) {
		data.remove(position);
		notifyDataSetChanged();
	}	
	/**
	 * @Title: setUserinfo 
	 * @param my_heard_url 参数一：我自己头像
	 * @param other_name 聊天双方用户的名字
	 * @param other_id 参数三：对方的id
	 * @param other_heard_url 参数四：对方头像
	 * @param myid  参数五：自己的id
	 * @return void 返回类型 
	 */
	public  void setUserinfo(String my_heard_url,String other_name,String other_id,String other_heard_url,String myid)
	{
		this.my_heard_url = "http://img.example:8787/photos/"+my_heard_url;
		this.other_heard_url = other_heard_url;
		this.otherid = other_id;
		this.other_name = other_name;
		// Sender ids in the data carry the "402_" prefix, so this is the value getView compares
		// against Msg.getSendId().
		this.myid = "402_"+myid;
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
		// The row position doubles as the id, so ids shift after delete.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int index, View convertview, ViewGroup parent) {
		Holder holder;
		if(convertview == null)
		{
			holder = new Holder();
			// Inflated with no parent, so the layout's root layout params are ignored; the lint
			// warning is suppressed above.
			convertview = mInflater.inflate(R.layout.activity_order_chatitem,null);
			holder.send_time= (TextView) convertview.findViewById(R.id.text_time);
			holder.my_content = (TextView) convertview.findViewById(R.id.text_chatcontent);
			holder.other_content = (TextView) convertview.findViewById(R.id.text_other_chatcontent);
			holder.my_headicon = (ImageView) convertview.findViewById(R.id.image_myheadicon);
			holder.other_headicon = (ImageView) convertview.findViewById(R.id.image_otherheadicon);
			holder.my_pic = (ImageView) convertview.findViewById(R.id.image_pic);
			holder.other_pic = (ImageView) convertview.findViewById(R.id.image_other_pic);
			holder.myarea = (LinearLayout) convertview.findViewById(R.id.linear_my);
			holder.otherarea = (LinearLayout) convertview.findViewById(R.id.linear_other);
			holder.img_voice_other = (ImageView) convertview.findViewById(R.id.img_voice_left);
			holder.img_voice_my = (ImageView) convertview.findViewById(R.id.img_voice_rihgt);
			convertview.setTag(holder);
		}else
		{
			holder = (Holder) convertview.getTag();
		}
		// The holder is reused across rows, so every view it touches below must be reset for this
		// message.
		Msg chatmsg = (Msg) getItem(index);
		
		// A send time of 0 shows no time label.
		long times = 0 ;
		if(chatmsg.getSendTime() != 0)
		{
			try {
				times = chatmsg.getSendTime();
			} catch (Exception e) {
				
			}
			if(index == 0)
			{
				// The first row with a nonzero time always shows its time and becomes the anchor.
				index_time = times;
				holder.send_time.setVisibility(View.VISIBLE);
				holder.send_time.setText(DateFormat.getDateForSeconds(index_time,context.getString(R.string.dateformat48)));
			}else
			{
				// The anchor is worked out from the rows above in list order, so it does not
				// depend on the order in which rows are bound (scrolling up binds them backwards).
				index_time = 0;
				// Replays the display rule over the earlier rows, skipping zero times, so
				// index_time ends as the last time that was shown; e.g. times 1000, 1300, 1700
				// give anchor 1000 after 1300 (300 < 600), then 1700 (700 ≥ 600).
				for (int i = 0; i < index; i++) {
					long t = data.get(i).getSendTime();
					if (t != 0 && (index_time == 0 || t - index_time >= 600))
						index_time = t;
				}
				// If no earlier row has a time, index_time stays 0 and the difference is the full
				// timestamp, so the label is shown; e.g. anchor 1700 and times 1800 gives 100, so
				// it is hidden.
				if(times - index_time < 600)//十分钟之上又显示时间
				{
					holder.send_time.setVisibility(View.GONE);
				}else
				{
					holder.send_time.setVisibility(View.VISIBLE);
					holder.send_time.setText(DateFormat.getDateForSeconds(times,context.getString(R.string.dateformat48)));
					index_time = times;
				}
			}
		}else
		{
			holder.send_time.setVisibility(View.GONE);
		}
		
		if(chatmsg.getSendId() != null && chatmsg.getSendId().equals(myid))
		{
			holder.myarea.setVisibility(View.VISIBLE);
			holder.otherarea.setVisibility(View.GONE);
			if(my_heard_url != null)
			{
				imageLoader.displayImage(my_heard_url, holder.my_headicon,options);
			}
			// The curren_* fields only pass the chosen side's views to the reset and fill steps
			// below; they are valid only during this call.
			curren_area = holder.myarea;
			curren_content = holder.my_content;
			curren_image = holder.my_pic;
			currnt_voice = holder.img_voice_my;
		}else
		{
			holder.myarea.setVisibility(View.GONE);
			holder.otherarea.setVisibility(View.VISIBLE);
			if(other_heard_url != null)
			{
				imageLoader.displayImage(other_heard_url, holder.other_headicon,options);
			}
			curren_area = holder.otherarea;
			curren_content = holder.other_content;
			curren_image = holder.other_pic;
			currnt_voice = holder.img_voice_other;
		}
		
		// A recycled view may still show the previous message's picture, text or voice icon, so
		// all are cleared before this message is filled in.
		curren_image.setFocusable(false);
		curren_image.setImageBitmap(null);
		curren_image.setTag(null);
		curren_content.setText("");
		currnt_voice.setVisibility(View.GONE);
		String content = chatmsg.getMsg();
		String chattype = chatmsg.getSendType();
		// Other send types leave the bubble with the empty text set above.
		switch (chattype)
		{
			case "3":
				curren_content.setText(Html.fromHtml(content));
				break;
			
		}
		
		return convertview;
	}
	class Holder
	{
		private TextView send_time;
		private TextView my_content;
		private TextView other_content;
		private ImageView my_headicon;
		private ImageView other_headicon;
		private ImageView my_pic;
		private ImageView other_pic;
		private LinearLayout myarea;
		private LinearLayout otherarea;
		private ImageView img_voice_other;
		private ImageView img_voice_my;
		
	}
}
