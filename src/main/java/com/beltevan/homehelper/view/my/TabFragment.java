/*
 * Shows one page-loaded list of system messages, either unread or read depending on the position
 * passed to the constructor. onCreateView inflates the layout, and initWidget wires a
 * RefreshListView to a MessageAdapter backed by the datas list, then fetches page 0.
 * method_getMessageList sends the phone number, page and type to the server through MHandler. Its
 * callback parses the JSON into Sys_Msg items for showlistinfo and tells the list whether more
 * pages remain. Pull-to-refresh resets currentPage to 0 and load-more increments it before
 * fetching again.
 */
package com.beltevan.homehelper.view.my;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.RefreshListView;
import com.beltevan.homehelper.pojo.PageInfo;
import com.beltevan.homehelper.pojo.Sys_Msg;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.HttpMethodUtil;
import com.beltevan.homehelper.tools.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class TabFragment extends Fragment implements RefreshListView.IOnRefreshListener,
		RefreshListView.IOnLoadMoreListener {
	private String TAG = "TabFragment";
	private RefreshListView listview_msg;
	private MessageAdapter msgadapter;
	/**
	 * Backing list shared by reference with the adapter, so showlistinfo changes it in place and
	 * then only needs notifyDataSetChanged.
	 */
	private List<Sys_Msg> datas = new ArrayList<Sys_Msg>();
	private Activity mActivity;
	/**
	 * Zero-based page index sent to the server; OnRefresh sets it to 0, OnLoadMore increments it,
	 * and a failed request steps it back.
	 */
	private int currentPage = 0;// 当前的page
	private int type = 0;// 消息的状态 0：未读消息 1：已读消息
	private int pos;// 0:未读消息 1:已读消息

	@SuppressLint("ValidFragment")
	public TabFragment(int position) {
		super();
		pos = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fresh_listview, container, false);
		mActivity = getActivity();
		initWidget(view);
		return view;
	}

	private void initWidget(View view) {
		// Only positions 0 and 1 change type; any other position leaves the default 0, so that tab
		// asks for unread messages.
		switch (pos) {
		case 0:
			type = 0;
			break;
		case 1:
			type = 1;
			break;
		default:
			break;
		}
		listview_msg = (RefreshListView) view.findViewById(R.id.listview_order);
		listview_msg.setOnRefreshListener(this);
		listview_msg.setOnLoadMoreListener(this);
		msgadapter = new MessageAdapter(mActivity, datas);
		msgadapter.setType(type);
		listview_msg.setAdapter(msgadapter);
		msgadapter.notifyDataSetChanged();
		method_getMessageList();
	}

	/**
	 * 获取消息
	 */
	private void method_getMessageList() {
		final Dialog dialog = DialogUtil.loadingDialog(mActivity, null, false);
		// 获取用户的手机号
		RequestParams params = new RequestParams();
		String phone = "";
		// 用户信息为空时，从本地保存的用户名中读取
		if (CommParam.getInstance().getUserInfo() == null) {
			SharedPreferences sp = mActivity.getSharedPreferences(
					"user_share",
					Context.MODE_PRIVATE);
			phone = sp.getString(
					"current_username", "");
		} else
			phone = CommParam.getInstance().getUserInfo().getPhone();
		params.add("receiveUser", phone);
		params.add("currentPage", currentPage + "");
		params.add("pageSize", "10");
		// 0：表示读取未读的消息 1 表示读取已读消息
		params.add("type", type + "");
		new MHandler(mActivity, "orderMessage.action", params, false, null,
				null, true, false, new MHandler.DataCallBack() {
					@Override
					public void returnMessage(Message msg) {
						// The refresh header and loading dialog are closed before the result is
						// checked, so they end on both success and failure.
						listview_msg.onRefreshComplete();
						dialog.dismiss();
						switch (msg.what) {
						case 0:
							Bundle bundle = msg.getData();
							if (bundle != null) {
								String dataino = bundle.getString("data");
								if (dataino != null
										&& !dataino.equals("")) {
									Gson gson = new Gson();
									List<Sys_Msg> temps = gson
											.fromJson(
													dataino,
													new TypeToken<List<Sys_Msg>>() {
													}.getType());
									if (temps != null) {
										showlistinfo(temps, currentPage);
									}
								}
								if (bundle.containsKey("page")) {
									String paging = bundle
											.getString("page");
									// 现获取到当前的页码
									Gson gg = new Gson();
									PageInfo pages = gg.fromJson(paging,
											PageInfo.class);
									if (pages != null) {
										// True is passed to onLoadMoreComplete when the reported
										// page equals the total page count, false otherwise; a
										// response without a page key also passes true.
										if (pages.getNumberOfPage() == pages
												.getPage()) {
											listview_msg.onLoadMoreComplete(true);
										} else
											listview_msg.onLoadMoreComplete(false);
									}
								} else
									listview_msg.onLoadMoreComplete(true);
							}
							break;

						default:
							// On failure the increment from OnLoadMore is undone, so the next
							// load-more asks for the same page again; the index never drops below
							// 0 here.
							if (currentPage > 0)
								currentPage--;
							break;
						}

					}
				});
	}

	private void showlistinfo(final List<Sys_Msg> temps, int pages) {
		// Page 0 replaces the contents; later pages append and then scroll to the first new item,
		// e.g. 10 held plus 10 fetched gives 20 items and selection index 20 - 10 = 10.
		if (pages != 0) {
			datas.addAll(temps);
			if (msgadapter == null) {
				msgadapter = new MessageAdapter(mActivity, datas);
				listview_msg.setAdapter(msgadapter);
			} else
				msgadapter.notifyDataSetChanged();
			if (datas.size() > 0)
				listview_msg.post(new Runnable() {

					@Override
					public void run() {
						int positon = datas.size() - temps.size();
						listview_msg.setSelection(positon);
					}
				});
		} else {
			datas.clear();
			datas.addAll(temps);
			if (msgadapter == null) {
				msgadapter = new MessageAdapter(mActivity, datas);
				listview_msg.setAdapter(msgadapter);
			} else
				msgadapter.notifyDataSetChanged();
		}
	}

	@Override
	public void OnLoadMore() {
		currentPage++;
		method_getMessageList();

	}

	@Override
	public void OnRefresh() {
		currentPage = 0;
		method_getMessageList();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.i(TAG, "type:" + type + "onDestroy");
		// Leaving the unread list reports each message whose newMessage is "1" through
		// modifyMsgStatus, one call per message.
		if (type == 0) {
			for (Sys_Msg msg : datas) {
				if (msg.getNewMessage().equals("1"))
					HttpMethodUtil.modifyMsgStatus(mActivity, msg.getId());
			}
		}
	}
}
