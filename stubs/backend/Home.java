/*
 * Stand-in backend, home tab and web pages: the home banners (the "head" adverts), the cart count of
 * the home badge, and the plain HTML pages the web page screen opens: a user's favourite articles
 * (exp_share.php?id=<uid>: experience shares, articles of type 4; exp_xtgg.php?id=<uid>: notices,
 * type 5) and the join page of an activity (activity_join.html?id=<article>). The join page's title
 * is the article's name and it defines sc(uid), which the screen's collect button runs. The pages
 * reach the app through the JSInterface bridge (javaFunctionJoinPage, javaFunctionDialog).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Home {

	private final StandInServer server;

	Home(StandInServer server) {
		this.server = server;
		server.route("/api/moble/headadvert.php", this::headAdvert);
		server.route("/api/moble/countcar.php", this::countCar);
		server.route("/app/appzixun/exp_share.php", request -> articles(request, "4"));
		server.route("/app/appzixun/exp_xtgg.php", request -> articles(request, "5"));
		server.route("/h5/activity_join.html", this::join);
	}

	/** The home banners: id, img, nr (the web page of style 3) and style (1 store, 2 goods, 3 web page). */
	private Object headAdvert(StandInServer.Request request) {
		List<Map<String, String>> banners = new ArrayList<Map<String, String>>();
		for (JsonElement element : server.shop.adverts.getAsJsonArray("head")) {
			JsonObject advert = element.getAsJsonObject();
			Map<String, String> banner = new LinkedHashMap<String, String>();
			for (String field : new String[] {"id", "img", "nr", "style"}) {
				banner.put(field, advert.get(field).getAsString());
			}
			banners.add(banner);
		}
		Map<String, Object> reply = StandInServer.ok(null);
		reply.put("message", banners);
		return reply;
	}

	/** How many rows the user has in the cart; a request without a user fails. */
	private Object countCar(StandInServer.Request request) {
		String uid = request.get("uid");
		if (uid.isEmpty()) {
			return StandInServer.fail("请先登录");
		}
		return StandInServer.ok(String.valueOf(Shop.of(server.shop.cart, uid).size()));
	}

	/**
	 * The page of the user's favourite articles of this type, opened from the favourites list with the
	 * user's id; a notice's join button leads to its activity through the bridge.
	 */
	private Object articles(StandInServer.Request request, String type) {
		String title = type.equals("4") ? "经验分享" : "系统公告";
		StringBuilder body = new StringBuilder("<h1>" + title + "</h1>\n");
		for (JsonObject collect : Shop.of(server.shop.collects, request.get("id"))) {
			JsonObject article = Shop.byId(server.shop.articles, collect.get("sid").getAsString());
			if (article == null || !collect.get("type").getAsString().equals(type)) {
				continue;
			}
			String id = Shop.escape(article.get("id").getAsString());
			body.append("<h2>").append(Shop.escape(article.get("name").getAsString())).append("</h2>\n")
					.append("<p>").append(Shop.escape(article.get("time").getAsString())).append("</p>\n")
					.append("<img src=\"").append(Shop.escape(article.get("img").getAsString())).append("\" width=\"100%\">\n");
			if (type.equals("5")) {
				body.append("<button data-id=\"").append(id)
						.append("\" onclick=\"JSInterface.javaFunctionJoinPage(this.getAttribute('data-id'))\">我要报名</button>\n");
			}
		}
		return page(title, body.toString());
	}

	/** The join page of the activity a notice announces. */
	private Object join(StandInServer.Request request) {
		JsonObject article = Shop.byId(server.shop.articles, request.get("id"));
		if (article == null) {
			return page("活动不存在", "<p>没有这个活动</p>");
		}
		String name = Shop.escape(article.get("name").getAsString());
		return page(name, "<h1>" + name + "</h1>\n"
				+ "<button data-name=\"" + name + "\" onclick=\"JSInterface.javaFunctionDialog('报名', "
				+ "'已报名：' + this.getAttribute('data-name'), true, false, '确定', '', false)\">报名</button>\n"
				+ collectScript(article.get("type").getAsString(), Shop.escape(article.get("id").getAsString())));
	}

	/**
	 * sc(uid), run by the screen's collect button: collects (or un-collects) the article for the user
	 * through collect.php and shows the server's answer in the app's dialog.
	 */
	private static String collectScript(String type, String id) {
		return "<script>\n"
				+ "function sc(uid) {\n"
				+ "  var x = new XMLHttpRequest();\n"
				+ "  x.open('POST', '/app/moble/collect.php');\n"
				+ "  x.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
				+ "  x.onload = function () {\n"
				+ "    var r = JSON.parse(x.responseText);\n"
				+ "    JSInterface.javaFunctionDialog('提示', r.flag == 1 ? r.message : r.error, true, false, '确定', '', false);\n"
				+ "  };\n"
				+ "  x.send('id=' + encodeURIComponent(uid) + '&type=" + type + "&sid=" + id + "');\n"
				+ "}\n"
				+ "</script>\n";
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + title + "</title></head>\n<body>\n" + body + "</body></html>\n";
	}
}
