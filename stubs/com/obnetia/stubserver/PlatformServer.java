/*
 * Stand-in for the game platform's server (sign-in, orders, billing) that DcHttp talks to: plain
 * stand-in, not the real server. It listens on 127.0.0.1, checks each request's sign with the key
 * it is given (the settings' JYSL_SIGN_KEY), and keeps accounts, sessions and orders in memory.
 * Answers: {"state":1,"data":...} or {"state":0,"code":N,"msg":"..."}; a wrong sign or a missing
 * field is code 1. Orders stay unpaid until markPaid is called.
 */
package com.obnetia.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class PlatformServer {
	/** Fields each path needs besides game_id, partner_id and sign; logins check theirs by login_type. */
	private static final Map<String, String[]> REQUIRED = new HashMap<>();

	static {
		REQUIRED.put("sdk/init", new String[0]);
		REQUIRED.put("sdk/box/install", new String[0]);
		REQUIRED.put("sdk/log/role", new String[] {"user_id", "role_id"});
		REQUIRED.put("sdk/log/arrive_role", new String[] {"user_id", "event"});
		REQUIRED.put("sdk/log/event", new String[] {"event"});
		REQUIRED.put("sdk/log/crash", new String[] {"event"});
		REQUIRED.put("sdk/push", new String[] {"user_id"});
		REQUIRED.put("sdk/push/sign", new String[] {"user_id"});
		REQUIRED.put("sdk/wx/msg", new String[] {"openid", "template_id"});
		REQUIRED.put("sdk/wx/bind", new String[] {"openid", "user_id"});
		REQUIRED.put("sdk/login", new String[] {"login_type"});
		REQUIRED.put("sdk/partner/order", new String[] {"user_id", "product_id", "price"});
		REQUIRED.put("sdk/partner/pay", new String[] {"order_id"});
		REQUIRED.put("sdk/order", new String[] {"user_id", "product_id", "price"});
		REQUIRED.put("sdk/order/check", new String[] {"order_id"});
	}

	private static class Account {
		String userId, username, password;
		int idnoCheck;
	}

	private final String signKey;
	private int partnerOrderLimit = 3;
	private int port;
	private HttpServer server;
	private int seq = 10000;
	private final Map<String, Account> accounts = new HashMap<>();
	private final Map<String, Account> accountsById = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>();
	private final Map<String, Integer> orders = new HashMap<>();
	private final Map<String, String> partnerOrders = new HashMap<>();
	private final Map<String, Integer> partnerOrderCount = new HashMap<>();
	private final Map<String, String> boundOpenids = new HashMap<>();
	private final List<String> receivedPaths = new ArrayList<>();
	private final List<Map<String, String>> receivedParams = new ArrayList<>();

	public PlatformServer(String signKey) {
		this.signKey = signKey;
	}

	/** Port, then the sign key (default: the one the shipped settings hold). */
	public static void main(String[] args) throws IOException {
		new PlatformServer(args.length > 1 ? args[1] : "demo_sign_key_0001").start(Integer.parseInt(args[0]));
		System.out.println("PlatformServer listening on http://127.0.0.1:" + args[0] + "/");
	}

	public void start(int port) throws IOException {
		this.port = port;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Test hook: the order becomes paid (status 1). */
	public synchronized void markPaid(String orderId) {
		orders.put(orderId, 1);
	}

	/** Test hook: the account's real-name state (0 by default, 1 checked). */
	public synchronized void setIdnoCheck(String username, int idnoCheck) {
		accounts.get(username).idnoCheck = idnoCheck;
	}

	/** Test hook: partner orders each account may make (3 by default). */
	public synchronized void setPartnerOrderLimit(int limit) {
		partnerOrderLimit = limit;
	}

	/** Test hook: the parameters of every request received on path, oldest first. */
	public synchronized List<Map<String, String>> received(String path) {
		List<Map<String, String>> list = new ArrayList<>();
		for (int i = 0; i < receivedPaths.size(); i++) {
			if (receivedPaths.get(i).equals(path)) {
				list.add(receivedParams.get(i));
			}
		}
		return list;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
		params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String type = "application/json; charset=utf-8";
		String answer;
		int status = 200;
		if (path.equals("pay") || path.startsWith("agreement/")) {
			type = "text/html; charset=utf-8";
			answer = path.equals("pay")
					? "<html><body>订单 " + params.get("order_id") + " 待支付</body></html>"
					: "<html><body>" + path + "</body></html>";
		} else if (REQUIRED.containsKey(path)) {
			answer = answer(path, params);
		} else {
			status = 404;
			answer = fail(1, "no such path");
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String answer(String path, Map<String, String> p) {
		receivedPaths.add(path);
		receivedParams.add(p);
		System.out.println("PlatformServer " + path + " " + p);
		String missing = missing(p, "game_id", "partner_id", "sign");
		if (missing == null) {
			missing = missing(p, REQUIRED.get(path));
		}
		if (missing != null) {
			return fail(1, "缺少参数 " + missing);
		}
		if (!sign(p).equals(p.get("sign"))) {
			return fail(1, "签名错误");
		}
		switch (path) {
			case "sdk/init":
				return ok("{\"sdk_help\":\"1\"}");
			case "sdk/login":
				return login(p);
			case "sdk/wx/bind":
				if (boundOpenids.containsKey(p.get("openid"))) {
					return fail(2, "该微信已绑定账号");
				}
				boundOpenids.put(p.get("openid"), p.get("user_id"));
				return ok("{}");
			case "sdk/order": {
				if (!accountsById.containsKey(p.get("user_id"))) {
					return fail(1, "用户不存在");
				}
				String orderId = "SO" + (++seq);
				orders.put(orderId, 0);
				return ok("{\"order_id\":" + q(orderId) + ",\"pay_url\":"
						+ q("http://127.0.0.1:" + port + "/pay?order_id=" + orderId) + "}");
			}
			case "sdk/order/check": {
				StringBuilder data = new StringBuilder("[");
				for (String orderId : p.get("order_id").split(",")) {
					Integer status = orders.get(orderId);
					data.append(data.length() > 1 ? "," : "").append("{\"order\":").append(q(orderId))
							.append(",\"status\":").append(status == null ? 0 : status).append("}");
				}
				return ok(data.append("]").toString());
			}
			case "sdk/partner/order": {
				String userId = p.get("user_id");
				int count = partnerOrderCount.getOrDefault(userId, 0);
				if (count >= partnerOrderLimit) {
					return fail(991, "该账号下单次数已达上限");
				}
				partnerOrderCount.put(userId, count + 1);
				String orderId = "PO" + (++seq);
				partnerOrders.put(orderId, userId);
				return ok("{\"order_id\":" + q(orderId) + "}");
			}
			case "sdk/partner/pay":
				if (!partnerOrders.containsKey(p.get("order_id"))) {
					return fail(1, "订单不存在");
				}
				orders.putIfAbsent(p.get("order_id"), 0);
				return ok("{\"order_id\":" + q(p.get("order_id")) + ",\"pay_url\":"
						+ q("http://127.0.0.1:" + port + "/pay?order_id=" + p.get("order_id")) + "}");
			default:
				// events, role logs, push, box install and WeChat messages: logged above
				return ok("{}");
		}
	}

	/**
	 * "account": a known account and its password; "register": a new account name; "wx", "qq",
	 * "sy": the code names the account, made on its first login.
	 */
	private String login(Map<String, String> p) {
		String type = p.get("login_type");
		boolean byPassword = type.equals("account") || type.equals("register");
		if (!byPassword && !type.equals("wx") && !type.equals("qq") && !type.equals("sy")) {
			return fail(1, "不支持的登录方式 " + type);
		}
		String missing = byPassword ? missing(p, "account", "password") : missing(p, "code", "app_id");
		if (missing != null) {
			return fail(1, "缺少参数 " + missing);
		}
		String name = byPassword ? p.get("account") : type + "_" + p.get("code");
		Account a = accounts.get(name);
		if (type.equals("register") && a != null) {
			return fail(1, "账号已存在");
		} else if (type.equals("account") && a == null) {
			return fail(1, "账号不存在");
		} else if (type.equals("account") && !a.password.equals(p.get("password"))) {
			return fail(1, "密码错误");
		} else if (a == null) {
			a = new Account();
			a.userId = String.valueOf(++seq);
			a.username = name;
			a.password = p.get("password");
			accounts.put(name, a);
			accountsById.put(a.userId, a);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, a.userId);
		return ok("{\"user_id\":" + q(a.userId) + ",\"token\":" + q(token) + ",\"username\":" + q(a.username)
				+ ",\"idno_check\":" + a.idnoCheck + "}");
	}

	/** MD5 of the sorted "k=v" pairs but sign, joined by "&", followed by the key; lowercase hex. */
	private String sign(Map<String, String> p) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
			if (!e.getKey().equals("sign")) {
				sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
			}
		}
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + signKey).getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static String missing(Map<String, String> p, String... names) {
		for (String name : names) {
			if (p.get(name) == null || p.get(name).isEmpty()) {
				return name;
			}
		}
		return null;
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> map = new HashMap<>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static String ok(String data) {
		return "{\"state\":1,\"data\":" + data + "}";
	}

	private static String fail(int code, String msg) {
		return "{\"state\":0,\"code\":" + code + ",\"msg\":" + q(msg) + "}";
	}

	private static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
