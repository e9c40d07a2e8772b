package com.pelvavan.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/** Backend stand-in routes for the home and activities tabs and the shop pages. */
class HomeRoutes {
	static void register(Backend backend) {
		// trade_merchant keyed by trade id in text order ("10" before "3"); the app sorts the keys as numbers. Its rows
		// are copies, as fastjson would write a shop also in "merchant" as a $ref.
		backend.route("/zone/index", (b, call) -> {
			JSONObject data = Routes.zoneData(b, b.find("zones", "zid", call.get("zid")));
			data.put("cbanner", data.remove("banner"));
			data.remove("zone");
			data.remove("entry");
			Map<String, Object> trades = new TreeMap<String, Object>();
			for (Object merchant : b.select("merchants", "zid", call.get("zid"))) {
				String trade = ((JSONObject) merchant).getString("trade_id");
				if (!trades.containsKey(trade)) {
					trades.put(trade, new JSONArray());
				}
				((JSONArray) trades.get(trade)).add(((JSONObject) merchant).clone());
			}
			JSONArray tradeIds = new JSONArray();
			for (String trade : trades.keySet()) {
				tradeIds.add(Integer.valueOf(trade));
			}
			data.put("trade", tradeIds);
			data.put("trade_merchant", new JSONObject(trades));
			return Backend.ok(data);
		});
		// the zone's shops that deliver greens (a service of type H); none: no data
		backend.route("/merchant/distribmerchant", (b, call) -> {
			JSONArray shops = new JSONArray();
			for (Object merchant : b.select("merchants", "zid", call.get("zid"))) {
				for (String service : ((JSONObject) merchant).getString("service").split(",")) {
					if ("H".equals(b.find("services", "id", service).getString("type"))) {
						shops.add(merchant);
					}
				}
			}
			return Backend.ok(shops.isEmpty() ? null : shops);
		});
		backend.route("/merchant/list", (b, call) -> {
			JSONArray shops = new JSONArray();
			for (Object merchant : b.select("merchants", "zid", call.get("zid"))) {
				if (call.get("trade_id").equals(((JSONObject) merchant).getString("trade_id"))) {
					shops.add(merchant);
				}
			}
			return Backend.ok(shops);
		});
		backend.route("/merchant/info", (b, call) -> {
			JSONObject shop = (JSONObject) b.find("merchants", "mid", call.get("mid")).clone();
			shop.put("goods", b.select("goods", "mid", call.get("mid")));
			shop.put("comments", b.select("comments", "mid", call.get("mid")));
			return Backend.ok(shop);
		});
		// the zone's banner and its shop with the lowest discount; neither: no data
		backend.route("/zone/actindex", (b, call) -> {
			JSONObject data = new JSONObject();
			JSONObject banner = b.find("zone_banners", "zid", call.get("zid"));
			if (banner != null) {
				data.put("zBanner", banner);
			}
			for (Object merchant : b.select("merchants", "zid", call.get("zid"))) {
				String discount = ((JSONObject) merchant).getString("discount");
				if (discount != null && (!data.containsKey("lows") || Double.parseDouble(discount) < data.getJSONObject("lows").getDoubleValue("discount"))) {
					data.put("lows", merchant);
				}
			}
			return Backend.ok(data.isEmpty() ? null : data);
		});
		backend.route("/zone/activities", (b, call) -> page(b.select("activities", "zid", call.get("zid")), call));
		// newest first
		backend.route("/zone/newshops", (b, call) -> {
			JSONArray shops = b.select("merchants", "zid", call.get("zid"));
			shops.sort((x, y) -> ((JSONObject) y).getIntValue("mid") - ((JSONObject) x).getIntValue("mid"));
			return page(shops, call);
		});
	}

	/** size rows from start */
	private static String page(JSONArray rows, Backend.Call call) {
		int start = Math.min(call.number("start"), rows.size());
		return Backend.ok(new JSONArray(new ArrayList<Object>(rows.subList(start, Math.min(start + call.number("size"), rows.size())))));
	}
}
