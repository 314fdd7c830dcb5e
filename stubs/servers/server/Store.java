/*
 * Part of the stand-in for the app's backend (see Backend): its in-memory state (users and security
 * codes, the service catalogue, cities, ads, the version, orders and their stages, engineers,
 * messages, accounts, payments, vouchers, awards, feedback and call records) and the actions the app
 * posts, computed from that state and the request. Field names are the JSON keys the app reads.
 */
package server;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.Backend.Fail;
import server.Backend.Reply;
import server.Backend.Req;

final class Store {
	static final class User {
		String id, phone, userName, sex, birthday, qq, wx, email, address, photo, status, experience, column1;
		transient String password, channelId, pushUserId;
	}

	static final class Category {
		String id, pid, description, px, url;
	}

	static final class City {
		String id, name;
	}

	static final class Ad {
		String id, type, title, imgUrl, url;
		int sort;
	}

	static final class Order {
		String id, orderNumber, orderState, payState, serviceType, serviceTypeId, problemDescription, content,
				bookedTime, photo1Url, photo2Url, photo3Url, radioUrl, voiceTime, contacts, contactsName, phone, address,
				markId, markName, serviceStar, price = "0", virtualPayment = "0", voucherPayment = "0",
				cashPayment = "0", yuEbaoPayment = "0", weChatPayment = "0", unionPay = "0", source, createTime;
		/** Stage times (seconds), "" until reached. */
		String markTime = "", arriveTime = "", repairTime = "", payTime = "", finishOrderTime = "";
	}

	static final class Engineer {
		String id, realName, mainBusiness, photo;
		double latitude, longitude, distance;
		transient List<int[]> ratings = new ArrayList<>();

		int star() {
			if (ratings.isEmpty()) return 5;
			double s = 0;
			for (int[] r : ratings) s += r[1];
			return (int) Math.round(s / ratings.size());
		}
	}

	static final class SysMsg {
		String id, content, orderNumber, orderId, sendTime, newMessage;
		transient String userId;
	}

	static final class Account {
		String id, userId;
		double money;
	}

	static final class PayInfo {
		String id, transactionType, orderNumber;
		long markTime;
		double price, cashPayment, yuEbaoPayment, weChatPayment, unionPay, virtualPayment, voucherPayment;
		transient String userId;
	}

	static final class Voucher {
		String id, account, startTime, endTime, validityPeriod;
		transient String userId;
		transient boolean used;
	}

	static final class Award {
		String id, cause, price, createTime;
		transient String userId;
	}

	static final class AppVersion {
		String vesionCode, path, description, len;
	}

	final Path dir;
	private final Random rnd = new SecureRandom();
	private int seq = 100;
	final Map<String, User> users = new LinkedHashMap<>();
	/** phone → {code, expiry in ms} */
	private final Map<String, Object[]> codes = new HashMap<>();
	String lastCode;
	private final List<Category> categories = new ArrayList<>();
	private final List<City> cities = new ArrayList<>();
	private final List<Ad> ads = new ArrayList<>();
	private AppVersion version;
	final Map<String, Order> orders = new LinkedHashMap<>();
	private final Map<String, Engineer> engineers = new LinkedHashMap<>();
	private final List<SysMsg> messages = new ArrayList<>();
	private final Map<String, Account> accounts = new HashMap<>();
	private final List<PayInfo> payments = new ArrayList<>();
	private final List<Voucher> vouchers = new ArrayList<>();
	private final List<Award> awards = new ArrayList<>();
	private final List<Map<String, String>> feedback = new ArrayList<>(), calls = new ArrayList<>(),
			recharges = new ArrayList<>();

	/** Level 1 (in the order of the home tiles, px "1".."9"), its level 2, its level-3 faults. */
	private static final String[][] CATALOGUE = {
			{ "家电维修", "空调维修,冰箱维修,洗衣机维修,电视维修", "不通电,不制冷,噪音大,漏水" },
			{ "开锁换锁", "开门锁,换锁芯,开保险柜", "钥匙丢失,锁芯损坏,反锁打不开" },
			{ "水电安装", "水管安装,电路安装,灯具安装", "新装,改装,漏水漏电" },
			{ "燃具维修", "燃气灶维修,热水器维修,油烟机维修", "打不着火,火力小,有异味" },
			{ "卫浴洁具", "马桶维修,水龙头维修,花洒安装", "漏水,出水小,配件损坏" },
			{ "电脑维修", "台式机维修,笔记本维修,系统安装", "无法开机,蓝屏死机,运行缓慢" },
			{ "疏通管道", "下水道疏通,马桶疏通,地漏疏通", "完全堵塞,排水缓慢,返味" },
			{ "房屋维修", "墙面翻新,防水补漏,门窗维修", "开裂脱落,渗水,损坏变形" },
			{ "电器回收", "家电回收,电脑回收,手机回收", "可正常使用,有故障,已报废" } };
	/** The engineer's chat id, as ChatActivity addresses the engineer of every order. */
	static final String ENGINEER_CHAT = "401_131123456789";
	/** The app's R.string.other: the fault that needs a remark or a voice note. */
	static final String OTHER = "其他";

	Store(Path dir) {
		this.dir = dir;
		for (int i = 0; i < CATALOGUE.length; i++) {
			Category one = category("0", CATALOGUE[i][0], String.valueOf(i + 1), "");
			int px = 1;
			for (String two : CATALOGUE[i][1].split(",")) {
				Category c = category(one.id, two, String.valueOf(px++), "");
				c.url = Backend.WEB + "html/service.html?id=" + c.id;
				int fx = 1;
				for (String f : (CATALOGUE[i][2] + "," + OTHER).split(","))
					category(c.id, f, String.valueOf(fx++), "");
			}
		}
		for (String n : "北京,上海,广州,深圳,杭州,南京,武汉,成都,西安,重庆".split(",")) {
			City c = new City();
			c.id = next();
			c.name = n;
			cities.add(c);
		}
		String[][] adSeed = { { "1", "新用户注册送代金券", "html/help.html" }, { "1", "家电清洗 限时优惠", "" },
				{ "1", "30分钟上门 快速响应", "" }, { "2", "邀请好友 双方得奖励", "html/help.html" },
				{ "2", "管道疏通 不通不收费", "" } };
		for (String[] s : adSeed) {
			Ad a = new Ad();
			a.id = next();
			a.type = s[0];
			a.title = s[1];
			a.url = s[2].isEmpty() ? "" : Backend.WEB + s[2];
			a.imgUrl = Backend.IMG + image("ad/" + a.id + ".png", 640, 240, Integer.parseInt(a.id) * 0x3a5f17);
			a.sort = ads.size() + 1;
			ads.add(a);
		}
		// engineers around the centre of Hangzhou
		String[] names = "张师傅,李师傅,王师傅,赵师傅,陈师傅,刘师傅,周师傅,吴师傅".split(",");
		for (int i = 0; i < names.length; i++) {
			String business = CATALOGUE[i % 9][0] + "," + CATALOGUE[(i + 3) % 9][0];
			engineer(names[i], business, (302741 + 60 * (i - 3)) / 1e4, (1201551 + 70 * ((i * 5) % 7 - 3)) / 1e4);
		}
		version(2);
	}

	private String next() {
		return String.valueOf(++seq);
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/** Money as the app shows it: "35", "35.5". */
	static String money(double v) {
		BigDecimal d = BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
		return d.signum() == 0 ? "0" : d.toPlainString();
	}

	private static double amount(String s, String what) {
		try {
			double v = Double.parseDouble(s);
			if (v < 0 || Double.isNaN(v) || Double.isInfinite(v)) throw new NumberFormatException();
			return v;
		} catch (RuntimeException e) {
			throw new Fail(1, what + "金额不正确");
		}
	}

	private Category category(String pid, String description, String px, String url) {
		Category c = new Category();
		c.id = next();
		c.pid = pid;
		c.description = description;
		c.px = px;
		c.url = url;
		categories.add(c);
		return c;
	}

	Engineer engineer(String name, String business, double lat, double lng) {
		Engineer e = new Engineer();
		e.id = next();
		e.realName = name;
		e.mainBusiness = business == null ? "" : business;
		e.latitude = lat;
		e.longitude = lng;
		e.photo = Backend.IMG + image("engineer/" + e.id + ".png", 96, 96, Integer.parseInt(e.id) * 0x51a3c7);
		engineers.put(e.id, e);
		return e;
	}

	void version(int code) {
		AppVersion v = new AppVersion();
		v.vesionCode = String.valueOf(code);
		v.path = "apk/homehelper-" + code + ".apk";
		v.description = "1. 优化下单流程\n2. 修复已知问题";
		v.len = String.valueOf(apk(v.path, code));
		version = v;
	}

	// ------------------------------------------------------------------ users

	User userByPhone(String phone) {
		for (User u : users.values())
			if (u.phone.equals(phone)) return u;
		throw new Fail(2, "用户不存在");
	}

	private User userById(String id) {
		User u = id == null ? null : users.get(id);
		if (u == null) throw new Fail(2, "用户不存在");
		return u;
	}

	private static void checkPassword(String pwd) {
		if (pwd == null || !pwd.matches("[^\\s]{6,16}")) throw new Fail(1, "密码须为6-16位字符");
	}

	User register(String phone, String password, String invitation) {
		if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(1, "手机号码不正确");
		checkPassword(password);
		for (User u : users.values())
			if (u.phone.equals(phone)) throw new Fail(1, "该手机号已注册");
		User inviter = null;
		if (invitation != null && !invitation.isEmpty()) {
			for (User u : users.values())
				if (invitation.equalsIgnoreCase(u.column1)) inviter = u;
			if (inviter == null) throw new Fail(1, "邀请码不存在");
		}
		User u = new User();
		u.id = next();
		u.phone = phone;
		u.password = password;
		u.status = "0";
		u.experience = "0";
		String code;
		do {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < 6; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(rnd.nextInt(32)));
			code = b.toString();
		} while (inviterByCode(code));
		u.column1 = code;
		users.put(u.id, u);
		account(u.id);
		voucher(u.id, 10, 30);
		if (inviter != null) {
			account(inviter.id).money += 5;
			award(inviter.id, "邀请好友 " + phone.substring(0, 3) + "****" + phone.substring(7) + " 注册", 5);
		}
		return u;
	}

	private boolean inviterByCode(String code) {
		for (User u : users.values())
			if (code.equals(u.column1)) return true;
		return false;
	}

	Account account(String userId) {
		return accounts.computeIfAbsent(userId, k -> {
			Account a = new Account();
			a.id = next();
			a.userId = k;
			return a;
		});
	}

	Voucher voucher(String userId, int amount, int days) {
		Voucher v = new Voucher();
		v.id = next();
		v.userId = userId;
		v.account = String.valueOf(amount);
		long start = System.currentTimeMillis() / 1000, end = start + days * 86400L;
		v.startTime = String.valueOf(start);
		v.endTime = String.valueOf(end);
		SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
		v.validityPeriod = f.format(new Date(start * 1000)) + "-" + f.format(new Date(end * 1000));
		vouchers.add(v);
		return v;
	}

	private void award(String userId, String cause, double price) {
		Award a = new Award();
		a.id = next();
		a.userId = userId;
		a.cause = cause;
		a.price = money(price);
		a.createTime = now();
		awards.add(0, a);
	}

	SysMsg message(String userId, String orderId, String content) {
		SysMsg m = new SysMsg();
		m.id = next();
		m.userId = userId;
		m.content = content;
		Order o = orderId == null ? null : orders.get(orderId);
		m.orderId = orderId;
		m.orderNumber = o == null ? "" : o.orderNumber;
		m.sendTime = now();
		m.newMessage = "1";
		messages.add(0, m);
		// pushed as the app's MessageI: an order's message (sendType "2") or a system message ("1")
		push("402_" + userById(userId).phone, orderId == null ? "1" : "2", orderId == null ? "" : orderId, "", content);
		return m;
	}

	/** The engineer writes in an order's chat, from the id that ChatActivity sends an order's chat to. */
	void says(String orderId, String text) {
		Order o = orders.get(orderId);
		if (o == null) throw new IllegalStateException("no order " + orderId);
		push("402_" + userById(o.contacts).phone, "3", o.id, ENGINEER_CHAT, text);
	}

	/** Hands a message to the chat server stand-in when one runs in this JVM (see ChatServer.PUSH). */
	@SuppressWarnings("unchecked")
	private static void push(String toId, String sendType, String orderNo, String sendId, String text) {
		// ChatServer.PUSH is a constant: Store does not load ChatServer, so it runs alone without the chat classes
		Object hook = System.getProperties().get(ChatServer.PUSH);
		if (hook instanceof Consumer) ((Consumer<String[]>) hook).accept(new String[] { toId, sendType, orderNo, sendId, text });
	}

	// ------------------------------------------------------------------ orders

	private Order order(Req r, String key) {
		Order o = orders.get(r.need(key));
		if (o == null) throw new Fail(2, "订单不存在");
		return o;
	}

	/** Every change of state stamps its time and tells the owner. */
	private void stage(Order o, String state) {
		o.orderState = state;
		String t = now(), what;
		switch (state) {
		case "0": what = "已提交，正在为您安排工程师"; break;
		case "1": o.markTime = t; what = "已由工程师" + o.markName + "接单"; break;
		case "2": what = "的工程师" + o.markName + "已出发，请保持电话畅通"; break;
		case "3": o.arriveTime = t; what = "的工程师已到达，正在维修"; break;
		case "4": o.repairTime = t; what = "已维修完成，费用" + o.price + "元，请尽快支付"; break;
		case "5": o.payTime = t; what = "已支付" + o.price + "元，请评价本次服务"; break;
		case "6": o.finishOrderTime = t; what = "已完成，感谢您的评价"; break;
		case "7": what = "已取消"; break;
		default: what = "已失效"; break;
		}
		message(o.contacts, o.id, "您的订单" + o.orderNumber + what);
	}

	String advance(String orderId, String price) {
		Order o = orders.get(orderId);
		if (o == null) throw new IllegalStateException("no order " + orderId);
		switch (o.orderState) {
		case "0":
			Engineer e = null;
			long best = Long.MAX_VALUE;
			for (Engineer c : engineers.values()) {
				long busy = orders.values().stream().filter(x -> c.id.equals(x.markId)
						&& ",1,2,3,4,".contains("," + x.orderState + ",")).count();
				if (busy < best) {
					best = busy;
					e = c;
				}
			}
			if (e == null) throw new IllegalStateException("no engineer");
			o.markId = e.id;
			o.markName = e.realName;
			o.serviceStar = String.valueOf(e.star());
			stage(o, "1");
			break;
		case "1":
		case "2":
			stage(o, String.valueOf(Integer.parseInt(o.orderState) + 1));
			break;
		case "3":
			double p;
			try {
				p = Double.parseDouble(price);
			} catch (RuntimeException x) {
				throw new IllegalStateException("a price is needed to finish the repair");
			}
			if (!(p > 0)) throw new IllegalStateException("price must be positive");
			o.price = money(p);
			stage(o, "4");
			break;
		default:
			throw new IllegalStateException("order " + orderId + " is in state " + o.orderState);
		}
		return o.orderState;
	}

	void invalidate(String orderId) {
		Order o = orders.get(orderId);
		if (o == null || !",-1,0,1,2,3,4,".contains("," + o.orderState + ",")) throw new IllegalStateException("cannot invalidate " + orderId);
		stage(o, "8");
	}

	List<String> orderIds(String phone) {
		String id = userByPhone(phone).id;
		List<String> l = new ArrayList<>();
		for (Order o : orders.values())
			if (id.equals(o.contacts)) l.add(0, o.id);
		return l;
	}

	/** One page of a list, counted as the app counts: currentPage from 0, page = currentPage + 1. */
	private static Reply paged(List<?> all, Req r, int defSize) {
		int size = Math.max(1, r.num("pageSize", defSize)), cur = Math.max(0, r.num("currentPage", 0));
		int pages = Math.max(1, (all.size() + size - 1) / size);
		int from = Math.min(all.size(), cur * size), to = Math.min(all.size(), from + size);
		Reply y = new Reply(new ArrayList<>(all.subList(from, to)));
		y.page = new JsonObject();
		y.page.addProperty("page", Math.min(cur + 1, pages));
		y.page.addProperty("numberOfPage", pages);
		y.page.addProperty("pageSize", size);
		y.page.addProperty("totalCount", all.size());
		return y;
	}

	private Reply orderList(Req r, String states) {
		String owner = r.need("contacts");
		List<Order> l = new ArrayList<>();
		for (Order o : orders.values())
			if (owner.equals(o.contacts) && (states == null || states.contains("," + o.orderState + ","))) l.add(0, o);
		return paged(l, r, 10);
	}

	private String save(String rel, byte[] b) {
		try {
			Path f = dir.resolve(rel);
			Files.createDirectories(f.getParent());
			Files.write(f, b);
			return rel;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String ext(String fileName, String def) {
		int i = fileName == null ? -1 : fileName.lastIndexOf('.');
		return i < 0 || fileName.length() - i > 6 ? def : fileName.substring(i).toLowerCase();
	}

	// ------------------------------------------------------------------ actions

	/** Runs one action; null when there is no such action. */
	Reply act(String action, Req r) {
		switch (action) {
		case "sendSecurityCode.action": {
			String phone = r.need("phone");
			if (!phone.matches("1\\d{10}")) throw new Fail(1, "手机号码不正确");
			String code = String.format("%06d", rnd.nextInt(1000000));
			codes.put(phone, new Object[] { code, System.currentTimeMillis() + 10 * 60_000L });
			lastCode = code; // the text message that reaches the user's phone
			return new Reply(code).msg("验证码已发送");
		}
		case "registerSave.action": {
			String phone = r.get("userCustom.phone") != null ? r.get("userCustom.phone") : r.need("phone");
			Object[] c = codes.get(phone);
			if (c == null) throw new Fail(1, "请先获取验证码");
			if (!c[0].equals(r.get("securityCode")) || (Long) c[1] < System.currentTimeMillis())
				throw new Fail(1, "验证码错误或已过期");
			User u = register(phone, r.get("userCustom.password"), r.get("invitationCode"));
			codes.remove(phone);
			return new Reply(u).msg("注册成功");
		}
		case "userLogin.action": {
			User u;
			try {
				u = userByPhone(r.need("phone"));
			} catch (Fail f) {
				throw new Fail(3, "用户名或密码错误");
			}
			if (!u.password.equals(r.get("password"))) throw new Fail(3, "用户名或密码错误");
			if (r.get("channelId") != null) u.channelId = r.get("channelId");
			if (r.get("userId") != null) u.pushUserId = r.get("userId");
			return new Reply(u).msg("登录成功");
		}
		case "userChangePassword.action": {
			User u = userByPhone(r.need("phone"));
			Object[] c = codes.get(u.phone);
			if (c == null || !c[0].equals(r.get("securityCode")) || (Long) c[1] < System.currentTimeMillis())
				throw new Fail(1, "验证码错误或已过期");
			checkPassword(r.get("password"));
			u.password = r.get("password");
			codes.remove(u.phone);
			return new Reply(null).msg("密码修改成功");
		}
		case "registerDetail.action":
			return new Reply(userByPhone(r.need("phone")));
		case "registerUpdate.action": {
			String id = r.get("userCustom.id");
			User u = id != null ? userById(id) : userByPhone(r.get("phone") != null ? r.get("phone") : r.need("userCustom.phone"));
			String phone = r.get("userCustom.phone");
			if (phone != null && !phone.isEmpty() && !phone.equals(u.phone)) {
				if (!phone.matches("1\\d{10}")) throw new Fail(1, "手机号码不正确");
				for (User o : users.values())
					if (o.phone.equals(phone)) throw new Fail(1, "该手机号已注册");
				u.phone = phone;
			}
			if (r.get("userCustom.tbirthday") != null) u.birthday = r.get("userCustom.tbirthday");
			if (r.get("userCustom.userName") != null) u.userName = r.get("userCustom.userName");
			if (r.get("userCustom.sex") != null) {
				if (!r.get("userCustom.sex").matches("[01]")) throw new Fail(1, "性别不正确");
				u.sex = r.get("userCustom.sex");
			}
			if (r.get("userCustom.qq") != null) u.qq = r.get("userCustom.qq");
			if (r.get("userCustom.wx") != null) u.wx = r.get("userCustom.wx");
			if (r.get("userCustom.address") != null) u.address = r.get("userCustom.address");
			if (r.get("userCustom.email") != null) u.email = r.get("userCustom.email");
			boolean full = u.userName != null && !u.userName.isEmpty() && u.sex != null && u.address != null
					&& !u.address.isEmpty();
			u.status = full ? "1" : "0";
			return new Reply(u).msg("资料已保存");
		}
		case "registerUpdateImage.action": {
			User u = userByPhone(r.need("phone"));
			byte[] b = r.files.get("photo");
			if (b == null || b.length == 0) throw new Fail(1, "请选择头像");
			u.photo = save("upload/head/" + u.id + "_" + System.currentTimeMillis() + ext(r.fileNames.get("photo"), ".png"), b);
			return new Reply(u).msg("头像已更新");
		}
		case "getCity.action":
			return new Reply(cities);
		case "getServiceType.action": {
			String pid = r.get("pid") == null ? "0" : r.get("pid");
			return new Reply(categories.stream().filter(c -> c.pid.equals(pid))
					.sorted(Comparator.comparingInt(c -> Integer.parseInt(c.px))).collect(Collectors.toList()));
		}
		case "getAdvertise.action": {
			String type = r.get("type");
			return new Reply(ads.stream().filter(a -> type == null || a.type.equals(type)).collect(Collectors.toList()));
		}
		case "getVersionCode.action":
			return new Reply(version);
		case "saveTalkHistory.action": {
			Map<String, String> c = new HashMap<>();
			c.put("phone", r.get("phone"));
			c.put("userId", r.get("userId"));
			c.put("callTime", r.get("callTime") != null ? r.get("callTime") : now());
			calls.add(c);
			return new Reply(null);
		}
		case "saveFeedBack.action": {
			String text = r.need("feedback.content");
			if (text.length() > 120) throw new Fail(1, "反馈内容不能超过120字");
			Map<String, String> f = new HashMap<>();
			f.put("userId", userByPhone(r.need("phone")).id);
			f.put("content", text);
			f.put("sendTime", r.get("feedback.sendTime") != null ? r.get("feedback.sendTime") : now());
			feedback.add(f);
			return new Reply(null).msg("感谢您的反馈");
		}
		case "appOrderManange!submitOrder": {
			User u = userById(r.need("contacts"));
			Order o = new Order();
			o.id = next();
			o.orderNumber = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
			o.orderState = "-1";
			o.payState = "0";
			o.contacts = u.id;
			o.serviceTypeId = r.need("serviceTypeId");
			o.serviceType = r.need("serviceTypeName");
			o.problemDescription = r.need("problemDescription");
			o.content = r.get("content") == null ? "" : r.get("content");
			o.bookedTime = r.get("bookedTime");
			if (o.bookedTime != null && !o.bookedTime.matches("\\d+")) throw new Fail(1, "预约时间不正确");
			if (OTHER.equals(o.problemDescription) && o.content.isEmpty() && !r.files.containsKey("radio"))
				throw new Fail(1, "请填写备注或录制语音");
			o.source = r.get("source");
			o.createTime = now();
			String[] photos = new String[3];
			int n = 0;
			for (int i = 1; n < 3 && i <= 9; i++) {
				byte[] b = r.files.get("photo" + i);
				if (b != null && b.length > 0)
					photos[n++] = Backend.IMG + save("upload/order/" + o.id + "_" + i + ext(r.fileNames.get("photo" + i), ".jpg"), b);
			}
			o.photo1Url = photos[0];
			o.photo2Url = photos[1];
			o.photo3Url = photos[2];
			byte[] voice = r.files.get("radio");
			if (voice != null && voice.length > 0) {
				o.radioUrl = Backend.IMG + save("upload/voice/" + o.id + ext(r.fileNames.get("radio"), ".amr"), voice);
				o.voiceTime = r.get("voiceTime");
			}
			orders.put(o.id, o);
			return new Reply(o).msg("订单已提交，请确认联系方式");
		}
		case "appOrderManange!confirmOrder": {
			Order o = order(r, r.get("id") != null ? "id" : "orderId");
			if (!o.orderState.equals("-1")) throw new Fail(1, "订单已确认");
			o.contactsName = r.need("contactsName");
			o.phone = r.need("phone");
			o.address = r.need("address");
			stage(o, "0");
			return new Reply(o).msg("预约成功");
		}
		case "appOrderManange!orderDetail": {
			Order o = order(r, "orderId");
			String mid = r.get("messageId");
			for (SysMsg m : messages)
				if (m.id.equals(mid)) m.newMessage = "2";
			return new Reply(o);
		}
		case "appOrderManange!getAllOrders":
			return orderList(r, null);
		case "appOrderManange!submitOrders":
			return orderList(r, ",-1,0,");
		case "appOrderManange!acceptOrders":
			return orderList(r, ",1,2,3,4,");
		case "appOrderManange!waitAssessOrders":
			return orderList(r, ",5,");
		case "appOrderManange!orderProgress": {
			Order o = order(r, "orderId");
			Map<String, String> p = new LinkedHashMap<>();
			p.put("id", o.id);
			p.put("orderNumber", o.orderNumber);
			p.put("markTime", o.markTime);
			p.put("arriveTime", o.arriveTime);
			p.put("repairTime", o.repairTime);
			p.put("payTime", o.payTime);
			p.put("finishOrderTime", o.finishOrderTime);
			return new Reply(p);
		}
		case "appOrderManange!findServiceStarById": {
			Engineer e = engineers.get(r.need("customId"));
			if (e == null) throw new Fail(2, "工程师不存在");
			JsonObject j = new JsonObject();
			j.addProperty("serviceStar", e.star());
			return new Reply(j);
		}
		case "appOrderManange!cancelOrder": {
			Order o = order(r, "orderId");
			if (!o.orderState.equals("0") && !o.orderState.equals("1")) throw new Fail(1, "当前订单不能取消");
			stage(o, "7");
			return new Reply(null).msg("订单已取消");
		}
		case "appOrderManange!removeOrder": {
			Order o = order(r, "orderId");
			if (!",6,7,-1,8,".contains("," + o.orderState + ",")) throw new Fail(1, "当前订单不能删除");
			orders.remove(o.id);
			return new Reply(null).msg("订单已删除");
		}
		case "appOrderManange!updateOrderStage6": {
			Order o = order(r, "orderId");
			if (!o.orderState.equals("5")) throw new Fail(1, "当前订单不能评价");
			if (r.get("markUser") != null && !r.get("markUser").equals(o.contacts)) throw new Fail(1, "只能评价自己的订单");
			int[] s = new int[3];
			String[] keys = { "jishu", "fuwu", "chengxin" };
			for (int i = 0; i < 3; i++) {
				s[i] = r.num(keys[i], -1);
				if (s[i] < 0 || s[i] > 5) throw new Fail(1, "评分不正确");
			}
			Engineer e = engineers.get(o.markId);
			if (e != null) {
				e.ratings.add(s);
				o.serviceStar = String.valueOf(e.star());
			}
			stage(o, "6");
			return new Reply(null).msg("评价成功");
		}
		case "appOrderManange!nearByAppEngineerList": {
			double lat, lng;
			try {
				lat = Double.parseDouble(r.get("latitude"));
				lng = Double.parseDouble(r.get("longitude"));
			} catch (RuntimeException x) {
				lat = lng = Double.NaN;
			}
			double radius = r.num("radius", 5000);
			List<Engineer> l = new ArrayList<>();
			for (Engineer e : engineers.values()) {
				e.distance = Double.isNaN(lat) ? 0 : Math.round(metres(lat, lng, e.latitude, e.longitude));
				if (Double.isNaN(lat) || e.distance <= radius) l.add(e);
			}
			l.sort(Comparator.comparingDouble(e -> e.distance));
			return paged(l, r, 10);
		}
		case "getMyVirtualAccount.action": {
			User u = r.get("userId") != null ? userById(r.get("userId")) : userByPhone(r.need("phone"));
			List<Account> l = new ArrayList<>();
			l.add(account(u.id));
			return new Reply(l);
		}
		case "appOrderManange!recharge": {
			User u = userById(r.need("userId"));
			Matcher m = Pattern.compile("^\\s*(\\d+(\\.\\d+)?)").matcher(r.need("money"));
			double v = m.find() ? Double.parseDouble(m.group(1)) : 0;
			if (!(v > 0)) throw new Fail(1, "充值金额不正确");
			String way = r.need("rechargeWay");
			if (!way.matches("[012]")) throw new Fail(1, "请选择支付方式");
			String no = "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + next();
			Map<String, String> rec = new HashMap<>();
			rec.put("userId", u.id);
			rec.put("money", money(v));
			rec.put("way", way);
			rec.put("number", no);
			recharges.add(rec);
			// credited only when the payment channel reports it paid (rechargePaid)
			return new Reply(payData(no, v, way.equals("0") ? "alipay" : way.equals("1") ? "wechat" : "unionpay", "账户充值"))
					.msg("请完成支付");
		}
		case "saveMyPayment.action":
			return pay(r);
		case "getMyPayment.action": {
			User u = r.get("userId") != null ? userById(r.get("userId")) : userByPhone(r.need("phone"));
			return paged(payments.stream().filter(p -> p.userId.equals(u.id)).collect(Collectors.toList()), r, 20);
		}
		case "getMyVoucher.action": {
			User u = userByPhone(r.need("phone"));
			long t = System.currentTimeMillis() / 1000;
			return new Reply(vouchers.stream().filter(v -> v.userId.equals(u.id) && !v.used && Long.parseLong(v.endTime) >= t)
					.collect(Collectors.toList()));
		}
		case "appOrderManange!useVouchersList": {
			String id = userById(r.need("userId")).id;
			return paged(awards.stream().filter(a -> a.userId.equals(id)).collect(Collectors.toList()), r, 20);
		}
		case "orderMessage.action": {
			String phone = r.get("receiveUser"), want = "1".equals(r.get("type")) ? "2" : "1";
			String id = null;
			for (User u : users.values())
				if (u.phone.equals(phone)) id = u.id;
			List<SysMsg> l = new ArrayList<>();
			for (SysMsg m : messages)
				if (m.userId.equals(id) && m.newMessage.equals(want)) l.add(m);
			return paged(l, r, 10);
		}
		case "changeMessageStatus.action":
		case "appOrderManange!removeMessage": {
			String id = r.need("messageId");
			SysMsg m = messages.stream().filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> new Fail(2, "消息不存在"));
			if (action.startsWith("change")) m.newMessage = "2";
			else messages.remove(m);
			return new Reply(null).msg(action.startsWith("change") ? "已读" : "消息已删除");
		}
		case "engineer!advance":
			try {
				advance(r.need("orderId"), r.get("price"));
				return new Reply(orders.get(r.get("orderId"))).msg("订单状态已更新");
			} catch (IllegalStateException e) {
				throw new Fail(1, e.getMessage());
			}
		default:
			return null;
		}
	}

	/** The payment channel's notice that the user's latest recharge is paid: credits it once. */
	void rechargePaid(String userId) {
		for (int i = recharges.size() - 1; i >= 0; i--) {
			Map<String, String> rec = recharges.get(i);
			if (!rec.get("userId").equals(userId)) continue;
			if (rec.put("paid", "1") != null) return;
			double v = Double.parseDouble(rec.get("money"));
			account(userId).money += v;
			PayInfo p = new PayInfo();
			p.id = next();
			p.userId = userId;
			p.transactionType = "账户充值";
			p.orderNumber = rec.get("number");
			p.markTime = System.currentTimeMillis() / 1000;
			p.price = v;
			if (rec.get("way").equals("0")) p.yuEbaoPayment = v;
			else if (rec.get("way").equals("1")) p.weChatPayment = v;
			else p.unionPay = v;
			payments.add(0, p);
			return;
		}
	}

	/** saveMyPayment: pays an order in state "4" once, from a voucher, the balance and one method. */
	private Reply pay(Req r) {
		Order o = order(r, "orderId");
		User u = userByPhone(r.need("phone"));
		if (!u.id.equals(o.contacts)) throw new Fail(1, "只能支付自己的订单");
		if (!o.payState.equals("0")) throw new Fail(4, "订单已支付，请勿重复支付");
		if (!o.orderState.equals("4")) throw new Fail(1, "订单尚未完成维修，不能支付");
		double price = Double.parseDouble(o.price);
		if (r.get("price") != null && Math.abs(amount(r.get("price"), "订单") - price) > 0.01)
			throw new Fail(1, "订单金额已变化，请刷新后重试");
		Voucher v = null;
		double voucher = 0, virtual = 0;
		if (r.get("ids") != null) {
			String id = r.get("ids");
			v = vouchers.stream().filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> new Fail(2, "代金券不存在"));
			if (!v.userId.equals(u.id) || v.used || Long.parseLong(v.endTime) < System.currentTimeMillis() / 1000)
				throw new Fail(1, "代金券不可用");
			voucher = Double.parseDouble(v.account);
			if (r.get("voucherPayment") != null && Math.abs(amount(r.get("voucherPayment"), "代金券") - voucher) > 0.01)
				throw new Fail(1, "代金券金额不正确");
		}
		Account acc = account(u.id);
		if ("0".equals(r.get("isVirtualAccount"))) {
			virtual = amount(r.need("virtualPayment"), "余额支付");
			if (virtual > acc.money + 0.001) throw new Fail(1, "账户余额不足");
		}
		String[][] ways = { { "yuEbaoPayment", "isYuEbaoPayment", "alipay" }, { "weChatPayment", "isWeChatPayment", "wechat" },
				{ "unionPay", "isUnionPay", "unionpay" }, { "cashPayment", null, "cash" } };
		double[] paid = new double[4];
		String method = null;
		for (int i = 0; i < 4; i++) {
			String[] w = ways[i];
			if (r.get(w[0]) == null || (w[1] != null && !"0".equals(r.get(w[1])))) continue;
			if (method != null) throw new Fail(1, "只能选择一种支付方式");
			method = w[2];
			paid[i] = amount(r.get(w[0]), "支付");
		}
		double rest = paid[0] + paid[1] + paid[2] + paid[3];
		if (Math.abs(voucher + virtual + rest - price) > 0.01) throw new Fail(1, "支付金额与订单金额不符");
		// An online rest is settled only when its channel confirms it, and none does here: the order stays unpaid.
		if (rest > 0 && !"cash".equals(method))
			return new Reply(payData(o.orderNumber, rest, method, o.serviceType)).msg("请完成支付");
		acc.money -= virtual;
		if (v != null) {
			v.used = true;
			award(u.id, "订单" + o.orderNumber + "使用代金券", -voucher);
		}
		PayInfo p = new PayInfo();
		p.id = next();
		p.userId = u.id;
		p.transactionType = r.get("transactionType") != null ? r.get("transactionType") : o.serviceType;
		p.orderNumber = o.orderNumber;
		p.markTime = System.currentTimeMillis() / 1000;
		p.price = price;
		p.virtualPayment = virtual;
		p.voucherPayment = voucher;
		p.yuEbaoPayment = paid[0];
		p.weChatPayment = paid[1];
		p.unionPay = paid[2];
		p.cashPayment = paid[3];
		payments.add(0, p);
		o.virtualPayment = money(virtual);
		o.voucherPayment = money(voucher);
		o.yuEbaoPayment = money(paid[0]);
		o.weChatPayment = money(paid[1]);
		o.unionPay = money(paid[2]);
		o.cashPayment = money(paid[3]);
		o.payState = "1";
		stage(o, "5");
		return new Reply(null).msg("支付成功");
	}

	/** The merchant's WeChat app id, partner id and the key that signs its pay requests. */
	private static final String WX_APP = "wxhomehelper", WX_PARTNER = "1900000109", WX_KEY = "homehelper-merchant-key";

	/**
	 * What a payment channel is handed to pay: WeChat a prepay request as JSON with PayReq's fields (as
	 * W_pay reads it), the others a query string. Whether it is paid is the channel's answer alone.
	 */
	private Object payData(String number, double amount, String channel, String subject) {
		String fee = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
		if (!channel.equals("wechat"))
			return "channel=" + channel + "&out_trade_no=" + number + "&subject=" + subject + "&total_fee=" + fee;
		Map<String, String> req = new TreeMap<>();
		req.put("appId", WX_APP);
		req.put("partnerId", WX_PARTNER);
		// This prepay id is built from the order number and the fee, unlike a real WeChat Pay
		// prepay id, which comes from WeChat Pay's unified-order call, so the WeChat app cannot
		// complete a payment with it.
		req.put("prepayId", "wx" + number + "_" + fee.replace(".", ""));
		req.put("packageValue", "Sign=WXPay");
		req.put("nonceStr", Long.toHexString(rnd.nextLong()));
		req.put("timeStamp", now());
		StringBuilder b = new StringBuilder();
		req.forEach((k, v) -> b.append(k.toLowerCase()).append('=').append(v).append('&'));
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest((b + "key=" + WX_KEY).getBytes(StandardCharsets.UTF_8));
			req.put("sign", String.format("%032X", new BigInteger(1, d)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		return req;
	}

	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double r = Math.toRadians(1), a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
				+ Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lng2 - lng1) * r / 2), 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	// ------------------------------------------------------------------ pages and files

	String page(String name, Req r) {
		String title, body;
		switch (name) {
		case "help.html":
			title = "帮助";
			body = "<h3>如何预约</h3><p>在首页选择服务类别和具体项目，选择故障、预约时间并拍照，确认联系人和地址后提交。</p>"
					+ "<h3>订单进度</h3><p>工程师接单、出发、到达维修、完成维修后，您会收到消息；维修完成后在订单详情中支付并评价。</p>"
					+ "<h3>支付</h3><p>可使用代金券和账户余额抵扣，余下部分用支付宝、微信、银联或现金支付。</p>"
					+ "<h3>邀请好友</h3><p>好友注册时填写您的邀请码，您将获得5元账户奖励。</p>";
			break;
		case "terminal.html":
			title = "用户协议";
			body = "<p>1. 用户注册时应提供真实的手机号码，并妥善保管密码。</p><p>2. 预约信息（时间、地址、联系人）应真实有效。</p>"
					+ "<p>3. 服务费用以工程师完成维修后确认的金额为准，支付后可对服务进行评价。</p>"
					+ "<p>4. 工程师接单后出发前可取消订单；代金券不可兑现，每单限用一张。</p>";
			break;
		case "service.html": {
			String id = r.get("id");
			Category c = categories.stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
			if (c == null) return null;
			title = c.description;
			StringBuilder b = new StringBuilder("<p>服务项目：" + c.description + "</p><p>可处理的问题：</p><ul>");
			for (Category f : categories)
				if (f.pid.equals(c.id)) b.append("<li>").append(f.description).append("</li>");
			body = b.append("</ul><p>工程师上门检测后报价，确认后维修，完成后付款。</p>").toString();
			break;
		}
		default:
			return null;
		}
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
	}

	/** Writes a plain coloured PNG (a seeded picture) and returns its path. */
	private String image(String rel, int w, int h, int seed) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				img.setRGB(x, y, y > h / 3 && y < 2 * h / 3 ? 0xf0f0f0 : 0x404040 | (seed & 0xbfbfbf));
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", b);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return save(rel, b.toByteArray());
	}

	/** Writes the update package (a zip, as an APK is) and returns its size. */
	private long apk(String rel, int code) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			// The package holds only a text manifest. Android installs only an APK that has a
			// compiled AndroidManifest.xml and a signature, so this file can be downloaded and its
			// size read, but it cannot be installed.
			z.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
			z.write(("Manifest-Version: 1.0\nPackage: com.beltevan.homehelper\nVersion-Code: " + code + "\n").getBytes());
			z.closeEntry();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		save(rel, b.toByteArray());
		return b.size();
	}
}
