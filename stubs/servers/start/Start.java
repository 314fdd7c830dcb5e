/*
 * The start (stubs/run): starts the stand-in servers, launches the app under Robolectric and
 * performs the steps given in the system property start.steps, one a line (ID: a view's id name;
 * tap and long also take a shown text). A step acts only on what a user can reach.
 *   tap:ID  long:ID  type:ID=TEXT  row:LISTID:N  longrow:LISTID:N  page:PAGERID:N  back
 *   tap:CONTAINER:N[:ID]  row, page or child N of a container, or the view ID in it (long too):
 *                  tap:gv_check_img:1 picks the second picture, tap:list_order:1:ll_voice plays a voice note
 *   wait:MS        lets MS of the app's time pass
 *   hold:ID:MS[:DX] presses ID and holds it for MS (then slides DX pixels sideways) and lets go
 *   swipe:LISTID:N swipes row N to the left (its menu opens; tap its item by its text)
 *   pull:LISTID    pulls the list down and lets go;  more:LISTID  drags it up to its end
 *   set:ID=VALUE   rating bar stars (4), date picker (1990-05-12), wheels' labels (2026年,12月)
 *   relaunch       the app is closed and launched again, its saved data kept
 *   rotate         the phone turns between portrait and landscape (Android makes the screen again)
 *   network:off  network:on  screen:off  screen:on
 *   shot:FILE.png  sms:ID (types the security code of the latest text message into ID)
 * and the other sides' steps on the logged-in user's newest order: engineer (the engineer moves it
 * one step; engineer:PRICE at the repair step), says:TEXT (the engineer says TEXT in its chat),
 * notice:TEXT (the backend sends a system message), version:N (the backend announces versionCode N);
 * these print the notifications that their pushes bring.
 * After each step it prints the current activity and the visible texts.
 */
package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		Servers.start();
		Phone phone = new Phone().launch();
		System.out.println("start -> " + phone.screen());
		for (String step : System.getProperty("start.steps", "").split("\n")) {
			if (step.isEmpty()) {
				continue;
			}
			try {
				step(phone, step);
				System.out.println(step + " -> " + phone.screen());
			} catch (IllegalArgumentException e) {
				System.out.println(step + " -> " + e.getMessage());
			}
		}
	}

	/** The logged-in user's phone number. */
	private static String user() {
		com.beltevan.homehelper.pojo.UserInfo u = com.beltevan.homehelper.common.CommParam.getInstance().getUserInfo();
		if (u == null) {
			throw new IllegalArgumentException("no user is logged in");
		}
		return u.getPhone();
	}

	private static String newestOrder() {
		java.util.List<String> ids = Backend.orderIds(user());
		if (ids.isEmpty()) {
			throw new IllegalArgumentException("the user has no order");
		}
		return ids.get(0);
	}

	/**
	 * A step of the engineer's or the backend's side; then the app takes what they pushed, and the
	 * notifications that it brought are printed.
	 */
	private static void otherSide(Phone phone, Runnable step) {
		android.app.NotificationManager nm = (android.app.NotificationManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		java.util.List<android.app.Notification> before = org.robolectric.Shadows.shadowOf(nm).getAllNotifications();
		try {
			step.run();
		} catch (IllegalStateException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
		phone.settle(1500);
		for (android.app.Notification n : org.robolectric.Shadows.shadowOf(nm).getAllNotifications()) {
			if (!before.contains(n)) {
				System.out.println("notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": "
						+ n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
			}
		}
	}

	private static void step(Phone phone, String step) throws Exception {
		String[] s = step.split(":", 2);
		String arg = s.length > 1 ? s[1] : "";
		switch (s[0]) {
		case "tap": phone.tap(arg); break;
		case "long": phone.longPress(arg); break;
		case "type": phone.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
		case "row": phone.row(arg.split(":")[0], Integer.parseInt(arg.split(":")[1])); break;
		case "page": phone.page(arg.split(":")[0], Integer.parseInt(arg.split(":")[1])); break;
		case "longrow": phone.longRow(arg.split(":")[0], Integer.parseInt(arg.split(":")[1])); break;
		case "sms": phone.type(arg, Backend.lastCode()); break;
		case "engineer": otherSide(phone, () -> Backend.advanceOrder(newestOrder(), arg.isEmpty() ? null : arg)); break;
		case "says": otherSide(phone, () -> Backend.engineerSays(newestOrder(), arg)); break;
		case "notice": otherSide(phone, () -> Backend.addMessage(user(), null, arg)); break;
		case "version": Backend.setVersion(Integer.parseInt(arg)); break;
		case "back": phone.back(); break;
		case "wait": phone.pass(Long.parseLong(arg)); break;
		case "hold": phone.hold(arg.split(":")[0], Long.parseLong(arg.split(":")[1]),
				arg.split(":").length > 2 ? Integer.parseInt(arg.split(":")[2]) : 0); break;
		case "swipe": phone.swipe(arg.split(":")[0], Integer.parseInt(arg.split(":")[1])); break;
		case "pull": phone.pull(arg); break;
		case "more": phone.more(arg); break;
		case "set": phone.set(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
		case "relaunch": phone.launch(); break;
		case "rotate": phone.rotate(); break;
		case "network": phone.network(arg.equals("on")); break;
		case "screen": phone.screen(arg.equals("on")); break;
		case "shot": phone.shot(arg); break;
		default: throw new IllegalArgumentException("unknown step " + step);
		}
	}
}
