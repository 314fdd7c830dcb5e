/*
 * Holds one voucher record as plain strings behind read-only getters; per its Javadoc the times
 * are in seconds, and nothing in this class sets the fields.
 */
package com.beltevan.homehelper.pojo;

/**
 * 代金券，时间为秒
 */
public class Voucher {

	private String id, account, startTime, endTime, validityPeriod;

	public String getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getValidityPeriod() {
		return validityPeriod;
	}
}
