/*
 * Callbacks for one chat room: the initial user list, then joins, leaves and messages as they
 * arrive.
 */
package com.beltevan.homehelper.chat;

import java.util.List;

/**
 * 聊天室事件，由 ChatService 在UI线程回调
 */
public interface ChatRoomListener
{
	void init(List<String> users);

	void join(long when, String user);

	void leave(long when, String user);

	void send(long when, String user, String message);

	void error();

	void inactivity();
}
