package com.beltevan.homehelper.pojo;

import java.io.Serializable;

/**
 * 订单信息，所有字段都是字符串
 */
public class OrderInfo implements Serializable {

	private String id, orderNumber, orderState, payState, serviceType, problemDescription, content, bookedTime, photo1Url, photo2Url, photo3Url, radioUrl, voiceTime, contacts, contactsName, phone, address, markId, markName, serviceStar, price, virtualPayment, voucherPayment, cashPayment, yuEbaoPayment, weChatPayment, unionPay;

	public String getId() {
		return id;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getPayState() {
		return payState;
	}

	public String getServiceType() {
		return serviceType;
	}

	public String getProblemDescription() {
		return problemDescription;
	}

	public String getContent() {
		return content;
	}

	public String getBookedTime() {
		return bookedTime;
	}

	public String getPhoto1Url() {
		return photo1Url;
	}

	public String getPhoto2Url() {
		return photo2Url;
	}

	public String getPhoto3Url() {
		return photo3Url;
	}

	public String getRadioUrl() {
		return radioUrl;
	}

	public String getVoiceTime() {
		return voiceTime;
	}

	public String getContacts() {
		return contacts;
	}

	public String getContactsName() {
		return contactsName;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getMarkId() {
		return markId;
	}

	public String getMarkName() {
		return markName;
	}

	public String getServiceStar() {
		return serviceStar;
	}

	public String getPrice() {
		return price;
	}

	public String getVirtualPayment() {
		return virtualPayment;
	}

	public String getVoucherPayment() {
		return voucherPayment;
	}

	public String getCashPayment() {
		return cashPayment;
	}

	public String getYuEbaoPayment() {
		return yuEbaoPayment;
	}

	public String getWeChatPayment() {
		return weChatPayment;
	}

	public String getUnionPay() {
		return unionPay;
	}
}
