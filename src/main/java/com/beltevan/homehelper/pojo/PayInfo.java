package com.beltevan.homehelper.pojo;

/**
 * 消费记录，金额是数字，markTime 为秒
 */
public class PayInfo {

	private String transactionType, orderNumber;
	private long markTime;
	private float price, cashPayment, yuEbaoPayment, weChatPayment, unionPay, virtualPayment, voucherPayment;

	public String getTransactionType() {
		return transactionType;
	}

	public long getMarkTime() {
		return markTime;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public float getPrice() {
		return price;
	}

	public float getCashPayment() {
		return cashPayment;
	}

	public float getYuEbaoPayment() {
		return yuEbaoPayment;
	}

	public float getWeChatPayment() {
		return weChatPayment;
	}

	public float getUnionPay() {
		return unionPay;
	}

	public float getVirtualPayment() {
		return virtualPayment;
	}

	public float getVoucherPayment() {
		return voucherPayment;
	}
}
