/*
 * Shows one subset of the current user's orders, chosen by type, in a pull-to-refresh list with
 * ten orders per page. type picks the server call in method_getOrder: 1 calls submitOrders, 2
 * calls acceptOrders and 3 calls waitAssessOrders. setType only stores the value, while an int
 * posted on the event bus stores it and reloads from page 0. Paging, first-page caching and the
 * reply handling follow the same path as in Order_ALLFragment, but showlistinfo keeps one adapter
 * and notifies it. Tapping a row opens OrderdetailActivity with the order id.
 */
package com.beltevan.homehelper.view.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.RefreshListView;
import com.beltevan.homehelper.pojo.OrderInfo;
import com.beltevan.homehelper.pojo.PageInfo;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.view.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class Order_PartFragment extends BaseFragment implements RefreshListView.IOnRefreshListener, RefreshListView.IOnLoadMoreListener {

    private static final String TAG = "Order_PartFragment";
    private Dialog dialog;
    private Gson gson;
    private List<OrderInfo> datas=new ArrayList<OrderInfo>();
    private RefreshListView list_order;
    private RequestParams params;
    private OrderItemAdapter itemAdapter2;
    /**
     * Any value other than 1, 2 or 3 falls to the default branch and keeps the submitOrders call.
     */
    private int type=1;//1为提交订单，2为接收订单，3为待评价订单
    private int currentPage=0;
    private Activity mActivity;
    private SharedPreferences user_share;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so type, datas and currentPage survive when the activity is recreated.
        setRetainInstance(true);
        mActivity=this.getActivity();
        Logger.i(TAG, "oncreate");
        gson=new Gson();
        user_share=mActivity.getSharedPreferences("user_share", Context.MODE_PRIVATE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.fragment_ordermange_orderlistpart, null);
        initWidget(view);
        return view;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs again for the new activity after a configuration change, unlike onCreate.
        mActivity=activity;
    }
    private void initWidget(View view)
    {
        list_order=(RefreshListView) view.findViewById(R.id.listview_order);
        list_order.setOnRefreshListener(this);
        list_order.setOnLoadMoreListener(this);
        itemAdapter2=new OrderItemAdapter(mActivity, datas);
        list_order.setAdapter(itemAdapter2);

        // set the listener
        list_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Every order opens OrderdetailActivity with only its id and tag 1; this list has
                // no swipe delete.
                OrderInfo orderInfo=(OrderInfo) itemAdapter2.getItem(position-1);
                Intent orderinfoIntent=new Intent(mActivity, OrderdetailActivity.class);
    			orderinfoIntent.putExtra("data",orderInfo.getId());
                orderinfoIntent.putExtra("tag", 1);
    			AnimationUtil.startAnimation(mActivity, orderinfoIntent, R.anim.transalte_right_in, R.anim.keep);
            }
        });
        method_getOrder();
    }
    /**
     * These subscribers do not re-read the user, because method_getOrder reads CommParam on every
     * request.
     */
    @Subscriber(tag="fresh_order")
    private void rec_freshOrder(String tag)
    {
    	OnRefresh();
    }
    @Subscriber(tag="fresh_order_detail")
    private void rec_freshOrder2(String tag)
    {
        OnRefresh();
    }
    private void method_getOrder()
    {
    	// Read fresh on each request, so the contacts id follows the current user without needing
    	// an event.
    	UserInfo userInfo = CommParam.getInstance().getUserInfo();
    	params=new RequestParams();
    	String method_name="appOrderManange!submitOrders";
    	switch (type) {
		case 1://所有已提交订单
			method_name="appOrderManange!submitOrders";
			break;
		case 2://已被接收订单
			method_name="appOrderManange!acceptOrders";
			break;
		case 3://待评价订单
			method_name="appOrderManange!waitAssessOrders";
			break;

		default:
			break;
		};
        if (userInfo!=null) {
		params.add("contacts", userInfo.getId());
	   }
    	params.add("currentPage", String.valueOf(currentPage));
    	params.add("pageSize", "10");

        String cachaname=null;
        SharedPreferences sp=null;
        if (currentPage==0) {
            // The cache name includes the type, for example my_orderlist_part2 for type 2, so each
            // subset keeps its own first-page cache.
            cachaname="my_orderlist_part"+type;
            sp=user_share;
        }

    	// The cache flag is always true here, but pages after 0 pass null preferences and a null
    	// name. The reply is shown as the page it asked for, even if a refresh came in between.
    	final int page=currentPage;
    	new MHandler(mActivity, method_name, params,true,sp,cachaname, true, false, new MHandler.DataCallBack() {

			@Override
			public void returnMessage(Message message) {
				// Stops the pull-down spinner on every reply before the result is checked.
				list_order.onRefreshComplete();
				switch (message.what) {
				case 0:
					Bundle bundle=message.getData();
					if (bundle!=null) {
						String data=bundle.getString("data");
						if (data!=null&&!data.equals("")) {
							List<OrderInfo> temps=gson.fromJson(data, new TypeToken<List<OrderInfo>>(){}.getType());
							if (temps!=null) {
								showlistinfo(temps, page);
							}
						}
						// Pull-up is marked finished with true when numberOfPage equals page, for
						// example 2 and 2, and stays open with false otherwise.
						if (bundle.containsKey("page")) {
							String paging=bundle.getString("page");
							PageInfo pageInfo=new Gson().fromJson(paging, PageInfo.class);
							if (pageInfo!=null) {
								if (pageInfo.getNumberOfPage()==pageInfo.getPage()) {
									list_order.onLoadMoreComplete(true);
								}else {
									list_order.onLoadMoreComplete(false);
								}
							}
						}else
                        {
                            //防止分页信息出现异常，没有分页信息不予上拉
                            list_order.onLoadMoreComplete(true);
                        }
					}
					break;

				default:
					// On failure, steps back one page so load-more retries the same page. It only
					// does this while above 0.
					if (currentPage>0) {
						currentPage-=1;
					}
					list_order.onLoadMoreComplete(false);
					break;
				}
			}
		});
    }
    private void showlistinfo(final List<OrderInfo> temps, int page) {
        if (page!=0) {
            datas.addAll(temps);
            // initWidget sets itemAdapter2, so once the view exists this branch only notifies; the
            // null check builds an adapter if none is there.
            if (itemAdapter2==null) {
        	itemAdapter2=new OrderItemAdapter(mActivity, datas);
            list_order.setAdapter(itemAdapter2);
            }else {
		itemAdapter2.notifyDataSetChanged();
	    }

            if (datas.size()>0) {
                // Posted to run after the list has updated. With 10 orders shown and 10 appended,
                // it moves to index 10, the first new order.
                list_order.post(new Runnable() {

                    @Override
                    public void run() {
                        int positon=datas.size()-temps.size();
                        list_order.setSelection(positon);
                    }
                });
            }
        }else {
            // The list is cleared and refilled, so page 0 fully replaces what was shown.
            datas.clear();
            datas.addAll(temps);
            if (itemAdapter2==null) {
        	itemAdapter2=new OrderItemAdapter(mActivity, datas);
            list_order.setAdapter(itemAdapter2);
            }else {
		itemAdapter2.notifyDataSetChanged();
	    }


        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Stores the type without reloading; the next request uses it, and so does the first request
     * if the type is set before the view is built.
     */
    public void setType(int type) {
		this.type = type;
	}
    @Override
    public void OnRefresh() {
        currentPage=0;
        method_getOrder();
    }
    @Override
    public void OnLoadMore() {
        // Advanced before the request; a failed reply takes it back.
        currentPage++;
        method_getOrder();
    }
    /**
     * Runs for an int posted with the default tag. It switches the type and reloads from page 0.
     */
    @Subscriber
    private void method_notify(int type)
    {
    	Logger.i(TAG, "method_notify");
    	this.type=type;
    	OnRefresh();
    }
}
