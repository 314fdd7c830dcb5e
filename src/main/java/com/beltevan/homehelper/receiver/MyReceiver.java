/*
 * On each broadcast it receives, checks whether the network is connected. Only when it is
 * connected, it posts a new Exception on the default EventBus under the tag "isnetwork". Nothing
 * is posted when offline.
 */
package com.beltevan.homehelper.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.SystemUtil;

import org.simple.eventbus.EventBus;

/**
 * @description：获取网络的状态
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i("myReceiver", "onReceive");
        if (SystemUtil.isNetworkConnected(context)) {
            EventBus.getDefault().post(new Exception(), "isnetwork");
        }
    }

}
