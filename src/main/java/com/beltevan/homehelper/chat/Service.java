package com.beltevan.homehelper.chat;

import Chat.Callback_ChatSession_sendMsg;
import Models.MessageI;

/**
 * 聊天服务接口，由 ChatService 实现（与 android.app.Service 同名）
 */
public interface Service
{
	/** 异步登录，进度和结果通过 SessionListener 在UI线程回调 */
	void login(String hostname, String username, String password, boolean secure);

	/** 最近一次登录失败的原因 */
	String getLoginError();

	/** null 表示解除监听 */
	void setSessionListener(SessionListener listener);

	/** 发送消息，callback 在UI线程回调 */
	void sendMsg(MessageI msg, Callback_ChatSession_sendMsg callback);

	/** replay 为 true 时先重放已收到的 init/join/leave/send 事件 */
	void addChatRoomListener(ChatRoomListener listener, boolean replay);

	void removeChatRoomListener(ChatRoomListener listener);
}
