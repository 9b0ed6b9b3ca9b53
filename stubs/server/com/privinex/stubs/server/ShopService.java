/*
 * The shop server's stand-in: shops and menus. Shop lists (by direction, order, keyword, page and
 * distance from the place sent), a shop's dishes and packages, pots, banners, the start picture, the
 * server time, the best offer for an order, and the saved menus.
 */
package com.privinex.stubs.server;

import static com.privinex.stubs.server.Store.count;
import static com.privinex.stubs.server.Store.num;
import static com.privinex.stubs.server.Store.str;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ShopService {
	private final Store s;
	private int lastMenu = 300000;

	ShopService(Store store, Map<String, ShopServer.Op> ops) {
		s = store;
		ops.put("getStartPicture", a -> startPicture());
		ops.put("getSystemActivity", a -> banners());
		// (direction, place, address, pageIndex, pageSize): nearest first
		ops.put("searchShopsByLngAndLatAll", a -> shops(a[0], a[1], "", "", a[3], a[4]));
		// (place, address, direction, sortCondition, pageIndex, pageSize)
		ops.put("searchShopsByConditionAll", a -> shops(a[2], a[0], "", a[3], a[4], a[5]));
		// (place, address, keyword, pageIndex, pageSize)
		ops.put("searchShops", a -> shops("", a[0], a[2], "", a[3], a[4]));
		ops.put("searchShopInfo", this::shopInfo);
		ops.put("searchShopDishes1", a -> dishes(a[0], false));
		ops.put("searchShopDishesAll", a -> dishes(a[0], true));
		ops.put("getShopTools", a -> Store.ok(s.tools));
		ops.put("getCurrentSystemTime", a -> time());
		ops.put("getOptimalActivity", this::optimalActivity);
		ops.put("addMyMenu", this::addMenu);
		ops.put("getMyMenuByPhoneIdAndUserId", this::userMenus);
		ops.put("getMyMenuByPhoneId", a -> menus(null, a[0], a[1], a[2]));
	}

	private JsonObject startPicture() {
		JsonObject data = new JsonObject();
		data.addProperty("address", s.url(str(s.config, "startpicture")));
		return Store.ok(data);
	}

	/** The banners running now, with their links made absolute. */
	private JsonObject banners() {
		JsonArray list = new JsonArray();
		for (JsonElement e : s.banners) {
			JsonObject banner = e.getAsJsonObject().deepCopy();
			if (Store.current(banner, Store.now())) {
				banner.addProperty("pictureurl", s.url(str(banner, "pictureurl")));
				banner.addProperty("linkurl", s.url(str(banner, "linkurl")));
				list.add(banner);
			}
		}
		return Store.ok(list);
	}

	/**
	 * Shops of the direction ("" all) that deliver to the place sent (within the "range" km of the
	 * config), whose name or a dish name holds the keyword, in the order asked ("1" best rated, "4"
	 * lowest price per head, "6" lowest start price, else nearest first), one page.
	 */
	private JsonObject shops(String direction, String place, String keyword, String sort, String pageIndex, String pageSize) {
		final double[] from = Store.coordinates(place);
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject shop : s.shops.values())
			if ((direction.isEmpty() || direction.equals(str(shop, "direction"))) && (keyword.isEmpty() || holds(shop, keyword))
					&& (from == null || Store.distance(shop, from) <= s.config.get("range").getAsDouble()))
				found.add(shop);
		Comparator<JsonObject> order = null;
		if ("1".equals(sort))
			order = (x, y) -> Double.compare(num(str(y, "level")), num(str(x, "level")));
		else if ("4".equals(sort))
			order = (x, y) -> Double.compare(num(str(x, "price")), num(str(y, "price")));
		else if ("6".equals(sort))
			order = (x, y) -> Double.compare(num(str(x, "startprice")), num(str(y, "startprice")));
		else if (from != null)
			order = (x, y) -> Double.compare(Store.distance(x, from), Store.distance(y, from));
		if (order != null)
			Collections.sort(found, order);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject shop : Store.page(found, pageIndex, pageSize))
			rows.add(s.shopInfo(shop, from));
		return Store.ok(Store.array(rows));
	}

	private boolean holds(JsonObject shop, String keyword) {
		if (str(shop, "shopname").contains(keyword.trim()))
			return true;
		for (JsonElement d : shop.getAsJsonArray("dishes"))
			if (Store.onSale(d.getAsJsonObject()) && str(d.getAsJsonObject(), "dishname").contains(keyword.trim()))
				return true;
		return false;
	}

	private JsonObject shopInfo(String[] a) {
		JsonObject shop = s.shops.get(count(a[0], -1));
		return shop == null ? Store.state("708") : Store.ok(s.shopInfo(shop, null));
	}

	/** The shop's dishes (searchShopDishes1: those on the menu; searchShopDishesAll: also the old ones) and packages. */
	private JsonObject dishes(String shopid, boolean all) {
		JsonObject shop = s.shops.get(count(shopid, -1));
		if (shop == null)
			return Store.state("708");
		JsonObject answer = Store.state("500");
		answer.addProperty("shopstate", str(shop, "shopstate"));
		answer.addProperty("pancount", str(shop, "pancount"));
		JsonArray dishes = new JsonArray(), packs = new JsonArray();
		for (JsonElement d : shop.getAsJsonArray("dishes"))
			if (all || Store.onSale(d.getAsJsonObject()))
				dishes.add(s.dishRow(d.getAsJsonObject()));
		for (JsonElement p : shop.getAsJsonArray("packages"))
			packs.add(s.packageRow(p.getAsJsonObject()));
		answer.add("shopDishesList", dishes);
		answer.add("shopPackageList", packs);
		return answer;
	}

	private JsonObject time() {
		JsonObject data = new JsonObject();
		data.addProperty("date", Store.format(Store.now()));
		data.addProperty("isbusy", s.rushHour(Store.now()) ? "1" : "0");
		return Store.ok(data);
	}

	/**
	 * (shopid, dishes' price or "yyyy-MM-dd HH:mm:ss" delivery time): the activity that saves the most
	 * for that shop, amount and time; "500" without data when none holds. Without the price, an
	 * activity with a minimum amount can't be confirmed, so it is not offered.
	 */
	private JsonObject optimalActivity(String[] a) {
		Date when = Store.parseTime(a[1]);
		double amount = when != null || a[1].trim().isEmpty() ? -1 : num(a[1]);
		JsonObject best = null;
		double most = -1;
		for (JsonElement e : s.activities) {
			JsonObject act = e.getAsJsonObject();
			double saving = Store.saving(act, amount < 0 ? 100 : amount);
			if (Store.fits(act, count(a[0], -1), Math.max(amount, 0), when != null ? when : Store.now()) && saving > most) {
				best = act;
				most = saving;
			}
		}
		return Store.ok(best);
	}

	/** (userid, phoneid, shopid, disheskys, packagekys, amount, summary): keeps the menu, once per user and content. */
	private JsonObject addMenu(String[] a) {
		int shopid = count(a[2], -1);
		Map<Integer, Integer> dishKeys = Store.keys(a[3]), packageKeys = Store.keys(a[4]);
		if (!s.shops.containsKey(shopid) || dishKeys == null || packageKeys == null || dishKeys.size() + packageKeys.size() == 0)
			return Store.state("708");
		double price = s.price(shopid, dishKeys, packageKeys);
		if (price < 0)
			return Store.state("708");
		for (JsonObject m : new ArrayList<JsonObject>(s.menus))
			if (str(m, "userid").equals(a[0]) && str(m, "phoneid").equals(a[1]) && m.get("shopid").getAsInt() == shopid
					&& str(m, "disheskys").equals(a[3]) && str(m, "packagekys").equals(a[4]))
				s.menus.remove(m);
		JsonObject menu = new JsonObject();
		menu.addProperty("tempmenuky", String.valueOf(++lastMenu));
		menu.addProperty("userid", a[0]);
		menu.addProperty("phoneid", a[1]);
		menu.addProperty("shopid", shopid);
		menu.addProperty("shopname", str(s.shops.get(shopid), "shopname"));
		menu.addProperty("disheskys", a[3]);
		menu.addProperty("packagekys", a[4]);
		menu.addProperty("amount", Store.money(price));
		menu.addProperty("ordermenu", a[6]);
		menu.addProperty("createtime", Store.format(Store.now()));
		s.menus.add(0, menu);
		JsonObject data = new JsonObject();
		data.addProperty("tempmenuky", str(menu, "tempmenuky"));
		return Store.ok(data);
	}

	/** (userid, phoneid, sessionid, pageIndex, pageSize) */
	private JsonObject userMenus(String[] a) {
		return s.session(a[0], a[2]) == null ? Store.state("706") : menus(a[0], a[1], a[3], a[4]);
	}

	/** The menus of the user, and those kept from the phone without a user; newest first. */
	private JsonObject menus(String userid, String phoneid, String pageIndex, String pageSize) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject m : s.menus) {
			String owner = str(m, "userid");
			if (userid != null && !userid.isEmpty() && owner.equals(userid) || owner.isEmpty() && str(m, "phoneid").equals(phoneid))
				found.add(m);
		}
		JsonArray rows = new JsonArray();
		for (JsonObject m : Store.page(found, pageIndex, pageSize)) {
			JsonObject row = m.deepCopy();
			row.addProperty("userid", count(str(m, "userid"), 0));
			JsonArray dishes = new JsonArray(), packs = new JsonArray();
			for (int k : Store.keys(str(m, "disheskys")).keySet())
				dishes.add(s.dishRow(s.dishes.get(k)));
			for (int k : Store.keys(str(m, "packagekys")).keySet())
				packs.add(s.packageRow(s.packages.get(k)));
			row.add("shopDishList", dishes);
			row.add("shopPackageList", packs);
			rows.add(row);
		}
		return Store.ok(rows);
	}
}
