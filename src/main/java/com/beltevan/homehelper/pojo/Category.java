package com.beltevan.homehelper.pojo;

import java.io.Serializable;

/**
 * 服务分类，pid 为 "0" 时是一级分类
 */
public class Category implements Serializable {

	private String id, pid, description, px, url;
	// 上级分类的名称，只在客户端设置
	private String pid_des;

	public String getId() {
		return id;
	}

	public String getPid() {
		return pid;
	}

	public String getDescription() {
		return description;
	}

	public String getPx() {
		return px;
	}

	public String getUrl() {
		return url;
	}

	public String getPid_des() {
		return pid_des;
	}

	public void setPid_des(String pid_des) {
		this.pid_des = pid_des;
	}
}
