/*
 * The shop server's stand-in: orders. It checks and prices an order from the shop's menu and the
 * offers of the seed data, keeps it, lists the user's orders by state, follows the delivery with the
 * server clock, and answers the pay data. Payment itself is out of reach: an online order stays unpaid.
 */
package com.privinex.stubs.server;

import static com.privinex.stubs.server.Store.count;
import static com.privinex.stubs.server.Store.money;
import static com.privinex.stubs.server.Store.num;
import static com.privinex.stubs.server.Store.str;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class OrderService {
	private final Store s;
	private int lastOrder = 100000;

	OrderService(Store store, Map<String, ShopServer.Op> ops) {
		s = store;
		ops.put("createOrder", this::create);
		ops.put("getMyTempOrdersByUserIdAndPhoneId", a -> list(a, Store.UNPAID));
		ops.put("getMyCurrentOrdersByUserIdAndPhoneId", a -> list(a, Store.DISPATCH, Store.FETCHING, Store.DELIVERING));
		ops.put("getMyFinishedOrdersByUserIdAndPhoneId", a -> list(a, Store.FINISHED, Store.CANCELLED));
		ops.put("getDiliveryDetail", this::delivery);
		ops.put("payOrder", this::pay);
		// the seed's past orders are priced like new ones, without offers
		for (JsonObject o : s.orders) {
			JsonObject shop = s.shops.get(o.get("shopid").getAsInt());
			Date created = Store.parseTime(str(o, "createtime"));
			o.addProperty("dispatchtime", str(o, "createtime"));
			o.addProperty("arrivetime", Store.format(Store.plusMinutes(created, count(str(shop, "arrivetime"), 60))));
			o.addProperty("toolcash", money(deposit(Store.keys(str(o, "toolkys")))));
			settle(o, shop, s.price(shop.get("shopid").getAsInt(), Store.keys(str(o, "disheskys")), Store.keys(str(o, "packagekys"))),
					0, 0, 0, 0);
			lastOrder = Math.max(lastOrder, count(str(o, "orderky"), 0));
		}
	}

	static List<JsonObject> newestFirst(List<JsonObject> orders) {
		List<JsonObject> sorted = new ArrayList<JsonObject>(orders);
		Collections.sort(sorted, (x, y) -> str(y, "createtime").compareTo(str(x, "createtime")));
		return sorted;
	}

	private JsonObject order(String orderky) {
		for (JsonObject o : s.orders)
			if (str(o, "orderky").equals(orderky.trim()))
				return o;
		return null;
	}

	/**
	 * (the order as a JSON text). Checks the session (when the order names a user), the shop, the
	 * dishes, the time against the business hours, the start price and the offers, then works out
	 * what is to pay: dishes − activity − coupon − vouchers − credits, ×0.98 online, + delivery.
	 */
	private JsonObject create(String[] a) {
		JsonObject in;
		try {
			in = JsonParser.parseString(a[0]).getAsJsonObject();
		} catch (RuntimeException e) {
			return Store.state("708");
		}
		JsonObject user = null;
		if (!str(in, "userid").isEmpty() || !str(in, "sessionid").isEmpty()) {
			user = s.session(str(in, "userid"), str(in, "sessionid"));
			if (user == null)
				return Store.state("706");
		}
		int shopid = count(str(in, "shopid"), -1);
		JsonObject shop = s.shops.get(shopid);
		if (shop == null)
			return Store.state("708");
		if (!Store.open(shop))
			return Store.state("722");
		Map<Integer, Integer> dishKeys = Store.keys(str(in, "disheskys")), packageKeys = Store.keys(str(in, "packagekys")),
				toolKeys = Store.keys(str(in, "toolkys"));
		double dishes = dishKeys == null || packageKeys == null ? -1 : s.price(shopid, dishKeys, packageKeys);
		String payment = str(in, "paymenttype");
		if (dishes <= 0 || toolKeys == null || !Arrays.asList("1051", "1052", "1053").contains(payment)
				|| str(in, "name").trim().isEmpty() || str(in, "phonenum").trim().isEmpty() || str(in, "address").trim().isEmpty())
			return Store.state("708");

		Date now = Store.now(), arrive, dispatch, offerTime = now;
		int minutes = count(str(shop, "arrivetime"), 60);
		if ("1061".equals(str(in, "diliverytype"))) {
			Date at = Store.parseTime(str(in, "diliverytime"));
			if (at == null)
				return Store.state("708");
			if (at.before(now) || !Store.inHours(str(shop, "businesstime"), at))
				return Store.state("710");
			arrive = offerTime = at;
			dispatch = Store.plusMinutes(at, -minutes).after(now) ? Store.plusMinutes(at, -minutes) : now;
		} else {
			if (!Store.inHours(str(shop, "businesstime"), now))
				return Store.state("710");
			arrive = Store.plusMinutes(now, minutes + (s.rushHour(now) ? 60 : 0));
			dispatch = now;
		}
		if (dishes < shop.get("startprice").getAsDouble())
			return Store.state("721");

		JsonObject activity = null, coupon = null;
		if (!str(in, "activityky").isEmpty()) {
			activity = s.activity(str(in, "activityky"));
			if (activity == null || !Store.fits(activity, shopid, dishes, offerTime))
				return Store.state("718");
		}
		if (!str(in, "discountky").isEmpty()) {
			for (JsonObject c : s.coupons)
				if (str(c, "mydiscountky").equals(str(in, "discountky")))
					coupon = c;
			if (coupon == null || user == null || !str(coupon, "userid").equals(str(user, "userid")) || coupon.has("usedby")
					|| !Store.current(coupon, now) || !(num(str(coupon, "usedamount")) < dishes))
				return Store.state("717");
		}
		double vouchers = num(str(in, "vouchermoney")), sum = 0;
		boolean voucherFound = vouchers <= 0;
		for (JsonElement v : s.vouchers) {
			sum += num(str(v.getAsJsonObject(), "arclable"));
			voucherFound |= Math.abs(sum - vouchers) < 0.005;
		}
		if (!voucherFound)
			return Store.state("717");
		int credits = count(str(in, "usedcredits"), 0);
		if (credits > 0 && (user == null || credits > user.get("credits").getAsInt()))
			return Store.state("716");
		double toolcash = deposit(toolKeys);
		if (toolcash < 0)
			return Store.state("708");

		JsonObject o = new JsonObject();
		o.addProperty("orderky", String.valueOf(++lastOrder));
		o.addProperty("userid", user == null ? "" : str(user, "userid"));
		o.addProperty("shopid", shopid);
		for (String key : new String[] { "phoneid", "disheskys", "packagekys", "diliverytype", "toolkys", "name", "phonenum",
				"address", "paymenttype", "bill", "billhead", "remark", "ordermenu", "usedcredits", "activityky", "discountky" })
			o.addProperty(key, str(in, key));
		o.addProperty("diliverytime", "1061".equals(str(in, "diliverytype")) ? Store.format(arrive) : "");
		o.addProperty("createtime", Store.format(now));
		o.addProperty("dispatchtime", Store.format(dispatch));
		o.addProperty("arrivetime", Store.format(arrive));
		o.addProperty("toolcash", money(toolcash));
		o.addProperty("activitycontent", activity == null ? "" : str(activity, "content"));
		o.addProperty("discountname", coupon == null ? "" : str(coupon, "title"));
		o.addProperty("vouchermoney", vouchers > 0 ? money(vouchers) : "");
		o.addProperty("orderstates", "1051".equals(payment) ? Store.UNPAID : Store.DISPATCH);
		double creditAmount = credits * num(str(s.config, "creditpercent"));
		settle(o, shop, dishes, activity == null ? 0 : Store.saving(activity, dishes),
				coupon == null ? 0 : Math.min(dishes, num(str(coupon, "amount"))), vouchers, creditAmount);
		if (coupon != null)
			coupon.addProperty("usedby", str(o, "orderky"));
		if (credits > 0)
			user.addProperty("credits", user.get("credits").getAsInt() - credits);
		s.orders.add(o);
		ShopServer.log("order " + str(o, "orderky") + " at shop " + shopid + ": pay " + str(o, "payamount") + ", state "
				+ str(o, "orderstates"));

		JsonObject data = new JsonObject();
		data.addProperty("orderid", str(o, "orderky"));
		data.addProperty("orderstate", str(o, "orderstates"));
		return Store.ok(data);
	}

	/** The pots' deposit: Σ price × count; -1 when a key is not a pot. */
	private double deposit(Map<Integer, Integer> toolKeys) {
		double sum = 0;
		for (Map.Entry<Integer, Integer> k : toolKeys.entrySet()) {
			JsonObject tool = null;
			for (JsonElement t : s.tools)
				if (str(t.getAsJsonObject(), "toolky").equals(String.valueOf(k.getKey())))
					tool = t.getAsJsonObject();
			if (tool == null)
				return -1;
			sum += num(str(tool, "price")) * k.getValue();
		}
		return sum;
	}

	/** Fills the order's money: what it saves and what is to pay, delivery included. */
	private void settle(JsonObject o, JsonObject shop, double dishes, double activity, double coupon, double vouchers,
			double credits) {
		double rest = dishes - activity - coupon - vouchers - credits;
		boolean online = "1051".equals(str(o, "paymenttype"));
		double pay = Math.max(0, num(money(online ? rest * s.config.get("onlinerate").getAsDouble() : rest)));
		double delivery = shop.get("diliveryprice").getAsDouble();
		o.addProperty("shopname", str(shop, "shopname"));
		o.addProperty("amount", money(dishes));
		o.addProperty("diliveryprice", money(delivery));
		o.addProperty("activityamount", money(activity));
		o.addProperty("creditamount", money(credits));
		o.addProperty("onlineamount", online ? money(Math.max(0, rest) - pay) : "0.00");
		o.addProperty("discountamount", money(dishes - pay));
		o.addProperty("payamount", money(pay + delivery));
		o.addProperty("paymethod", str(o, "paymenttype"));
	}

	/** (userid, sessionid, phoneid, pageIndex, pageSize): the orders in those states of the user, or of the phone without a user. */
	private JsonObject list(String[] a, String... states) {
		if (s.session(a[0], a[1]) == null)
			return Store.state("706");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject o : newestFirst(s.orders)) {
			String owner = str(o, "userid");
			if ((owner.equals(a[0]) || owner.isEmpty() && str(o, "phoneid").equals(a[2]))
					&& Arrays.asList(states).contains(Store.refresh(o)))
				found.add(o);
		}
		return Store.ok(Store.array(Store.page(found, a[3], a[4])));
	}

	/**
	 * (orderky): the delivery state (top-level orderstate) and the courier, who rides from the shop to
	 * a point of the address (worked out from its text) while the order is being delivered; the
	 * distance left is in metres.
	 */
	private JsonObject delivery(String[] a) {
		JsonObject o = order(a[0]);
		if (o == null)
			return Store.state("708");
		String state = Store.refresh(o);
		JsonObject shop = s.shops.get(o.get("shopid").getAsInt()), courier = shop.getAsJsonObject("courier");
		JsonObject answer = Store.state(Store.UNPAID.equals(state) ? "719" : Store.FINISHED.equals(state) ? "724"
				: Store.CANCELLED.equals(state) ? "725" : "500");
		answer.addProperty("orderstate", state);
		if (!"500".equals(str(answer, "state")))
			return answer;
		double lat = shop.get("lat").getAsDouble(), lng = shop.get("lng").getAsDouble();
		int h = str(o, "address").hashCode();
		double angle = Math.toRadians(Math.abs(h % 360)), km = 1 + Math.abs(h % 21) / 10.0;
		double toLat = lat + km / 111 * Math.cos(angle), toLng = lng + km / (111 * Math.cos(Math.toRadians(lat))) * Math.sin(angle);
		long start = Store.parseTime(str(o, "dispatchtime")).getTime(), end = Store.parseTime(str(o, "arrivetime")).getTime();
		long leave = start + (end - start) / 3;
		double part = Store.DELIVERING.equals(state) ? Math.min(1, (double) (Store.now().getTime() - leave) / (end - leave)) : 0;
		double atLat = lat + (toLat - lat) * part, atLng = lng + (toLng - lng) * part;
		JsonObject data = new JsonObject();
		boolean assigned = !Store.DISPATCH.equals(state);
		data.addProperty("name", assigned ? str(courier, "name") : "");
		data.addProperty("phonenum", assigned ? str(courier, "phonenum") : "");
		data.addProperty("location", Store.DELIVERING.equals(state) ? "送往" + str(o, "address") : str(shop, "shopname") + " " + str(shop, "street"));
		data.addProperty("latitude", String.valueOf(atLat));
		data.addProperty("longitude", String.valueOf(atLng));
		data.addProperty("distance", Store.DELIVERING.equals(state) ? String.valueOf(Math.round(Store.distance(atLat, atLng, toLat, toLng) * 1000)) : "-1");
		data.addProperty("arrivetime", new SimpleDateFormat("HH:mm").format(new Date(end)));
		answer.add("data", data);
		return answer;
	}

	/**
	 * (orderid, userid, sessionid, pay type): the pay data of an unpaid order, an Alipay order string
	 * for 1070, a UnionPay trade number for 1071. The order stays unpaid.
	 */
	private JsonObject pay(String[] a) {
		JsonObject o = order(a[0]);
		if (o == null)
			return Store.state("708");
		if (!str(o, "userid").isEmpty() && (!str(o, "userid").equals(a[1]) || s.session(a[1], a[2]) == null))
			return Store.state("706");
		if (!Store.UNPAID.equals(Store.refresh(o)))
			return Store.state("708");
		JsonObject data = new JsonObject();
		data.addProperty("orderid", str(o, "orderky"));
		if ("1070".equals(a[3]))
			data.addProperty("orderurl", "partner=\"shop-server-stand-in\"&seller_id=\"shop-server-stand-in\"&out_trade_no=\""
					+ str(o, "orderky") + "\"&subject=\"" + str(o, "shopname") + "\"&body=\"" + str(o, "ordermenu")
					+ "\"&total_fee=\"" + str(o, "payamount") + "\"&notify_url=\"" + s.url("pay/notify")
					+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"");
		else if ("1071".equals(a[3]))
			data.addProperty("tn", new SimpleDateFormat("yyyyMMddHHmmss").format(Store.now()) + str(o, "orderky"));
		else
			return Store.state("708");
		o.addProperty("paytype", a[3]);
		return Store.ok(data);
	}
}
