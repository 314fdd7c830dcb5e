package com.beltevan.homehelper.pojo;

/**
 * 分页信息，最后一页时 page 等于 numberOfPage
 */
public class PageInfo {

	private int page, numberOfPage, totalCount;

	public int getPage() {
		return page;
	}

	public int getNumberOfPage() {
		return numberOfPage;
	}

	public int getTotalCount() {
		return totalCount;
	}
}
