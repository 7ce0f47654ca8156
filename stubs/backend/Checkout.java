/*
 * Stand-in backend, order confirmation and payment: the default address (defaddr.php), the goods of
 * the cart rows being settled (sureorder.php), leaving the confirm screen (payment.php) and the
 * order itself (submitorder.php), which turns cart rows into orders.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Checkout {

	private final StandInServer server;
	private final Gson gson = new Gson();

	Checkout(StandInServer server) {
		this.server = server;
		server.route("/api/moble/defaddr.php", this::defaultAddress);
		server.route("/api/moble/sureorder.php", this::sureOrder);
		server.route("/api/moble/payment.php", this::payment);
		server.route("/api/moble/submitorder.php", this::submitOrder);
	}

	/** The user's first address as an AddressInfoEntity, or an empty body when there is none. */
	private Object defaultAddress(StandInServer.Request request) {
		List<JsonObject> mine = Shop.of(server.shop.addresses, request.get("uid"));
		return mine.isEmpty() ? "" : mine.get(0);
	}

	/**
	 * The goods behind the cart ids of goods_set ([{"id","num"}]) as an array of OrderConfirmEntity:
	 * id is the cart id, com_id the goods id, num the asked quantity. Rows that are not this user's,
	 * or whose goods lack the stock for the quantity, are left out.
	 */
	private Object sureOrder(StandInServer.Request request) {
		List<JsonObject> confirmed = new ArrayList<JsonObject>();
		for (JsonObject wanted : array(request.get("goods_set"))) {
			JsonObject row = cartRow(request.get("uid"), Shop.text(wanted, "id"));
			int num = number(Shop.text(wanted, "num"));
			if (row == null || num < 1) {
				continue;
			}
			JsonObject goods = Shop.byId(server.shop.goods, row.get("goods").getAsString());
			if (goods == null || goods.get("stock").getAsInt() < num) {
				continue;
			}
			JsonObject store = Shop.byId(server.shop.stores, goods.get("store").getAsString());
			JsonObject entity = new JsonObject();
			entity.addProperty("id", row.get("id").getAsString());
			entity.addProperty("com_id", goods.get("id").getAsString());
			entity.addProperty("name", goods.get("name").getAsString());
			entity.addProperty("img", goods.get("img").getAsString());
			entity.addProperty("price", goods.get("price").getAsString());
			entity.addProperty("num", String.valueOf(num));
			entity.addProperty("companies", store == null ? "" : store.get("name").getAsString());
			entity.addProperty("inventory", goods.get("stock").getAsString());
			entity.add("attr", Shop.array(row, "attr").deepCopy());
			confirmed.add(entity);
		}
		return confirmed;
	}

	/**
	 * The user left the confirm screen without ordering: the cart rows stay. The plain-text reply says
	 * whether every cart id of id (["12","13"]) is still in the cart: "ok" and their count, else
	 * "error".
	 */
	private Object payment(StandInServer.Request request) {
		List<String> ids = new ArrayList<String>();
		try {
			for (JsonElement id : gson.fromJson(request.get("id"), JsonArray.class)) {
				ids.add(id.getAsString());
			}
		} catch (RuntimeException notAList) {
			return "error: no cart ids";
		}
		if (ids.isEmpty()) {
			return "error: no cart ids";
		}
		for (String id : ids) {
			if (Shop.byId(server.shop.cart, id) == null) {
				return "error: not in the cart: " + id;
			}
		}
		return "ok" + ids.size();
	}

	/**
	 * order is an OrderSubmitBean {addrid, uid, total, goods_set:[{"id","num"}]} naming the user's cart
	 * rows. Each becomes an order row (state "1", not paid yet) at the goods' price, and leaves the
	 * cart. The address must be the user's and total must be the sum of price times quantity.
	 */
	private Object submitOrder(StandInServer.Request request) {
		JsonObject order;
		try {
			order = gson.fromJson(request.get("order"), JsonObject.class);
		} catch (RuntimeException notJson) {
			order = null;
		}
		if (order == null) {
			return StandInServer.fail("订单信息有误");
		}
		String uid = Shop.text(order, "uid");
		if (uid.isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		if (!hasAddress(uid, Shop.text(order, "addrid"))) {
			return StandInServer.fail("收货地址无效");
		}
		JsonArray set = order.has("goods_set") && order.get("goods_set").isJsonArray()
				? order.getAsJsonArray("goods_set") : new JsonArray();
		if (set.size() == 0) {
			return StandInServer.fail("订单中没有商品");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<Integer> nums = new ArrayList<Integer>();
		double sum = 0;
		for (JsonElement element : set) {
			JsonObject wanted = element.getAsJsonObject();
			JsonObject row = cartRow(uid, Shop.text(wanted, "id"));
			int num = number(Shop.text(wanted, "num"));
			if (row == null || rows.contains(row) || num < 1) {
				return StandInServer.fail("商品已不在购物车中");
			}
			JsonObject goods = Shop.byId(server.shop.goods, row.get("goods").getAsString());
			if (goods == null || goods.get("stock").getAsInt() < num) {
				return StandInServer.fail("库存不足");
			}
			sum += Double.parseDouble(goods.get("price").getAsString()) * num;
			rows.add(row);
			nums.add(num);
		}
		String total = new DecimalFormat("0.00").format(sum);
		if (!total.equals(Shop.text(order, "total"))) {
			return StandInServer.fail("订单金额有误");
		}
		List<String> orderIds = new ArrayList<String>();
		for (int i = 0; i < rows.size(); i++) {
			JsonObject row = rows.get(i);
			JsonObject goods = Shop.byId(server.shop.goods, row.get("goods").getAsString());
			JsonObject placed = new JsonObject();
			placed.addProperty("id", server.shop.nextId());
			placed.addProperty("uid", uid);
			placed.addProperty("goods", goods.get("id").getAsString());
			placed.add("attr", Shop.array(row, "attr").deepCopy());
			placed.addProperty("num", nums.get(i));
			placed.addProperty("price", goods.get("price").getAsString());
			placed.addProperty("state", "1");
			placed.addProperty("time", Shop.now());
			server.shop.orders.add(placed);
			server.shop.cart.remove(row);
			orderIds.add(placed.get("id").getAsString());
		}
		Map<String, Object> reply = StandInServer.ok("下单成功");
		reply.put("total", total);
		reply.put("orders", orderIds);
		return reply;
	}

	/** The cart row with this id when it is the user's, else null. */
	private JsonObject cartRow(String uid, String id) {
		return Shop.byId(Shop.of(server.shop.cart, uid), id);
	}

	private boolean hasAddress(String uid, String addrId) {
		for (JsonObject address : Shop.of(server.shop.addresses, uid)) {
			if (Shop.text(address, "ad_id").equals(addrId) && !addrId.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** The objects of a JSON array text; none when it is not one. */
	private List<JsonObject> array(String json) {
		List<JsonObject> objects = new ArrayList<JsonObject>();
		try {
			for (JsonElement element : gson.fromJson(json, JsonArray.class)) {
				objects.add(element.getAsJsonObject());
			}
		} catch (RuntimeException notAnArray) {
			objects.clear();
		}
		return objects;
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException notANumber) {
			return 0;
		}
	}
}
