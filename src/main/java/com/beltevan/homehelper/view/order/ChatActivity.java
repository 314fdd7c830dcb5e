/*
 * Runs the chat screen for one order: it loads that order's messages for the current user from the
 * local t_msg table, pages older ones in on pull-down, and sends new text through the session's
 * chat service. Results come back through EventBus subscribers: "sendsuc" stores and shows a sent
 * message, tag "3" shows an incoming one for this order, Exception subscribers close the loading
 * dialog, and Fresh redraws after paging. Every path appends to or rebuilds chat_msgs, the list
 * shared with ChatItemAdapter, kept in ascending send-time order.
 */
package com.beltevan.homehelper.view.order;

import Chat.Callback_ChatSession_sendMsg;

import Ice.LocalException;
import Ice.UserException;

import Models.MessageI;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.chat.ChatRoomListener;
import com.beltevan.homehelper.chat.SessionActivity;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.definewidget.RefreshListView;
import com.beltevan.homehelper.definewidget.ToastView;
import com.beltevan.homehelper.pojo.Msg;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.Validator;
import com.google.gson.Gson;

import dao.MsgDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ChatActivity extends SessionActivity implements
		RefreshListView.IOnRefreshListener {
	private String TAG = "ChatActivity";
	private RefreshListView listView_chat;
	private List<Msg> chat_msgs = new ArrayList<Msg>();
	private ChatItemAdapter chatItemAdapter;
	private Gson gson;
	private EditText edit_sendmsg;
	private Button btn_send;
	private MsgDaoImpl msgDao;
	private UserInfo userInfo;
	private StepComparator comparator;
	private boolean isbottom =false;
	/**
	 * Order number read from the "data" extra; it filters every query and is checked against
	 * incoming messages.
	 */
	private String orderid = "";
	private String sendid = "";
	Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public boolean replayEvents() {
		return true;
	}
	@Override
	public void initHeaderBar() {
		((TextView) findViewById(R.id.bar_title))
		.setText(R.string.chat_service);
		findViewById(R.id.bar_left_button).setOnClickListener(this);
		findViewById(R.id.bar_right_button).setVisibility(View.GONE);
	}

	@Override
	public void initWidget() {
		setContentLayout(R.layout.activity_order_chat);
		edit_sendmsg = (EditText) findViewById(R.id.edit_msg_content);
		edit_sendmsg.addTextChangedListener(textWatcher);
		edit_sendmsg.setOnKeyListener(keyListener);
		edit_sendmsg.setOnClickListener(this);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		listView_chat = (RefreshListView) findViewById(R.id.listview_chat);
		listView_chat.removeFootView();
		listView_chat.setOnRefreshListener(this);
		msgDao=new MsgDaoImpl(this);
		userInfo = CommParam.getInstance().getUserInfo();
		comparator = new StepComparator();
		gson = new Gson();
		chatItemAdapter = new ChatItemAdapter(this, chat_msgs);
		listView_chat.setAdapter(chatItemAdapter);
		// The logged-in user must be set before this screen opens, since its fields are read here
		// without a null check.
		chatItemAdapter.setUserinfo(userInfo.getPhoto(),
				userInfo.getUserName(), "",
				null,userInfo.getPhone());
		if(getIntent().hasExtra("data")){
			orderid=getIntent().getStringExtra("data");
		}
		initData();
	}

	
	private void initData() {
		Logger.i(TAG,"initdata："+"orderid--"+orderid);
		  // Unread messages (state 1) for this order are shown and marked read by re-fetching each
		  // by idInt and saving it with state 0.
		  List<Msg> olddata= msgDao.rawQuery("select * from t_msg where  uid=? and state=1 and orderNo=? order by sendTime asc ", new String[]{userInfo.getId().trim(),orderid});
		  if(olddata!=null&&olddata.size()>0){
			  for(Msg msg :olddata){
				  Msg findmsg=msgDao.get(msg.getIdInt());
				  if(findmsg!=null){
					  findmsg.setState(0);
					  msgDao.update(findmsg);
				  }
			  }
		  }else{
			  // With nothing unread, the five newest messages are fetched newest-first and then
			  // sorted oldest-first for display.
			  olddata= msgDao.rawQuery("select * from t_msg where uid=? and  orderNo=?  order by sendTime desc limit 0,?", new String[]{userInfo.getId().trim(),orderid,"5"});
			  Collections.sort(olddata, comparator);
		  }
		
		chat_msgs.addAll(olddata);
		chatItemAdapter.notifyDataSetChanged();
		// 此时列表尚未布局，布局后再按行号定位到最新一条
		listView_chat.post(new Runnable() {
			@Override
			public void run() {
				listView_chat.setSelection(listView_chat.getCount() - 1);
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		sendidString=null;
	}
	
	View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// 如果是回车键
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_ENTER) {
				// 与发送按钮相同，空内容只提示
				onClick(btn_send);
			}
			// Returning false lets the EditText also handle the key after the send attempt.
			return false;
		}

	};
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The send button is hidden while the trimmed text is empty and shown as soon as it is
			// not.
			if (edit_sendmsg.getText().toString().trim().equals("")) {
				if (btn_send.isShown()) {
					btn_send.setVisibility(View.GONE);
				}
			} else {
				if (!btn_send.isShown()) {
					btn_send.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			if (Validator.checkIsNull(edit_sendmsg)) {
				new ToastView(this).initToast(R.string.publish_promt, Toast.LENGTH_SHORT);
			} else {
				method_senMsg();
			}
			break;
		case R.id.bar_left_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every close, whether from back, the header button or elsewhere, so the exit
		// animation is always applied.
		AnimationUtil.finishAnimation(this, R.anim.keep,
				R.anim.transalte_out_right);
	}

	@Override
	public void OnRefresh() {
		// Clearing isbottom makes the Fresh event from this refresh redraw without jumping to the
		// end, keeping the older messages in view.
		isbottom=false;
		listView_chat.onRefreshComplete();
		if(chat_msgs.size()>0){
			// Older messages are fetched relative to the first shown message's idInt; an empty
			// list falls back to the newest ten.
			initCacheData(chat_msgs.get(0).getIdInt(),10);
		}else{
			initCacheData(0,10);
		}	
	}

		private void initCacheData(int id,int num) {
			Logger.i(TAG, "id:"+id);
			List<Msg> olddata;
			if(id==0){
				// Example: showing idInt 21 to 25 with num 10, the second query takes up to ten
				// rows with idInt below 21 newest-first, the sort turns them oldest-first, and
				// they are placed in front to give 11 to 25.
				olddata= msgDao.rawQuery("select * from t_msg where uid=? and orderNo=? order by sendTime desc limit 0,?", new String[]{userInfo.getId().trim(),orderid,num+""});
			}else{
			 olddata= msgDao.rawQuery("select * from t_msg where uid=?  and idInt < ? and orderNo=? order by sendTime desc limit 0,?", new String[]{userInfo.getId().trim(),String.valueOf(id),orderid,num+""});
			}
			 Collections.sort(olddata, comparator);
			if (olddata != null && olddata.size() > 0) {
				if(chat_msgs.size()>0){
					olddata.addAll(chat_msgs);
					chat_msgs.clear();
					chat_msgs.addAll(olddata);
				}else{
					chat_msgs.addAll(olddata);
				}
				// 数据变了立即通知列表，否则松手时列表布局会抛异常
				chatItemAdapter.notifyDataSetChanged();
				EventBus.getDefault().post(new Fresh());
			}
		}

		/**
		 * Empty marker event posted after older messages are added.
		 */
		class Fresh{
		}
		@Subscriber
		private void freshInfo(Fresh fresh){
			chatItemAdapter.notifyDataSetChanged();
			// Scrolls to the bottom only when isbottom is already true; otherwise it just sets the
			// flag.
			if(isbottom){
				listView_chat.setSelection(listView_chat.getBottom());
			}else{
				isbottom=true;
			}
		}
		
	private void method_senMsg() {
		Logger.i(TAG,"orderid:"+orderid);
		dialog=DialogUtil.loadingDialog(this, null, false);
		final MessageI msg=new MessageI();
		msg.orderNo=orderid;
		// Send type "3" matches the tag of the incoming-message subscriber below.
		msg.sendType="3";
			msg.sendId="402_"+userInfo.getPhone();
			// Recipients start with sendidString, which onDestroy clears.
			msg.toIds=sendidString+"|401_131123456789";
			Logger.i(TAG, "toIds:"+msg.toIds);
		msg.msg=edit_sendmsg.getText().toString().trim();
		_service.sendMsg(msg, new Callback_ChatSession_sendMsg() {
			
			@Override
			public void exception(LocalException ex) {
				// Both failure callbacks post the exception to rec_excepter, which closes the
				// loading dialog.
				EventBus.getDefault().post(ex);
			}
			
			@Override
			public void response(long sendTime) {
				dialog.dismiss();
				Logger.i(TAG, "response"+sendTime);
				// The reply time is divided by 1000 before saving, so 5000 is stored as 5.
				sendTime=sendTime/1000;
				Msg localMsg=new Msg();
				localMsg.setMsg(msg.msg);
				localMsg.setSendType(msg.sendType);
				localMsg.setMsgState(msg.msgState);
				localMsg.setOrderNo(msg.orderNo);
				localMsg.setSendId(msg.sendId);
				localMsg.setState(0);
				localMsg.setToId(msg.toId);
				localMsg.setToIds(msg.toIds);
				localMsg.setSendId(msg.sendId);
				localMsg.setSendTime(sendTime);
				// The local copy is stored and shown by rec_sendmsgSuc, which this event reaches.
				EventBus.getDefault().post(localMsg, "sendsuc");
			}
			
			@Override
			public void exception(UserException ex) {
				EventBus.getDefault().post(ex);
			}
		});
		
	}
	
	@Subscriber
	private void rec_excepter(Exception e){
		e.printStackTrace();
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	@Subscriber(tag = "sendsuc")
	private void rec_sendmsgSuc(Msg msg) {
		edit_sendmsg.setText("");
		msg.setUid(userInfo.getId());
		// The row id returned by insert becomes idInt, so later paging queries with idInt < ?
		// include this message.
		Long id=msgDao.insert(msg);
		msg.setIdInt(id.intValue());
			chat_msgs.add(msg);
			chatItemAdapter.notifyDataSetChanged();
			listView_chat.setSelection(listView_chat.getBottom());
	}

	@Subscriber(tag = "3")
	private void rec_chatInfo(Msg msg) {
		Logger.i(TAG, "rec_chatInfo");
		// Messages for other orders are skipped; a matching one is marked read and saved with
		// update, not insert.
		if(msg.getOrderNo().equals(orderid)){
			msg.setState(0);
			msg.setUid(userInfo.getId());
			msgDao.update(msg);
				chat_msgs.add(msg);
				chatItemAdapter.notifyDataSetChanged();
				listView_chat.setSelection(listView_chat.getBottom());
		}
	}

	private final ChatRoomListener _listener = new ChatRoomListener() {
		@Override
		public void init(List<String> users) {
		}

		@Override
		public void join(long when, String user) {
		}

		@Override
		public void leave(long when, String user) {
		}

		@Override
		public void send(long when, String user, String message) {
		}

		@Override
		public void error() {

		}

		// Of these callbacks only inactivity acts, showing a network-error toast.
		@Override
		public void inactivity() {
			new ToastView(ChatActivity.this).initToast(R.string.neterror, Toast.LENGTH_SHORT);
		}

		private void add(String msg) {
		}
	};

	/**
	 * Orders messages by ascending send time; a value whose read throws NumberFormatException
	 * counts as 0 and sorts first.
	 */
	public class StepComparator implements Comparator<Msg> {
	    public int compare(Msg enginerr1, Msg enginerr2) {  
	    	long acceptTime1=0;
			try {
				acceptTime1 = enginerr1.getSendTime();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
	    	long acceptTime2=0;
			try {
				acceptTime2 = enginerr2.getSendTime();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			return Long.compare(acceptTime1, acceptTime2);
		}  
	}  

	@Override
	public ChatRoomListener getChatRoomListener() {
		return _listener;
	}

}
