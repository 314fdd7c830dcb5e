/*
 * Fills a horizontal LinearLayout with one wheel picker per inner list of strings, all sized and
 * styled from the screen height. Construction builds every wheel at once. getTime later reads the
 * selected positions back as a comma-separated string of indices, one per column in list order.
 */
package com.beltevan.homehelper.definewidget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.beltevan.homehelper.definewidget.datapicker_other.ArrayWheelAdapter;
import com.beltevan.homehelper.definewidget.datapicker_other.ScreenInfo;
import com.beltevan.homehelper.definewidget.datapicker_other.WheelView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefineWheelMain {

	
	private LinearLayout view;
	private List<List<String>> showdata = new ArrayList<List<String>>();
	private List<WheelView> wvs = new ArrayList<WheelView>();
	private Activity context;
	/**
	 * Screen height in pixels from ScreenInfo; it is the only input to the wheel text size.
	 */
	public int screenheight;

	
	/**
	 * Height must be measured before initPicker, since text size is derived from it. Every wheel
	 * starts at position 0.
	 */
	public DefineWheelMain(Activity context, LinearLayout view, List<List<String>> showdata) {
		this.view = view;
		this.showdata=showdata;
		this.context=context;
		setView(view);
		ScreenInfo screenInfo = new ScreenInfo(context);
		screenheight = screenInfo.getHeight();
		initPicker(0);
	}
	
	/**
	 * Same as above, but every wheel starts at position item, so that index should exist in each
	 * list.
	 */
	public DefineWheelMain(Activity context, LinearLayout view, List<List<String>> showdata,int item) {
		this.view = view;
		this.showdata=showdata;
		this.context=context;
		setView(view);
		ScreenInfo screenInfo = new ScreenInfo(context);
		screenheight = screenInfo.getHeight();
		initPicker(item);
	}
	
	
	public View getView() {
		return view;
	}

	public void setView(LinearLayout view) {
		this.view = view;
	}

	public void initPicker(int item) {
		// Integer division truncates first. For example, a height of 1920 gives 19*4 = 76, and
		// with more than three columns 19*3 = 57.
		int textSize = (screenheight / 100) * 4;
		// 列数多时缩小字号
		if(showdata.size()>3){
			 textSize=(screenheight / 100) * 3;
		}
		int i=0;
		// i advances with the iterator so only the first wheel lacks the 1 px left gap.
		for (Iterator<List<String>> iterator = showdata.iterator(); iterator.hasNext(); i++) {
			List<String> myindata =  iterator.next();
			WheelView wValue = new WheelView(context);
			// Weight 1 gives each column an equal share of the row width.
			LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
			params.gravity = Gravity.CENTER;
			if(i>0){
				params.leftMargin=1;
			}
			wValue.setLayoutParams(params);
			String [] ada = myindata.toArray(new String[myindata.size()]);
			ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(ada, 8);
			wValue.setAdapter(adapter);
			wValue.TEXT_SIZE=textSize;
			wValue.setCurrentItem(item);
			view.addView(wValue);
			wvs.add(wValue);
		}
	}

	/**
	 * Returns selected indices, not texts; for example, three wheels at 3, 0 and 12 give "3,0,12".
	 * With no wheels it returns an empty string.
	 */
	public String getTime(){
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < wvs.size(); i++) {
			WheelView w =wvs.get(i);
			if(i==wvs.size()-1){
				sb.append(w.getCurrentItem());
			}else{
				sb.append(w.getCurrentItem()).append(",");
			}
		}	
		return sb.toString();
	}
}
