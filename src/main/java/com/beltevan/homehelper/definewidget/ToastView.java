/*
 * Shows short messages in a custom toast layout on a dark rounded background, anchored to the
 * bottom at the system's default vertical offset. The offset is read once in the constructor, and
 * the text and resource-id overloads then build and show a new Toast on each call.
 */
package com.beltevan.homehelper.definewidget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beltevan.homehelper.R;

public class ToastView {
	private Context context;
	private int y;
	private LayoutInflater inflater;
	
	public ToastView(Context context){
		this.context=context;
		inflater = LayoutInflater.from(context);
		 // Throwaway toast, never shown; it exists only to read the platform's default Y offset.
		 Toast toast = Toast.makeText(context, "", 100);
		 y= toast.getYOffset();
	}
	 
	/**
	 * tage goes straight to setDuration, so it should be Toast.LENGTH_SHORT or LENGTH_LONG.
	 */
	public void initToast(String message,int tage){
			  View toastRoot = inflater.inflate(R.layout.toast, null);
		        TextView messView = (TextView) toastRoot.findViewById(R.id.message);
		        messView.setText(message);
		        
		        Toast toastStart = new Toast(context);
		        toastStart.setGravity(Gravity.BOTTOM, 0 ,y);
		        toastStart.setDuration(tage);
		        toastStart.setView(toastRoot);
		        toastRoot.setBackgroundResource(R.drawable.circus_rectangle_dark);
		        toastStart.show();
	}
	
	/**
	 * Same as the text overload, but message is a string resource id that setText resolves.
	 */
	public void initToast(int message,int tage){
		  View toastRoot = inflater.inflate(R.layout.toast, null);
	        TextView messView = (TextView) toastRoot.findViewById(R.id.message);
	        messView.setText(message);
	        
	        Toast toastStart = new Toast(context);
	        toastStart.setGravity(Gravity.BOTTOM, 0 ,y);
	        toastStart.setDuration(tage);
	        toastStart.setView(toastRoot);
	        toastRoot.setBackgroundResource(R.drawable.circus_rectangle_dark);
	        toastStart.show();
}
	
	
	
	
}
