/*
 * Starts and binds the chat service, then logs into chat on its own using the saved user info.
 * onCreate starts ChatService and binds it, and each onResume binds again through the same
 * connection. When the binding connects, the connection stores the service, installs the session
 * listener and calls onLoginStart. That call logs in only when no login has finished or is under
 * way. The listener keeps the islogin and _loginInProgress flags, shows an error dialog on failure
 * and passes a FRESH message to processMessage on success.
 */
package com.beltevan.homehelper.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.FinalVarible;
import com.beltevan.homehelper.pojo.UserInfo;
import com.beltevan.homehelper.tools.Logger;
import com.beltevan.homehelper.tools.SystemUtil;

public class MainActivityParent extends Activity {
	
	private static final String DEFAULT_HOST = "demo.zeroc.com";

	private static final boolean DEFAULT_SECURE = false;
	private static final int DIALOG_ERROR = 1;
	private static final int DIALOG_CONFIRM = 2;
	private static final int DIALOG_INVALID_HOST = 3;

	private static final String USERNAME_KEY = "username";
	private static final String HOSTNAME_KEY = "host";
	private static final String PASSWORD_KEY = "password";
	private static final String SECURE_KEY = "secure";

	private Service _service;

	private boolean _loginInProgress = false;
	/**
	 * Logs in with the host from the chat_host resource, an empty password and secure set to
	 * false. When the service is not bound yet, it only calls onResume to bind. Any login then
	 * comes from onLoginStart with the saved user info once the binding connects.
	 */
	protected void login(String username) {
		String hostname = getString(R.string.chat_host);
		Logger.e("4-7",""+"123456"+ (_service == null));
		if(_service == null){
			onResume();			
		}else{
			_service.login(hostname, username, "", false);
		}
	}
	/**
	 * The call goes through the _service field, which onServiceConnected sets before onLoginStart
	 * reaches this method.
	 */
	protected void login(String username,Service _serService) {
		String hostname = getString(R.string.chat_host);
		Logger.e("4-7",""+"123456"+ (_service == null));
		_service.login(hostname, username, "", false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Logger.i("4-7","start1");
		// Binds on every resume with the shared _connection, so login(String) can fall back to
		// this when _service is null.
		bindService(new Intent(MainActivityParent.this, ChatService.class), _connection, Context.BIND_AUTO_CREATE);
	}
	@Override
	public void onStop() {
		super.onStop();
		Logger.i("4-7","onStop");
	}
	
	private Intent _chatServiceIntent;
	private boolean islogin = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Android 2.2(API 8)上强制使用IPv4
		if (Build.VERSION.SDK_INT == 8) {
			System.setProperty("java.net.preferIPv4Stack", "true");
			System.setProperty("java.net.preferIPv6Addresses", "false");
		}
		_chatServiceIntent = new Intent(this, ChatService.class);
    	// Starting the service before binding keeps it running after onDestroy unbinds, as Android
    	// keeps a started service alive until it is stopped.
    	startService(_chatServiceIntent);
		bindService(_chatServiceIntent, _connection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id) {
		case DIALOG_ERROR:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Error");
			builder.setMessage("");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Clearing the flag lets a later onLoginStart try again once the error is
					// dismissed.
					_loginInProgress = false;
				}
			});
			dialog = builder.create();
			break;
		case DIALOG_INVALID_HOST:
			{
				AlertDialog.Builder builderr = new AlertDialog.Builder(this);
				builderr.setTitle("Error");
				builderr.setMessage("The hostname is invalid.");
				builderr.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				dialog = builderr.create();
			}
			break;
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		if(id == DIALOG_ERROR) {
			AlertDialog alert = (AlertDialog)dialog;
			// Android reuses a created dialog, so the service's current login error is set again
			// each time it is shown.
			alert.setMessage(_service.getLoginError());
		}
	}

	/**
	 * onServiceConnected hands this listener to the service, and its callbacks set the flags that
	 * gate onLoginStart.
	 */
	private SessionListener _listener = new SessionListener() {
		public void onLoginInProgress() {
			_loginInProgress = true;
		}

		public void onConnectConfirm() {
			showDialog(DIALOG_CONFIRM);
		}

		public void onLogin() {
			islogin = true;
			// The success is passed to subclasses through processMessage as a FRESH message with
			// no target handler.
			processMessage(Message.obtain(null, FinalVarible.FRESH));
		}

		public void onLoginError() {
			Log.e("4-7","错误在这里");
			// Resetting islogin lets a later connection start a new automatic login.
			islogin = false;
			showDialog(DIALOG_ERROR);
		}
		public void onLoginStart(Service _service) {
			// The guards stop a second login when each onResume rebinds, also while a login (the
			// one after the Login screen) is under way. With no saved user info, no login happens.
			if(!islogin && !_loginInProgress){
				UserInfo userInfo = CommParam.getInstance().getUserInfo();
				// The chat user name is "402_" followed by the phone, so phone 5551234 gives
				// "402_5551234".
				if(userInfo!=null)
				login("402_"+userInfo.getPhone(),_service);
			}
		}
	};

	/**
	 * 处理登录消息，聊天登录成功时以 FinalVarible.FRESH 调用，由子类处理
	 */
	public void processMessage(Message message) {
	}

	protected void onDestroy() {
		super.onDestroy();
	// Unbinds only while the service is reported running. Clearing the listener stops the service
	// from calling back into this finished activity.
	if(SystemUtil.isServiceRunning(this, ChatService.class.getName())){
		unbindService(_connection);
		if(_service != null) {
			_service.setSessionListener(null);
			_service = null;
		}
	}
	}

	private final ServiceConnection _connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			Logger.e("4-7","service start");
			// The cast needs the binder to be ChatService's LocalBinder.
			_service = ((ChatService.LocalBinder)service).getService();
			_service.setSessionListener(_listener);
			// Tries the automatic login as soon as the listener is installed.
			_listener.onLoginStart(_service);
		}

		// Nothing is reset on disconnect, so _service keeps its last value.
		public void onServiceDisconnected(ComponentName className) {
		}
	};
}
