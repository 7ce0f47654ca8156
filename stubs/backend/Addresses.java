/*
 * Stand-in backend, addresses: a user's delivery addresses, kept in shop.addresses as
 * AddressInfoEntity rows with an extra "uid". A user's first row is their default address.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class Addresses {

	private final StandInServer server;

	Addresses(StandInServer server) {
		this.server = server;
		server.route("/app/moble/addr.php", this::list);
		server.route("/app/moble/saveaddr.php", this::save);
		server.route("/app/moble/updateaddr.php", this::update);
		server.route("/zjz/moble/deleteaddr.php", this::delete);
		server.route("/zjz/moble/setaddr.php", this::setDefault);
	}

	/** The user's addresses, the default one first. */
	private Object list(StandInServer.Request request) {
		if (request.get("uid").isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		Map<String, Object> reply = StandInServer.ok("");
		reply.put("message", Shop.of(server.shop.addresses, request.get("uid")));
		return reply;
	}

	/** The missing field's complaint, or null when name, phone, region and street are all given. */
	private static String incomplete(StandInServer.Request request) {
		for (String field : new String[] { "name", "phone", "ad_province", "ad_city", "ad_area", "ad_street" }) {
			if (request.get(field).isEmpty()) {
				return "请填写完整的信息";
			}
		}
		return null;
	}

	private static void fill(JsonObject row, StandInServer.Request request) {
		row.addProperty("name", request.get("name"));
		row.addProperty("phone", request.get("phone"));
		row.addProperty("ad_province", request.get("ad_province"));
		row.addProperty("ad_city", request.get("ad_city"));
		row.addProperty("ad_area", request.get("ad_area"));
		row.addProperty("ad_street", request.get("ad_street"));
		row.addProperty("ad_address", request.get("ad_province") + request.get("ad_city") + request.get("ad_area")
				+ request.get("ad_street"));
	}

	/** A new address; the app sends the user's id as "ad_id". */
	private Object save(StandInServer.Request request) {
		String uid = request.get("ad_id");
		if (uid.isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		String missing = incomplete(request);
		if (missing != null) {
			return StandInServer.fail(missing);
		}
		JsonObject row = new JsonObject();
		row.addProperty("ad_id", server.shop.nextId());
		row.addProperty("ad_uid", uid);
		row.addProperty("uid", uid);
		fill(row, request);
		row.addProperty("ad_time", Shop.now());
		server.shop.addresses.add(row);
		return StandInServer.ok("收货地址添加成功");
	}

	/** The user's address whose ad_id is this, or null. */
	private JsonObject find(String uid, String adId) {
		for (JsonObject row : Shop.of(server.shop.addresses, uid)) {
			if (row.get("ad_id").getAsString().equals(adId)) {
				return row;
			}
		}
		return null;
	}

	/** Changes address "id" of the user sent as "ad_id". */
	private Object update(StandInServer.Request request) {
		String uid = request.get("ad_id");
		if (uid.isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		JsonObject row = find(uid, request.get("id"));
		if (row == null) {
			return StandInServer.fail("地址不存在");
		}
		String missing = incomplete(request);
		if (missing != null) {
			return StandInServer.fail(missing);
		}
		fill(row, request);
		return StandInServer.ok("收货地址修改成功");
	}

	/** Deletes address "sid"; the reply names it as "id". */
	private Object delete(StandInServer.Request request) {
		JsonObject row = find(request.get("uid"), request.get("sid"));
		if (row == null) {
			return StandInServer.fail(request.get("uid").isEmpty() ? "请先登录" : "地址不存在");
		}
		server.shop.addresses.remove(row);
		Map<String, Object> reply = StandInServer.ok("收货地址已删除");
		reply.put("id", Long.parseLong(row.get("ad_id").getAsString()));
		return reply;
	}

	/** Makes address "id" the default: it moves ahead of the user's other addresses. */
	private Object setDefault(StandInServer.Request request) {
		JsonObject row = find(request.get("uid"), request.get("id"));
		if (row == null) {
			return StandInServer.fail(request.get("uid").isEmpty() ? "请先登录" : "地址不存在");
		}
		List<JsonObject> rows = server.shop.addresses;
		rows.remove(row);
		rows.add(0, row);
		return StandInServer.ok("默认地址已设置");
	}
}
