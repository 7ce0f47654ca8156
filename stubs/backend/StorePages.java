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
	 * A decoration company is a shop under its id too (the favourites open it so), with no goods.
	 */
	private Object shopAll(StandInServer.Request request) {
		JsonObject store = Shop.byId(server.shop.stores, request.get("id"));
		boolean company = store == null;
		if (company) {
			store = Shop.byId(server.shop.companies, request.get("id"));
		}
		if (store == null) {
			return StandInServer.fail("店铺不存在");
		}
		Map<String, Object> users = new LinkedHashMap<String, Object>();
		users.put("id", Shop.text(store, "id"));
		users.put("nid", Shop.text(store, "nid"));
		users.put("nickname", Shop.text(store, "nickname"));
		users.put("img", Shop.text(store, "img"));
		users.put("logo", Shop.text(store, "logo"));
		users.put("companies", Shop.text(store, "name"));
		int collectors = company ? server.shop.companyCollectors(Shop.text(store, "id"))
				: server.shop.collectors("2", Shop.text(store, "id"));
		users.put("collectNum", String.valueOf(collectors));
		users.put("phone", Shop.text(store, "phone"));

		List<Map<String, Object>> sections = new ArrayList<Map<String, Object>>();
		for (JsonObject category : categories()) {
			List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
			for (JsonObject row : server.shop.goods) {
				if (Shop.text(row, "store").equals(Shop.text(store, "id"))
						&& Shop.text(row, "category").equals(Shop.text(category, "three_id"))) {
					Map<String, Object> item = new LinkedHashMap<String, Object>();
					item.put("id", Shop.text(row, "id"));
					item.put("img", Shop.text(row, "img"));
					item.put("name", Shop.text(row, "name"));
					item.put("price", Shop.text(row, "price"));
					goods.add(item);
				}
			}
			if (!goods.isEmpty()) {
				Map<String, Object> section = new LinkedHashMap<String, Object>();
				section.put("typename", Shop.text(category, "three_name"));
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
		Map<String, Object> intro = new LinkedHashMap<String, Object>();
		intro.put("nid", Shop.text(store, "nid"));
		intro.put("us_id", Shop.text(store, "id"));
		intro.put("us_img", Shop.text(store, "logo"));
		intro.put("us_number", Shop.text(store, "phone"));
		intro.put("us_companies", Shop.text(store, "name"));
		intro.put("us_introduction", Shop.text(store, "introduction"));
		intro.put("us_delivery", Shop.text(store, "delivery"));
		intro.put("us_cities", Shop.text(store, "address"));
		intro.put("img", Shop.text(store, "img"));
		intro.put("us_payment", Shop.text(store, "payment"));
		intro.put("goodsNum", String.valueOf(server.shop.goodsCount(Shop.text(store, "id"))));
		intro.put("good", Shop.text(store, "good"));
		intro.put("nickname", Shop.text(store, "nickname"));
		intro.put("collectNum", String.valueOf(server.shop.collectors("2", Shop.text(store, "id"))));
		intro.put("iscollect", server.shop.collected(request.get("uid"), "2", Shop.text(store, "id")) != null ? "1" : "0");
		intro.put("time", Shop.text(store, "time"));
		intro.put("us_licencess", store.get("licences"));
		intro.put("us_works", store.get("works"));
		Map<String, Object> reply = StandInServer.ok(null);
		reply.put("message", intro);
		return reply;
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
}
