/*
 * Holds at most one Ice communicator and chat session at a time. login tears down the previous
 * pair, builds a communicator whose callbacks run on the main thread, and connects through a
 * Glacier2 router on a worker thread. Server pushes arrive at ChatRoomCallbackI. Room events are
 * recorded and replayed to registered listeners on the UI thread, while pushed messages go to the
 * default EventBus. _communicator serves as a generation token: each posted task compares it with
 * the communicator it was created for and drops itself if a later login or logout has replaced it.
 */
package com.beltevan.homehelper.chat;

import Chat.Callback_ChatSession_sendMsg;
import Chat.ChatRoomCallbackPrx;
import Chat.ChatRoomCallbackPrxHelper;
import Chat.ChatSessionPrx;
import Chat.ChatSessionPrxHelper;
import Chat._ChatRoomCallbackDisp;
import Models.MessageI;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.beltevan.homehelper.tools.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 聊天服务：经 Glacier2 路由登录聊天服务器，接收推送消息并转发到 EventBus 和 ChatRoomListener
 */
public class ChatService extends android.app.Service implements Service {
	private static final String TAG = "ChatService";

	/**
	 * Returned by onBind, so clients in this process can reach the service through the Service
	 * interface without IPC.
	 */
	public class LocalBinder extends Binder {
		public Service getService() {
			return ChatService.this;
		}
	}

	/** 一条聊天室事件，可重放给后加入的监听 */
	private interface ChatEvent {
		void replay(ChatRoomListener l);
	}

	private final IBinder _binder = new LocalBinder();
	private final Handler _uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * Used only on the main thread: add and remove come from activity callbacks, and fire iterates
	 * inside a Runnable posted to the main looper.
	 */
	private final List<ChatRoomListener> _listeners = new ArrayList<ChatRoomListener>();
	/**
	 * Room events of the current session, kept for replay; it grows for the session's lifetime and
	 * is emptied by logout.
	 */
	private final List<ChatEvent> _events = new ArrayList<ChatEvent>();
	private SessionListener _sessionListener;
	private Ice.Communicator _communicator;
	private ChatSessionPrx _session;
	/**
	 * Set only when a login fails; a later successful login does not clear it.
	 */
	private String _loginError;

	@Override
	public IBinder onBind(Intent intent) {
		return _binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// logout does its blocking teardown on its own thread, so destroying the service does not
		// wait on the network.
		logout();
	}

	@Override
	public void login(final String hostname, final String username, final String password, boolean secure) {
		// Dropping the old session first also nulls _communicator, so results and events still in
		// flight from the old login are ignored.
		logout();
		if (_sessionListener != null) {
			_sessionListener.onLoginInProgress();
		}
		Ice.InitializationData init = new Ice.InitializationData();
		init.properties = Ice.Util.createProperties();
		// begin_ 调用的回调在UI线程执行
		init.dispatcher = (r, con) -> _uiHandler.post(r);
		final Ice.Communicator communicator = Ice.Util.initialize(init);
		// Assigned before the worker starts, so this communicator identifies this attempt in the
		// checks below.
		_communicator = communicator;
		// 网络操作不能在UI线程
		new Thread(new Runnable() {
			public void run() {
				try {
					Glacier2.RouterPrx router = Glacier2.RouterPrxHelper.checkedCast(communicator.stringToProxy(hostname));
					final ChatSessionPrx session = ChatSessionPrxHelper.uncheckedCast(router.createSession(username, password));
					// An adapter bound to the router lets the server call back over the client's
					// own connection, and the callback identity must use the router's client
					// category to be routed back to this client.
					Ice.ObjectAdapter adapter = communicator.createObjectAdapterWithRouter("ChatClient", router);
					adapter.activate();
					ChatRoomCallbackPrx callback = ChatRoomCallbackPrxHelper.uncheckedCast(adapter.add(new ChatRoomCallbackI(communicator),
							new Ice.Identity(Ice.Util.generateUUID(), router.getCategoryForClient())));
					// The callback is registered before login is reported, so events the server
					// pushes from now on reach ChatRoomCallbackI.
					session.setCallback(callback);
					_uiHandler.post(new Runnable() {
						public void run() {
							// A logout or newer login has replaced this attempt, and that logout
							// already destroys this communicator, so the result is dropped.
							if (_communicator != communicator) {
								return;
							}
							_session = session;
							if (_sessionListener != null) {
								_sessionListener.onLogin();
							}
						}
					});
				} catch (final Exception ex) {
					// Glacier2 rejections carry a reason supplied by the server; any other failure
					// is reported by its toString.
					final String error = ex instanceof Glacier2.PermissionDeniedException ? "Permission denied: " + ((Glacier2.PermissionDeniedException) ex).reason
							: ex instanceof Glacier2.CannotCreateSessionException ? "Session creation failed: " + ((Glacier2.CannotCreateSessionException) ex).reason
							: ex.toString();
					Logger.e(TAG, "login failed: " + error);
					// Destroyed here on the worker thread; the UI side only clears state if this
					// attempt is still the current one.
					communicator.destroy();
					_uiHandler.post(new Runnable() {
						public void run() {
							if (_communicator != communicator) {
								return;
							}
							_communicator = null;
							_loginError = error;
							if (_sessionListener != null) {
								_sessionListener.onLoginError();
							}
						}
					});
				}
			}
		}).start();
	}

	/** 销毁会话和通信器，在后台线程进行 */
	private void logout() {
		// Fields are copied and cleared on the calling thread so later checks against
		// _communicator fail at once; the blocking destroy calls then use the copies.
		final Ice.Communicator communicator = _communicator;
		final ChatSessionPrx session = _session;
		_communicator = null;
		_session = null;
		// These events belong to the old session; left in place, a new listener with replay would
		// receive them.
		_events.clear();
		if (communicator == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					// session is null when login never completed; then only the communicator is
					// destroyed.
					if (session != null) {
						session.destroy();
					}
				} catch (Ice.LocalException ex) {
					// A failed session destroy is logged and does not stop the communicator from
					// being destroyed.
					Logger.e(TAG, ex.toString());
				}
				communicator.destroy();
			}
		}).start();
	}

	@Override
	public String getLoginError() {
		return _loginError;
	}

	@Override
	public void setSessionListener(SessionListener listener) {
		_sessionListener = listener;
	}

	@Override
	public void sendMsg(MessageI msg, Callback_ChatSession_sendMsg callback) {
		if (_session == null) {
			// 未登录时按连接失败回调
			callback.exception(new Ice.ConnectFailedException("no session"));
			return;
		}
		// Asynchronous; the dispatcher set in login is what moves the callback onto the main
		// thread.
		_session.begin_sendMsg(msg, callback);
	}

	@Override
	public void addChatRoomListener(ChatRoomListener listener, boolean replay) {
		_listeners.add(listener);
		if (replay) {
			// When called on the main thread, as SessionActivity does, replay finishes before fire
			// can deliver a newer event, so the listener sees events in order.
			for (ChatEvent e : _events) {
				e.replay(listener);
			}
		}
	}

	@Override
	public void removeChatRoomListener(ChatRoomListener listener) {
		_listeners.remove(listener);
	}

	/** 在UI线程记录事件并通知所有监听；已结束的会话的事件不再通知 */
	private void fire(final Ice.Communicator owner, final ChatEvent e) {
		_uiHandler.post(new Runnable() {
			public void run() {
				if (_communicator != owner) {
					return;
				}
				_events.add(e);
				// Iterating a copy lets a listener add or remove listeners inside its callback
				// without a ConcurrentModificationException.
				for (ChatRoomListener l : new ArrayList<ChatRoomListener>(_listeners)) {
					e.replay(l);
				}
			}
		});
	}

	/** 服务器回调 */
	private class ChatRoomCallbackI extends _ChatRoomCallbackDisp {
		/**
		 * The communicator of the login that created this servant; fire uses it to drop events
		 * once that login has been replaced.
		 */
		private final Ice.Communicator owner;

		ChatRoomCallbackI(Ice.Communicator owner) {
			this.owner = owner;
		}

		public void init(String[] ids, Ice.Current current) {
			// Arrays.asList wraps the array without copying, and the same fixed-size list goes to
			// every listener, now and on replay.
			final List<String> users = Arrays.asList(ids);
			fire(owner, l -> l.init(users));
		}

		public void send(long roomId, String nick, String content, Ice.Current current) {
			// The first argument the listener receives is the server's room id.
			fire(owner, l -> l.send(roomId, nick, content));
		}

		public void join(long roomId, String nick, Ice.Current current) {
			fire(owner, l -> l.join(roomId, nick));
		}

		public void leave(long roomId, String nick, Ice.Current current) {
			fire(owner, l -> l.leave(roomId, nick));
		}

		// 推送消息交给 MainActivity.rec_Msg
		public void receiveMsg(MessageI message, Ice.Current current) {
			// Unlike room events, pushed messages are neither recorded for replay nor filtered by
			// owner.
			EventBus.getDefault().post(message);
		}

		public void receiveMsgs(MessageI[] messages, Ice.Current current) {
			// Posted one at a time in array order, so subscribers handle a batch exactly like
			// single pushes.
			for (MessageI m : messages) {
				EventBus.getDefault().post(m);
			}
		}

		public void receiveHeart(long internalId, Ice.Current current) {
		}
	}
}
