package com.pelvavan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

/** Backend stand-in routes for the mine tab: orders, order detail, addresses, property addresses, activities, settings. */
class AccountRoutes {
	static void register(Backend backend) {
		// time: "1" all, "2" the last 30 days, "3" older; newest first, size rows from start
		backend.userRoute("/user/myorders", (b, call) -> {
			long monthAgo = System.currentTimeMillis() / 1000 - 30 * 86400L;
			JSONArray rows = b.select("orders", "uid", call.user.getString("id"));
			rows.removeIf(o -> "2".equals(call.get("time")) && ((JSONObject) o).getLongValue("create_time") < monthAgo
					|| "3".equals(call.get("time")) && ((JSONObject) o).getLongValue("create_time") >= monthAgo);
			rows.sort(Comparator.comparingLong(o -> -((JSONObject) o).getLongValue("create_time")));
			int start = Math.min(call.number("start"), rows.size());
			return Backend.ok(new JSONArray(rows.subList(start, Math.min(start + call.number("size"), rows.size()))));
		});
		backend.userRoute("/user/orderdetail", (b, call) -> Backend.ok(order(b, call)));
		backend.userRoute("/user/ordercancel", (b, call) -> {
			b.table("orders").remove(order(b, call));
			return Backend.ok(null);
		});
		backend.userRoute("/user/orderconfirm", (b, call) -> {
			order(b, call).put("state", "8");
			return Backend.ok(null);
		});
		backend.userRoute("/user/orderexpress", (b, call) -> Backend.ok(order(b, call).get("express")));
		backend.userRoute("/user/addresses", (b, call) -> Backend.ok(b.select("addresses", "uid", call.user.getString("id"))));
		backend.userRoute("/user/addaddress", (b, call) -> {
			JSONObject address = new JSONObject();
			address.put("id", String.valueOf(b.nextId("addresses")));
			address.put("uid", call.user.getString("id"));
			b.table("addresses").add(fill(address, call));
			return Backend.ok(null);
		});
		backend.userRoute("/user/editaddress", (b, call) -> {
			for (Object address : b.select("addresses", "uid", call.user.getString("id"))) {
				if (call.get("id").equals(((JSONObject) address).getString("id"))) {
					fill((JSONObject) address, call);
				}
			}
			return Backend.ok(null);
		});
		backend.userRoute("/user/properties", (b, call) -> Backend.ok(b.select("properties", "uid", call.user.getString("id"))));
		// none joined: no data at all, which the app shows as its no-data view
		backend.userRoute("/user/myactivities", (b, call) -> {
			JSONArray joins = b.select("act_joins", "uid", call.user.getString("id"));
			return Backend.ok(joins.isEmpty() ? null : joins);
		});
		backend.route("/user/actdetail", (b, call) -> Backend.ok(b.find("activities", "id", call.get("id"))));
		backend.userRoute("/user/logout", (b, call) -> {
			call.user.put("token", "");
			return Backend.ok(null);
		});
	}

	/** The user's order named by order_id (its id); an empty row when there is none. */
	private static JSONObject order(Backend b, Backend.Call call) {
		for (Object order : b.select("orders", "uid", call.user.getString("id"))) {
			if (call.get("order_id").equals(((JSONObject) order).getString("id"))) {
				return (JSONObject) order;
			}
		}
		return new JSONObject();
	}

	private static JSONObject fill(JSONObject address, Backend.Call call) {
		for (String key : new String[] {"name", "phone", "address"}) {
			address.put(key, call.get(key));
		}
		return address;
	}
}
