/*
 * Stand-in for the app's backend, which can't be had: a small working replacement on the JDK's
 * HttpServer, listening on loopback only. Its state lives in this instance, in memory, seeded from
 * a JSON file (stubs/server/data.json); every answer is computed from that state and the request.
 * It serves the app's endpoints under /ssm/ (GET query or POST form / multipart, UTF-8; doubled
 * slashes count as one) and files under /ssm/files/ (pictures, uploaded avatars, the update).
 * Run: java server.StubServer [dataFile [port]]  (defaults stubs/server/data.json and 8080).
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer implements HttpHandler {
	private static final int PAGE = 4; // shops per page of commentMerchants.do with isPage=1
	private HttpServer http;
	private File dir;
	private JSONObject version;
	private JSONArray banners, shops, users, orders;
	private final JSONArray leaves = new JSONArray();
	private final Map<String, String[]> codes = new HashMap<String, String[]>(); // mobile -> {code, nick}
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private int nextId = 2000;
	private byte[] upload; // file part of the multipart request being handled

	public static StubServer start(int port, String dataFile) throws IOException {
		StubServer s = new StubServer();
		s.load(new File(dataFile));
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.http.createContext("/", s);
		s.http.start();
		return s;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The SMS text sent to this mobile with the code still waiting for it, as its phone receives it; else null. */
	public String sms(String mobile) {
		String[] sent = codes.get(mobile);
		return sent == null ? null : "【快洗衣】您的验证码是" + sent[0] + "，请勿告诉他人。";
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 1 ? Integer.parseInt(args[1]) : 8080,
				args.length > 0 ? args[0] : "stubs/server/data.json");
		System.out.println("Server stand-in at http://127.0.0.1:" + s.getPort() + "/ssm/");
	}

	private void load(File f) throws IOException {
		dir = f.getAbsoluteFile().getParentFile();
		JSONObject d = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8),
				Feature.OrderedField);
		version = d.getJSONObject("version");
		banners = d.getJSONArray("banners");
		shops = d.getJSONArray("shops");
		users = d.getJSONArray("users");
		orders = d.getJSONArray("orders");
		long now = new Date().getTime();
		for (Object x : orders) {
			JSONObject o = (JSONObject) x;
			String t = o.getString("orderDate");
			if (t.matches("-?\\d+h")) { // relative to now, e.g. "-50h"
				o.put("orderDate", time(now + Long.parseLong(t.replace("h", "")) * 3600000L));
			}
			JSONObject u = user(o.getString("userId"));
			JSONObject a = find(u.getJSONArray("addresses"), "dzId", u.getString("defaultDZ"));
			if (!o.containsKey("uAddress")) {
				o.put("uAddress", a == null ? "" : area(a) + a.getString("dzContent"));
				o.put("username", a == null ? u.getString("nickName") : a.getString("username"));
			}
		}
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json;charset=UTF-8";
		byte[] out;
		try {
			byte[] body = read(ex.getRequestBody());
			String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
			String name = path.startsWith("/ssm/") ? path.substring(5) : "";
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + "/ssm/";
			Object answer;
			out = null;
			if (name.startsWith("files/")) {
				out = uploads.get(name);
				File f = new File(dir, name);
				if (out == null && !name.contains("..") && f.isFile()) {
					out = Files.readAllBytes(f.toPath());
				}
				type = name.endsWith(".png") ? "image/png" : name.endsWith(".apk")
						? "application/vnd.android.package-archive" : "application/octet-stream";
				answer = null;
			} else {
				Map<String, String> p = new HashMap<String, String>();
				form(ex.getRequestURI().getRawQuery(), p);
				String ct = ex.getRequestHeaders().getFirst("Content-Type");
				upload = null;
				if (ct != null && ct.startsWith("multipart/")) {
					multipart(body, ct, p);
				} else {
					form(new String(body, StandardCharsets.ISO_8859_1), p);
				}
				answer = answer(name, p, base);
			}
			if (out == null && answer == null) {
				status = 404;
				type = "application/json;charset=UTF-8";
				answer = fail("-1", "no such path: " + path);
			}
			if (answer != null) {
				out = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = JSON.toJSONString(fail("-1", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private Object answer(String n, Map<String, String> p, String base) {
		JSONObject u = user(p.get("userId"));
		JSONObject s = find(shops, "shopId", p.get("shopId"));
		JSONObject o = u == null ? null : find(orders, "userOrderId", p.get("orderId"));
		if (o != null && !u.getString("id").equals(o.getString("userId"))) {
			o = null; // only the user's own orders
		}
		JSONObject r;
		JSONArray a = new JSONArray();
		switch (n) {
		case "app/getTheLastApp.do":
			return ok().fluentPut("data", new JSONObject(true).fluentPutAll(version)
					.fluentPut("downloadUrl", base + version.getString("downloadUrl")));
		case "user/getBannerList.do":
			for (Object x : banners) {
				JSONObject b = (JSONObject) x;
				a.add(new JSONObject(true).fluentPutAll(b).fluentPut("url", base + b.getString("url")));
			}
			return ok().fluentPut("flag", "1").fluentPut("banners", a);
		case "user/getBanners.do":
			JSONObject b = find(banners, "flag", p.get("flag"));
			return b == null ? fail("-1", "没有这张图片") : ok().fluentPut("url", base + b.getString("url"));
		case "merchants/commentMerchants.do":
			return shopPage(p, base);
		case "merchants/getShopTime.do":
			Date now = new Date();
			return ok().fluentPut("data", time(now.getTime())).fluentPut("time", new SimpleDateFormat("HH:mm").format(now));
		case "userSC/addSc.do":
		case "userSC/deleteScByUser.do":
			if (u == null || s == null) {
				return fail("-1", "用户或商家不存在");
			}
			u.getJSONArray("collects").remove(s.getString("shopId"));
			if (n.equals("userSC/addSc.do")) {
				u.getJSONArray("collects").add(s.getString("shopId"));
			}
			return ok();
		case "userSC/ifSC.do":
			boolean has = u != null && s != null && u.getJSONArray("collects").contains(s.getString("shopId"));
			return ok().fluentPut("code", has ? "1" : "0");
		case "userSC/scListNew.do":
			if (u == null) {
				return fail("-1", "用户不存在");
			}
			for (Object id : u.getJSONArray("collects")) {
				a.add(shopJson(find(shops, "shopId", (String) id), p, base));
			}
			return ok().fluentPut("code", a.isEmpty() ? "0" : "1").fluentPut("data", a);
		case "comment/commentList.do":
			return s == null ? fail("-1", "商家不存在") : ok().fluentPut("data", s.getJSONArray("comments"));
		case "comment/addComment.do":
			return comment(u, s, o, p);
		case "price/merchantsClientPrice.do":
			return s == null ? fail("-1", "商家不存在") : ok().fluentPut("data", s.getJSONArray("prices"));
		case "merchants/getShopPics.do":
			if (s == null) {
				return fail("-1", "商家不存在");
			}
			for (Object pic : s.getJSONArray("pics")) {
				a.add(new JSONObject().fluentPut("value", base + pic));
			}
			return ok().fluentPut("data", a);
		case "user/sendShortMessage.do":
			String mobile = p.get("mobile");
			if (mobile == null || !mobile.matches("\\d{11}")) {
				return fail("-1", "手机号码不正确");
			}
			String code = String.valueOf(1000 + new SecureRandom().nextInt(9000)); // chosen here, never by the caller
			codes.put(mobile, new String[] { code, p.get("nick_name") });
			System.out.println("SMS to " + mobile + ": " + sms(mobile));
			return ok().fluentPut("msg", "验证码已发送");
		case "user/regist.do":
			return regist(p.get("mobile"), p.get("password"));
		case "user/addCouponByRandom.do":
			if (u == null) {
				return fail("-1", "用户不存在");
			}
			int cash = 1 + random.nextInt(10);
			u.getJSONArray("coupons").add(new JSONObject(true).fluentPut("c_Id", nextId++)
					.fluentPut("cash_coupon", cash).fluentPut("avalible", 1));
			u.put("if_coupon", 0);
			return ok().fluentPut("data", new JSONObject().fluentPut("cash_coupon", cash));
		case "user/getUserCoupon.do":
			if (u == null) {
				return fail("-1", "用户不存在");
			}
			a = u.getJSONArray("coupons");
			return ok().fluentPut("code", a.isEmpty() ? "0" : "1").fluentPut("data", a);
		case "user/getUserInfo.do":
			if (u == null) {
				return fail("-1", "用户不存在");
			}
			int count = 0;
			for (Object x : orders) {
				count += u.getString("id").equals(((JSONObject) x).getString("userId")) ? 1 : 0;
			}
			String pic = u.getString("userPic");
			return ok().fluentPut("data", new JSONObject(true).fluentPut("userPic", pic == null ? null : base + pic)
					.fluentPut("nickName", u.getString("nickName")).fluentPut("orderNum", count));
		case "user/updateName.do":
			String nick = p.get("nick_name");
			if (u == null || nick == null || nick.trim().isEmpty()) {
				return fail(u == null ? "-1" : "-2", "昵称不能为空");
			}
			u.put("nickName", nick);
			return ok();
		case "file/updateImageByUser.do":
			if (u == null || upload == null) {
				return fail("-1", "没有收到图片");
			}
			String file = "files/avatar-" + u.getString("id") + "-" + nextId++ + ".png";
			uploads.put(file, upload);
			u.put("userPic", file);
			return ok().fluentPut("data", new JSONObject().fluentPut("userPic", base + file));
		case "address/getUserAddresslist.do":
			if (u == null) {
				return fail("-1", "用户不存在");
			}
			return ok().fluentPut("data", addresses(u)).fluentPut("defaultDZ", u.getString("defaultDZ"))
					.fluentPut("dzlist", addresses(u));
		case "address/addAdd.do":
		case "address/updateAddress.do":
			return saveAddress(u, p, n.equals("address/addAdd.do"));
		case "address/deleteAddress.do":
		case "user/setDefaultDZ.do":
			JSONObject dz = u == null ? null : find(u.getJSONArray("addresses"), "dzId", p.get("dzId"));
			if (dz == null) {
				return fail("-1", "地址不存在");
			}
			if (n.equals("user/setDefaultDZ.do")) {
				u.put("defaultDZ", dz.getString("dzId"));
				return ok();
			}
			a = u.getJSONArray("addresses");
			a.remove(dz);
			if (dz.getString("dzId").equals(u.getString("defaultDZ"))) {
				u.put("defaultDZ", a.isEmpty() ? "" : a.getJSONObject(0).getString("dzId"));
			}
			return ok();
		case "order/addUserOrder.do":
			return addOrder(u, s);
		case "order/userUodateState.do":
			int state = num(p.get("state"), 0);
			if (o == null || state < 1 || state > 9) {
				return fail("-1", "订单不存在或状态不正确");
			}
			o.put("orderState", state);
			if (state == 4 && p.get("type") != null) {
				o.put("payment", num(p.get("type"), 0));
			}
			return ok();
		case "order/showUserOrder.do":
			return orderList(u, p);
		case "orderItem/userOrderItem.do":
			if (o == null) {
				return new JSONObject(true).fluentPut("ret", "-1").fluentPut("code", "0").fluentPut("data", "");
			}
			return ok().fluentPut("data", a.fluentAdd(orderJson(o)));
		case "order/sendRemind.do":
			if (o == null || o.getIntValue("orderState") != 4) {
				return fail("-1", "订单不在等待送衣状态");
			}
			o.put("reminds", o.getIntValue("reminds") + 1);
			return ok();
		case "user/payByCash.do":
			if (o == null) {
				return fail("-1", "订单不存在");
			}
			o.put("cash", p.get("cash"));
			o.put("payment", 0);
			return ok();
		case "leave/addUserLeave.do":
			String content = p.get("leaveContent");
			if (u == null) {
				return fail("-1", "用户名为空");
			}
			if (content == null || content.trim().isEmpty() || p.get("appType") == null) {
				return fail("-2", "参数不正确");
			}
			if (content.length() > 500) {
				return fail("-3", "反馈信息提交失败");
			}
			leaves.add(new JSONObject(true).fluentPut("userId", u.getString("id")).fluentPutAll(p)
					.fluentPut("date", time(new Date().getTime())));
			return ok();
		default:
			return null;
		}
	}

	/** Shops sorted by distance from the given position; with isPage=1 a page of PAGE beyond "dist". */
	private JSONObject shopPage(Map<String, String> p, String base) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (Object x : shops) {
			all.add(shopJson((JSONObject) x, p, base));
		}
		all.sort((l, r) -> l.getIntValue("dist") - r.getIntValue("dist"));
		int from = num(p.get("dist"), 0);
		int size = "1".equals(p.get("isPage")) ? PAGE : all.size();
		JSONArray page = new JSONArray();
		for (JSONObject s : all) {
			if ((from <= 0 || s.getIntValue("dist") > from) && page.size() < size) {
				page.add(s);
			}
		}
		return ok().fluentPut("data", page).fluentPut("pageCount", (all.size() + size - 1) / size)
				.fluentPut("dist", page.isEmpty() ? from : page.getJSONObject(page.size() - 1).getIntValue("dist"));
	}

	private JSONObject shopJson(JSONObject s, Map<String, String> p, String base) {
		JSONObject r = new JSONObject(true);
		for (Map.Entry<String, Object> e : s.entrySet()) {
			if (!(e.getValue() instanceof JSONArray)) {
				r.put(e.getKey(), e.getValue());
			}
		}
		r.put("tel", s.getString("shopId"));
		r.put("shopPic", base + s.getString("shopPic"));
		int dist = 0; // metres from the given position; 0 when none is given
		try {
			double la1 = Math.toRadians(Double.parseDouble(p.get("latitude")));
			double lo1 = Math.toRadians(Double.parseDouble(p.get("longitude")));
			double la2 = Math.toRadians(s.getDoubleValue("latitude")), lo2 = Math.toRadians(s.getDoubleValue("longitude"));
			double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
					+ Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin((lo2 - lo1) / 2), 2);
			dist = (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
		} catch (Exception e) {
			// no position in the request
		}
		r.put("dist", dist);
		return r;
	}

	private JSONObject comment(JSONObject u, JSONObject s, JSONObject o, Map<String, String> p) {
		if (o == null || s == null) {
			return fail("-1", "订单不存在");
		}
		if (o.getIntValue("orderState") != 6) {
			return fail("-1", o.getIntValue("orderState") == 9 ? "该订单已经评价过了" : "该订单还不能评价");
		}
		String text = p.get("pl_content") == null ? "" : p.get("pl_content");
		o.put("pl_content", text);
		o.put("service_attitude_level", num(p.get("service_attitude_level"), 0));
		o.put("service_quality_level", num(p.get("service_quality_level"), 0));
		o.put("service_speed_level", num(p.get("service_speed_level"), 0));
		o.put("orderState", 9);
		s.getJSONArray("comments").add(0, new JSONObject(true).fluentPut("nick_name", u.getString("nickName"))
				.fluentPut("starLevel", num(p.get("starLevel"), 5)).fluentPut("plDate", time(new Date().getTime()))
				.fluentPut("plContent", text));
		return ok();
	}

	private JSONObject regist(String mobile, String password) {
		String[] sent = codes.get(mobile);
		if (sent == null) {
			return fail("-1", "请先获取验证码");
		}
		if (!sent[0].equals(password)) {
			return fail("-1", "验证码错误");
		}
		codes.remove(mobile);
		JSONObject u = find(users, "mobile", mobile);
		if (u == null) {
			u = new JSONObject(true).fluentPut("id", String.valueOf(nextId++)).fluentPut("mobile", mobile)
					.fluentPut("nickName", sent[1] == null ? mobile : sent[1]).fluentPut("userPic", null)
					.fluentPut("alipayAccount", "").fluentPut("defaultDZ", "").fluentPut("collects", new JSONArray())
					.fluentPut("addresses", new JSONArray()).fluentPut("coupons", new JSONArray()).fluentPut("if_coupon", 1);
			users.add(u);
		}
		JSONObject info = new JSONObject(true).fluentPut("alipayAccount", u.getString("alipayAccount"))
				.fluentPut("addressId", u.getString("defaultDZ")).fluentPut("list", u.getJSONArray("addresses"))
				.fluentPut("if_coupon", u.getIntValue("if_coupon"));
		return ok().fluentPut("data", new JSONObject().fluentPut("data", info));
	}

	/** The user's addresses with both sets of names: Address's and the confirm-order screen's. */
	private JSONArray addresses(JSONObject u) {
		JSONArray r = new JSONArray();
		for (Object x : u.getJSONArray("addresses")) {
			JSONObject a = (JSONObject) x;
			r.add(new JSONObject(true).fluentPutAll(a).fluentPut("id", a.getString("dzId"))
					.fluentPut("uname", a.getString("username")).fluentPut("tel", u.getString("mobile"))
					.fluentPut("addr", area(a)).fluentPut("addr_detail", a.getString("dzContent")));
		}
		return r;
	}

	private JSONObject saveAddress(JSONObject u, Map<String, String> p, boolean add) {
		if (u == null) {
			return fail("-1", "用户不存在");
		}
		JSONObject a = add ? new JSONObject(true) : find(u.getJSONArray("addresses"), "dzId", p.get("dzId"));
		if (a == null) {
			return fail("-1", "地址不存在");
		}
		String[][] names = { { "username", "username" }, { "province", "provinceName" }, { "city", "cityName" },
				{ "district", "districtName" }, { "dzContent", "dzContent" } };
		for (String[] k : names) {
			if (p.get(k[0]) == null || p.get(k[0]).isEmpty()) {
				return fail("-2", "参数不正确");
			}
		}
		if (add) {
			a.put("dzId", String.valueOf(nextId++));
			u.getJSONArray("addresses").add(a);
			if (u.getString("defaultDZ").isEmpty()) {
				u.put("defaultDZ", a.getString("dzId"));
			}
		}
		for (String[] k : names) {
			a.put(k[1], p.get(k[0]));
		}
		a.put("longitude", num(p.get("longitude"), 0.0));
		a.put("latitude", num(p.get("latitude"), 0.0));
		return add ? ok().fluentPut("data", new JSONObject().fluentPut("data", addresses(u))) : ok();
	}

	private JSONObject addOrder(JSONObject u, JSONObject s) {
		if (u == null || s == null) {
			return fail("-1", u == null ? "用户不存在" : "商家不存在");
		}
		JSONObject a = find(u.getJSONArray("addresses"), "dzId", u.getString("defaultDZ"));
		if (a == null) {
			return fail("-2", "请设置默认地址");
		}
		long now = new Date().getTime();
		String id = String.valueOf(nextId++);
		JSONObject o = new JSONObject(true).fluentPut("userOrderId", id)
				.fluentPut("userOrderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + id)
				.fluentPut("userId", u.getString("id")).fluentPut("shopId", s.getString("shopId"))
				.fluentPut("orderState", 1).fluentPut("orderDate", time(now)).fluentPut("price", 0).fluentPut("payment", 0)
				.fluentPut("items", new JSONArray()).fluentPut("uAddress", area(a) + a.getString("dzContent"))
				.fluentPut("username", a.getString("username"));
		orders.add(o);
		return ok().fluentPut("data", new JSONObject(true).fluentPut("userOrderId", id)
				.fluentPut("userOrderNo", o.getString("userOrderNo")).fluentPut("orderDate", o.getString("orderDate")));
	}

	/** The user's orders, newest first, one page of countOnEachPage from pageIndex (1-based). */
	private JSONObject orderList(JSONObject u, Map<String, String> p) {
		if (u == null) {
			return fail("-1", "用户不存在");
		}
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (Object x : orders) {
			if (u.getString("id").equals(((JSONObject) x).getString("userId"))) {
				mine.add((JSONObject) x);
			}
		}
		if (mine.isEmpty()) {
			return ok().fluentPut("data", null);
		}
		mine.sort((l, r) -> r.getString("orderDate").compareTo(l.getString("orderDate")));
		int size = Math.max(1, num(p.get("countOnEachPage"), mine.size()));
		int from = Math.max(0, num(p.get("pageIndex"), 1) - 1) * size;
		JSONArray records = new JSONArray();
		for (JSONObject o : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
			records.add(new JSONObject(true).fluentPut("userOrderId", o.getString("userOrderId"))
					.fluentPut("userOrderNo", o.getString("userOrderNo")).fluentPut("orderDate", o.getString("orderDate"))
					.fluentPut("shopName", find(shops, "shopId", o.getString("shopId")).getString("shopName"))
					.fluentPut("orderState", o.getIntValue("orderState")).fluentPut("price", (int) o.getDoubleValue("price")));
		}
		return ok().fluentPut("data", new JSONObject(true).fluentPut("records", records));
	}

	private JSONObject orderJson(JSONObject o) {
		JSONObject s = find(shops, "shopId", o.getString("shopId"));
		JSONObject r = new JSONObject(true).fluentPut("orderId", o.getString("userOrderId"));
		r.putAll(o);
		r.put("mName", s.getString("shopName"));
		r.put("mAddress", s.getString("address"));
		for (String k : new String[] { "payment", "service_attitude_level", "service_quality_level", "service_speed_level" }) {
			r.put(k, o.getIntValue(k));
		}
		for (String k : new String[] { "remark", "pl_content" }) {
			r.put(k, o.containsKey(k) ? o.getString(k) : "");
		}
		return r;
	}

	private JSONObject user(String id) {
		JSONObject u = find(users, "id", id);
		return u != null ? u : find(users, "mobile", id); // the app sends the mobile as userId after login
	}

	private static JSONObject find(JSONArray list, String key, String value) {
		for (Object x : list) {
			if (value != null && value.equals(((JSONObject) x).getString(key))) {
				return (JSONObject) x;
			}
		}
		return null;
	}

	private static String area(JSONObject a) {
		return a.getString("provinceName") + a.getString("cityName") + a.getString("districtName");
	}

	private static JSONObject ok() {
		return new JSONObject(true).fluentPut("ret", "0").fluentPut("code", "1");
	}

	/** A refusal: ret (the number the caller checks), code "0", and the reason as msg, message, data.msg. */
	private static JSONObject fail(String ret, String msg) {
		return new JSONObject(true).fluentPut("ret", ret).fluentPut("code", "0").fluentPut("msg", msg)
				.fluentPut("message", msg).fluentPut("data", new JSONObject().fluentPut("msg", msg));
	}

	private static int num(String s, int otherwise) {
		try {
			return (int) Double.parseDouble(s);
		} catch (Exception e) {
			return otherwise;
		}
	}

	private static double num(String s, double otherwise) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return otherwise;
		}
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}

	/** Adds the pairs of an urlencoded query or form (UTF-8) to p. */
	private static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			p.put(decode(i < 0 ? kv : kv.substring(0, i)), decode(i < 0 ? "" : kv.substring(i + 1)));
		}
	}

	private static String decode(String s) {
		s = new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8); // raw bytes, if any
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** Text parts go to p, the file part to upload. */
	private void multipart(byte[] body, String contentType, Map<String, String> p) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]*).*", "$1");
		Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
		for (String part : all.split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher m = name.matcher(h < 0 ? "" : part.substring(0, h));
			if (!m.find()) {
				continue;
			}
			String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			if (part.substring(0, h).contains("filename=")) {
				upload = value.getBytes(StandardCharsets.ISO_8859_1);
			} else {
				p.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}
}
