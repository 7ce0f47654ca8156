/*
 * Stand-in backend, decoration demands: what a user publishes, kept in shop.demands as
 * ReleaseNeedEntity rows (id, name, phone, village, type, area, budget, city, ctime) with an extra
 * "uid", newest first. The house type ("type") is kept as the app sends it.
 * The app deletes a demand through /api/moble/setaddr.php.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class Demands {

	static final int PAGE_SIZE = 10;

	private final StandInServer server;

	Demands(StandInServer server) {
		this.server = server;
		server.route("/moble/needlist.php", this::list);
		server.route("/moble/sendneed.php", this::send);
		server.route("/app/moble/updateneed.php", this::update);
		server.route("/api/moble/setaddr.php", this::delete);
	}

	/** Page "page" (from 1) of the user's demands, newest first; the reply echoes the page. */
	private Object list(StandInServer.Request request) {
		if (request.get("uid").isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		int page = Math.max(1, request.number("page", 1));
		List<JsonObject> mine = Shop.of(server.shop.demands, request.get("uid"));
		Map<String, Object> reply = StandInServer.ok("");
		reply.put("page", page);
		reply.put("message", Shop.page(mine, page, PAGE_SIZE));
		return reply;
	}

	/** The complaint when contact name ("call"), phone, community, city or budget is missing, else null. */
	private static String incomplete(StandInServer.Request request) {
		for (String field : new String[] { "call", "phone", "village", "city", "budget" }) {
			if (request.get(field).isEmpty()) {
				return "请填写完整的信息";
			}
		}
		return null;
	}

	private static void fill(JsonObject row, StandInServer.Request request) {
		row.addProperty("name", request.get("call"));
		row.addProperty("phone", request.get("phone"));
		row.addProperty("village", request.get("village"));
		row.addProperty("type", request.get("type"));
		row.addProperty("area", request.get("area"));
		row.addProperty("budget", request.get("budget"));
		row.addProperty("city", request.get("city"));
	}

	private Object send(StandInServer.Request request) {
		if (request.get("uid").isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		String missing = incomplete(request);
		if (missing != null) {
			return StandInServer.fail(missing);
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", server.shop.nextId());
		row.addProperty("uid", request.get("uid"));
		fill(row, request);
		row.addProperty("ctime", Shop.now());
		server.shop.demands.add(0, row);
		return StandInServer.ok("需求发布成功");
	}

	/** The user's demand with this id, or null. */
	private JsonObject find(String uid, String id) {
		return uid.isEmpty() ? null : Shop.byId(Shop.of(server.shop.demands, uid), id);
	}

	private Object update(StandInServer.Request request) {
		JsonObject row = find(request.get("uid"), request.get("id"));
		if (row == null) {
			return StandInServer.fail(request.get("uid").isEmpty() ? "请先登录" : "需求不存在");
		}
		String missing = incomplete(request);
		if (missing != null) {
			return StandInServer.fail(missing);
		}
		fill(row, request);
		return StandInServer.ok("需求修改成功");
	}

	/** Deletes demand "id"; the reply names it as "id". */
	private Object delete(StandInServer.Request request) {
		JsonObject row = find(request.get("uid"), request.get("id"));
		if (row == null) {
			return StandInServer.fail(request.get("uid").isEmpty() ? "请先登录" : "需求不存在");
		}
		server.shop.demands.remove(row);
		Map<String, Object> reply = StandInServer.ok("需求已删除");
		reply.put("id", Long.parseLong(row.get("id").getAsString()));
		return reply;
	}
}
