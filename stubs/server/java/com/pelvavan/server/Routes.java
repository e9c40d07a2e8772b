package com.pelvavan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/** Backend stand-in routes for start-up, login, choosing a community, the password reset and notices; then each area's own. */
class Routes {
	private static final Random RANDOM = new Random();

	static void register(Backend backend) {
		backend.route("/user/version", (b, call) -> {
			JSONObject data = new JSONObject();
			data.put("version", b.state.getJSONObject("settings").getString("version"));
			data.put("coerce", b.state.getJSONObject("settings").getString("coerce"));
			return Backend.ok(data);
		});
		backend.route("/user/login", Routes::login);
		backend.route("/zone/login", (b, call) -> {
			String zid = "".equals(call.get("zid")) && call.user != null ? call.user.getString("zid") : call.get("zid");
			return Backend.ok(zoneData(b, b.find("zones", "zid", zid)));
		});
		backend.route("/zone/cities", (b, call) -> Backend.ok(b.table("cities")));
		backend.route("/zone/list", (b, call) -> Backend.ok(b.select("zones", "city_id", call.get("city_id"))));
		backend.route("/user/sendcode", (b, call) -> {
			if (b.find("users", "phone", call.get("phone")) == null) {
				return Backend.fail("2003", "该手机号未注册");
			}
			JSONObject code = new JSONObject();
			code.put("phone", call.get("phone"));
			code.put("code", String.valueOf(100000 + RANDOM.nextInt(900000)));
			b.table("codes").add(code);
			System.out.println("SMS to " + code.getString("phone") + ": code " + code.getString("code"));
			return Backend.ok(null);
		});
		backend.route("/user/resetpwd", (b, call) -> {
			JSONArray codes = b.select("codes", "phone", call.get("phone"));
			if (codes.isEmpty() || !codes.getJSONObject(codes.size() - 1).getString("code").equals(call.get("code"))) {
				return Backend.fail("2004", "验证码错误");
			}
			b.find("users", "phone", call.get("phone")).put("password", call.get("password"));
			return Backend.ok(null);
		});
		backend.userRoute("/user/online", (b, call) -> {
			call.user.put("online", System.currentTimeMillis() / 1000 + "");
			return Backend.ok(null);
		});
		backend.route("/property/notices", (b, call) -> Backend.ok(b.select("notices", "zid", call.get("zid"))));
		backend.route("/property/notice", (b, call) -> Backend.ok(b.find("notices", "id", call.get("id"))));
		HomeRoutes.register(backend);
		ShopRoutes.register(backend);
		AccountRoutes.register(backend);
		PropertyRoutes.register(backend);
	}

	/** A guest (guest=1) gets the city data alone; a user's phone and md5 password must match, else 2006. */
	private static String login(Backend b, Backend.Call call) {
		JSONObject user = null;
		if (!"1".equals(call.get("guest"))) {
			user = b.find("users", "phone", call.get("phone"));
			if (user == null || !user.getString("password").equals(call.get("password"))) {
				return Backend.fail("2006", "手机号或密码错误");
			}
			if ("1".equals(user.getString("locked"))) {
				return Backend.fail("2001", "该账号已停用");
			}
		}
		JSONObject settings = b.state.getJSONObject("settings");
		JSONObject zone = b.find("zones", "zid", user == null ? call.get("zid") : user.getString("zid"));
		JSONObject city = b.find("cities", "id", zone == null ? "1" : zone.getString("city_id"));
		JSONObject data = new JSONObject();
		data.put("city_id", city.getString("id"));
		data.put("city", city.getString("name"));
		data.put("file_url", settings.getString("file_url"));
		data.put("payment", settings.getJSONObject("payment"));
		data.put("order", settings.getJSONObject("order_states").toJSONString());
		data.put("service", b.table("services"));
		data.put("trade", b.table("trades"));
		data.put("loc_entry", settings.getString("entry"));
		JSONObject uid = new JSONObject();
		if (user != null) {
			user.put("token", "t" + user.getString("id") + "x" + Math.abs(RANDOM.nextInt()));
			uid.put("uid", user.getString("id"));
			data.put("token", user.getString("token"));
			data.put("property", b.select("properties", "uid", user.getString("id")));
		} else {
			data.put("property", new JSONArray());
		}
		data.put("user", uid);
		return Backend.ok(data);
	}

	/** The second login's data: the zone, its city's banners, its banner and recommended shops; "" for all without a zone. */
	static JSONObject zoneData(Backend b, JSONObject zone) {
		JSONObject data = new JSONObject();
		if (zone == null) {
			for (String key : new String[] {"zone", "banner", "zbanner", "merchant"}) {
				data.put(key, "");
			}
			return data;
		}
		JSONObject zoneInfo = new JSONObject();
		for (String key : new String[] {"city_id", "cid", "zid", "name"}) {
			zoneInfo.put(key, zone.getString(key));
		}
		data.put("zone", zoneInfo);
		data.put("entry", zone.getString("loc_entry"));
		data.put("banner", b.select("banners", "city_id", zone.getString("city_id")));
		JSONObject zbanner = b.find("zone_banners", "zid", zone.getString("zid"));
		data.put("zbanner", zbanner == null ? "" : zbanner);
		JSONArray recommend = new JSONArray();
		for (Object merchant : b.select("merchants", "zid", zone.getString("zid"))) {
			if ("1".equals(((JSONObject) merchant).getString("recommend"))) {
				recommend.add(merchant);
			}
		}
		data.put("merchant", recommend);
		return data;
	}
}
