/*
 * Stand-in backend, decoration companies: the company list by tab, city and page
 * (decorcompany.php), one company's details (shops.php) and its introduction page (jianjie.php),
 * all computed from the catalogue's companies and the favourites.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Companies {

	/** Companies per page of the list. */
	static final int PAGE_SIZE = 4;

	private final StandInServer server;
	private final Gson gson = new Gson();

	Companies(StandInServer server) {
		this.server = server;
		server.route("/api/moble/decorcompany.php", this::list);
		server.route("/app/moble/shops.php", this::details);
		server.route("/app/moble/jianjie.php", this::introduction);
	}

	/**
	 * One page of a tab's list, as "{flag, type, page, ishave}@@[companies]". Tab 1 is every company
	 * in catalogue order, 2 the same sorted by word of mouth (best first), 3 those that pay
	 * compensation in advance ("payment" 1), 4 those paid after the decoration ("delivery" 1); a
	 * city, when given, keeps only that city's companies.
	 */
	private Object list(StandInServer.Request request) {
		int type = request.number("type", 1);
		int page = Math.max(1, request.number("page", 1));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject company : server.shop.companies) {
			if (!inCity(company, request.get("city"))) {
				continue;
			}
			if ((type == 3 && !"1".equals(Shop.text(company, "payment")))
					|| (type == 4 && !"1".equals(Shop.text(company, "delivery")))) {
				continue;
			}
			rows.add(company);
		}
		if (type == 2) {
			rows.sort(Comparator.comparingDouble((JsonObject company) -> percent(Shop.text(company, "mouth"))).reversed());
		}
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (JsonObject company : Shop.page(rows, page, PAGE_SIZE)) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("us_id", Shop.text(company, "id"));
			item.put("us_companies", Shop.text(company, "name"));
			item.put("us_img", Shop.text(company, "img"));
			item.put("us_works", String.valueOf(Shop.array(company, "works").size()));
			item.put("mouth", Shop.text(company, "mouth"));
			items.add(item);
		}
		Map<String, Object> flag = items.isEmpty() ? StandInServer.fail("暂无装修公司") : StandInServer.ok("");
		flag.put("type", type);
		flag.put("page", page);
		flag.put("ishave", page * PAGE_SIZE < rows.size() ? 1 : 0);
		return gson.toJson(flag) + "@@" + gson.toJson(items);
	}

	/** The company's details under both "data" (code 0) and "message" (flag 1). */
	private Object details(StandInServer.Request request) {
		JsonObject company = Shop.byId(server.shop.companies, request.get("sid"));
		if (company == null) {
			Map<String, Object> reply = StandInServer.fail("商家不存在");
			reply.put("code", 1);
			return reply;
		}
		String sid = Shop.text(company, "id");
		int collectors = server.shop.companyCollectors(sid);
		boolean collected = server.shop.collected(request.get("uid"), "3", sid) != null
				|| server.shop.collected(request.get("uid"), "2", sid) != null;
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("us_id", sid);
		data.put("nid", Shop.text(company, "nid"));
		data.put("nickname", Shop.text(company, "nickname"));
		data.put("img", Shop.text(company, "img"));
		data.put("us_img", Shop.text(company, "img"));
		data.put("us_companies", Shop.text(company, "name"));
		data.put("us_number", Shop.text(company, "phone"));
		data.put("us_cities", Shop.text(company, "address"));
		data.put("us_introduction", Shop.text(company, "introduction"));
		data.put("us_payment", Shop.text(company, "payment"));
		data.put("us_delivery", Shop.text(company, "delivery"));
		data.put("good", Shop.text(company, "good"));
		data.put("time", Shop.text(company, "time"));
		data.put("goodsNum", String.valueOf(Shop.array(company, "works").size()));
		data.put("collectNum", String.valueOf(collectors));
		data.put("iscollect", collected ? "1" : "0");
		data.put("us_works", Shop.array(company, "works"));
		data.put("us_licencess", Shop.array(company, "licences"));
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("flag", 1);
		reply.put("code", 0);
		reply.put("message", data);
		reply.put("data", data);
		return reply;
	}

	/** The company's introduction as a plain HTML page. */
	private Object introduction(StandInServer.Request request) {
		JsonObject company = Shop.byId(server.shop.companies, request.get("sid"));
		if (company == null) {
			return "<html><head><meta charset=\"utf-8\"></head><body><p>商家不存在</p></body></html>";
		}
		return "<html><head><meta charset=\"utf-8\"></head><body>"
				+ "<h3>" + Shop.escape(Shop.text(company, "name")) + "</h3>"
				+ "<p>" + Shop.escape(Shop.text(company, "introduction")) + "</p>"
				+ "<p>地址：" + Shop.escape(Shop.text(company, "address")) + "</p>"
				+ "<p>成立时间：" + Shop.escape(Shop.text(company, "time")) + "</p>"
				+ "<p>作品：" + Shop.array(company, "works").size() + " 套</p>"
				+ "</body></html>";
	}

	/** Cities match without a trailing 市 ("杭州" and "杭州市" are one city); no city keeps all. */
	private static boolean inCity(JsonObject company, String city) {
		if (city.isEmpty()) {
			return true;
		}
		return bare(Shop.text(company, "city")).equals(bare(city));
	}

	private static String bare(String city) {
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}

	private static double percent(String value) {
		try {
			return Double.parseDouble(value.replace("%", "").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
