/*
 * Drives DcHttpUtil, DcHttpApi and checkOrderId against the PlatformServer that GameRig starts on
 * port 18088. Assertions read what the server recorded per path through received, and the result
 * codes the rig's init callback collected. Each test starts with empty user fields and a completed
 * init, and the server is stopped afterwards. Asynchronous answers are awaited by idling the main
 * looper for a bounded time.
 */
package com.obnetia.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.bean.DcPayParam;
import com.obnetia.framework.bean.DcRoleParam;
import com.obnetia.framework.utils.http.RequestParams;
import com.obnetia.openapi.GameRig;
import com.obnetia.openapi.JyslSDK;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * DcHttpUtil, DcHttpApi and checkOrderId against the stand-in platform server at the settings'
 * address (JYSL_BASE_URL, JYSL_SIGN_KEY).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestsTest {
	/**
	 * Same host and port that GameRig.serve starts the server on.
	 */
	private static final String BASE = "http://127.0.0.1:18088/";
	private GameRig rig;

	/**
	 * Holds whichever callback answers. It is never reset, so after the first answer done() stays
	 * true for later calls that reuse the same instance.
	 */
	static class Result implements DcHttpUtil.SuccessCallback {
		JSONObject data;
		String fail;

		public void onSuccess(JSONObject jsObj) {
			data = jsObj;
		}

		public void onFaile(String msg) {
			fail = msg;
		}

		boolean done() {
			return data != null || fail != null;
		}
	}

	@Before
	public void setUp() throws Exception {
		// The chained assignment sets all three static user fields to "", so each test starts
		// logged out. payOrderNeedsLoginAndKnownUser depends on sUid being empty.
		PrileLorConfig.sUid = PrileLorConfig.sNewUid = PrileLorConfig.sUserName = "";
		// init(true) blocks until INIT_SUCCESS has been heard.
		rig = new GameRig().serve().init(true);
	}

	@After
	public void tearDown() {
		// Stopping here frees port 18088 for the next test's serve().
		rig.server.stop();
	}

	/**
	 * idleUntil gives up after 150 rounds of idle plus a 20 ms sleep, about 3 s. The assertion
	 * then turns a timeout into a failure instead of a later null dereference.
	 */
	private static void await(BooleanSupplier done) {
		GameRig.idleUntil(done);
		assertTrue("timed out", done.getAsBoolean());
	}

	/**
	 * Counts recorded requests on the path whose parameter equals value. A missing key never
	 * counts, because value.equals(null) is false.
	 */
	private int count(String path, String key, String value) {
		int n = 0;
		for (Map<String, String> p : rig.server.received(path)) {
			n += value.equals(p.get(key)) ? 1 : 0;
		}
		return n;
	}

	/**
	 * The price of 6.5 is chosen so the PAY_FAIL checks can tell the amount string "6.5" from the
	 * integer price 6.
	 */
	private static DcPayParam payParam() {
		DcPayParam param = new DcPayParam();
		param.setProductId("gem60");
		param.setPrice(6.5);
		param.setCpBill("cp-1");
		return param;
	}

	/**
	 * Needs a logged-in uid; without one, payOrderId sends no order request (see
	 * payOrderNeedsLoginAndKnownUser), and r.data would stay null.
	 */
	private String order() {
		Result r = new Result();
		DcHttpUtil.payOrderId(rig.activity, "", payParam(), r);
		await(r::done);
		return r.data.optString("order_id");
	}

	@Test
	public void loginWithServerDownReportsLoginFail() throws Exception {
		// With the server stopped, the login request cannot connect.
		rig.server.stop();
		try {
			DcHttpUtil.authLogin(new TreeMap<String, String>(), new Result());
			await(() -> rig.codes.contains(JyslSDK.LOGIN_FAIL));
			// A dialog must have been shown, and it must be dismissed once the failure is
			// reported.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// serve() restarts the same server object and returns the same rig, so tearDown has a
			// running server to stop.
			rig = rig.serve();
		}
	}

	@Test
	public void payOrderNeedsLoginAndKnownUser() {
		Result r = new Result();
		// sUid is still "" from setUp. The call only toasts and reports LOGOUT_SUCCESS, and no
		// sdk/order request reaches the server.
		DcHttpUtil.payOrderId(rig.activity, "", payParam(), r);
		assertEquals("支付状态异常请重新登录!", ShadowToast.getTextOfLatestToast());
		assertTrue(rig.codes.contains(JyslSDK.LOGOUT_SUCCESS));
		assertTrue(rig.server.received("sdk/order").isEmpty());

		// A uid the server does not know: the order request goes out, and the refusal text says
		// the user does not exist.
		PrileLorConfig.sUid = "nobody";
		DcHttpUtil.payOrderId(rig.activity, "", payParam(), r);
		await(r::done);
		assertTrue(r.fail.contains("用户不存在"));
		JSONObject failed = rig.result(JyslSDK.PAY_FAIL);
		assertEquals("cp-1", failed.optString("cpOrderNo"));
		assertEquals("6.5", failed.optString("amount"));
		// optInt reads the numeric price 6.5 as 6, while amount keeps the string "6.5".
		assertEquals(6, failed.optInt("price"));
		// The failure event is sent separately, so it is awaited rather than checked at once.
		await(() -> count("sdk/log/event", "event", "pay_make_order_error") == 1);
	}

	@Test
	public void partnerOrderIsPaidByItsId() {
		rig.login("partner");
		// The same empty parameter map is passed to both the order call and the pay call.
		SortedMap<String, String> sdkParam = new TreeMap<>();
		Result order = new Result();
		DcHttpUtil.SdkParentOrderId(sdkParam, payParam(), order);
		await(order::done);
		String orderId = order.data.optString("order_id");
		Result pay = new Result();
		DcHttpUtil.SdkParentPay(sdkParam, orderId, pay);
		await(pay::done);
		assertTrue(pay.data.optString("pay_url").endsWith("order_id=" + orderId));
		Result unknown = new Result();
		// "PO0" was never issued by the server, so the answer is a failure saying the order does
		// not exist.
		DcHttpUtil.SdkParentPay(sdkParam, "PO0", unknown);
		await(unknown::done);
		assertTrue(unknown.fail.contains("订单不存在"));
	}

	@Test
	public void weiXinBoundTwiceIsRefused() {
		rig.login("wx");
		DcHttpUtil.bindWeiXin("openid-1", PrileLorConfig.sUid);
		// The first bind with this openid is recorded once.
		await(() -> rig.server.received("sdk/wx/bind").size() == 1);
		DcHttpUtil.bindWeiXin("openid-1", PrileLorConfig.sUid);
		// Binding the same openid again yields the toast saying the account is already bound to
		// WeChat.
		await(() -> "该账号已绑定微信".equals(ShadowToast.getTextOfLatestToast()));
		DcHttpUtil.bindWeiXin("", PrileLorConfig.sUid);
		// An empty openid yields the toast saying WeChat authorization failed.
		await(() -> "微信授权失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void reportsReachServerRoleLogsOnlyAfterLogin() {
		DcRoleParam role = new DcRoleParam();
		role.setRoleId("r1");
		role.setRoleLevel(7);
		role.setServerId("s1");
		// These two reports are made before any login. The exact sizes asserted after the await
		// show that only the post-login pair reached the server.
		DcHttpUtil.sendPlayInfo(role, "enterGame");
		DcHttpUtil.sendArriveRole();
		rig.login("reporter");
		String uid = PrileLorConfig.sUid;
		DcHttpUtil.sendPlayInfo(role, "enterGame");
		DcHttpUtil.sendArriveRole();
		DcHttpUtil.sendEvent("open_pay", "event", "o1", "wx");
		DcHttpUtil.sendCrashEvent("crash_1", "crash", "x1", "x2");
		SortedMap<String, String> push = new TreeMap<>();
		push.put("push_token", "t1");
		DcHttpUtil.sendPushEvent("push", push, uid, "reporter", role);
		DcHttpUtil.sendPushTokenEvent("push", push, uid, "reporter", role);
		DcHttpUtil.sendCreateBoxEvent();
		DcHttpUtil.sendWeiXin("openid-2", "tpl-1", "1");
		// role_level arrives as the string "7" from setRoleLevel(7). Each report is matched by a
		// value only this test put in it.
		await(() -> count("sdk/log/role", "user_id", uid) == 1
				&& count("sdk/log/arrive_role", "event", "arrive_role_page") == 1
				&& count("sdk/log/event", "order_id", "o1") == 1
				&& count("sdk/log/crash", "ext2", "x2") == 1
				&& count("sdk/push", "push_token", "t1") == 1
				&& count("sdk/push/sign", "role_level", "7") == 1
				&& rig.server.received("sdk/box/install").size() == 1
				&& count("sdk/wx/msg", "template_id", "tpl-1") == 1);
		assertEquals(1, rig.server.received("sdk/log/role").size());
		assertEquals(1, rig.server.received("sdk/log/arrive_role").size());
		Map<String, String> roleLog = rig.server.received("sdk/log/role").get(0);
		// type is the second argument of sendPlayInfo, and server_id comes from the role.
		assertEquals("enterGame", roleLog.get("type"));
		assertEquals("s1", roleLog.get("server_id"));
	}

	@Test
	public void orderStoreRetriesExpiresAndClears() {
		DcPayParam param = payParam();
		// The first add with a param stores a record.
		checkOrderId.addOrderId(rig.activity, "A", param);
		// Each later add with a null param for an existing id raises its retry count by one, from
		// 1 up to OrderIdRecordMax - 1.
		for (int retry = 1; retry < checkOrderId.OrderIdRecordMax; retry++) {
			checkOrderId.addOrderId(rig.activity, "A", null);
			assertEquals(retry, checkOrderId.queryOrderId(rig.activity, "A").getRetryCount());
		}
		assertEquals("gem60", checkOrderId.queryOrderId(rig.activity, "A").getProductId());
		// The add that reaches OrderIdRecordMax drops the record. queryOrderId then returns an
		// empty record, so getProductId gives "" rather than throwing.
		checkOrderId.addOrderId(rig.activity, "A", null);
		assertEquals("", checkOrderId.queryOrderId(rig.activity, "A").getProductId());
		// A null add for an id that has no record creates nothing.
		checkOrderId.addOrderId(rig.activity, "N", null);
		assertEquals("", checkOrderId.queryOrderId(rig.activity, "N").getProductId());

		DcPayParam old = payParam();
		// Created 25 hours ago. removeMoreThanoneDayOrder removes B but keeps C, which uses the
		// param made just above.
		old.setCreateTime(System.currentTimeMillis() - 25 * 3600 * 1000L);
		checkOrderId.addOrderId(rig.activity, "B", old);
		checkOrderId.addOrderId(rig.activity, "C", param);
		checkOrderId.addOrderId(rig.activity, "D", param);
		checkOrderId.removeMoreThanoneDayOrder();
		assertEquals("", checkOrderId.queryOrderId(rig.activity, "B").getProductId());
		assertEquals("gem60", checkOrderId.queryOrderId(rig.activity, "C").getProductId());
		checkOrderId.removeOrderId(rig.activity, "C");
		assertEquals("", checkOrderId.queryOrderId(rig.activity, "C").getProductId());
		checkOrderId.removeAllOrderId(rig.activity);
		assertEquals("", checkOrderId.queryOrderId(rig.activity, "D").getProductId());
	}

	@Test
	public void checkStateThrottlesAndReportsPaidOrder() throws Exception {
		rig.login("checker");
		DcPayParam param = payParam();
		String orderId = order();
		param.setOrderID(orderId);
		// The order must be stored locally before checkOderIdStatus, so the check has an id to
		// send.
		checkOrderId.addOrderId(rig.activity, orderId, param);
		checkOrderId.checkOderIdStatus();
		// The first accepted call sends the check; calls within 2 seconds of it send nothing.
		await(() -> {
			// checkState runs once per idle round inside the supplier, and the throttle lets only
			// the first call through.
			checkOrderId.checkState();
			return !rig.server.received("sdk/order/check").isEmpty();
		});
		assertEquals(orderId, rig.server.received("sdk/order/check").get(0).get("order_id"));
		// The unpaid answer raises the stored record's retry count to 1.
		await(() -> checkOrderId.queryOrderId(rig.activity, orderId).getRetryCount() == 1);
		// Made within 2 s of the first check, so nothing is sent; the size stays 1 after 300 ms.
		checkOrderId.checkState();
		Thread.sleep(300);
		assertEquals(1, rig.server.received("sdk/order/check").size());

		rig.server.markPaid(orderId);
		// The sleep outlasts the 2-second window, so this checkState sends again and now sees the
		// paid state.
		Thread.sleep(2000);
		checkOrderId.checkState();
		assertEquals(orderId, rig.result(JyslSDK.PAY_SUCCESS).optString("orderNo"));
		assertEquals(1, PrileLorConfig.isPaySuccess);
		// A paid order is reported to the game, isPaySuccess is set to 1, and the local record is
		// removed.
		assertEquals("", checkOrderId.queryOrderId(rig.activity, orderId).getOrderID());
	}

	@Test
	public void httpApiPassesAnswersAndMarksBadOnes() {
		final List<JSONObject> answers = new ArrayList<>();
		// An unsigned, empty JSON body is refused with a message starting "缺少参数" (missing
		// parameters), and the callback gets the answer unchanged.
		new DcHttpApi().sendJson(DcHttpApi.ProxySdkHttpMethod.POST, BASE + "sdk/init", new JSONObject(), answers::add);
		await(() -> answers.size() == 1);
		assertTrue(answers.get(0).optString("msg").startsWith("缺少参数"));

		// The base parameters plus their sign, sent as a GET query string, pass the server's
		// check; data.sdk_help is "1".
		SortedMap<String, String> params = DcHttp.mapParam();
		params.put("sign", DcHttp.createSign("UTF-8", params));
		RequestParams get = new RequestParams(BASE + "sdk/init");
		for (Map.Entry<String, String> e : params.entrySet()) {
			get.addQueryStringParameter(e.getKey(), e.getValue());
		}
		new DcHttpApi().send(get, DcHttpApi.ProxySdkHttpMethod.GET, null, null, null, null, answers::add);
		await(() -> answers.size() == 2);
		assertEquals("1", answers.get(1).optJSONObject("data").optString("sdk_help"));

		// The pay page's answer is handed back with state ERRORFORMAT rather than as server data.
		new DcHttpApi().sendLink(BASE + "pay?order_id=x", new TreeMap<String, String>(), null, answers::add);
		await(() -> answers.size() == 3);
		assertEquals(DcHttpApi.ERRORFORMAT, answers.get(2).optInt("state"));
	}

	@Test
	public void httpApiSendsSignedParamsAndLogsErrorCodes() throws Exception {
		// Clearing the log keeps the assertions to lines written by this test.
		ShadowLog.clear();
		SortedMap<String, String> params = new TreeMap<String, String>();
		params.put("b", "2");
		params.put("a", "1");
		// sign_key feeds the signature but is not sent. The keys sorted and joined give "a=1&b=2",
		// K is appended with no separator, and the MD5 of "a=1&b=2K" becomes sign.
		params.put("sign_key", "K");
		// A POST with a null callback; it shows up at the server as a recorded sdk/log/event with
		// that sign.
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.POST, BASE + "sdk/log/event", params, null);
		final List<Object> got = new ArrayList<>();
		// A local server on a free port records method, URI and body per request, then answers 200
		// with no body (length -1).
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			got.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes()));
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		// For GET the parameters go in the query string, so the recorded body is empty, which
		// leaves the trailing space in the expected string.
		new DcHttpApi().send(DcHttpApi.ProxySdkHttpMethod.GET, "http://127.0.0.1:" + server.getAddress().getPort() + "/e", params, got::add);
		String sign = com.obnetia.framework.utils.StringUtil.MD5("a=1&b=2K");
		// Two entries per request: the handler's record comes first, then the callback's answer.
		await(() -> got.size() == 2 && count("sdk/log/event", "sign", sign) == 1);
		assertEquals("GET /e?a=1&b=2&sign=" + sign + " ", got.get(0));
		// sendJson with PUT sends the JSON text as the body.
		new DcHttpApi().sendJson(DcHttpApi.ProxySdkHttpMethod.PUT, "http://127.0.0.1:" + server.getAddress().getPort() + "/j", new JSONObject("{\"k\":1}"), got::add);
		await(() -> got.size() == 4);
		server.stop(0);
		assertEquals("PUT /j {\"k\":1}", got.get(2));
		// For ERRORNET the log line is "ErroCodeMsg", the tag, then "网络错误" (network error).
		DcHttpApi.ErroCodeMsg("T", DcHttpApi.ERRORNET);
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			log.append(item.msg).append('\n');
		}
		// The POST logged its full URL with the sorted, signed query on a line of its own.
		assertTrue(log.toString(), log.toString().contains(BASE + "sdk/log/event?a=1&b=2&sign=" + sign + "\n"));
		assertTrue(log.toString().contains("ErroCodeMsgT网络错误"));
	}
}
