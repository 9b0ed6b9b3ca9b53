/*
 * The shop server's stand-in: accounts. Sign-up and password reset with text-message codes (written
 * to the log, as the message gateway is out of reach), log-in sessions, password change, the user's
 * coupons and gifts, vouchers, used addresses, feedback, and the invite and red-packet figures.
 */
package com.privinex.stubs.server;

import static com.privinex.stubs.server.Store.num;
import static com.privinex.stubs.server.Store.str;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.google.gson.JsonObject;

class UserService {
	private final Store s;
	private final SecureRandom random = new SecureRandom();

	UserService(Store store, Map<String, ShopServer.Op> ops) {
		s = store;
		ops.put("getLoginService", this::login);
		ops.put("obtainCheckCodeForRegister", this::registerCode);
		ops.put("addRegister", this::register);
		ops.put("obtainCheckCodeForRestPassword", this::resetCode);
		ops.put("resetPassword", this::resetPassword);
		ops.put("updatePassword", this::updatePassword);
		ops.put("getMyCoupons", this::coupons);
		ops.put("getVoucherList", a -> Store.ok(s.vouchers));
		ops.put("getUserUsedAddress", this::addresses);
		ops.put("addUserFeedback", this::feedback);
		ops.put("getUserGeneralizeAddress", this::inviteLink);
		ops.put("getStaticForWeek", this::inviteFigures);
		ops.put("getTotalAmountForConsume", this::giftAmount);
		ops.put("addUserRedPacketForWap", this::redPacket);
	}

	/** (phone, password hash): opens a new session, which closes the user's previous one. */
	private JsonObject login(String[] a) {
		JsonObject user = s.userByPhone(a[0]);
		if (user == null || user.has("locked") || !str(user, "password").equalsIgnoreCase(a[1].trim()))
			return Store.state("703");
		String session = UUID.randomUUID().toString().replace("-", "");
		s.sessions.put(str(user, "userid"), session);
		int credits = user.get("credits").getAsInt();
		JsonObject data = new JsonObject();
		data.addProperty("userid", str(user, "userid"));
		data.addProperty("sessionid", session);
		data.addProperty("credits", credits);
		data.addProperty("level", credits < 100 ? "1" : credits < 500 ? "2" : "3");
		JsonObject answer = Store.ok(data);
		answer.addProperty("creditpercent", str(s.config, "creditpercent"));
		return answer;
	}

	private static boolean phone(String phone) {
		return phone.trim().matches("1\\d{10}");
	}

	private JsonObject sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		s.codes.put(phone.trim(), code);
		ShopServer.log("code for " + phone.trim() + ": " + code);
		return Store.state("500");
	}

	/** (phone) */
	private JsonObject registerCode(String[] a) {
		if (!phone(a[0]))
			return Store.state("708");
		return s.userByPhone(a[0]) != null ? Store.state("701") : sendCode(a[0]);
	}

	/** (phone, password hash, code, client type) */
	private JsonObject register(String[] a) {
		if (!phone(a[0]) || a[1].trim().isEmpty())
			return Store.state("708");
		if (s.userByPhone(a[0]) != null)
			return Store.state("701");
		if (!a[2].trim().equals(s.codes.get(a[0].trim())))
			return Store.state("702");
		s.codes.remove(a[0].trim());
		int last = 10000;
		for (JsonObject u : s.users)
			last = Math.max(last, Store.count(str(u, "userid"), 0));
		JsonObject user = new JsonObject();
		user.addProperty("userid", String.valueOf(last + 1));
		user.addProperty("phone", a[0].trim());
		user.addProperty("password", a[1].trim().toLowerCase());
		user.addProperty("credits", 0);
		user.addProperty("since", Store.format(Store.now()));
		s.users.add(user);
		JsonObject data = new JsonObject();
		data.addProperty("userid", str(user, "userid"));
		return Store.ok(data);
	}

	/** (phone): 713 for a phone not signed up, 705 for a locked account. */
	private JsonObject resetCode(String[] a) {
		JsonObject user = s.userByPhone(a[0]);
		if (user == null)
			return Store.state("713");
		return user.has("locked") ? Store.state("705") : sendCode(a[0]);
	}

	/** (phone, new password hash, code): the user's session is closed. */
	private JsonObject resetPassword(String[] a) {
		JsonObject user = s.userByPhone(a[0]);
		if (user == null)
			return Store.state("713");
		if (user.has("locked"))
			return Store.state("705");
		if (a[1].trim().isEmpty())
			return Store.state("708");
		if (!a[2].trim().equals(s.codes.get(a[0].trim())))
			return Store.state("702");
		s.codes.remove(a[0].trim());
		user.addProperty("password", a[1].trim().toLowerCase());
		s.sessions.remove(str(user, "userid"));
		return Store.state("500");
	}

	/** (userid, old password hash, new password hash, sessionid) */
	private JsonObject updatePassword(String[] a) {
		JsonObject user = s.session(a[0], a[3]);
		if (user == null)
			return Store.state("706");
		if (!str(user, "password").equalsIgnoreCase(a[1].trim()))
			return Store.state("704");
		if (a[2].trim().isEmpty())
			return Store.state("708");
		user.addProperty("password", a[2].trim().toLowerCase());
		return Store.state("500");
	}

	/** (userid, sessionid, type "1" coupons / "2" gifts, pageIndex, pageSize): those not used and not expired. */
	private JsonObject coupons(String[] a) {
		if (s.session(a[0], a[1]) == null)
			return Store.state("706");
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject c : s.coupons) {
			Date end = Store.parseTime(str(c, "endtime"));
			if (str(c, "userid").equals(a[0]) && str(c, "type").equals(a[2].trim()) && !c.has("usedby")
					&& (end == null || end.after(Store.now())))
				found.add(c);
		}
		return Store.ok(Store.array(Store.page(found, a[3], a[4])));
	}

	/** (userid, sessionid): the contacts of the user's orders, newest first, each once. */
	private JsonObject addresses(String[] a) {
		if (s.session(a[0], a[1]) == null)
			return Store.state("706");
		Set<String> seen = new HashSet<String>();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject o : OrderService.newestFirst(s.orders)) {
			JsonObject contact = new JsonObject();
			for (String key : new String[] { "name", "phonenum", "address" })
				contact.addProperty(key, str(o, key));
			if (str(o, "userid").equals(a[0]) && seen.add(contact.toString()))
				found.add(contact);
		}
		return Store.ok(Store.array(found));
	}

	/** (content, contact phone, user name, type) */
	private JsonObject feedback(String[] a) {
		if (a[0].trim().isEmpty())
			return Store.state("708");
		JsonObject item = new JsonObject();
		item.addProperty("content", a[0]);
		item.addProperty("phone", a[1]);
		item.addProperty("user", a[2]);
		item.addProperty("type", a[3]);
		item.addProperty("createtime", Store.format(Store.now()));
		s.feedback.add(item);
		ShopServer.log("feedback from " + a[1] + ": " + a[0]);
		return Store.state("500");
	}

	/** (userid, sessionid): the user's invite link on this server, the gift and the rules. */
	private JsonObject inviteLink(String[] a) {
		if (s.session(a[0], a[1]) == null)
			return Store.state("706");
		JsonObject invite = s.config.getAsJsonObject("invite"), data = new JsonObject();
		data.addProperty("address", s.url("wap/invite.html?userid=" + a[0]));
		data.addProperty("amount", str(invite, "amount"));
		data.addProperty("content", str(invite, "content"));
		return Store.ok(data);
	}

	/**
	 * (userid, sessionid): the gift earned for friends who signed up through the user and placed a
	 * first order, in the last 7 days and in all.
	 */
	private JsonObject inviteFigures(String[] a) {
		JsonObject user = s.session(a[0], a[1]);
		if (user == null)
			return Store.state("706");
		double gift = num(str(s.config.getAsJsonObject("invite"), "amount")), week = 0, total = 0;
		Date weekAgo = Store.plusMinutes(Store.now(), -7 * 24 * 60);
		for (JsonObject friend : s.users) {
			if (!str(friend, "invitedby").equals(str(user, "phone")))
				continue;
			Date first = null;
			for (JsonObject o : s.orders) {
				Date t = Store.parseTime(str(o, "createtime"));
				String state = Store.refresh(o);
				if (str(o, "userid").equals(str(friend, "userid")) && !state.equals(Store.UNPAID) && !state.equals(Store.CANCELLED)
						&& (first == null || t.before(first)))
					first = t;
			}
			if (first != null) {
				total += gift;
				week += first.after(weekAgo) && !first.after(Store.now()) ? gift : 0;
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("weekAmout", Store.money(week));
		data.addProperty("totalAmont", Store.money(total));
		return Store.ok(data);
	}

	/** The red-packet money: a share of the user's finished orders placed while the activity runs. */
	private double consumed(String userid) {
		JsonObject packet = s.config.getAsJsonObject("redpacket");
		double sum = 0;
		for (JsonObject o : s.orders)
			if (str(o, "userid").equals(userid) && Store.FINISHED.equals(Store.refresh(o))
					&& Store.current(packet, Store.parseTime(str(o, "createtime"))))
				sum += num(str(o, "payamount"));
		return sum;
	}

	/** (userid, sessionid): 726 with the figures when the activity is over. */
	private JsonObject giftAmount(String[] a) {
		if (s.session(a[0], a[1]) == null)
			return Store.state("706");
		JsonObject packet = s.config.getAsJsonObject("redpacket"), data = new JsonObject();
		double consumed = consumed(a[0]);
		data.addProperty("consumeamount", Store.money(consumed));
		data.addProperty("totalamount", Store.money(consumed * packet.get("rate").getAsDouble()));
		data.addProperty("isuserredpacket", s.redpackets.containsKey(a[0]) ? "1" : "0");
		data.addProperty("content", str(packet, "content"));
		JsonObject answer = Store.ok(data);
		if (!Store.current(packet, Store.now()))
			answer.addProperty("state", "726");
		return answer;
	}

	/** (userid, sessionid): the user's red packet (made once), split into equal shares. */
	private JsonObject redPacket(String[] a) {
		if (s.session(a[0], a[1]) == null)
			return Store.state("706");
		JsonObject packet = s.config.getAsJsonObject("redpacket");
		if (!Store.current(packet, Store.now()))
			return Store.state("726");
		double total = num(Store.money(consumed(a[0]) * packet.get("rate").getAsDouble()));
		if (!s.redpackets.containsKey(a[0])) {
			if (total <= 0)
				return Store.state("727");
			JsonObject made = new JsonObject();
			made.addProperty("address", s.url("wap/redpacket.html?userid=" + a[0]));
			made.addProperty("personamount", Store.money(total / num(str(packet, "persons"))));
			made.addProperty("persons", str(packet, "persons"));
			s.redpackets.put(a[0], made);
		}
		return Store.ok(s.redpackets.get(a[0]));
	}
}
