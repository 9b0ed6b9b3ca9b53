/*
 * The shop server's stand-in: its data. It loads the seed file (stubs/server/seed.json) and keeps
 * what the calls store (users, sessions, text-message codes, orders, saved menus, feedback, red
 * packets), with the server clock and the small helpers that the services share.
 */
package com.privinex.stubs.server;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class Store {

	/** Order states, as the app names them: unpaid, dispatching, finished, cancelled, fetching the dishes, delivering. */
	static final String UNPAID = "9981", DISPATCH = "9982", FINISHED = "9983", CANCELLED = "9984", FETCHING = "9986",
			DELIVERING = "9987";

	/** The server clock when set for tests (it then stands still); null is real time. */
	static Date fixedNow;

	final String base;
	final JsonObject config, pages;
	final JsonArray tools, banners, activities, vouchers;
	final Map<Integer, JsonObject> shops = new LinkedHashMap<Integer, JsonObject>();
	/** dishesky or packageky -> the seed object, which also carries its "shopid". */
	final Map<Integer, JsonObject> dishes = new HashMap<Integer, JsonObject>(), packages = new HashMap<Integer, JsonObject>();
	final List<JsonObject> users = new ArrayList<JsonObject>(), coupons = new ArrayList<JsonObject>(),
			orders = new ArrayList<JsonObject>(), menus = new ArrayList<JsonObject>(), feedback = new ArrayList<JsonObject>();
	/** userid -> open sessionid; phone -> the last text-message code sent to it. */
	final Map<String, String> sessions = new HashMap<String, String>(), codes = new HashMap<String, String>();
	/** userid -> the red packet shared by that user. */
	final Map<String, JsonObject> redpackets = new HashMap<String, JsonObject>();

	Store(String base) {
		this.base = base;
		JsonObject seed = readSeed();
		config = seed.getAsJsonObject("config");
		pages = seed.getAsJsonObject("pages");
		tools = seed.getAsJsonArray("tools");
		banners = seed.getAsJsonArray("banners");
		activities = seed.getAsJsonArray("activities");
		vouchers = seed.getAsJsonArray("vouchers");
		for (JsonElement e : seed.getAsJsonArray("shops")) {
			JsonObject shop = e.getAsJsonObject();
			int id = shop.get("shopid").getAsInt();
			shops.put(id, shop);
			for (JsonElement d : shop.getAsJsonArray("dishes")) {
				d.getAsJsonObject().addProperty("shopid", id);
				dishes.put(d.getAsJsonObject().get("dishesky").getAsInt(), d.getAsJsonObject());
			}
			for (JsonElement p : shop.getAsJsonArray("packages")) {
				p.getAsJsonObject().addProperty("shopid", id);
				packages.put(p.getAsJsonObject().get("packageky").getAsInt(), p.getAsJsonObject());
			}
		}
		for (JsonElement e : seed.getAsJsonArray("users"))
			users.add(e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("coupons"))
			coupons.add(e.getAsJsonObject());
		for (JsonElement e : seed.getAsJsonArray("orders"))
			orders.add(e.getAsJsonObject());
	}

	/** Read from the working directory (the project root under Maven), else beside the classes. */
	private static JsonObject readSeed() {
		File file = new File("stubs/server/seed.json");
		try {
			if (!file.isFile())
				file = new File(new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
						"../../stubs/server/seed.json");
			Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8);
			try {
				return JsonParser.parseReader(in).getAsJsonObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("shop server: cannot read " + file, e);
		}
	}

	// ---- clock and formats

	static Date now() {
		return fixedNow != null ? fixedNow : new Date();
	}

	static String format(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
	}

	/** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm"; null when it is neither. */
	static Date parseTime(String s) {
		for (String f : new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" }) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(f);
				format.setLenient(false);
				return format.parse(s.trim());
			} catch (ParseException e) {
				// try the next form
			}
		}
		return null;
	}

	static Date plusMinutes(Date d, double minutes) {
		return new Date(d.getTime() + (long) (minutes * 60000));
	}

	/** Whether the time of day of t lies in "HH:mm-HH:mm" (ends included); blank hours fit always. */
	static boolean inHours(String hours, Date t) {
		if (hours.isEmpty())
			return true;
		Calendar c = Calendar.getInstance();
		c.setTime(t);
		int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		String[] span = hours.split("-");
		return minute >= minuteOfDay(span[0]) && minute <= minuteOfDay(span[1]);
	}

	private static int minuteOfDay(String hhmm) {
		String[] p = hhmm.trim().split(":");
		return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
	}

	/** Whether t lies between the object's "starttime" and "endtime". */
	static boolean current(JsonObject o, Date t) {
		Date start = parseTime(str(o, "starttime")), end = parseTime(str(o, "endtime"));
		return (start == null || !t.before(start)) && (end == null || !t.after(end));
	}

	boolean rushHour(Date t) {
		for (JsonElement e : config.getAsJsonArray("rushhours"))
			if (inHours(e.getAsString(), t))
				return true;
		return false;
	}

	// ---- values

	static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static int count(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** Money with two decimals, half up. */
	static String money(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** "12,12,15," -> {12=2, 15=1} in first-seen order; null when a part is not a number. */
	static Map<Integer, Integer> keys(String list) {
		Map<Integer, Integer> counts = new LinkedHashMap<Integer, Integer>();
		for (String k : list.split(",")) {
			if (k.trim().isEmpty())
				continue;
			int key = count(k, Integer.MIN_VALUE);
			if (key == Integer.MIN_VALUE)
				return null;
			counts.put(key, counts.containsKey(key) ? counts.get(key) + 1 : 1);
		}
		return counts;
	}

	/** A link of the data: absolute as it is, otherwise under BASE/shopapp/. */
	String url(String link) {
		return link.isEmpty() || link.startsWith("http") ? link : base + "/shopapp/" + link;
	}

	static List<JsonObject> page(List<JsonObject> all, String pageIndex, String pageSize) {
		int size = Math.max(1, count(pageSize, 20)), from = (Math.max(1, count(pageIndex, 1)) - 1) * size;
		return from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + size));
	}

	// ---- users

	JsonObject userById(String userid) {
		for (JsonObject u : users)
			if (str(u, "userid").equals(userid))
				return u;
		return null;
	}

	JsonObject userByPhone(String phone) {
		for (JsonObject u : users)
			if (str(u, "phone").equals(phone.trim()))
				return u;
		return null;
	}

	/** The user whose session this is, or null when that session is not open. */
	JsonObject session(String userid, String sessionid) {
		return !sessionid.isEmpty() && sessionid.equals(sessions.get(userid)) ? userById(userid) : null;
	}

	// ---- shops, dishes and places

	/** {lat, lng} from "lng,lat" (a pair given latitude first is turned round), or null. */
	static double[] coordinates(String s) {
		String[] p = s.split(",");
		if (p.length != 2 || num(p[0]) == 0 || num(p[1]) == 0)
			return null;
		double a = num(p[0]), b = num(p[1]);
		return Math.abs(a) <= 90 && Math.abs(b) > 90 ? new double[] { a, b } : new double[] { b, a };
	}

	/** Great-circle distance in km. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}

	static double distance(JsonObject shop, double[] from) {
		return distance(from[0], from[1], shop.get("lat").getAsDouble(), shop.get("lng").getAsDouble());
	}

	static boolean open(JsonObject shop) {
		return "1020".equals(str(shop, "shopstate"));
	}

	int sales(int shopid) {
		int n = shops.get(shopid).get("sales").getAsInt();
		for (JsonObject o : orders)
			if (o.get("shopid").getAsInt() == shopid)
				n++;
		return n;
	}

	/** The ShopInfo keys of a shop, the distance worked out from the place sent ("-1" without one). */
	JsonObject shopInfo(JsonObject shop, double[] from) {
		JsonObject info = new JsonObject();
		for (String key : new String[] { "shopid", "shopname", "introduction", "level", "startprice", "hotgroup", "shopphone",
				"price", "street", "area", "province", "diliveryprice", "businesstime", "arrivetime", "shopstate", "direction" })
			info.add(key, shop.get(key));
		info.addProperty("picture", url(str(shop, "picture")));
		info.addProperty("isbusinesstime", inHours(str(shop, "businesstime"), now()) ? "1" : "0");
		info.addProperty("sales", String.valueOf(sales(shop.get("shopid").getAsInt())));
		info.addProperty("shopdistance", from == null ? "-1" : money(distance(shop, from)));
		return info;
	}

	String menuName(String type) {
		return str(config.getAsJsonObject("menus"), type);
	}

	/** Dishes marked "onsale": false are off the menu (they still show in old orders). */
	static boolean onSale(JsonObject dish) {
		return !dish.has("onsale") || dish.get("onsale").getAsBoolean();
	}

	/** A dish row as the menu screens read it. */
	JsonObject dishRow(JsonObject dish) {
		JsonObject row = new JsonObject();
		row.addProperty("dishesky", dish.get("dishesky").getAsInt());
		row.addProperty("dishestypeky", str(dish, "type"));
		row.addProperty("grade", str(dish, "type"));
		row.addProperty("menu", menuName(str(dish, "type")));
		row.addProperty("dishname", str(dish, "dishname"));
		row.addProperty("picture", url("images/dish_" + dish.get("dishesky").getAsInt() + ".png"));
		row.addProperty("price", str(dish, "price"));
		if (dish.has("isnecessary"))
			row.addProperty("isnecessary", str(dish, "isnecessary"));
		return row;
	}

	/** A package with its dishes (one row per unit, a dish's units together), as the menu screens read it. */
	JsonObject packageRow(JsonObject pack) {
		JsonObject row = new JsonObject();
		int key = pack.get("packageky").getAsInt();
		row.addProperty("packageky", key);
		row.addProperty("packagename", str(pack, "packagename"));
		row.addProperty("grade", "0");
		row.addProperty("picture", url("images/package_" + key + ".png"));
		row.addProperty("discountprice", str(pack, "discountprice"));
		row.addProperty("disheskys", str(pack, "disheskys"));
		JsonArray list = new JsonArray();
		for (Map.Entry<Integer, Integer> dish : keys(str(pack, "disheskys")).entrySet())
			for (int unit = 0; unit < dish.getValue(); unit++)
				list.add(dishRow(dishes.get(dish.getKey())));
		row.add("disheslist", list);
		return row;
	}

	/** The dishes' price: Σ price × count of the shop's dishes and packages; -1 when a key is not on the shop's menu. */
	double price(int shopid, Map<Integer, Integer> dishKeys, Map<Integer, Integer> packageKeys) {
		double total = 0;
		for (Map.Entry<Integer, Integer> k : dishKeys.entrySet()) {
			JsonObject dish = dishes.get(k.getKey());
			if (dish == null || dish.get("shopid").getAsInt() != shopid || !onSale(dish))
				return -1;
			total += num(str(dish, "price")) * k.getValue();
		}
		for (Map.Entry<Integer, Integer> k : packageKeys.entrySet()) {
			JsonObject pack = packages.get(k.getKey());
			if (pack == null || pack.get("shopid").getAsInt() != shopid)
				return -1;
			total += num(str(pack, "discountprice")) * k.getValue();
		}
		return total;
	}

	// ---- orders

	/**
	 * The order's state now. Unpaid and cancelled orders stay so; the others are dispatched, fetched
	 * (the first sixth and third of the time from dispatch to arrival), delivered, then finished.
	 */
	static String refresh(JsonObject order) {
		String state = str(order, "orderstates");
		if (UNPAID.equals(state) || CANCELLED.equals(state))
			return state;
		long start = parseTime(str(order, "dispatchtime")).getTime(), end = parseTime(str(order, "arrivetime")).getTime();
		long now = now().getTime();
		state = now >= end ? FINISHED : now < start + (end - start) / 6 ? DISPATCH : now < start + (end - start) / 3 ? FETCHING
				: DELIVERING;
		order.addProperty("orderstates", state);
		order.addProperty("finishtime", FINISHED.equals(state) ? str(order, "arrivetime") : "");
		return state;
	}

	// ---- activities (offers)

	JsonObject activity(String activityky) {
		for (JsonElement e : activities)
			if (str(e.getAsJsonObject(), "activityky").equals(activityky))
				return e.getAsJsonObject();
		return null;
	}

	/** Whether the activity holds for the shop at that time and amount (a negative amount is not checked). */
	static boolean fits(JsonObject activity, int shopid, double amount, Date time) {
		String shop = str(activity, "shopid");
		return (shop.isEmpty() || shop.equals(String.valueOf(shopid))) && current(activity, time)
				&& inHours(str(activity, "hours"), time) && (amount < 0 || amount >= num(str(activity, "standard")));
	}

	/** What the activity takes off the dishes' price: a rate, a reduction, or nothing for a gift. */
	static double saving(JsonObject activity, double amount) {
		if (!str(activity, "discount").isEmpty())
			return num(money((1 - num(str(activity, "discount"))) * amount));
		return num(str(activity, "discountamount"));
	}

	// ---- answers

	static JsonObject state(String state) {
		JsonObject answer = new JsonObject();
		answer.addProperty("state", state);
		return answer;
	}

	/** "500" with data (an object or a list). */
	static JsonObject ok(JsonElement data) {
		JsonObject answer = state("500");
		if (data != null) {
			if (data.isJsonArray())
				answer.addProperty("total", data.getAsJsonArray().size());
			answer.add("data", data);
		}
		return answer;
	}

	static JsonArray array(List<JsonObject> items) {
		JsonArray array = new JsonArray();
		for (JsonObject o : items)
			array.add(o);
		return array;
	}
}
