/*
 * Stand-in backend, favourites lists: a user's favourites of one type, a page at a time, and
 * taking one off the list. The rows are shop.collects (uid, type, sid); each is shown as the goods,
 * store, company or article it names, under the names the app reads.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Favourites {

	static final int PAGE_SIZE = 10;

	private final StandInServer server;

	Favourites(StandInServer server) {
		this.server = server;
		server.route("/app/moble/selectcollect.php", this::list);
		server.route("/app/moble/deletecollect.php", this::delete);
	}

	/** Page "page" of the favourites of user "id" of type "type", newest first. */
	private Object list(StandInServer.Request request) {
		String uid = request.get("id");
		String type = request.get("type");
		if (uid.isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		if (!type.matches("[1-5]")) {
			return StandInServer.fail("收藏类型错误");
		}
		int page = Math.max(1, request.number("page", 1));
		List<Map<String, String>> entries = new ArrayList<Map<String, String>>();
		List<JsonObject> mine = Shop.of(server.shop.collects, uid);
		Collections.reverse(mine);
		for (JsonObject row : mine) {
			if (row.get("type").getAsString().equals(type)) {
				Map<String, String> entry = entry(type, row.get("sid").getAsString(), row.get("time").getAsString());
				if (entry != null) {
					entries.add(entry);
				}
			}
		}
		Map<String, Object> reply = StandInServer.ok(null);
		reply.put("type", Integer.parseInt(type));
		reply.put("page", page);
		reply.put("message", Shop.page(entries, page, PAGE_SIZE));
		return reply;
	}

	/** What the list shows of the goods, store, company or article sid; null when it is gone. */
	private Map<String, String> entry(String type, String sid, String collectedAt) {
		Shop shop = server.shop;
		JsonObject target = Shop.byId(type.equals("1") ? shop.goods : type.equals("2") ? shop.stores
				: type.equals("3") ? shop.companies : shop.articles, sid);
		if (target == null) {
			return null;
		}
		Map<String, String> entry = new LinkedHashMap<String, String>();
		entry.put("id", sid);
		entry.put("name", Shop.text(target, "name"));
		switch (type) {
		case "1":
			entry.put("img", Shop.text(target, "img"));
			entry.put("price", Shop.text(target, "price"));
			entry.put("good", Shop.text(target, "rating") + "%");
			break;
		case "2":
			entry.put("img", Shop.text(target, "logo"));
			entry.put("works", String.valueOf(shop.goodsCount(sid)));
			entry.put("good", Shop.text(target, "good"));
			break;
		case "3":
			entry.put("img", Shop.text(target, "img"));
			entry.put("works", String.valueOf(Shop.array(target, "works").size()));
			entry.put("good", Shop.text(target, "mouth"));
			break;
		default:
			if (!Shop.text(target, "type").equals(type)) {
				return null;
			}
			entry.put("img", Shop.text(target, "img"));
			entry.put("time", target.has("time") ? Shop.text(target, "time") : collectedAt);
			break;
		}
		return entry;
	}

	/** Takes entry "sid" of type "type" off the favourites of user "id". */
	private Object delete(StandInServer.Request request) {
		String uid = request.get("id");
		if (uid.isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		JsonObject row = server.shop.collected(uid, request.get("type"), request.get("sid"));
		if (row == null || !request.get("sid").matches("\\d{1,9}")) {
			return StandInServer.fail("该收藏不存在");
		}
		server.shop.collects.remove(row);
		Map<String, Object> reply = StandInServer.ok("已取消收藏");
		reply.put("type", Integer.parseInt(request.get("type")));
		reply.put("id", Integer.parseInt(request.get("sid")));
		return reply;
	}
}
