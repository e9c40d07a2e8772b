package com.pelvavan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

/**
 * Backend stand-in routes for buying and paying: greens, cart, checkout, shop orders, bills, tables, ratings.
 * An order is paid as the app splits it: account_money from the balance, online_money online. With nothing left to
 * pay online it is settled (state "1", or "8" for a bill of a "P" service); else it waits for payment (state "0").
 */
class ShopRoutes {
	static void register(Backend backend) {
		backend.route("/merchant/goodstype", (b, call) -> {
			JSONArray types = match(b.table("categories"), "mid", call.get("mid"), "sid", call.get("service_id"));
			return Backend.ok(types.isEmpty() ? null : types);
		});
		backend.route("/merchant/goods", (b, call) -> {
			JSONArray all = match(b.table("goods"), "type_id", call.get("type_id"), "sid", call.get("service_id"));
			int nums = Math.max(1, call.number("nums"));
			int from = Math.max(0, call.number("page") - 1) * nums;
			return Backend.ok(new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + nums, all.size()))));
		});
		backend.userRoute("/user/mycart", (b, call) -> {
			JSONArray lines = new JSONArray();
			for (Object o : match(b.table("carts"), "uid", call.user.getString("id"), "mid", call.get("mid"))) {
				lines.add(cartLine(b, (JSONObject) o));
			}
			return Backend.ok(lines);
		});
		backend.userRoute("/user/addcart", (b, call) -> {
			b.table("carts").removeAll(match(b.table("carts"), "uid", call.user.getString("id"), "mid", call.get("mid")));
			for (String item : call.get("content").split(",")) {
				String[] f = item.split("\\|");
				if (f.length == 2) {
					JSONObject line = new JSONObject(true);
					line.put("uid", call.user.getString("id"));
					line.put("mid", call.get("mid"));
					line.put("goods_id", f[0]);
					line.put("nums", f[1]);
					b.table("carts").add(line);
				}
			}
			return Backend.ok(null);
		});
		backend.userRoute("/user/allmycart", ShopRoutes::allMyCart);
		backend.userRoute("/user/balance", (b, call) -> {
			JSONObject data = new JSONObject();
			data.put("debit_card", call.user.getDoubleValue("balance") > 0 ? 1 : 0);
			data.put("money", call.user.getString("balance"));
			return Backend.ok(data);
		});
		backend.userRoute("/user/checkpaypwd", (b, call) ->
				call.user.getString("paypassword").equals(call.get("paypassword")) ? Backend.ok(null) : Backend.fail("2018", "支付密码错误"));
		backend.route("/merchant/coupon", (b, call) -> {
			JSONArray coupons = new JSONArray();
			for (Object o : b.select("coupons", "mid", call.get("mid"))) {
				if (((JSONObject) o).getIntValue("nums") > 0) {
					coupons.add(o);
				}
			}
			return Backend.ok(coupons);
		});
		backend.userRoute("/user/getcoupon", (b, call) -> {
			JSONObject coupon = b.find("coupons", "id", call.get("id"));
			if (coupon == null || coupon.getIntValue("nums") <= 0) {
				return Backend.fail("6", "折扣券已领完");
			}
			coupon.put("nums", coupon.getIntValue("nums") - 1 + "");
			JSONObject owned = new JSONObject(true);
			owned.put("id", b.nextId("user_coupons") + "");
			owned.put("uid", call.user.getString("id"));
			owned.put("coupon_id", coupon.getString("id"));
			owned.put("state", "0");
			b.table("user_coupons").add(owned);
			JSONObject data = new JSONObject();
			data.put("userCouponId", owned.getString("id"));
			return Backend.ok(data);
		});
		backend.userRoute("/user/neworder", ShopRoutes::newOrder);
		backend.userRoute("/user/payorder", (b, call) -> {
			JSONObject order = b.find("orders", "id", call.get("order_id"));
			if (order == null || !call.user.getString("id").equals(order.getString("uid")) || !"0".equals(order.getString("state"))) {
				return Backend.fail("2022", "订单无需支付");
			}
			JSONObject data = new JSONObject();
			data.put("order_id", order.getString("id"));
			data.put("money", order.getString("online_money"));
			data.put("subject", order.getString("merchant_name"));
			data.put("payment_type", order.getString("payment_type"));
			data.put("notify", Backend.BASE + "/pay/notify");
			return Backend.ok(data);
		});
		backend.userRoute("/user/orderevaluate", (b, call) -> {
			JSONObject order = b.find("orders", "id", call.get("order_id"));
			if (order == null) {
				return Backend.fail("2023", "订单不存在");
			}
			JSONObject comment = new JSONObject(true);
			comment.put("id", b.nextId("comments") + "");
			comment.put("mid", call.get("mid"));
			comment.put("order_id", order.getString("id"));
			comment.put("uid", call.user.getString("id"));
			comment.put("nickname", call.get("nickname"));
			comment.put("star", call.get("star"));
			comment.put("content", call.get("content"));
			comment.put("time", System.currentTimeMillis() / 1000 + "");
			comment.put("image", new JSONArray());
			b.table("comments").add(comment);
			order.put("eval", comment.toJSONString());
			return Backend.ok(comment.getString("id"));
		});
		backend.route("/user/orderevaluateimage", (b, call) -> {
			JSONObject comment = b.find("comments", "id", call.get("id"));
			if (comment == null) {
				return Backend.fail("2023", "评价不存在");
			}
			String name = new String(Base64.getMimeDecoder().decode(call.get("image_name")), StandardCharsets.UTF_8);
			comment.getJSONArray("image").add("comment|" + System.currentTimeMillis() / 1000 + "|" + name.replace(".jpg", "") + "|jpg");
			return Backend.ok(null);
		});
	}

	static double amount(String text) {
		return text.isEmpty() ? 0 : Double.parseDouble(text);
	}

	/** Rows whose two fields equal the values. */
	static JSONArray match(JSONArray rows, String field, String value, String field2, String value2) {
		JSONArray found = new JSONArray();
		for (Object o : rows) {
			JSONObject row = (JSONObject) o;
			if (value.equals(row.getString(field)) && value2.equals(row.getString(field2))) {
				found.add(row);
			}
		}
		return found;
	}

	/** One cart line as the app reads it: the goods' fields with its first image and the count. */
	static JSONObject cartLine(Backend b, JSONObject line) {
		JSONObject goods = b.find("goods", "id", line.getString("goods_id"));
		JSONObject item = new JSONObject(true);
		item.put("goods_id", goods.getString("id"));
		item.put("nums", line.getIntValue("nums"));
		item.put("name", goods.getString("name"));
		item.put("price", goods.getString("price"));
		item.put("image", goods.getJSONArray("image").getString(0));
		item.put("sku", goods.getString("sku"));
		return item;
	}

	/** Per merchant: the merchant, then its lines grouped by service under "H" (home delivery) or "S" (others). */
	static String allMyCart(Backend b, Backend.Call call) {
		Map<String, JSONObject> groups = new TreeMap<String, JSONObject>();
		for (Object o : b.select("carts", "uid", call.user.getString("id"))) {
			JSONObject line = (JSONObject) o;
			JSONObject merchant = b.find("merchants", "mid", line.getString("mid"));
			JSONObject group = groups.get(merchant.getString("mid"));
			if (group == null) {
				group = new JSONObject(true);
				JSONObject m = new JSONObject(true);
				for (String key : new String[] {"mid", "name", "express_money", "order_money"}) {
					m.put(key, merchant.containsKey(key) ? merchant.getString(key) : "0");
				}
				group.put("merchant", m);
				groups.put(merchant.getString("mid"), group);
			}
			String sid = b.find("goods", "id", line.getString("goods_id")).getString("sid");
			String type = "H".equals(b.find("services", "id", sid).getString("type")) ? "H" : "S";
			if (!group.containsKey(type)) {
				group.put(type, new JSONObject(true));
			}
			if (!group.getJSONObject(type).containsKey(sid)) {
				group.getJSONObject(type).put(sid, new JSONArray());
			}
			JSONObject item = cartLine(b, line);
			item.put("nums", line.getString("nums"));
			group.getJSONObject(type).getJSONArray(sid).add(item);
		}
		return Backend.ok(new JSONArray(new ArrayList<Object>(groups.values())));
	}

	/**
	 * content: "RS|..." for a table booking; else "goods_id|nums" items and an optional "D|user coupon id", joined by
	 * ",". Stock (2020) and balance (2019) are checked first; the goods' stock and the balance go down.
	 */
	static String newOrder(Backend b, Backend.Call call) {
		JSONObject merchant = b.find("merchants", "mid", call.get("mid"));
		JSONObject service = b.find("services", "id", call.get("service_id"));
		String content = call.get("content");
		JSONObject owned = null;
		JSONArray detail = new JSONArray();
		if (!content.startsWith("RS|")) {
			for (String item : content.split(",")) {
				String[] f = item.split("\\|");
				if (f.length != 2) {
					continue;
				}
				if ("D".equals(f[0])) {
					owned = b.find("user_coupons", "id", f[1]);
					continue;
				}
				JSONObject goods = b.find("goods", "id", f[0]);
				int nums = Integer.parseInt(f[1]);
				if (nums > goods.getIntValue("inventory")) {
					return Backend.fail("2020", goods.getString("name") + "库存不足");
				}
				JSONObject line = new JSONObject(true);
				line.put("goods_id", f[0]);
				line.put("name", goods.getString("name"));
				line.put("price", goods.getString("price"));
				line.put("image", goods.getJSONArray("image").getString(0));
				line.put("nums", nums + "");
				detail.add(line);
			}
		}
		double account = amount(call.get("account_money"));
		double online = amount(call.get("online_money"));
		double balance = call.user.getDoubleValue("balance");
		if (account > balance) {
			return Backend.fail("2019", "余额不足");
		}
		for (Object o : detail) {
			JSONObject goods = b.find("goods", "id", ((JSONObject) o).getString("goods_id"));
			goods.put("inventory", goods.getIntValue("inventory") - ((JSONObject) o).getIntValue("nums") + "");
			b.table("carts").removeAll(match(b.table("carts"), "uid", call.user.getString("id"), "goods_id", goods.getString("id")));
		}
		if (owned != null) {
			owned.put("state", "1");
		}
		call.user.put("balance", String.format("%.2f", balance - account));
		JSONObject order = new JSONObject(true);
		order.put("id", b.nextId("orders") + "");
		order.put("order_id", order.getString("id"));
		order.put("uid", call.user.getString("id"));
		order.put("mid", merchant.getString("mid"));
		order.put("sId", call.get("service_id"));
		order.put("state", online > 0 ? "0" : service != null && "P".equals(service.getString("type")) ? "8" : "1");
		order.put("merchant_name", merchant.getString("name"));
		order.put("merchant_phone", merchant.getString("phone"));
		order.put("merchant_address", merchant.getString("address"));
		order.put("image", merchant.getString("image"));
		order.put("create_time", System.currentTimeMillis() / 1000 + "");
		order.put("money", String.format("%.2f", account + online));
		order.put("express_money", call.get("express_money"));
		order.put("payment_type", call.get("payment_type"));
		order.put("account_money", String.format("%.2f", account));
		order.put("online_money", String.format("%.2f", online));
		order.put("coupon_type", owned == null ? "" : "d");
		order.put("coupon_save", owned == null ? "0" : b.find("coupons", "id", owned.getString("coupon_id")).getString("discount"));
		order.put("content", content);
		order.put("detail", detail);
		order.put("name", call.get("name"));
		order.put("phone", call.get("phone"));
		order.put("address", call.get("address").isEmpty() ? "" : call.get("name") + "," + call.get("phone") + "," + call.get("address"));
		order.put("comment", call.get("comment"));
		order.put("user_time", call.get("user_time"));
		order.put("eval", "");
		b.table("orders").add(order);
		JSONObject data = new JSONObject();
		data.put("order_id", order.getString("id"));
		data.put("state", order.getString("state"));
		return Backend.ok(data);
	}
}
