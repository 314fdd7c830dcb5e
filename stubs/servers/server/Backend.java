/*
 * Stands in for the app's backend, the "homeHelper" web application behind FinalVarible.URL, which
 * cannot be had here. It serves every /homeHelper/<action> the app posts (form or multipart), the
 * pages html/help.html and html/terminal.html, and the uploaded photos, voice notes, avatars and the
 * update APK under /homeHelper/<path> and /photos/<path>. Each action replies with one JSON object,
 * {"Result":{"code","msg","data","page"}}: code 0 on success, else the refusal's code with msg telling
 * why; data the action's answer, page the paging of a list. State is in memory (Store).
 * The engineer's side of an order, which the app does not have, is advanceOrder(...) and
 * engineerSays(...). As the real backend does, it pushes each message it records (and the engineer's
 * chat) to the user over the chat server when the stand-in of that runs in this JVM; run alone, it
 * pushes nothing.
 * Run alone: see main().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backend {
	public static final int PORT = 8787;
	/** Hostnames of stubs/hosts: the app is never told an IP address. */
	static final String IMG = "http://img.example:" + PORT + "/photos/";
	static final String WEB = "http://www.service.example:" + PORT + "/homeHelper/";
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/**
	 * Robolectric loads test classes again in its sandbox, so a second copy of this class may be
	 * asked to start while the first one serves. The serving copy leaves its hooks here (a JDK type,
	 * shared by all class loaders) and the other copies hand their calls on to it.
	 */
	private static final String SHARED = "server.Backend.hooks";

	private static HttpServer server;
	private static Store store;

	private Backend() {
	}

	// ------------------------------------------------------------------ lifecycle

	/** Binds 127.0.0.1:8787 and serves; does nothing if already serving (in any class loader). */
	public static synchronized void start() {
		if (server != null || shared() != null) return;
		try {
			if (store == null) store = new Store(tempDir());
			HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
			s.createContext("/", Backend::handle);
			s.start();
			server = s;
			BiFunction<String, Object[], Object> hooks = Backend::local;
			System.getProperties().put(SHARED, hooks);
		} catch (BindException e) {
			throw new IllegalStateException("port " + PORT + " is taken by another process", e);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stops serving (the state is kept until reset()). */
	public static void stop() {
		call("stop");
	}

	/** Forgets all users, orders, messages and money and seeds the catalogue again. */
	public static void reset() {
		call("reset");
	}

	// ------------------------------------------------------------------ hooks for tests and tries

	/**
	 * The engineer's side: moves an order one step, 0 accepted by the least busy engineer → 1 on the
	 * way → 2 → 3 repairing → 4 repaired (price required, e.g. "120"). Returns the new state; throws
	 * IllegalStateException when the order is missing or in another state.
	 */
	public static String advanceOrder(String orderId, String price) {
		return (String) call("advance", orderId, price);
	}

	/** The engineer's side of an order's chat: the text reaches the order's owner over the chat link. */
	public static void engineerSays(String orderId, String text) {
		call("says", orderId, text);
	}

	/** The admin's side: marks an unfinished order invalid (state "8"). */
	public static void invalidateOrder(String orderId) {
		call("invalid", orderId);
	}

	/** Registers a user as registerSave does (no invitation); returns the user id. */
	public static String addUser(String phone, String password) {
		return (String) call("user", phone, password);
	}

	/** Gives the user of that phone a voucher worth amount yuan, valid for days; returns its id. */
	public static String addVoucher(String phone, int amount, int days) {
		return (String) call("voucher", phone, amount, days);
	}

	/** Adds an engineer at a position (degrees); returns the engineer id. */
	public static String addEngineer(String realName, String mainBusiness, double latitude, double longitude) {
		return (String) call("engineer", realName, mainBusiness, latitude, longitude);
	}

	/** Sends a system message to the user of that phone (orderId may be null); returns its id. */
	public static String addMessage(String phone, String orderId, String content) {
		return (String) call("message", phone, orderId, content);
	}

	/** The ids of the orders of the user of that phone, newest first. */
	@SuppressWarnings("unchecked")
	public static List<String> orderIds(String phone) {
		return (List<String>) call("orders", phone);
	}

	/** The order as the app receives it (JSON), or null. */
	public static String orderJson(String orderId) {
		return (String) call("order", orderId);
	}

	/** The balance of the user of that phone. */
	public static double balance(String phone) {
		return (Double) call("balance", phone);
	}

	/** The push channelId and userId that the user of that phone last logged in with, as "channelId,userId". */
	public static String pushIds(String phone) {
		return (String) call("push", phone);
	}

	/** The payment channel's side: the latest recharge of the user of that phone is paid; credits it once. */
	public static void rechargePaid(String phone) {
		call("recharged", phone);
	}

	/** The security code of the latest text message sent, as the user reads it on the phone. */
	public static String lastCode() {
		return (String) call("code");
	}

	/** Sets the versionCode that getVersionCode.action announces (the app's own is 1). */
	public static void setVersion(int versionCode) {
		call("version", versionCode);
	}

	@SuppressWarnings("unchecked")
	private static BiFunction<String, Object[], Object> shared() {
		Object o = System.getProperties().get(SHARED);
		return o instanceof BiFunction ? (BiFunction<String, Object[], Object>) o : null;
	}

	private static Object call(String op, Object... a) {
		BiFunction<String, Object[], Object> f;
		synchronized (Backend.class) {
			f = server != null ? null : shared();
			if (f == null) return local(op, a);
		}
		return f.apply(op, a);
	}

	private static synchronized Object local(String op, Object[] a) {
		if (op.equals("stop")) {
			if (server != null) {
				server.stop(0);
				server = null;
				System.getProperties().remove(SHARED);
			}
			return null;
		}
		if (store == null) {
			store = new Store(tempDir());
		}
		switch (op) {
		case "reset":
			store = new Store(store.dir);
			return null;
		case "advance":
			return store.advance((String) a[0], (String) a[1]);
		case "says":
			store.says((String) a[0], (String) a[1]);
			return null;
		case "invalid":
			store.invalidate((String) a[0]);
			return null;
		case "user":
			return store.register((String) a[0], (String) a[1], null).id;
		case "voucher":
			return store.voucher(store.userByPhone((String) a[0]).id, (Integer) a[1], (Integer) a[2]).id;
		case "engineer":
			return store.engineer((String) a[0], (String) a[1], (Double) a[2], (Double) a[3]).id;
		case "message":
			return store.message(store.userByPhone((String) a[0]).id, (String) a[1], (String) a[2]).id;
		case "orders":
			return store.orderIds((String) a[0]);
		case "order":
			Store.Order o = store.orders.get((String) a[0]);
			return o == null ? null : GSON.toJson(o);
		case "balance":
			return store.account(store.userByPhone((String) a[0]).id).money;
		case "push":
			Store.User u = store.userByPhone((String) a[0]);
			return u.channelId + "," + u.pushUserId;
		case "recharged":
			store.rechargePaid(store.userByPhone((String) a[0]).id);
			return null;
		case "code":
			return store.lastCode;
		case "version":
			store.version((Integer) a[0]);
			return null;
		default:
			throw new IllegalArgumentException(op);
		}
	}

	/** The directory of uploaded and generated files, removed when the JVM exits. */
	private static Path tempDir() {
		try {
			Path d = Files.createTempDirectory("homehelper-backend");
			Runtime.getRuntime().addShutdownHook(new Thread(() -> {
				try (java.util.stream.Stream<Path> w = Files.walk(d)) {
					w.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				} catch (IOException ignored) {
				}
			}));
			return d;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Run alone, from the project root: mvn -o -q test-compile, then
	 * java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar server.Backend
	 */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend on http://127.0.0.1:" + PORT + "/homeHelper/  files in " + store.dir);
		System.out.println("engineer step: curl -d orderId=<id> -d price=<yuan> http://127.0.0.1:" + PORT
				+ "/homeHelper/engineer!advance");
		Thread.currentThread().join();
	}

	// ------------------------------------------------------------------ HTTP

	/** A request's fields, and its file parts (name → bytes, name → file name). */
	static final class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>();
		final Map<String, String> fileNames = new HashMap<>();

		String get(String k) {
			String v = p.get(k);
			return v == null ? null : v.trim();
		}

		String need(String k) {
			String v = get(k);
			if (v == null || v.isEmpty()) throw new Fail(1, "缺少参数 " + k);
			return v;
		}

		int num(String k, int def) {
			try {
				return Integer.parseInt(get(k));
			} catch (RuntimeException e) {
				return def;
			}
		}
	}

	/** An application failure: HTTP 200 with a non-zero code and a message for the user. */
	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** A success: data (any Gson-able value or null), message, and page for paged lists. */
	static final class Reply {
		Object data;
		String msg = "操作成功";
		JsonObject page;

		Reply(Object data) {
			this.data = data;
		}

		Reply msg(String m) {
			msg = m;
			return this;
		}
	}

	private static void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			Req r = new Req();
			form(x.getRequestURI().getRawQuery(), r);
			if (path.startsWith("/photos/")) {
				file(x, path.substring(8));
			} else if (!path.startsWith("/homeHelper/")) {
				send(x, 404, "text/plain", "not found".getBytes());
			} else if (path.startsWith("/homeHelper/html/")) {
				String html;
				synchronized (Backend.class) {
					html = store.page(path.substring(17), r);
				}
				if (html == null) send(x, 404, "text/plain", "not found".getBytes());
				else send(x, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				String name = path.substring(12);
				if (name.endsWith(".action") || name.contains("!")) action(x, name, r);
				else file(x, name);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			x.close();
		}
	}

	private static void action(HttpExchange x, String name, Req r) throws IOException {
		byte[] body = x.getRequestBody().readAllBytes();
		String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		Matcher m = Pattern.compile("(?i)multipart/form-data.*boundary=\"?([^\";]+)").matcher(type);
		if (m.find()) multipart(body, m.group(1), r);
		else form(new String(body, StandardCharsets.UTF_8), r);
		int status = 200, code = 0;
		String msg;
		Object data = null;
		JsonObject page = null;
		try {
			Reply y;
			synchronized (Backend.class) {
				y = store.act(name, r);
			}
			if (y == null) {
				status = 404;
				code = 404;
				msg = "no such action: " + name;
			} else {
				msg = y.msg;
				data = y.data;
				page = y.page;
			}
		} catch (Fail f) {
			code = f.code;
			msg = f.getMessage();
		}
		JsonObject res = new JsonObject();
		res.addProperty("code", code);
		res.addProperty("msg", msg);
		if (data != null) res.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
		if (page != null) res.add("page", page);
		JsonObject env = new JsonObject();
		env.add("Result", res);
		send(x, status, "application/json;charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
	}

	private static void file(HttpExchange x, String rel) throws IOException {
		Path dir = store.dir, f = dir.resolve(rel).normalize();
		if (!f.startsWith(dir) || !Files.isRegularFile(f)) {
			send(x, 404, "text/plain", "not found".getBytes());
			return;
		}
		String n = f.getFileName().toString().toLowerCase();
		String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
				: n.endsWith(".apk") ? "application/vnd.android.package-archive"
				: n.endsWith(".amr") || n.endsWith(".3gp") || n.endsWith(".mp3") ? "audio/" + n.substring(n.lastIndexOf('.') + 1)
				: "application/octet-stream";
		send(x, 200, type, Files.readAllBytes(f));
	}

	private static void send(HttpExchange x, int status, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}

	private static void form(String s, Req r) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i <= 0) continue;
			r.p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	private static final Pattern NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

	/** Splits a multipart/form-data body into text fields and file parts. */
	private static void multipart(byte[] b, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int i = indexOf(b, delim, 0);
		while (i >= 0) {
			int start = i + delim.length;
			if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
			int next = indexOf(b, delim, start);
			int head = indexOf(b, blank, start);
			if (next < 0 || head < 0 || head > next) break;
			String headers = new String(b, start, head - start, StandardCharsets.UTF_8);
			byte[] part = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
			Matcher n = NAME.matcher(headers), fn = FILENAME.matcher(headers);
			if (n.find()) {
				if (fn.find()) {
					r.files.put(n.group(1), part);
					r.fileNames.put(n.group(1), fn.group(1));
				} else {
					r.p.put(n.group(1), new String(part, StandardCharsets.UTF_8));
				}
			}
			i = next;
		}
	}

	private static int indexOf(byte[] b, byte[] d, int from) {
		outer:
		for (int i = Math.max(0, from); i <= b.length - d.length; i++) {
			for (int j = 0; j < d.length; j++)
				if (b[i + j] != d[j]) continue outer;
			return i;
		}
		return -1;
	}
}
