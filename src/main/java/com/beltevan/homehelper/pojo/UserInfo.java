package com.beltevan.homehelper.pojo;

/**
 * 用户信息，登录和注册返回的 JSON
 */
public class UserInfo {

	private String id, phone, password, userName, sex, birthday, qq, wx, email, address, photo, status, experience, column1;

	public String getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getQq() {
		return qq;
	}

	public String getWx() {
		return wx;
	}

	public String getEmail() {
		return email;
	}

	public String getAddress() {
		return address;
	}

	public String getPhoto() {
		return photo;
	}

	public String getStatus() {
		return status;
	}

	public String getExperience() {
		return experience;
	}

	public String getColumn1() {
		return column1;
	}
}
