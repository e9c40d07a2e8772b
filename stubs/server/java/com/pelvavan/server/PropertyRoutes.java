package com.pelvavan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Backend stand-in routes for the property tab: fee bills, payments, introduction, notices, evaluation. */
class PropertyRoutes {
	static void register(Backend backend) {
		// The user's bills of one type and state (0 unpaid, 1 paid). The app sends owner_id "null" and glues app_ver
		// and sig onto type (PropertyPayList), so type is read by its first digit.
		backend.userRoute("/user/mypropertyorder", (b, call) -> {
			JSONArray bills = new JSONArray();
			for (Object row : b.select("property_bills", "uid", call.user.getString("id"))) {
				JSONObject bill = (JSONObject) row;
				if (call.get("type").startsWith(bill.getString("type")) && bill.getString("state").equals(call.get("state"))) {
					bills.add(bill);
				}
			}
			return page(bills, call);
		});
		// The app blanks the zone parameter and glues app_ver and sig onto the token (PropertyIntroduction): the user
		// is the one whose token begins it, the introduction that of the user's zone.
		backend.route("/property/intro", (b, call) -> {
			for (Object row : b.table("users")) {
				String token = ((JSONObject) row).getString("token");
				if (token != null && !token.isEmpty() && call.get("token").startsWith(token)) {
					return Backend.ok(b.find("property_info", "zid", ((JSONObject) row).getString("zid")));
				}
			}
			return Backend.fail("3", "请先登录");
		});
		// A payment order for one bill; the bill stays unpaid until the payment is made.
		backend.userRoute("/property/pay", (b, call) -> {
			JSONObject bill = b.find("property_bills", "id", call.get("id"));
			JSONObject order = new JSONObject();
			order.put("id", b.nextId("property_orders"));
			order.put("order_id", "P" + order.getString("id"));
			order.put("bill_id", bill.getString("id"));
			order.put("uid", call.user.getString("id"));
			order.put("payment_type", call.get("payment_type"));
			order.put("subject", bill.getString("comment"));
			order.put("money", bill.getString("money"));
			order.put("notify", Backend.BASE + "/property/notify");
			order.put("state", "0");
			b.table("property_orders").add(order);
			return Backend.ok(order);
		});
		backend.route("/property/noticelist", (b, call) -> page(b.select("notices", "zid", call.get("zid")), call));
		// type 0: has the user rated the zone's service (state "1")? type 1: stores the user's scores.
		backend.userRoute("/property/evaluate", (b, call) -> {
			String rated = "0";
			for (Object row : b.select("evaluations", "uid", call.user.getString("id"))) {
				if (call.get("zid").equals(((JSONObject) row).getString("zid"))) {
					rated = "1";
				}
			}
			if ("1".equals(call.get("type"))) {
				JSONObject evaluation = new JSONObject();
				evaluation.put("uid", call.user.getString("id"));
				evaluation.put("zid", call.get("zid"));
				evaluation.put("score", call.get("score"));
				b.table("evaluations").add(evaluation);
				return Backend.ok(null);
			}
			JSONObject data = new JSONObject();
			data.put("state", rated);
			return Backend.ok(data);
		});
	}

	/** Page "page" (from 1) of "nums" rows; a page past the end has no data. */
	private static String page(JSONArray rows, Backend.Call call) {
		int from = (call.number("page") - 1) * call.number("nums");
		if (from < 0 || from >= rows.size()) {
			return Backend.ok(null);
		}
		return Backend.ok(new JSONArray(rows.subList(from, Math.min(rows.size(), from + call.number("nums")))));
	}
}
