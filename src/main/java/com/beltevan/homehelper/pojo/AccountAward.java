package com.beltevan.homehelper.pojo;

/**
 * 奖励记录，createTime 为秒
 */
public class AccountAward {

	private String cause, price, createTime;

	public String getCause() {
		return cause;
	}

	public String getPrice() {
		return price;
	}

	public String getCreateTime() {
		return createTime;
	}
}
