/*
 * Stand-in backend, product details, comments and cart: a goods row's details (with its store's
 * seller, phone and chat id, and whether the user collected it), its introduction page, its
 * comments page by page, its attributes and stock for the add-to-cart popup, adding to the cart,
 * and the cart's list and delete.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Products {

	/** Comments per page of comments.php. */
	static final int COMMENT_PAGE = 10;

	private static final String APP = "/app/moble/";
	private final StandInServer server;
	private final Gson gson = new Gson();

	Products(StandInServer server) {
		this.server = server;
		server.route(APP + "shop_info.php", this::details);
		server.route(APP + "introduce.php", this::introduce);
		server.route(APP + "comments.php", this::comments);
		server.route(APP + "goods_attr.php", this::attributes);
		server.route(APP + "addcar.php", this::addToCart);
		server.route(APP + "showcar.php", this::cart);
		server.route(APP + "deletecar.php", this::deleteFromCart);
	}

	/** id = goods id, uid (may be empty): the goods, its store's seller and the user's collect state. */
	private Object details(StandInServer.Request request) {
		JsonObject goods = Shop.byId(server.shop.goods, request.get("id"));
		if (goods == null) {
			return StandInServer.fail("商品不存在");
		}
		JsonObject store = Shop.byId(server.shop.stores, Shop.text(goods, "store"));
		Map<String, Object> details = new LinkedHashMap<String, Object>();
		details.put("com_id", Shop.text(goods, "id"));
		details.put("com_commodity", Shop.text(goods, "name"));
		details.put("com_prices", Shop.text(goods, "price"));
		details.put("com_introduce", Shop.text(goods, "introduce"));
		details.put("coi_sid", Shop.text(goods, "store"));
		// a goods of a store that exists leads into it
		details.put("type", store != null ? "1" : "0");
		details.put("phone", Shop.text(store, "phone"));
		details.put("nid", Shop.text(store, "nid"));
		details.put("nickname", Shop.text(store, "nickname"));
		details.put("img", Shop.text(store, "img"));
		details.put("iscollect", server.shop.collected(request.get("uid"), "1", Shop.text(goods, "id")) != null ? "1" : "0");
		details.put("imgs", Shop.array(goods, "imgs"));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", 1);
		reply.put("message", details);
		return reply;
	}

	/** ?id= goods id: the introduction as a plain HTML page. */
	private Object introduce(StandInServer.Request request) {
		JsonObject goods = Shop.byId(server.shop.goods, request.get("id"));
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>");
		if (goods == null) {
			html.append("<p>商品不存在</p>");
		} else {
			html.append("<h3>").append(Shop.escape(Shop.text(goods, "name"))).append("</h3>");
			html.append("<p>").append(Shop.escape(Shop.text(goods, "introduce"))).append("</p>");
			html.append("<p>品牌：").append(Shop.escape(Shop.text(goods, "brand"))).append("</p>");
			for (JsonElement attr : Shop.array(goods, "attrs")) {
				JsonObject category = attr.getAsJsonObject();
				List<String> values = new ArrayList<String>();
				for (JsonElement value : category.getAsJsonArray("list")) {
					values.add(value.getAsString());
				}
				html.append("<p>").append(Shop.escape(Shop.text(category, "name"))).append("：")
						.append(Shop.escape(String.join("、", values))).append("</p>");
			}
		}
		return html.append("</body></html>").toString();
	}

	/** id = goods id, page from 1: that goods' comments, newest first, COMMENT_PAGE a page. */
	private Object comments(StandInServer.Request request) {
		String goodsId = request.get("id");
		if (Shop.byId(server.shop.goods, goodsId) == null) {
			return StandInServer.fail("商品不存在");
		}
		int page = Math.max(1, request.number("page", 1));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : server.shop.comments) {
			if (Shop.text(row, "goods").equals(goodsId)) {
				rows.add(row);
			}
		}
		// newest first; rows made in the same minute: the later-added first
		List<JsonObject> newest = new ArrayList<JsonObject>();
		for (int i = rows.size() - 1; i >= 0; i--) {
			newest.add(rows.get(i));
		}
		newest.sort((a, b) -> Shop.text(b, "time").compareTo(Shop.text(a, "time")));
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (JsonObject row : Shop.page(newest, page, COMMENT_PAGE)) {
			Map<String, String> comment = new LinkedHashMap<String, String>();
			for (String name : new String[] { "nickname", "name", "img", "content", "time", "star" }) {
				comment.put(name, Shop.text(row, name));
			}
			list.add(comment);
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", 1);
		reply.put("page", page);
		reply.put("ishave", page * COMMENT_PAGE < newest.size() ? 1 : 0);
		reply.put("message", list);
		return reply;
	}

	/** id = goods id: its attribute categories (message) and its picture, price and stock (good). */
	private Object attributes(StandInServer.Request request) {
		JsonObject goods = Shop.byId(server.shop.goods, request.get("id"));
		if (goods == null) {
			return StandInServer.fail("商品不存在");
		}
		Map<String, Object> good = new LinkedHashMap<String, Object>();
		good.put("com_id", Shop.text(goods, "id"));
		good.put("coi_sid", Shop.text(goods, "store"));
		good.put("com_commodity", Shop.text(goods, "name"));
		good.put("com_tup", Shop.text(goods, "img"));
		good.put("com_prices", Shop.text(goods, "price"));
		good.put("kucun", Shop.text(goods, "stock"));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", 1);
		reply.put("message", Shop.array(goods, "attrs"));
		reply.put("good", good);
		return reply;
	}

	/**
	 * uid, id = goods id, attr = JSON array of "category:value" (one for each of the goods'
	 * categories), num: adds to the user's cart; the same goods with the same choice adds up.
	 */
	private Object addToCart(StandInServer.Request request) {
		String uid = request.get("uid");
		if (uid.isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		JsonObject goods = Shop.byId(server.shop.goods, request.get("id"));
		if (goods == null) {
			return StandInServer.fail("商品不存在");
		}
		int num = request.number("num", 0);
		if (num < 1) {
			return StandInServer.fail("数量有误");
		}
		JsonArray attr;
		try {
			attr = gson.fromJson(request.get("attr"), JsonArray.class);
		} catch (RuntimeException e) {
			attr = null;
		}
		if (attr == null || !choosesEachCategory(goods, attr)) {
			return StandInServer.fail("请选择类型和尺寸");
		}
		JsonObject row = null;
		for (JsonObject mine : Shop.of(server.shop.cart, uid)) {
			if (Shop.text(mine, "goods").equals(Shop.text(goods, "id")) && attr.equals(mine.get("attr"))) {
				row = mine;
			}
		}
		int inCart = row == null ? 0 : row.get("num").getAsInt();
		if (inCart + num > goods.get("stock").getAsInt()) {
			return StandInServer.fail("库存不足");
		}
		if (row == null) {
			row = new JsonObject();
			row.addProperty("id", server.shop.nextId());
			row.addProperty("uid", uid);
			row.addProperty("goods", Shop.text(goods, "id"));
			row.add("attr", attr);
			server.shop.cart.add(row);
		}
		row.addProperty("num", inCart + num);
		return StandInServer.ok("已加入购物车");
	}

	/** Whether attr holds, in order, one of its values for each attribute category of the goods. */
	private static boolean choosesEachCategory(JsonObject goods, JsonArray attr) {
		JsonArray categories = Shop.array(goods, "attrs");
		if (attr.size() != categories.size()) {
			return false;
		}
		for (int i = 0; i < attr.size(); i++) {
			JsonObject category = categories.get(i).getAsJsonObject();
			String chosen = attr.get(i).isJsonPrimitive() ? attr.get(i).getAsString() : "";
			boolean known = false;
			for (JsonElement value : category.getAsJsonArray("list")) {
				known |= chosen.equals(Shop.text(category, "name") + ":" + value.getAsString());
			}
			if (!known) {
				return false;
			}
		}
		return true;
	}

	/** uid: the user's cart rows with each goods' title, picture and price; an empty cart says so. */
	private Object cart(StandInServer.Request request) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonObject row : Shop.of(server.shop.cart, request.get("uid"))) {
			JsonObject goods = Shop.byId(server.shop.goods, Shop.text(row, "goods"));
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", Shop.text(row, "id"));
			item.put("title", Shop.text(goods, "name"));
			item.put("img", Shop.text(goods, "img"));
			item.put("price", Shop.text(goods, "price"));
			item.put("num", Shop.text(row, "num"));
			item.put("attr", Shop.array(row, "attr"));
			list.add(item);
		}
		if (list.isEmpty()) {
			Map<String, Object> reply = StandInServer.fail(request.get("uid").isEmpty() ? "请先登录" : "购物车是空的");
			reply.put("ishave", 0);
			return reply;
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", 1);
		reply.put("ishave", 1);
		reply.put("message", list);
		return reply;
	}

	/** uid, id = cart row id: removes that row of the user's cart and names it in the reply. */
	private Object deleteFromCart(StandInServer.Request request) {
		JsonObject row = Shop.byId(Shop.of(server.shop.cart, request.get("uid")), request.get("id"));
		if (row == null) {
			return StandInServer.fail("删除失败");
		}
		server.shop.cart.remove(row);
		Map<String, Object> reply = StandInServer.ok("删除成功");
		reply.put("id", Integer.parseInt(Shop.text(row, "id")));
		return reply;
	}
}
