/*
 * Stand-in backend, the shop's shared state: the catalogue's stores, goods, category groups, adverts,
 * decoration companies and articles (read-only), and what users change (addresses, demands,
 * favourites, cart, orders, comments, returns), kept in memory. The favourite endpoints that
 * several screens share (collect.php, iscollect.php) are here too.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Shop {

	public final List<JsonObject> stores, goods, companies, articles;
	/** Group "1" (home furnishing) and "2" (lamps): each an array of three-level categories. */
	public final JsonObject groups;
	/** "head" (home tab), "home" (store group 1), "light" (store group 2): arrays of banners. */
	public final JsonObject adverts;
	public final List<JsonObject> addresses, demands, collects, cart, orders, comments, returns;
	private int ids = 1000;

	Shop(StandInServer server) {
		JsonObject catalogue = server.catalogue;
		stores = list(catalogue, "stores");
		goods = list(catalogue, "goods");
		companies = list(catalogue, "companies");
		articles = list(catalogue, "articles");
		groups = catalogue.getAsJsonObject("groups");
		adverts = catalogue.getAsJsonObject("adverts");
		addresses = list(catalogue, "addresses");
		demands = list(catalogue, "demands");
		collects = list(catalogue, "collects");
		cart = list(catalogue, "cart");
		orders = list(catalogue, "orders");
		comments = list(catalogue, "comments");
		returns = new ArrayList<JsonObject>();
		server.route("/app/moble/collect.php", this::collect);
		server.route("/api/moble/collect.php", this::collect);
		server.route("/app/moble/iscollect.php", this::isCollect);
		server.route("/api/moble/iscollect.php", this::isCollect);
	}

	private static List<JsonObject> list(JsonObject catalogue, String name) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if (catalogue.has(name)) {
			for (JsonElement element : catalogue.getAsJsonArray(name)) {
				rows.add(element.getAsJsonObject().deepCopy());
			}
		}
		return rows;
	}

	/** The row whose "id" is this, or null. */
	public static JsonObject byId(List<JsonObject> rows, String id) {
		for (JsonObject row : rows) {
			if (row.get("id").getAsString().equals(id)) {
				return row;
			}
		}
		return null;
	}

	/** The rows that belong to this user (their "uid"), in order. */
	public static List<JsonObject> of(List<JsonObject> rows, String uid) {
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject row : rows) {
			if (row.has("uid") && row.get("uid").getAsString().equals(uid)) {
				mine.add(row);
			}
		}
		return mine;
	}

	/** The field's value as text, "" when the row or the field is missing. */
	public static String text(JsonObject row, String name) {
		return row != null && row.has(name) && !row.get(name).isJsonNull() ? row.get(name).getAsString() : "";
	}

	/** The text made safe to stand in an HTML page or attribute. */
	public static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/** The field's array, empty when the row has none. */
	public static JsonArray array(JsonObject row, String name) {
		return row.has(name) ? row.getAsJsonArray(name) : new JsonArray();
	}

	/** Page "page" (from 1) of these rows, size rows a page; empty past the last. */
	public static <T> List<T> page(List<T> rows, int page, int size) {
		int from = Math.min(rows.size(), (page - 1) * size);
		return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	/** How many goods the store sells. */
	public int goodsCount(String store) {
		int count = 0;
		for (JsonObject row : goods) {
			if (text(row, "store").equals(store)) {
				count++;
			}
		}
		return count;
	}

	/** How many users have this among their favourites of this type. */
	public int collectors(String type, String sid) {
		int count = 0;
		for (JsonObject row : collects) {
			if (text(row, "type").equals(type) && text(row, "sid").equals(sid)) {
				count++;
			}
		}
		return count;
	}

	/** A company is collected from its info screen (type 3) and from its introduction or store page (type 2). */
	public int companyCollectors(String sid) {
		return collectors("3", sid) + collectors("2", sid);
	}

	/** A new id, as text, unique among all rows the server makes. */
	public String nextId() {
		return String.valueOf(++ids);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** The favourite of this user, type (1 goods, 2 store, 3 company, 4 and 5 articles) and id, or null. */
	public JsonObject collected(String uid, String type, String sid) {
		for (JsonObject row : of(collects, uid)) {
			if (row.get("type").getAsString().equals(type) && row.get("sid").getAsString().equals(sid)) {
				return row;
			}
		}
		return null;
	}

	/** Collects or, when it is collected already, un-collects: the same request does both. */
	private Object collect(StandInServer.Request request) {
		String uid = request.get("id");
		if (uid.isEmpty() || request.get("sid").isEmpty()) {
			Map<String, Object> reply = StandInServer.fail(uid.isEmpty() ? "请先登录" : "收藏失败");
			reply.put("code", 1);
			return reply;
		}
		JsonObject row = collected(uid, request.get("type"), request.get("sid"));
		Map<String, Object> reply = StandInServer.ok(row == null ? "收藏成功" : "已取消收藏");
		if (row == null) {
			row = new JsonObject();
			row.addProperty("id", nextId());
			row.addProperty("uid", uid);
			row.addProperty("type", request.get("type"));
			row.addProperty("sid", request.get("sid"));
			row.addProperty("time", now());
			collects.add(row);
		} else {
			collects.remove(row);
		}
		reply.put("code", 0);
		reply.put("iscollect", collects.contains(row) ? 1 : 0);
		return reply;
	}

	/** Whether it is collected: flag 1 and code 0 when it is, flag 0 and code 1 when not. */
	private Object isCollect(StandInServer.Request request) {
		boolean collected = collected(request.get("uid"), request.get("type"), request.get("sid")) != null;
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", collected ? 1 : 0);
		reply.put("code", collected ? 0 : 1);
		return reply;
	}
}
