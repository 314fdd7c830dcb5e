package com.beltevan.homehelper.pojo;

/**
 * 系统消息，newMessage "1" 新消息，"2" 已读
 */
public class Sys_Msg {

	private String id, orderId, orderNumber, content, sendTime, newMessage;

	public String getId() {
		return id;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getContent() {
		return content;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getNewMessage() {
		return newMessage;
	}

	public void setNewMessage(String newMessage) {
		this.newMessage = newMessage;
	}
}
