/*
 * Stand-in backend, orders, returns and appraisals: a user's orders grouped by the store of their
 * goods, deleting an order, the return causes, a return request with its evidence pictures (kept
 * in shop.returns, the pictures served like uploads), and a comment on bought goods (kept in
 * shop.comments in the seeded comments' form).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Orders {

	/** Return types 1..REFUND_TYPES (the app sends its choice's place in its list, from 1). */
	static final int REFUND_TYPES = 2;
	static final int MAX_EVIDENCE = 3;

	private final StandInServer server;

	Orders(StandInServer server) {
		this.server = server;
		server.route("/app/moble/orderlist.php", this::list);
		server.route("/app/moble/deleteorder.php", this::delete);
		server.route("/app/moble/cause.php", this::causes);
		server.route("/app/moble/purchase.php", this::purchase);
		server.route("/app/moble/savecommon.php", this::comment);
	}

	/** The orders of user "uid", one group per store with its goods' orders. */
	private Object list(StandInServer.Request request) {
		String uid = request.get("uid");
		if (uid.isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		Map<String, Map<String, Object>> groups = new LinkedHashMap<String, Map<String, Object>>();
		for (JsonObject order : Shop.of(server.shop.orders, uid)) {
			JsonObject goods = Shop.byId(server.shop.goods, Shop.text(order, "goods"));
			JsonObject store = goods == null ? null : Shop.byId(server.shop.stores, Shop.text(goods, "store"));
			if (store == null) {
				continue;
			}
			Map<String, Object> group = groups.get(Shop.text(store, "id"));
			if (group == null) {
				group = new LinkedHashMap<String, Object>();
				group.put("us_id", Shop.text(store, "id"));
				group.put("us_companies", Shop.text(store, "name"));
				group.put("order", new ArrayList<Map<String, Object>>());
				groups.put(Shop.text(store, "id"), group);
			}
			List<String> attrs = new ArrayList<String>();
			for (JsonElement one : Shop.array(order, "attr")) {
				attrs.add(one.getAsString());
			}
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("or_id", Shop.text(order, "id"));
			item.put("com_id", Shop.text(goods, "id"));
			item.put("name", Shop.text(goods, "name"));
			item.put("com_tup", Shop.text(goods, "img"));
			item.put("or_attr", attrs);
			item.put("or_state", Shop.text(order, "state"));
			item.put("price", Shop.text(order, "price"));
			item.put("pricenum", total(order).toPlainString());
			item.put("or_num", Shop.text(order, "num"));
			@SuppressWarnings("unchecked")
			List<Map<String, Object>> items = (List<Map<String, Object>>) group.get("order");
			items.add(item);
		}
		Map<String, Object> reply = StandInServer.ok(null);
		reply.put("message", new ArrayList<Map<String, Object>>(groups.values()));
		return reply;
	}

	/** Deletes order "id" of user "uid". */
	private Object delete(StandInServer.Request request) {
		if (request.get("uid").isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		JsonObject order = order(request.get("uid"), request.get("id"));
		if (order == null || !request.get("id").matches("\\d{1,9}")) {
			return StandInServer.fail("订单不存在");
		}
		server.shop.orders.remove(order);
		Map<String, Object> reply = StandInServer.ok("订单已删除");
		reply.put("id", Integer.parseInt(request.get("id")));
		return reply;
	}

	/** The return causes of catalogue.json: id and cause. */
	private Object causes(StandInServer.Request request) {
		Map<String, Object> reply = StandInServer.ok(null);
		reply.put("message", server.catalogue.getAsJsonArray("causes"));
		return reply;
	}

	/** A return request for order "sid" of user "uid", with 1 to 3 base64 pictures in "img". */
	private Object purchase(StandInServer.Request request) {
		String uid = request.get("uid");
		if (uid.isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		JsonObject order = order(uid, request.get("sid"));
		if (order == null) {
			return StandInServer.fail("订单不存在");
		}
		for (JsonObject done : Shop.of(server.shop.returns, uid)) {
			if (Shop.text(done, "order").equals(Shop.text(order, "id"))) {
				return StandInServer.fail("该订单已申请售后");
			}
		}
		if (!request.get("type").matches("[1-9]") || Integer.parseInt(request.get("type")) > REFUND_TYPES) {
			return StandInServer.fail("请选择退货类型");
		}
		String cause = null;
		for (JsonElement one : server.catalogue.getAsJsonArray("causes")) {
			if (Shop.text(one.getAsJsonObject(), "id").equals(request.get("cid"))) {
				cause = Shop.text(one.getAsJsonObject(), "cause");
			}
		}
		if (cause == null) {
			return StandInServer.fail("请选择退货原因");
		}
		BigDecimal money;
		try {
			money = new BigDecimal(request.get("money"));
		} catch (NumberFormatException e) {
			money = BigDecimal.ZERO;
		}
		if (money.signum() <= 0 || money.compareTo(total(order)) > 0) {
			return StandInServer.fail("退款金额应大于0且不超过订单金额" + total(order).toPlainString());
		}
		if (request.get("explain").isEmpty()) {
			return StandInServer.fail("请填写售后说明");
		}
		List<byte[]> pictures = new ArrayList<byte[]>();
		try {
			for (JsonElement one : new Gson().fromJson(request.get("img"), JsonArray.class)) {
				byte[] picture = Base64.getMimeDecoder().decode(one.getAsString());
				if (picture.length > 0) {
					pictures.add(picture);
				}
			}
		} catch (JsonParseException | IllegalArgumentException | IllegalStateException
				| UnsupportedOperationException | NullPointerException e) {
			pictures.clear();
		}
		if (pictures.isEmpty() || pictures.size() > MAX_EVIDENCE) {
			return StandInServer.fail("请上传1到" + MAX_EVIDENCE + "张凭证图片");
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", server.shop.nextId());
		row.addProperty("uid", uid);
		row.addProperty("order", Shop.text(order, "id"));
		row.addProperty("goods", Shop.text(order, "goods"));
		row.addProperty("type", request.get("type"));
		row.addProperty("cause", request.get("cid"));
		row.addProperty("money", money.toPlainString());
		row.addProperty("explain", request.get("explain"));
		JsonArray urls = new JsonArray();
		for (int i = 0; i < pictures.size(); i++) {
			urls.add(server.storeImage("return_" + Shop.text(row, "id") + "_" + (i + 1) + ".jpg", pictures.get(i)));
		}
		row.add("img", urls);
		row.addProperty("time", Shop.now());
		server.shop.returns.add(row);
		return StandInServer.ok("售后申请已提交");
	}

	/** A comment of user "uid" on goods "sid" they ordered, with 1 to 5 stars. */
	private Object comment(StandInServer.Request request) {
		Accounts.User user = server.accounts.byId(request.get("uid"));
		if (user == null) {
			return StandInServer.fail("请先登录");
		}
		JsonObject goods = Shop.byId(server.shop.goods, request.get("sid"));
		if (goods == null) {
			return StandInServer.fail("商品不存在");
		}
		boolean bought = false;
		for (JsonObject order : Shop.of(server.shop.orders, request.get("uid"))) {
			bought |= Shop.text(order, "goods").equals(Shop.text(goods, "id"));
		}
		if (!bought) {
			return StandInServer.fail("购买后才能评价");
		}
		if (request.get("content").isEmpty()) {
			return StandInServer.fail("请填写评价内容");
		}
		if (!request.get("star").matches("[1-5]")) {
			return StandInServer.fail("请给商品评分");
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", server.shop.nextId());
		row.addProperty("uid", request.get("uid"));
		row.addProperty("goods", Shop.text(goods, "id"));
		row.addProperty("nickname", user.nickname);
		row.addProperty("name", user.phone);
		row.addProperty("img", user.img);
		row.addProperty("content", request.get("content"));
		row.addProperty("star", request.get("star"));
		row.addProperty("time", Shop.now());
		server.shop.comments.add(row);
		return StandInServer.ok("评价成功");
	}

	/** Order "id" when it belongs to user "uid", else null. */
	private JsonObject order(String uid, String id) {
		return Shop.byId(Shop.of(server.shop.orders, uid), id);
	}

	/** Price times number, to the cent. */
	private static BigDecimal total(JsonObject order) {
		try {
			return new BigDecimal(Shop.text(order, "price")).multiply(new BigDecimal(Shop.text(order, "num"))).setScale(2, RoundingMode.HALF_UP);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}
}
