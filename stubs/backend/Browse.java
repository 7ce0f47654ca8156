/*
 * Stand-in backend, store home, categories, search and rankings: the banners of each store group,
 * the three-level category groups, the goods search, the goods rankings by sales and by rating (paged,
 * narrowed by category, keyword, city and the filter dialog's choices) and the filter data of a
 * category (its stores, brands and attributes).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Browse {

	/** Goods per page of a search or a ranking. */
	public static final int PAGE_SIZE = 4;
	private static final String API = "/api/moble/";

	private final StandInServer server;
	private final Gson gson = new Gson();

	Browse(StandInServer server) {
		this.server = server;
		server.route(API + "homeadvert.php", request -> adverts("home"));
		server.route(API + "lightadvert.php", request -> adverts("light"));
		server.route(API + "group.php", this::group);
		server.route(API + "search.php", this::search);
		server.route(API + "goods.php", this::goods);
		server.route(API + "store.php", this::store);
	}

	private Shop shop() {
		return server.shop;
	}

	/** The banners of one store group. */
	private Object adverts(String name) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", 1);
		reply.put("message", shop().adverts.getAsJsonArray(name));
		return reply;
	}

	/** group: "1" home furnishing, "2" lamps; the three levels of its categories. */
	private Object group(StandInServer.Request request) {
		if (!shop().groups.has(request.get("group"))) {
			return StandInServer.fail("没有该分类");
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", 1);
		reply.put("message", shop().groups.getAsJsonArray(request.get("group")));
		return reply;
	}

	/** addr (city), search (keyword; "" finds all), page: matching goods by sales. */
	private Object search(StandInServer.Request request) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : shop().goods) {
			if (inCity(row, request.get("addr")) && named(row, request.get("search"))) {
				found.add(row);
			}
		}
		if (found.isEmpty()) {
			return StandInServer.fail("没有找到相关商品");
		}
		found.sort(by("sales"));
		return page(found, 1, Math.max(1, request.number("page", 1)));
	}

	/**
	 * type "1" by sales, "2" by rating; page; optional leix (category), name (keyword), addr (city),
	 * mid (store), pingpai (brand), attrs ([{"id","attr"}] as store.php names them), havegood "1"
	 * (in stock only), delivery "1" (stores that take payment on delivery).
	 */
	private Object goods(StandInServer.Request request) {
		String type = request.get("type");
		if (!type.equals("1") && !type.equals("2")) {
			return StandInServer.fail("排行类型错误");
		}
		List<JsonObject> inCategory = category(request.get("leix"), request.get("addr"));
		JsonArray attrs;
		try {
			attrs = request.get("attrs").isEmpty() ? new JsonArray() : gson.fromJson(request.get("attrs"), JsonArray.class);
		} catch (JsonParseException | IllegalStateException e) {
			return StandInServer.fail("筛选条件有误");
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : inCategory) {
			JsonObject store = Shop.byId(shop().stores, row.get("store").getAsString());
			if (named(row, request.get("name"))
					&& (request.get("mid").isEmpty() || row.get("store").getAsString().equals(request.get("mid")))
					&& (request.get("pingpai").isEmpty() || row.get("brand").getAsString().equals(request.get("pingpai")))
					&& (!request.get("havegood").equals("1") || row.get("stock").getAsInt() > 0)
					&& (!request.get("delivery").equals("1") || store.get("delivery").getAsString().equals("1"))
					&& hasAttrs(row, attrs)) {
				found.add(row);
			}
		}
		found.sort(by(type.equals("1") ? "sales" : "rating"));
		return page(found, Integer.parseInt(type), Math.max(1, request.number("page", 1)));
	}

	/**
	 * type (category), city: the stores of that city that sell its goods, and the brands and
	 * attributes of its goods in any city.
	 */
	private Object store(StandInServer.Request request) {
		List<JsonObject> inCategory = category(request.get("type"), "");
		JsonArray stores = new JsonArray();
		JsonArray brands = new JsonArray();
		Map<String, JsonObject> attrs = new LinkedHashMap<String, JsonObject>();
		for (JsonObject row : inCategory) {
			JsonObject store = Shop.byId(shop().stores, row.get("store").getAsString());
			JsonObject entry = new JsonObject();
			entry.addProperty("id", store.get("id").getAsString());
			entry.addProperty("name", store.get("name").getAsString());
			if (inCity(row, request.get("city")) && !stores.contains(entry)) {
				stores.add(entry);
			}
			if (!brands.contains(row.get("brand"))) {
				brands.add(row.get("brand"));
			}
			for (JsonElement element : row.getAsJsonArray("attrs")) {
				JsonObject attr = element.getAsJsonObject();
				String name = attr.get("name").getAsString();
				if (!attrs.containsKey(name)) {
					JsonObject merged = new JsonObject();
					merged.add("id", attr.get("id"));
					merged.addProperty("name", name);
					merged.add("attr", new JsonArray());
					attrs.put(name, merged);
				}
				JsonArray values = attrs.get(name).getAsJsonArray("attr");
				for (JsonElement value : attr.getAsJsonArray("list")) {
					if (!values.contains(value)) {
						values.add(value);
					}
				}
			}
		}
		// Every section is sent, empty when it has nothing.
		JsonObject message = new JsonObject();
		message.add("stores", stores);
		message.add("types", brands);
		JsonArray list = new JsonArray();
		attrs.values().forEach(list::add);
		message.add("attrs", list);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", 1);
		reply.put("message", message);
		return reply;
	}

	/** The goods of this third-level category ("" any) whose store is in this city ("" any). */
	private List<JsonObject> category(String categoryId, String city) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : shop().goods) {
			if ((categoryId.isEmpty() || row.get("category").getAsString().equals(categoryId)) && inCity(row, city)) {
				rows.add(row);
			}
		}
		return rows;
	}

	private boolean inCity(JsonObject goodsRow, String city) {
		if (city.isEmpty()) {
			return true;
		}
		JsonObject store = Shop.byId(shop().stores, goodsRow.get("store").getAsString());
		return store != null && store.get("city").getAsString().equals(city);
	}

	private static boolean named(JsonObject goodsRow, String keyword) {
		return goodsRow.get("name").getAsString().contains(keyword);
	}

	/** Whether the goods has every chosen value, each under the attribute of the chosen id. */
	private static boolean hasAttrs(JsonObject goodsRow, JsonArray chosen) {
		for (JsonElement element : chosen) {
			JsonObject pick = element.getAsJsonObject();
			boolean has = false;
			for (JsonElement attrElement : goodsRow.getAsJsonArray("attrs")) {
				JsonObject attr = attrElement.getAsJsonObject();
				if (attr.get("id").equals(pick.get("id")) && pick.has("attr")
						&& attr.getAsJsonArray("list").contains(pick.get("attr"))) {
					has = true;
				}
			}
			if (!has) {
				return false;
			}
		}
		return true;
	}

	/** Highest first. */
	private static Comparator<JsonObject> by(String field) {
		return (a, b) -> Integer.compare(b.get(field).getAsInt(), a.get(field).getAsInt());
	}

	/** One page of ranking rows, with the type and page asked for and ishave 1 when more follow. */
	private static Map<String, Object> page(List<JsonObject> rows, int type, int page) {
		List<Map<String, String>> message = new ArrayList<Map<String, String>>();
		for (JsonObject row : Shop.page(rows, page, PAGE_SIZE)) {
			Map<String, String> item = new LinkedHashMap<String, String>();
			item.put("id", row.get("id").getAsString());
			item.put("img", row.get("img").getAsString());
			item.put("name", row.get("name").getAsString());
			item.put("price", row.get("price").getAsString());
			item.put("good", row.get("rating").getAsString() + "%");
			item.put("num", row.get("sales").getAsString());
			message.add(item);
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", 1);
		reply.put("type", type);
		reply.put("page", page);
		reply.put("ishave", rows.size() > page * PAGE_SIZE ? 1 : 0);
		reply.put("message", message);
		return reply;
	}
}
