package com.beltevan.homehelper.tools;

/**
 * 主界面实现的接口，Fragment 通过它取得宿主
 */
public interface OnFunctionListener {
}
