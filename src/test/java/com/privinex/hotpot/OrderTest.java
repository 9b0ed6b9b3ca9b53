/*
 * Drives the hotpot ordering flow end to end under Robolectric, against the stub shop server and
 * its seed data. The helpers build the extras that each screen expects, log the seed user in
 * straight through SoapClient, and read rows back from the server so that the tests can check what
 * was stored. Tests chain screens by hand: they take the intent that one activity started, start
 * the next activity with it, and hand results back through receiveResult. List rows, dialogs and
 * popups are found by their text, so the assertions depend on the seed's names, prices and the
 * server clock set in AppTestCase.
 */
package com.privinex.hotpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.model.ContactInfo2;
import com.privinex.hotpot.model.DishCounts;
import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.DishOrder;
import com.privinex.hotpot.model.OrderItem;
import com.privinex.hotpot.screen.ContactInformation;
import com.privinex.hotpot.screen.EditContactInfo;
import com.privinex.hotpot.screen.MyCouponsAcitvity;
import com.privinex.hotpot.screen.OrderPageActivity;
import com.privinex.hotpot.screen.OrderSureActivity;
import com.privinex.hotpot.screen.PayMoneyActivity;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.stubs.server.ShopServer;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ordering and paying: the basket and pots, the order form, contacts, coupons and paying on line. */
public class OrderTest extends AppTestCase {

	// ---- helpers

	private static OrderItem dish(int key, String name, String price, String must, int amount) {
		// Builds one menu row. The must flag marks a required dish: pot bases pass "1" and other
		// dishes pass "".
		OrderItem item = new OrderItem();
		item.setPackageky(key);
		item.setDishname(name);
		item.setPrice(price);
		item.setIsnecessary(must);
		item.setAmount(amount);
		return item;
	}

	private static DishGroup group(String type, String menu, OrderItem... items) {
		DishGroup g = new DishGroup();
		g.setDishestypeky(type);
		g.setMenu(menu);
		// Copies the varargs into an ArrayList, because the Arrays.asList view cannot grow.
		g.setDishnamelist(new ArrayList<OrderItem>(Arrays.asList(items)));
		return g;
	}

	/** The extras of OrderButtonClickListener for shop 101 of the seed: pots of base 10101, plates of tripe 10104. */
	private static Intent basket(int pots, int tripe) {
		// Pot bases cost 38 and tripe 32, so basket(2, 1) totals 2×38 + 32 = 108, which is the
		// total the first test expects.
		OrderItem pot = dish(10101, "牛油红汤锅底", "38", "1", pots), tripeItem = dish(10104, "鲜毛肚", "32", "", tripe);
		List<DishGroup> order = new ArrayList<DishGroup>();
		// Only groups with a nonzero count go into the order, so basket(0, 2) has no pot group and
		// fails the required-base check.
		if (pots > 0)
			order.add(group("6", "锅底", pot));
		if (tripe > 0)
			order.add(group("1", "精品荤菜", tripeItem));
		DishOrder all = new DishOrder();
		// The full menu for shop 101 also lists a second base, 10102, with amount 0, so the menu
		// holds more than the basket does.
		all.setShopdish(Arrays.asList(group("6", "锅底", pot, dish(10102, "鸳鸯锅底", "48", "1", 0)), group("1", "精品荤菜", tripeItem)));
		HashMap<String, String> needcheck = new HashMap<String, String>();
		// Marks dish 10101 as belonging to the required category "锅底". This category is what the
		// no-pot check reports and what it sends back as autofinish.
		needcheck.put("10101", "锅底");
		Intent i = intent(OrderSureActivity.class);
		// The casts select the putExtra(String, Serializable) overload, so the list and the boxed
		// numbers are stored as Serializable extras and not as primitive extras.
		i.putExtra("order", (Serializable) order);
		i.putExtra("shopid", (Serializable) 101);
		i.putExtra("dddlist", all);
		i.putExtra("details", (String) null);
		// The start price is 60. One pot (38) stays below it, and one pot with one tripe (70)
		// reaches it.
		i.putExtra("startprice", (Serializable) 60f);
		i.putExtra("diliveryprice", 5f);
		i.putExtra("businesstime", "10:00-22:00");
		i.putExtra("countnumber", 0);
		i.putExtra("listinter", new DishCounts());
		i.putExtra("typekeynumber", "");
		i.putExtra("appliances_deposit", 0f);
		i.putExtra("shoptime", "45");
		i.putExtra("needcheck", needcheck);
		i.putExtra("PANMENUNAME", "锅底");
		return i;
	}

	/** The extras of OrderSureActivity.submitOrder, for shop 101 or 102 of the seed, with one stove. */
	private static Intent orderForm(int shop, String dishes, String dishKeys) {
		// The deposit, stove details and type keys are fixed for one stove, and only the dish
		// amount and the dish keys vary from test to test.
		Intent i = intent(OrderPageActivity.class);
		i.putExtra("dishes_amount", dishes);
		i.putExtra("appliances_deposit", "100.0");
		i.putExtra("details", "电磁炉");
		i.putExtra("shopid", shop);
		i.putExtra("updisheskys", dishKeys);
		i.putExtra("uppackagekys", "");
		i.putExtra("typekeynumber", "1,");
		i.putExtra("txtAllDishes", "锅底X1+菜X1");
		// Shop 101 and shop 102 differ in delivery fee (5 or 6), business hours and delivery
		// minutes. For shop 102, 61 minus its 9折 offer of 6.1, plus the fee of 6, gives 60.90.
		i.putExtra("diliveryprice", shop == 101 ? "5.0" : "6.0");
		i.putExtra("businesstime", shop == 101 ? "10:00-22:00" : "10:30-21:30");
		i.putExtra("shoptime", shop == 101 ? "45" : "50");
		return i;
	}

	private static OrderPageActivity form(int shop, String dishes, String dishKeys) {
		OrderPageActivity form = start(OrderPageActivity.class, orderForm(shop, dishes, dishKeys));
		// settle() lets the form's start-up server calls finish before any test reads offers or
		// prices.
		settle();
		return form;
	}

	/** Logs the seed user in on the server and keeps the prefs that LoginCallback writes. */
	private static void login() throws Exception {
		// The server expects the MD5 of the password, and the same hash is stored in the prefs
		// under "password".
		String md5 = AppUtils.md5(PASSWORD);
		JSONObject answer = new JSONObject(SoapClient.callSoapString(AppConfig.User_URL, AppConfig.NAMEPASE,
				"getLoginService", PHONE, md5)), data = answer.getJSONObject("data");
		// commit() writes synchronously, so the activities started next already see userid and
		// sessionid.
		prefs().edit().putString("usename", PHONE).putString("password", md5).putString("userid", data.getString("userid"))
				.putInt("credits", data.getInt("credits")).putString("level", data.getString("level"))
				.putString("sessionid", data.getString("sessionid")).putString("creditpercent", answer.getString("creditpercent"))
				.commit();
	}

	private static SharedPreferences prefs() {
		// Uses the "hotpot" prefs file in private mode (0), which is the file that the tests read
		// back for the ids and for shareordername.
		return context().getSharedPreferences("hotpot", 0);
	}

	/** The first row that the server lists for op, as it keeps it (null: none). */
	private static JSONObject first(String url, String op, Object... args) throws Exception {
		// optJSONArray returns null when "data" is absent or is not an array, and that case, like
		// an empty array, ends as a null result.
		JSONArray rows = new JSONObject(SoapClient.callSoapString(url, AppConfig.NAMEPASE, op, args)).optJSONArray("data");
		return rows == null || rows.length() == 0 ? null : rows.getJSONObject(0);
	}

	/** The user's newest order of the list op. */
	private static JSONObject newestOrder(String op) throws Exception {
		// The arguments are the user id, session id, device id, page 1 and page size 20. The first
		// row of that page is taken to be the newest order.
		return first(AppConfig.ORDER_URL, op, prefs().getString("userid", ""), prefs().getString("sessionid", ""),
				AppUtils.getDeviceId(context()), 1, 20);
	}

	/** The row of the list whose view id (0: the row itself) starts with text. */
	private static View row(ViewGroup list, int id, String text) {
		// The list is measured and laid out so that it creates its child views. The 4000-pixel
		// height is there so that every seed row fits on screen.
		list.measure(0, 0);
		list.layout(0, 0, 480, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only attached children are scanned. With id 0 the row itself must be the TextView,
			// and otherwise the view with that id inside the row is matched.
			View t = id == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(id);
			if (t instanceof TextView && ((TextView) t).getText().toString().startsWith(text))
				return list.getChildAt(i);
		}
		// Fails the test at once when no row matches, rather than returning null for a later step
		// to trip over.
		throw new AssertionError("no row " + text);
	}

	private static void tap(ListView list, int id, String text) {
		View row = row(list, id, text);
		// The adapter position is the first visible position plus the row's index among the
		// children, which is the same as the index when the list is not scrolled.
		list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
		// Idling the main looper runs the work that the click posted before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of view id in the latest dialog ("" without one). */
	private static String dialogText(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		// With no dialog, or no such view in it, the text is "". This lets waitUntil poll for a
		// dialog that has not opened yet.
		View v = d == null ? null : d.getWindow().findViewById(id);
		return v == null ? "" : ((TextView) v).getText().toString();
	}

	private static void dialogClick(int id) {
		// Unlike dialogText, this expects a latest dialog that holds the view, and it fails with
		// an exception otherwise.
		ShadowDialog.getLatestDialog().getWindow().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The items of the latest popup; picks the one at index pick (-1: closes it). */
	private static List<String> popup(int pick) {
		// Reads the most recent popup that the application has shown, which is the date or time
		// list of an appointment pick.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) pop.getContentView().findViewById(R.id.list_popup);
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			items.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.search_txt)).getText().toString());
		// A negative pick dismisses the popup, which cancels the pick. Any other value clicks that
		// index, which is both the position and the id passed.
		if (pick < 0)
			pop.dismiss();
		else
			list.performItemClick(null, pick, pick);
		return items;
	}

	private static void contact(OrderPageActivity form) {
		// Fills the three contact fields that the form requires before it accepts an order.
		type(form, R.id.name, "张三");
		type(form, R.id.phone, PHONE);
		type(form, R.id.address, "成都市锦江区红星路1号");
	}

	// ---- 1. basket and pots

	@Test
	public void basketThenPotsOpensTheOrderForm() throws Exception {
		login();
		OrderSureActivity basket = start(OrderSureActivity.class, basket(2, 1));
		// Two pots and one tripe: 2×38 + 32 = 108.
		assertEquals("合计：¥108.0", text(basket, R.id.all_price));
		ViewGroup list = (ViewGroup) basket.findViewById(R.id.expand_listview);
		// Taking one pot away leaves 38 + 32 = 70, which is still at or above the start price of
		// 60.
		row(list, R.id.child_title, "牛油红汤锅底").findViewById(R.id.image_sub).performClick();
		assertEquals("合计：¥70.0", text(basket, R.id.all_price));
		assertEquals("锅底X1+菜X1", text(basket, R.id.all_dishes));
		click(basket, R.id.choicetrue);
		waitUntil(() -> ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.equipment_hirelist) != null);
		ViewGroup tools = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.equipment_hirelist);
		View stove = row(tools, R.id.equipment, "电磁炉");
		// Two stoves and one 鸳鸯锅 make 3 items, with a deposit total of 250.
		stove.findViewById(R.id.cooker_add).performClick();
		stove.findViewById(R.id.cooker_add).performClick();
		row(tools, R.id.equipment, "鸳鸯锅").findViewById(R.id.cooker_add).performClick();
		assertEquals("共3件", dialogText(R.id.instruments_amount));
		assertEquals("押金共¥250.0", dialogText(R.id.instruments_deposit_all));
		dialogClick(R.id.sure);
		Intent form = nextStarted();
		assertEquals(OrderPageActivity.class.getName(), form.getComponent().getClassName());
		// Amounts reach the order form as strings such as "70.0", not as floats.
		assertEquals("70.0", form.getStringExtra("dishes_amount"));
		assertEquals("250.0", form.getStringExtra("appliances_deposit"));
		assertEquals("电磁炉X2+鸳鸯锅", form.getStringExtra("details"));
		assertEquals("1,1,2,", form.getStringExtra("typekeynumber"));
		// The keys hold one entry per plate, each followed by a comma.
		assertEquals("10101,10104,", form.getStringExtra("updisheskys"));
		assertEquals("锅底X1+菜X1", form.getStringExtra("txtAllDishes"));
		assertEquals("5.0", form.getStringExtra("diliveryprice"));
		final Object[] user = { prefs().getString("userid", ""), AppUtils.getDeviceId(context()),
				prefs().getString("sessionid", ""), 1, 20 };
		// Keeping the menu on the server runs apart from the screen flow, so the test polls until
		// the row shows up.
		waitUntil(() -> first(AppConfig.Menu_URL, "getMyMenuByPhoneIdAndUserId", user) != null); // the menu is kept
		assertEquals("10101,10104,", first(AppConfig.Menu_URL, "getMyMenuByPhoneIdAndUserId", user).getString("disheskys"));
	}

	@Test
	public void basketChecksSendItBackToTheMenu() {
		// The pot check runs before the start price check: two tripes make 64, which reaches 60,
		// yet the order is still rejected for having no base.
		OrderSureActivity noPot = start(OrderSureActivity.class, basket(0, 2));
		click(noPot, R.id.choicetrue);
		assertEquals("锅底为必选项，请先选择", ShadowToast.getTextOfLatestToast());
		assertEquals(2, shadowOf(noPot).getResultCode());
		// Result code 2 sends the missing category back to the menu, and the basket then finishes
		// itself.
		assertEquals("锅底", shadowOf(noPot).getResultIntent().getStringExtra("autofinish"));
		assertTrue(noPot.isFinishing());
		// One pot alone is 38, below the start price of 60, so the basket shows a toast and stays
		// open.
		OrderSureActivity small = start(OrderSureActivity.class, basket(1, 0));
		click(small, R.id.choicetrue);
		assertEquals("未达到起送价，请再添加些菜品", ShadowToast.getTextOfLatestToast());
		assertFalse(small.isFinishing());
	}

	@Test
	public void twoPotBasesAreAskedAboutThenTheUserLogsIn() throws Exception {
		// Two pots and no tripe make 76, which passes the start price, but more than one base
		// brings up a confirm dialog first.
		OrderSureActivity basket = start(OrderSureActivity.class, basket(2, 0));
		click(basket, R.id.choicetrue);
		assertEquals("您选择了多份锅底，确定要继续吗？", dialogText(R.id.content));
		dialogClick(R.id.sure);
		waitUntil(() -> ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.equipment_hirelist) != null);
		dialogClick(R.id.sure);
		assertEquals("您还没有登录，请先登录", dialogText(R.id.content));
		dialogClick(R.id.sure);
		// With no session the confirmation asks for a login, which is started for a result with
		// request code 6.
		IntentForResult login = shadowOf(basket).getNextStartedActivityForResult();
		assertEquals(6, login.requestCode);
		login();
		// The login result carries from = "where". After that result the basket goes on and opens
		// the order form.
		shadowOf(basket).receiveResult(login.intent, 6, new Intent().putExtra("from", "where"));
		assertEquals("10101,10101,", nextStarted().getStringExtra("updisheskys"));
	}

	// ---- 2. the order form

	@Test
	public void orderFormPlacesACashOrder() throws Exception {
		login();
		final OrderPageActivity form = start(OrderPageActivity.class, orderForm(101, "102.0", "10101,10104,10104,"));
		// The offer panel becomes visible only after the form's server calls come back.
		waitUntil(() -> form.findViewById(R.id.dummyofferll).getVisibility() == View.VISIBLE);
		// The seed clock is 15:00, and shop 101's 45 minutes give an estimate of 15:45.
		assertEquals("立即配送(预计15:45送达)", text(form, R.id.Immediate_delivery));
		click(form, R.id.online_pay);
		assertEquals("应付金额：¥85.36", text(form, R.id.shouldpay));
		// Switching to cash on delivery changes the amount due: 102 + 5 − 20 = 87.00.
		click(form, R.id.cash_on_delivery);
		assertEquals("应付金额：¥87.00", text(form, R.id.shouldpay));
		assertEquals("¥20.0", text(form, R.id.dummyofferamount));
		// Before any order is kept, the phone field is filled from the logged-in user.
		assertEquals(PHONE, text(form, R.id.phone)); // the user's phone, with no order kept yet
		contact(form);
		click(form, R.id.Immediate_delivery);
		click(form, R.id.ordernow);
		waitUntil(() -> "下单成功".equals(dialogText(R.id.title)));
		assertEquals("张三", prefs().getString("shareordername", ""));
		dialogClick(R.id.sure);
		// the most recent first: the order list on top of the main screen
		assertEquals("com.privinex.hotpot.screen.UserOrderActivity", nextStarted().getComponent().getClassName());
		assertEquals("com.privinex.hotpot.screen.MainActivity", nextStarted().getComponent().getClassName());
	}

	@Test
	public void orderFormChecksInTheirOrder() throws Exception {
		login();
		final OrderPageActivity form = form(101, "70.0", "10101,10104,");
		// The offer needs 100, and 70 falls short, so only the plain offer panel shows.
		assertEquals(View.VISIBLE, form.findViewById(R.id.offerll).getVisibility()); // 70 is under the 100 of the offer
		click(form, R.id.ordernow);
		// Each check stops the submission, so the tests fix one field at a time, in the order the
		// form checks them.
		assertEquals("请填写完整的联系信息", dialogText(R.id.content));
		contact(form);
		type(form, R.id.phone, "1380000000");
		click(form, R.id.ordernow);
		assertEquals("请输入正确的手机号码", dialogText(R.id.content));
		// Spaces in the phone number are accepted: only the bad length fails the check.
		type(form, R.id.phone, "138 0000 0000");
		click(form, R.id.Appointment_Delivery);
		// Dismissing the popup leaves no time chosen, so the appointment button is unchecked
		// again.
		popup(-1);
		click(form, R.id.ordernow);
		assertEquals("请选择配送时间", dialogText(R.id.content));
		assertFalse(((RadioButton) form.findViewById(R.id.Appointment_Delivery)).isChecked());
		click(form, R.id.Appointment_Delivery);
		// The first pick chooses the day, index 1 (tomorrow), and the second chooses the time,
		// index 4 (12:00).
		popup(1);
		popup(4); // tomorrow 12:00: the offers of that time need 80 or 100, so none for 70
		settle();
		click(form, R.id.voucher_text);
		waitUntil(() -> ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.listview) != null);
		dialogClick(R.id.cancel);
		click(form, R.id.ordernow);
		assertEquals("请选择代金券", dialogText(R.id.content));
		click(form, R.id.voucher_text);
		// Tapping the "10元" row leaves two vouchers chosen, worth 15 in all: 70 + 5 − 15 = 60.00.
		tap((ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.listview), 0, "10元");
		assertEquals("已选2张代金券", text(form, R.id.voucher_text));
		assertEquals("应付金额：¥60.00", text(form, R.id.shouldpay));
		click(form, R.id.ordernow);
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		click(form, R.id.online_pay);
		click(form, R.id.invoicestitle_ll);
		click(form, R.id.invoices_machine);
		click(form, R.id.ordernow);
		assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
		// Clicking the invoice row again turns the invoice off, so the missing title no longer
		// blocks the order.
		click(form, R.id.invoicestitle_ll); // no invoice after all
		click(form, R.id.ordernow);
		assertEquals(PayMoneyActivity.class.getName(), nextStarted().getComponent().getClassName());
		// An online order that is not paid yet is listed among the temporary orders, with an empty
		// bill and the chosen slot.
		JSONObject order = newestOrder("getMyTempOrdersByUserIdAndPhoneId");
		assertEquals("15.00", order.getString("vouchermoney"));
		assertEquals("", order.getString("bill"));
		assertEquals(day(1) + " 12:00:00", order.getString("diliverytime"));
	}

	@Test
	public void appointmentOnCardWithRateOfferSendsItsText() throws Exception {
		login();
		String today = day(0);
		final OrderPageActivity form = form(102, "61.0", "10201,10203,");
		// The 9折 offer takes 10% off the dishes: 61 × 0.1 = 6.1.
		assertEquals("¥6.1", text(form, R.id.dummyofferamount)); // 9折 on 61
		click(form, R.id.cash_on_delivery);
		click(form, R.id.paypost);
		click(form, R.id.Appointment_Delivery);
		// The day list starts with the server's today and runs for three days.
		assertEquals(Arrays.asList(today, day(1), day(2)), popup(0));
		List<String> times = popup(0);
		// Slots start two hours after the 15:00 seed clock, on the half hours, and end at shop
		// 102's closing time of 21:30.
		assertEquals("17:30", times.get(0)); // two hours after 15:00, on the half hours
		assertEquals("21:30", times.get(times.size() - 1));
		settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the spinner of the time pick
		// The form's window must not be left with FLAG_NOT_FOCUSABLE once the pick is done, or the
		// fields typed next could not get focus.
		assertEquals(0, form.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		assertEquals("预约送达: " + today + " 17:30", text(form, R.id.Appointment_Delivery));
		// 61 − 6.1 + 6 = 60.90.
		assertEquals("应付金额：¥60.90", text(form, R.id.shouldpay));
		contact(form);
		click(form, R.id.invoicestitle_ll);
		click(form, R.id.invoices_machine);
		type(form, R.id.inboices_input, "成都某某公司");
		// The remark includes an emoji, and the server row must hand it back unchanged.
		type(form, R.id.Orders_Remarks, "少放辣😊");
		click(form, R.id.ordernow);
		waitUntil(() -> "下单成功".equals(dialogText(R.id.title)));
		JSONObject order = newestOrder("getMyCurrentOrdersByUserIdAndPhoneId");
		// These codes are the values that the server stores for this mix of delivery, payment,
		// invoice and offer choices.
		assertEquals("1061", order.getString("diliverytype"));
		assertEquals(today + " 17:30:00", order.getString("diliverytime"));
		assertEquals("1053", order.getString("paymenttype"));
		assertEquals("1042", order.getString("bill"));
		assertEquals("少放辣😊", order.getString("remark"));
		assertEquals("7002", order.getString("activityky"));
		assertEquals("10201,10203,", order.getString("disheskys"));
		assertEquals("1,", order.getString("toolkys"));
		assertEquals("60.90", order.getString("payamount"));
	}

	/** The day n days after the server's today (AppTestCase's). */
	private static String day(int n) {
		// Uses the same local calendar as the server clock, formatted as the server's date
		// strings.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, n);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	@Test
	public void rushHourAndLateDays() throws Exception {
		login();
		// At 19:00 the form treats the time as a rush hour, and today has no slots left.
		ShopServer.setNow(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-06-30 19:00"));
		final OrderPageActivity form = form(101, "102.0", "10101,10104,10104,");
		assertEquals("立即配送(用餐高峰期，送达时间可能延后)", text(form, R.id.Immediate_delivery));
		assertEquals(View.VISIBLE, form.findViewById(R.id.dummyofferll).getVisibility()); // 满100减20 now
		click(form, R.id.online_pay);
		click(form, R.id.Appointment_Delivery);
		// Only two days are offered, because today is already past its last slot.
		assertEquals(Arrays.asList("2030-07-01", "2030-07-02"), popup(0));
		popup(4);
		settle();
		// at 12:00 tomorrow the server can't confirm an offer for an amount that it isn't sent
		assertEquals(View.VISIBLE, form.findViewById(R.id.offerll).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.dummyofferll).getVisibility());
		assertEquals("应付金额：¥104.96", text(form, R.id.shouldpay));
		contact(form);
		click(form, R.id.ordernow);
		// At rush hour the order asks for a confirmation before it goes on to pay.
		assertEquals("当前为用餐高峰期，配送时间可能较长，确定要下单吗？", dialogText(R.id.content));
		dialogClick(R.id.sure);
		assertEquals(PayMoneyActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void lateDaysCrossTheMonthEndAndHoursEndPastTheSlots() throws Exception {
		// Late on the last day of February, the next days roll over into March.
		ShopServer.setNow(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2031-02-28 19:00"));
		OrderPageActivity form = start(OrderPageActivity.class,
				orderForm(101, "102.0", "10101,10104,10104,").putExtra("businesstime", "11:00-23:00"));
		settle();
		click(form, R.id.Appointment_Delivery);
		assertEquals(Arrays.asList("2031-03-01", "2031-03-02"), popup(0));
		List<String> times = popup(-1);
		assertEquals("11:00", times.get(0));
		assertEquals("22:00", times.get(times.size() - 1)); // the last slot: 23:00 has none
	}

	@Test
	public void cashOnDeliveryAsksToLogIn() {
		// No login here: the address picker is hidden, and cash on delivery asks for a login.
		OrderPageActivity form = form(101, "102.0", "10101,10104,10104,");
		assertEquals(View.GONE, form.findViewById(R.id.choiceaddress).getVisibility());
		click(form, R.id.cash_on_delivery);
		assertEquals("您还没有登录，请先登录", dialogText(R.id.content));
		dialogClick(R.id.sure);
		Intent login = nextStarted();
		assertEquals("com.privinex.hotpot.screen.UserLoginActivity", login.getComponent().getClassName());
		// The login screen gets from = "where", which is the same extra the basket test passes
		// back with its login result.
		assertEquals("where", login.getStringExtra("from"));
	}

	// ---- 3. contacts

	@Test
	public void usedAddressFillsTheOrderForm() throws Exception {
		login();
		OrderPageActivity form = form(101, "102.0", "10101,10104,10104,");
		click(form, R.id.choiceaddress);
		// The contact list is opened for a result, and the test starts it by hand with that same
		// intent.
		Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
		ContactInformation contacts = start(ContactInformation.class, open);
		final ListView list = (ListView) contacts.findViewById(R.id.listview);
		// The seed user has two kept addresses, which load from the server.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the spinner of the address list
		tap(list, R.id.address, "成都市锦江区春熙路1号");
		// Result code 1 brings back the chosen contact, which fills the address, name and phone
		// fields.
		assertEquals(1, shadowOf(contacts).getResultCode());
		shadowOf(form).receiveResult(open, 1, shadowOf(contacts).getResultIntent());
		assertEquals("成都市锦江区春熙路1号", text(form, R.id.address));
		assertEquals("张三", text(form, R.id.name));
		assertEquals("13800000000", text(form, R.id.phone));
	}

	@Test
	public void contactsAddedAreKeptOnThePhone() {
		ContactInformation contacts = start(ContactInformation.class, intent(ContactInformation.class));
		// The add button opens the editor for a result. In the editor, every field must be filled
		// before it saves.
		click(contacts, R.id.txt_more);
		Intent open = shadowOf(contacts).getNextStartedActivityForResult().intent;
		EditContactInfo edit = start(EditContactInfo.class, open);
		type(edit, R.id.name, "李四");
		click(edit, R.id.txt_more);
		assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.phone, "13900000000");
		type(edit, R.id.address, "成都市武侯区科华北路9号");
		click(edit, R.id.txt_more);
		shadowOf(contacts).receiveResult(open, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// A new contact list shows the added contact, which shows that the contact is kept on the
		// phone between screens.
		ContactInformation again = start(ContactInformation.class, intent(ContactInformation.class));
		tap((ListView) again.findViewById(R.id.listview), R.id.name, "李四");
		assertEquals("成都市武侯区科华北路9号", ((ContactInfo2) shadowOf(again).getResultIntent().getSerializableExtra("name")).address);
	}

	// ---- 4. my coupons and gifts

	private static ListView page(MyCouponsAcitvity coupons, int index) {
		// The view pager holds one list per page: page 0 has coupons and page 1 has gifts.
		return (ListView) ((ViewGroup) coupons.findViewById(R.id.viewPager)).getChildAt(index).findViewById(R.id.listview);
	}

	@Test
	public void couponPickedForTheOrder() throws Exception {
		login();
		ActivityController<OrderPageActivity> c = Robolectric.buildActivity(OrderPageActivity.class,
				orderForm(101, "70.0", "10101,10104,")).setup();
		OrderPageActivity form = c.get();
		settle();
		click(form, R.id.online_pay);
		click(form, R.id.coupons_text);
		Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
		c.pause().stop();
		MyCouponsAcitvity coupons = start(MyCouponsAcitvity.class, open);
		final ListView list = page(coupons, 0);
		// The count includes the list's header and footer, on top of the two coupons.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4); // 2 coupons, header, footer
		tap(list, R.id.title, "订单满50元可用");
		// Result code 3 carries the chosen coupon back to the form.
		assertEquals(3, shadowOf(coupons).getResultCode());
		shadowOf(form).receiveResult(open, 3, shadowOf(coupons).getResultIntent());
		c.restart().resume();
		assertEquals("10元优惠券(优惠券)", text(form, R.id.coupons_text));
		assertEquals("应付金额：¥63.80", text(form, R.id.shouldpay));
		// Opening the vouchers drops the coupon, even when the voucher dialog is cancelled.
		click(form, R.id.voucher_text); // vouchers instead: the coupon goes
		waitUntil(() -> ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.listview) != null);
		dialogClick(R.id.cancel);
		assertEquals("使用优惠券", text(form, R.id.coupons_text));
		assertEquals("应付金额：¥73.60", text(form, R.id.shouldpay));
	}

	@Test
	public void couponRulesGiftsAndTheHeader() throws Exception {
		login();
		// An order amount of 70 makes the coupon that needs 100 fail its condition.
		MyCouponsAcitvity coupons = start(MyCouponsAcitvity.class, intent(MyCouponsAcitvity.class).putExtra("orderAmount", 70f));
		final ListView list = page(coupons, 0), gifts = page(coupons, 1);
		waitUntil(() -> list.getAdapter() != null && gifts.getAdapter() != null);
		// Position 0 is the pull-to-refresh header, and a click on it must not pick anything.
		list.performItemClick(list.getChildAt(0), 0, 0); // the pull-to-refresh header
		tap(list, R.id.title, "订单满100元可用");
		assertEquals("订单金额未达到该优惠券的使用条件", ShadowToast.getTextOfLatestToast());
		assertFalse(coupons.isFinishing());
		tap(gifts, R.id.title, "邀请好友获得的礼金");
		// A gift passes its position back as a string extra.
		assertEquals("2", shadowOf(coupons).getResultIntent().getStringExtra("position"));
	}

	@Test
	public void couponPanelsEmptyAndOffline() throws Exception {
		// A second seed user, who has no gifts, is logged in straight into the prefs.
		JSONObject data = new JSONObject(SoapClient.callSoapString(AppConfig.User_URL, AppConfig.NAMEPASE, "getLoginService",
				"13900000000", AppUtils.md5("654321"))).getJSONObject("data");
		prefs().edit().putString("userid", data.getString("userid")).putString("sessionid", data.getString("sessionid")).commit();
		MyCouponsAcitvity coupons = start(MyCouponsAcitvity.class, intent(MyCouponsAcitvity.class));
		final View empty = ((ViewGroup) coupons.findViewById(R.id.viewPager)).getChildAt(1).findViewById(R.id.norecord);
		waitUntil(() -> empty.getVisibility() == View.VISIBLE); // the user has no gift
		assertEquals("暂无记录", ((TextView) empty.findViewById(R.id.norecordtext)).getText().toString());
		// With no active network, every panel shows the offline text.
		shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		MyCouponsAcitvity offline = start(MyCouponsAcitvity.class, intent(MyCouponsAcitvity.class));
		View panel = ((ViewGroup) offline.findViewById(R.id.viewPager)).getChildAt(0).findViewById(R.id.norecord);
		assertEquals("网络连接失败，请检查网络设置", ((TextView) panel.findViewById(R.id.norecordtext)).getText().toString());
		// Tapping the offline panel opens the airplane mode settings and changes the text to a
		// retry hint.
		panel.performClick();
		assertEquals("android.settings.AIRPLANE_MODE_SETTINGS", shadowOf(offline).getNextStartedActivity().getAction());
		assertEquals("网络未连接，点击重试", ((TextView) panel.findViewById(R.id.norecordtext)).getText().toString());
	}

	// ---- 5. pay on line

	@Test
	public void payOnLineStaysUnpaid() throws Exception {
		login();
		OrderPageActivity form = form(101, "102.0", "10101,10104,10104,");
		click(form, R.id.online_pay);
		contact(form);
		click(form, R.id.Immediate_delivery);
		click(form, R.id.ordernow);
		// The pay screen is started with the intent that the form itself started, so it gets the
		// new order id.
		PayMoneyActivity pay = start(PayMoneyActivity.class, nextStarted());
		click(pay, R.id.paypal);
		settle();
		// The Alipay call runs on its own thread, so the test waits before checking the dialogs.
		idle(500); // the Alipay thread
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // only the waiting spinner, gone: unpaid shows nothing
		JSONObject order = newestOrder("getMyTempOrdersByUserIdAndPhoneId");
		assertEquals(pay.getIntent().getStringExtra("orderid"), order.getString("orderky"));
		// The unpaid order stays among the temporary orders with state 9981.
		assertEquals("9981", order.getString("orderstates"));
		click(pay, R.id.UnionPay_payment);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "完成购买需要安装银联支付控件，是否安装？".equals("" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		click(pay, R.id.back);
		// Going back marks the order as unpaid with the "nopay" extra and then returns to the main
		// screen.
		assertEquals("nopay", nextStarted().getStringExtra("nopay"));
		assertEquals("com.privinex.hotpot.screen.MainActivity", nextStarted().getComponent().getClassName());
	}
}
