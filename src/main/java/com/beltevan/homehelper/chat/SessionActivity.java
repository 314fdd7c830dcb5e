/*
 * Base for chat screens: each instance binds to ChatService on creation, registers its chat room
 * listener once connected, and unregisters and unbinds on destruction. Subclasses supply the
 * listener and may opt into replay of events recorded earlier in the session.
 */
package com.beltevan.homehelper.chat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.beltevan.homehelper.view.BaseActivity;

/**
 * 聊天界面的父类：绑定 ChatService，并把 getChatRoomListener() 交给服务
 */
public abstract class SessionActivity extends BaseActivity {
	/**
	 * Null until onServiceConnected and again after disconnection or destruction, so check it
	 * before use.
	 */
	protected Service _service;
	/** 聊天对方的id，发送时拼入 toIds */
	protected static String sendidString;

	private final ServiceConnection _connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The cast holds because ChatService runs in this process and onBind returns its
			// LocalBinder.
			_service = ((ChatService.LocalBinder) binder).getService();
			_service.addChatRoomListener(getChatRoomListener(), replayEvents());
		}

		public void onServiceDisconnected(ComponentName name) {
			_service = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindService(new Intent(this, ChatService.class), _connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (_service != null) {
			// Removal matches by equals, so getChatRoomListener must return the same object it
			// returned when the listener was added.
			_service.removeChatRoomListener(getChatRoomListener());
			_service = null;
		}
		// Pairs with bindService in onCreate; if the connection never arrived, no listener was
		// added and only the binding is released.
		unbindService(_connection);
	}

	/** 是否重放服务已收到的聊天室事件 */
	public boolean replayEvents() {
		return false;
	}

	public abstract ChatRoomListener getChatRoomListener();
}
