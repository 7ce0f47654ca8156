/*
 * Stand-in backend, store pages: a store's home (its information and its goods by category) and its
 * introduction.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StorePages {

	private final StandInServer server;

	StorePages(StandInServer server) {
		this.server = server;
		server.route("/api/moble/shopall.php", this::shopAll);
		server.route("/api/moble/shops.php", this::shops);
	}

	/**
	 * The store (id) under "users", and under "message" its goods grouped by their third-level
	 * category, in the catalogue's category order: [{"typename", "goods":[{id,img,name,price}]}].
	 */
	private Object shopAll(StandInServer.Request request) {
		JsonObject store = Shop.byId(server.shop.stores, request.get("id"));
		if (store == null) {
			return StandInServer.fail("店铺不存在");
		}
		Map<String, Object> users = new LinkedHashMap<String, Object>();
		users.put("id", text(store, "id"));
		users.put("nid", text(store, "nid"));
		users.put("nickname", text(store, "nickname"));
		users.put("img", text(store, "img"));
		users.put("logo", text(store, "logo"));
		users.put("companies", text(store, "name"));
		users.put("collectNum", String.valueOf(collectCount(store)));
		users.put("phone", text(store, "phone"));

		List<Map<String, Object>> sections = new ArrayList<Map<String, Object>>();
		for (JsonObject category : categories()) {
			List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
			for (JsonObject row : server.shop.goods) {
				if (text(row, "store").equals(text(store, "id"))
						&& text(row, "category").equals(text(category, "three_id"))) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("id", text(row, "id"));
					item.put("img", text(row, "img"));
					item.put("name", text(row, "name"));
					item.put("price", text(row, "price"));
					goods.add(item);
				}
			}
			if (!goods.isEmpty()) {
				Map<String, Object> section = new LinkedHashMap<String, Object>();
				section.put("typename", text(category, "three_name"));
				section.put("goods", goods);
				sections.add(section);
			}
		}
		Map<String, Object> reply = StandInServer.ok(null);
		reply.put("users", users);
		reply.put("message", sections);
		return reply;
	}

	/** The store (sid) as the introduction reads it, with whether this user (uid) collected it. */
	private Object shops(StandInServer.Request request) {
		JsonObject store = Shop.byId(server.shop.stores, request.get("sid"));
		if (store == null) {
			return StandInServer.fail("店铺不存在");
		}
		int goodsNum = 0;
		for (JsonObject row : server.shop.goods) {
			if (text(row, "store").equals(text(store, "id"))) {
				goodsNum++;
			}
		}
		Map<String, Object> intro = new LinkedHashMap<String, Object>();
		intro.put("nid", text(store, "nid"));
		intro.put("us_id", text(store, "id"));
		intro.put("us_img", text(store, "logo"));
		intro.put("us_number", text(store, "phone"));
		intro.put("us_companies", text(store, "name"));
		intro.put("us_introduction", text(store, "introduction"));
		intro.put("us_delivery", text(store, "delivery"));
		intro.put("us_cities", text(store, "address"));
		intro.put("img", text(store, "img"));
		intro.put("us_payment", text(store, "payment"));
		intro.put("goodsNum", String.valueOf(goodsNum));
		intro.put("good", text(store, "good"));
		intro.put("nickname", text(store, "nickname"));
		intro.put("collectNum", String.valueOf(collectCount(store)));
		intro.put("iscollect", server.shop.collected(request.get("uid"), "2", text(store, "id")) != null ? "1" : "0");
		intro.put("time", text(store, "time"));
		intro.put("us_licencess", store.get("licences"));
		intro.put("us_works", store.get("works"));
		Map<String, Object> reply = StandInServer.ok(null);
		reply.put("message", intro);
		return reply;
	}

	/** How many users have this store among their favourites (type 2). */
	private int collectCount(JsonObject store) {
		int count = 0;
		for (JsonObject row : server.shop.collects) {
			if (text(row, "type").equals("2") && text(row, "sid").equals(text(store, "id"))) {
				count++;
			}
		}
		return count;
	}

	/** Every third-level category of every group, in the catalogue's order. */
	private List<JsonObject> categories() {
		List<JsonObject> threes = new ArrayList<JsonObject>();
		for (Map.Entry<String, JsonElement> group : server.shop.groups.entrySet()) {
			for (JsonElement one : group.getValue().getAsJsonArray()) {
				for (JsonElement two : one.getAsJsonObject().getAsJsonArray("one_childs")) {
					JsonArray childs = two.getAsJsonObject().getAsJsonArray("two_childs");
					for (JsonElement three : childs) {
						threes.add(three.getAsJsonObject());
					}
				}
			}
		}
		return threes;
	}

	private static String text(JsonObject row, String name) {
		JsonElement value = row.get(name);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}
}
