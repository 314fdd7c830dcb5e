/*
 * Shows the current user's orders from the getAllOrders call in a pull-to-refresh list, ten per
 * page, and lets the user swipe to delete orders in some states. Pull-down and the event-bus
 * subscribers reset currentPage to 0 and call method_getOrder. Pull-up adds one to currentPage
 * first, and a failed reply takes it back. Each successful reply is parsed from JSON into
 * OrderInfo objects and passed to showlistinfo with the page it asked for, which replaces or
 * extends datas. A confirmed delete calls the server, and on success it posts a fresh_order event
 * that this fragment's subscriber turns into a reload from page 0.
 */
package com.beltevan.homehelper.view.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.definewidget.swipemenulistview.OnMenuItemClickListener;
import com.beltevan.homehelper.definewidget.swipemenulistview.RefreshAndDeleteListView;
import com.beltevan.homehelper.definewidget.swipemenulistview.SwipeMenu;
import com.beltevan.homehelper.definewidget.swipemenulistview.SwipeMenuCreator;
import com.beltevan.homehelper.definewidget.swipemenulistview.SwipeMenuItem;
import com.beltevan.homehelper.pojo.OrderInfo;
import com.beltevan.homehelper.pojo.PageInfo;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.SystemUtil;
import com.beltevan.homehelper.view.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Order_ALLFragment extends BaseFragment implements RefreshAndDeleteListView.IOnRefreshListener, RefreshAndDeleteListView.IOnLoadMoreListener {

    private static final String TAG = "Order_ALLFragment";
    private UserInfo userInfo;
    /**
     * Backing list for every adapter built here; showlistinfo clears or appends to it, and it
     * lives as long as the retained instance.
     */
    private List<OrderInfo> datas=new ArrayList<OrderInfo>();
    private RefreshAndDeleteListView list_order;
    private RequestParams params;
    private OrderItemAdapter itemAdapter;
    /**
     * Zero-based page number sent as currentPage. OnRefresh sets it to 0, OnLoadMore adds one
     * before the request, and a failed reply subtracts one while it is above 0.
     */
    private int currentPage=0;
    private Activity mActivity;
    private SharedPreferences user_share;
    private Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it datas and currentPage, when the activity is recreated,
        // so onCreate runs once while onCreateView runs again for each new view.
        setRetainInstance(true);
        mActivity=this.getActivity();
        Logger.i(TAG, "oncreate");
        gson=new Gson();
        // Read once here and read again only by the two subscribers, so a change of user reaches
        // the contacts parameter only after one of those events.
        userInfo = CommParam.getInstance().getUserInfo();
        user_share=mActivity.getSharedPreferences("user_share", Context.MODE_PRIVATE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view=inflater.inflate(R.layout.fragment_ordermange_orderlist, null);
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
        list_order=(RefreshAndDeleteListView) view.findViewById(R.id.list_order);
        list_order.setOnRefreshListener(this);
        list_order.setOnLoadMoreListener(this);
        itemAdapter=new OrderItemAdapter(mActivity, datas);
        list_order.setAdapter(itemAdapter);
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        mActivity);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(SystemUtil.dip2px(mActivity, 90));
                // set item title
                deleteItem.setTitle(getString(R.string.app_delete));
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        list_order.setMenuCreator(creator);
        list_order.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick( int position, SwipeMenu menu, int index) {
                final OrderInfo orderInfo=(OrderInfo) itemAdapter.getItem(position);
                // The confirm dialog is offered only for orders whose state string is 6, 7, -1 or
                // 8; for any other state the swipe button does nothing.
                if (orderInfo.getOrderState().equals("6")||orderInfo.getOrderState().equals("7")||orderInfo.getOrderState().equals("-1")||orderInfo.getOrderState().equals("8")) {
                    String content=String.format(getString(R.string.are_you_sure_to_delete_order), orderInfo.getOrderNumber());
                    new DialogUtil(mActivity).commonDialog2(2, getString(R.string.prompt), getString(R.string.cancel), getString(R.string.sure), null, content, new DialogUtil.DialogCallBack() {
                        @Override
                        public void resulthandlerI(int tag) {
                            // Only callback tag 2 goes on to delete; any other tag leaves the
                            // order in place.
                            if (tag==2) {
                                method_deleteOrder(orderInfo.getId());
                            }
                        }
                    });
                }
            }
        });

        // set the listener
        list_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                OrderInfo orderInfo=(OrderInfo) itemAdapter.getItem(position-1);
                // State -1 opens Orderinfo_twoActivity with the whole OrderInfo as the extra,
                // which putExtra accepts only for a Serializable or Parcelable type; every other
                // state opens OrderdetailActivity with just the order id.
                if (orderInfo.getOrderState().equals("-1")) {
                    Intent intent=new Intent(mActivity, Orderinfo_twoActivity.class);
                    intent.putExtra("data", orderInfo);
                    intent.putExtra("tag", 1);
                    AnimationUtil.startAnimation(mActivity, intent, R.anim.transalte_right_in, R.anim.keep);
                }else {
                    Intent orderinfoIntent=new Intent(mActivity, OrderdetailActivity.class);
                    orderinfoIntent.putExtra("tag", 1);
	    			orderinfoIntent.putExtra("data",orderInfo.getId());
	    			AnimationUtil.startAnimation(mActivity, orderinfoIntent, R.anim.transalte_right_in, R.anim.keep);
                }

            }
        });
        method_getOrder();
    }
    /**
     * Both subscribers re-read the user from CommParam before reloading, so the request that
     * follows sends the current contacts id; the String payload is not read.
     */
    @Subscriber(tag="fresh_order")
    private void rec_freshOrder(String tag)
    {
    	userInfo = CommParam.getInstance().getUserInfo();
    	OnRefresh();
    }
    @Subscriber(tag="fresh_order_detail")
    private void rec_freshOrder2(String tag)
    {
        userInfo = CommParam.getInstance().getUserInfo();
        OnRefresh();
    }
    private void method_getOrder()
    {
    	params=new RequestParams();
		// With no user the contacts parameter is left out and the request is still sent.
		if (userInfo!=null) {
			params.add("contacts", userInfo.getId());
		}
    	params.add("currentPage", String.valueOf(currentPage));
    	params.add("pageSize", "10");

        String cachaname=null;
        SharedPreferences sp=null;
        boolean iscache=false;
        // Only page 0 is cached, in user_share under my_orderlist_all; later pages pass a false
        // cache flag with null preferences and name.
        if (currentPage==0) {
            cachaname="my_orderlist_all";
            sp=user_share;
            iscache=true;
        }

    	// The reply is shown as the page it asked for, even if a refresh came in between.
    	final int page=currentPage;
    	new MHandler(mActivity, "appOrderManange!getAllOrders", params, iscache, sp, cachaname, true, false, new MHandler.DataCallBack() {

			@Override
			public void returnMessage(Message message) {
				// Stops the pull-down spinner on every reply, success or failure, before any
				// parsing.
				list_order.onRefreshComplete();
				switch (message.what) {
				// what 0 is the success case; the orders come as a JSON array string under data
				// and the paging info as a JSON object under page.
				case 0:
					Bundle bundle=message.getData();
					if (bundle!=null) {
						String data=bundle.getString("data");
						// A null or empty data string leaves the shown list unchanged, but the
						// paging info below is still applied.
						if (data!=null&&!data.equals("")) {
							List<OrderInfo> temps=gson.fromJson(data, new TypeToken<List<OrderInfo>>(){}.getType());
							if (temps!=null) {
								showlistinfo(temps, page);
							}
						}
						// Paging decides whether pull-up stays on. When numberOfPage equals page,
						// true marks the end, so 3 and 3 stops further loads, while 3 and 2 passes
						// false and allows another load-more.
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
						}else {
							//防止分页信息出现异常，没有分页信息不予上拉
							list_order.onLoadMoreComplete(true);
						}
					}
					break;

				default:
					// On failure, steps back one page so the next load-more asks for the failed
					// page again. It only does this while above 0.
					if (currentPage>0) {
						currentPage-=1;
					}
					list_order.onLoadMoreComplete(false);
					break;
				}
			}
		});
    }

    private Dialog dialog;
    private void method_deleteOrder(String orderid)
    {
        dialog=DialogUtil.loadingDialog(mActivity, null, false);
        params=new RequestParams();
        params.add("orderId", orderid);
        // Deletes are sent with the cache flag off, and no preferences or cache name are given.
        new MHandler(mActivity, "appOrderManange!removeOrder", params,false,null,null, true, false, new MHandler.DataCallBack() {
            @Override
            public void returnMessage(Message message) {
                // The loading dialog is closed on every reply, whatever the outcome.
                dialog.dismiss();
                switch (message.what) {
                    case 0:
                        // Success posts the fresh_order tag, and subscribers to that tag,
                        // including rec_freshOrder here, reload from page 0. A failed delete only
                        // closes the dialog.
                        EventBus.getDefault().post("s", "fresh_order");
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Page 0 replaces the shown orders; any other page appends to them.
     */
    private void showlistinfo(final List<OrderInfo> temps, int page) {
        if (page!=0) {
            datas.addAll(temps);
            // A new adapter is built over the grown list for each appended page.
            itemAdapter=new OrderItemAdapter(mActivity, datas);
            list_order.setAdapter(itemAdapter);

            if (datas.size()>0) {
                // The selection is posted so that it runs after the list has taken the new
                // adapter. With 10 orders shown and 10 appended, datas holds 20 and the list moves
                // to index 10, the first new order.
                list_order.post(new Runnable() {

                    @Override
                    public void run() {
                        int positon=datas.size()-temps.size();
                        list_order.setSelection(positon);
                    }
                });
            }
        }else {
            // Clearing and then refilling makes page 0 an exact replacement; an empty reply leaves
            // the list empty.
            datas.clear();
            datas.addAll(temps);
            itemAdapter=new OrderItemAdapter(mActivity, datas);
            list_order.setAdapter(itemAdapter);

        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void OnRefresh() {
        currentPage=0;
        method_getOrder();
    }
    @Override
    public void OnLoadMore() {
        // The page is advanced before the request, and the failure branch of the reply undoes
        // this.
        currentPage++;
        method_getOrder();
    }


}
