/*
 * Robolectric tests of the order centre, order details, delivery tracking, comment and saved-menu
 * screens, each run against the server that the app's SOAP calls reach. A test logs the seed user
 * in with a direct call and writes the "hotpot" preferences. It then seeds orders or saved menus
 * with more direct calls, so the screens read back state the test built. The server's clock, set
 * through at(), decides an order's delivery stage, while the helpers open a tab, wait for rows,
 * scroll, pull, and read row or dialog text.
 */
package com.privinex.hotpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.model.OrderInfo;
import com.privinex.hotpot.screen.ChoiceRestaurantActivity;
import com.privinex.hotpot.screen.CommentsActivity;
import com.privinex.hotpot.screen.DeliverydetailsActivity;
import com.privinex.hotpot.screen.UserDishesActivity;
import com.privinex.hotpot.screen.UserOrderActivity;
import com.privinex.hotpot.screen.UserOrderDetailsActivity;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.AutoListView;
import com.privinex.stubs.server.ShopServer;

import java.time.Duration;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order history, order details, delivery tracking, comments on an order and saved menus. */
public class HistoryTest extends AppTestCase {
	/**
	 * SOAP namespace passed with every direct server call in this class.
	 */
	private static final String NS = "http://service.com";

	/**
	 * Filled by login(); order() and saveMenu() read userid and sessionid from it, so login() must
	 * run first or they throw a NullPointerException.
	 */
	private SharedPreferences prefs;

	/** Logs the seed user in against the server and writes the prefs as LoginCallback does. */
	private void login() throws Exception {
		// The password is sent to the server and stored only as its MD5 digest.
		String md5 = AppUtils.md5(PASSWORD);
		// The reply is JSON text: userid, credits, level and sessionid sit in its "data" object,
		// while creditpercent is read from the top level.
		JSONObject answer = new JSONObject(SoapClient.callSoapString(AppConfig.User_URL, NS, "getLoginService", PHONE, md5));
		JSONObject data = answer.getJSONObject("data");
		// Mode 0 is MODE_PRIVATE; commit() writes synchronously, so every value is in place before
		// any screen under test reads it.
		prefs = context().getSharedPreferences("hotpot", 0);
		prefs.edit().putString("usename", PHONE).putString("password", md5).putString("userid", data.getString("userid"))
				.putInt("credits", data.getInt("credits")).putString("level", data.getString("level"))
				.putString("sessionid", data.getString("sessionid"))
				.putString("creditpercent", answer.getString("creditpercent")).commit();
	}

	/** Places an order at shop 101 through the server: online (1051) stays unpaid, cash (1052) goes out. */
	private String order(String payment) throws Exception {
		// Dish keys are a comma-terminated list in which a repeated key counts again: 10105
		// appears twice, and the details test reads back an amount of 2 for that dish. Only the
		// payment type varies between calls.
		JSONObject order = new JSONObject().put("userid", prefs.getString("userid", ""))
				.put("sessionid", prefs.getString("sessionid", "")).put("shopid", "101")
				.put("disheskys", "10101,10104,10105,10105,").put("packagekys", "").put("diliverytype", "1060")
				.put("toolkys", "1,").put("name", "张三").put("phonenum", PHONE).put("address", "成都市锦江区春熙路1号")
				.put("paymenttype", payment).put("ordermenu", "牛油红汤锅底X1+菜品X3").put("bill", "1040");
		// Returns data.orderid from the JSON reply; tests match it against the order-number text
		// of list rows and against the extras of started screens.
		return new JSONObject(SoapClient.callSoapString(AppConfig.ORDER_URL, NS, "createOrder", order.toString()))
				.getJSONObject("data").getString("orderid");
	}

	/** Saves a menu of shop 101 with the pot and n beef tripes through the server. */
	private void saveMenu(int n) {
		// new String(new char[n]) is n NUL characters, each replaced by "10104,", so n=2 sends
		// "10101,10104,10104,". The saved totals fit 38 + n×32: ¥102.00 for n=2, ¥710.00 for n=21,
		// ¥678 for n=20. The name carries n so a row shows which menu it is.
		SoapClient.callSoapString(AppConfig.Menu_URL, NS, "addMyMenu", prefs.getString("userid", ""), "", "101",
				"10101," + new String(new char[n]).replace("\0", "10104,"), "", "", "菜单" + n);
	}

	/**
	 * Sets the server's current time to today at hour:minute, keeping the date and seconds of the
	 * real clock. The tests show the stages this picks: at 15:02 no courier is out yet, at 15:20
	 * one is on the way with arrival at 15:45, and by 15:50 or 16:00 the order is delivered.
	 */
	private static void at(int hour, int minute) {
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		ShopServer.setNow(time.getTime());
	}

	/** Shows the tab of the order centre and gives its list. */
	private static AutoListView tab(UserOrderActivity activity, int tab) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		pager.setCurrentItem(tab);
		// Idling the main looper runs the queued work of the page switch before the page's list is
		// looked up.
		idle(100);
		return (AutoListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.listview);
	}

	private static View panel(AutoListView list) {
		// The record panel is a sibling of the list under the same parent; it holds norecordtext,
		// which the tests read for the empty, offline and session messages.
		return ((View) list.getParent()).findViewById(R.id.record);
	}

	/** The text of a view of the list's row (row 1 is the first under the pull header). */
	private static String row(AbsListView list, int row, int id) {
		// Builds a fresh row view through the adapter instead of reading a child on screen, so
		// rows scrolled out of view can be read as well.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	private static void waitRows(final AbsListView list, final int rows) {
		// The count includes the pull header and the footer under the last row, hence rows + 2:
		// twenty orders give a count of 22.
		waitUntil(() -> list.getCount() == rows + 2);
	}

	/** Scrolls to the list's end and lets the scroll stop, as a finger does. */
	private static void scrollToEnd(AutoListView list) {
		// Selecting the last position brings the footer into view; the idle state reported after
		// it makes the list fetch its next page, as the rise from 20 to 21 rows shows.
		list.setSelection(list.getCount() - 1);
		idle(100);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Pulls the list down past its header and lets go. */
	private static void pull(AutoListView list) {
		// A down at y=10, then moves to 200 and 400 and an up there, drag the list 390 pixels; the
		// touch-scroll state is reported before the moves, in the order a real drag gives it to
		// the scroll listener.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 200, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** Opens the order centre, taps the order's row in the tab and opens the details it asks for. */
	private UserOrderDetailsActivity details(int tab, String orderky) {
		AutoListView list = tab(start(UserOrderActivity.class, intent(UserOrderActivity.class)), tab);
		// A count above 2 means at least one order row has arrived between the header and the
		// footer.
		waitUntil(() -> list.getCount() > 2);
		// Only order rows are scanned, from 1 to count − 2; a row whose number matches is clicked,
		// and if none matches, nothing is clicked.
		for (int row = 1; row < list.getCount() - 1; row++) {
			if (row(list, row, R.id.recordernumber).equals(orderky)) {
				list.performItemClick(null, row, row);
			}
		}
		// The details screen is started from the intent the row click produced, then awaited until
		// its dish list has an adapter, since the tests read dishes from it.
		final UserOrderDetailsActivity details = start(UserOrderDetailsActivity.class, nextStarted());
		waitUntil(() -> ((ExpandableListView) details.findViewById(R.id.expand_listview)).getExpandableListAdapter() != null);
		return details;
	}

	private static String dialogText() {
		// Gives "" when no dialog has shown yet or the latest has no content view, so waitUntil
		// can poll it before the dialog appears.
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView content = dialog == null ? null : (TextView) dialog.findViewById(R.id.content);
		return content == null ? "" : content.getText().toString();
	}

	@Test
	public void myOrdersListTheThreeTabsPageAndOpenAnOrder() throws Exception {
		login();
		// One cash order goes straight to the on-the-way tab, while twenty-one online ones stay
		// unpaid, one more than a page of 20, so the unpaid tab must page once.
		String cash = order("1052");
		for (int i = 0; i < 21; i++) {
			order("1051");
		}
		UserOrderActivity activity = start(UserOrderActivity.class, intent(UserOrderActivity.class));
		AutoListView onTheWay = tab(activity, 0);
		waitRows(onTheWay, 1);
		assertEquals(cash, row(onTheWay, 1, R.id.recordernumber));
		// ¥131.00 is the whole order; the details test splits out ¥126.00 of dishes.
		assertEquals("¥131.00", row(onTheWay, 1, R.id.money));
		AutoListView unpaid = tab(activity, 1);
		waitRows(unpaid, 20);
		scrollToEnd(unpaid);
		waitRows(unpaid, 21);
		assertEquals("蜀九香火锅(春熙路店)", row(unpaid, 21, R.id.name));
		AutoListView done = tab(activity, 2);
		// The two done orders are the server's own, not made by this test, and the higher number
		// comes first.
		waitRows(done, 2);
		assertEquals("100002", row(done, 1, R.id.recordernumber));
		assertEquals("100001", row(done, 2, R.id.recordernumber));

		done.performItemClick(null, 3, 3); // the footer under the last order opens nothing
		onTheWay.performItemClick(null, 1, 1);
		// Only an order row starts a screen: the details, with the order in "data" and the tab it
		// came from in "fragment", 0 for the on-the-way tab.
		Intent next = nextStarted();
		assertEquals(UserOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(cash, ((OrderInfo) next.getSerializableExtra("data")).getOrderky());
		assertEquals(0, next.getIntExtra("fragment", -1));
	}

	@Test
	public void aTabTappedInOneOrderCentreMovesItsOwnPager() throws Exception {
		login();
		UserOrderActivity first = start(UserOrderActivity.class, intent(UserOrderActivity.class));
		UserOrderActivity second = start(UserOrderActivity.class, intent(UserOrderActivity.class));
		((ViewGroup) ((ViewGroup) first.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(2).performClick();
		assertEquals(2, ((ViewPager) first.findViewById(R.id.pager)).getCurrentItem());
		// The second screen's pager staying at 0 shows that the click moved only the pager of the
		// screen it was made in.
		assertEquals(0, ((ViewPager) second.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void aRefreshEmptiesTheTabOfADeliveredOrderAndAnEmptyPageEndsPaging() throws Exception {
		login();
		order("1052");
		// Twenty online orders fill exactly one page, so scrolling the unpaid tab later loads an
		// empty page.
		for (int i = 0; i < 20; i++) {
			order("1051");
		}
		// At 15:20 the cash order is on its way and listed; at 16:00 it is delivered, so the pull
		// that follows returns no rows.
		at(15, 20);
		UserOrderActivity activity = start(UserOrderActivity.class, intent(UserOrderActivity.class));
		final AutoListView onTheWay = tab(activity, 0);
		waitRows(onTheWay, 1);
		at(16, 0);
		pull(onTheWay);
		waitUntil(() -> panel(onTheWay).getVisibility() == View.VISIBLE);
		idle(100);
		// Two is only the header and the footer; the panel shows the no-record text and the
		// refreshing view is hidden again.
		assertEquals(2, onTheWay.getCount());
		assertEquals(context().getString(R.string.norecord), text(activity, R.id.norecordtext));
		assertEquals(View.GONE, onTheWay.findViewById(R.id.refreshing).getVisibility());

		final AutoListView unpaid = tab(activity, 1);
		waitRows(unpaid, 20);
		scrollToEnd(unpaid);
		// An empty next page hides the more view in the footer, which ends paging.
		waitUntil(() -> unpaid.findViewById(R.id.more).getVisibility() == View.GONE);
	}

	@Test
	public void ordersOfflineThenOfAnEndedSessionShowTheirPanels() throws Exception {
		login();
		order("1052");
		UserOrderActivity activity = start(UserOrderActivity.class, intent(UserOrderActivity.class));
		final AutoListView onTheWay = tab(activity, 0);
		waitRows(onTheWay, 1);
		ConnectivityManager network = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// Clearing the active network makes the app see no connection; the original info is kept
		// to restore it later.
		shadowOf(network).setActiveNetworkInfo(null);
		pull(onTheWay);
		idle(200);
		TextView panelText = (TextView) panel(onTheWay).findViewById(R.id.norecordtext);
		assertEquals(context().getString(R.string.noconntect), panelText.getText().toString());
		assertEquals(View.GONE, onTheWay.findViewById(R.id.refreshing).getVisibility());
		// Tapping the panel while offline opens airplane-mode settings and changes the panel text
		// to the try-again message.
		panel(onTheWay).performClick();
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());
		assertEquals(context().getString(R.string.noconntect_tryagain), panelText.getText().toString());

		shadowOf(network).setActiveNetworkInfo(online);
		// Logging the same user in again outside the app leaves the preferences with a stale
		// sessionid, as the session_error dialog that follows shows.
		SoapClient.callSoapString(AppConfig.User_URL, NS, "getLoginService", PHONE, AppUtils.md5(PASSWORD));
		panel(onTheWay).performClick();
		waitUntil(() -> dialogText().equals(context().getString(R.string.session_error)));
		// A session error also empties the stored sessionid.
		assertEquals("", prefs.getString("sessionid", "?"));
	}

	@Test
	public void detailsShowTheOrderItsCourierAndDishesAndOpenTheTracking() throws Exception {
		login();
		String cash = order("1052");
		// At 15:20 a courier is assigned, so the details fill in the courier panel.
		at(15, 20);
		UserOrderDetailsActivity details = details(0, cash);
		assertEquals("蜀九香火锅(春熙路店)", text(details, R.id.storename));
		assertEquals("应付金额：¥131.00", text(details, R.id.shouldpay));
		// ¥126.00 of dishes is 38 for the pot, 32 for the 10104 dish and 2×28 for the 嫩牛肉 ordered
		// twice, with the prices the menu test uses.
		assertEquals("菜品金额：¥126.00", text(details, R.id.dishes_amount));
		assertEquals("订单号：" + cash, text(details, R.id.order_id));
		assertEquals(context().getString(R.string.paycash), text(details, R.id.paymethod));
		waitUntil(() -> details.findViewById(R.id.remarkll).getVisibility() == View.VISIBLE);
		assertEquals("姓名：王师傅", text(details, R.id.Remarkname));
		assertTrue(text(details, R.id.Remarknumber).contains("13912340001"));
		ExpandableListAdapter dishes = ((ExpandableListView) details.findViewById(R.id.expand_listview)).getExpandableListAdapter();
		// The dishes come in two groups, and child 1 of group 1 is the dish ordered twice.
		assertEquals(2, dishes.getGroupCount());
		View beef = dishes.getChildView(1, 1, false, null, null);
		assertEquals("嫩牛肉", ((TextView) beef.findViewById(R.id.child_title)).getText().toString());
		assertEquals("2", ((TextView) beef.findViewById(R.id.child_amount)).getText().toString());

		// For an order on its way, the more button opens tracking with the order id and the
		// customer's name.
		click(details, R.id.txt_more);
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(DeliverydetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(cash, next.getStringExtra("orderid"));
		assertEquals("张三", next.getStringExtra("name"));
	}

	@Test
	public void anUnpaidOrderOpensThePayScreenAndADoneOneOrdersAgain() throws Exception {
		login();
		String online = order("1051");
		UserOrderDetailsActivity unpaid = details(1, online);
		click(unpaid, R.id.txt_more);
		Intent pay = shadowOf(unpaid).getNextStartedActivity();
		assertEquals("com.privinex.hotpot.screen.PayMoneyActivity", pay.getComponent().getClassName());
		assertEquals(online, pay.getStringExtra("orderid"));
		// agonopay is the string "true", not a boolean extra.
		assertEquals("true", pay.getStringExtra("agonopay"));

		// Order 100001 is a done order of the server's own; its more button orders again, and the
		// menu opens with its dishes counted in, ¥142.0 in all.
		UserOrderDetailsActivity done = details(2, "100001");
		click(done, R.id.txt_more);
		Intent again = nextStarted();
		assertEquals(ChoiceRestaurantActivity.class.getName(), again.getComponent().getClassName());
		final ChoiceRestaurantActivity menu = start(ChoiceRestaurantActivity.class, again);
		waitUntil(() -> text(menu, R.id.all_price).length() > 0);
		assertEquals("合计：¥142.0", text(menu, R.id.all_price));
	}

	@Test
	public void trackingShowsTheCourierPollsEveryMinuteAndCallsForHelp() throws Exception {
		login();
		String cash = order("1052");
		at(15, 20);
		final DeliverydetailsActivity tracking = start(DeliverydetailsActivity.class,
				intent(DeliverydetailsActivity.class).putExtra("orderid", cash).putExtra("name", "张三"));
		waitUntil(() -> text(tracking, R.id.message).length() > 0);
		// Only the distance varies, so it is matched as digits; the message is passed first so
		// that a failure prints what was shown.
		assertTrue(text(tracking, R.id.message), text(tracking, R.id.message).matches("配送员王师傅正在为您配送，预计15:45送达，距您约\\d+米"));
		// With a courier on the way, the state view that tells of waiting stays hidden.
		assertEquals(View.GONE, tracking.findViewById(R.id.state).getVisibility());
		assertEquals("王师傅", text(tracking, R.id.popname));

		click(tracking, R.id.txt_more);
		// Here the more button shows a dialog with the help phone number, formatted as
		// formatPhoneNumber gives it.
		assertEquals(AppUtils.formatPhoneNumber(context().getString(R.string.customphone)), dialogText());
		assertEquals("139-1234-0001", AppUtils.formatPhoneNumber("139 1234 0001")); // a number written with spaces

		at(15, 50);
		// The screen polls once a minute on the main looper, so sixty seconds of looper time must
		// pass before it sees the 15:50 state and shows the finished dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		waitUntil(() -> dialogText().equals(context().getString(R.string.orderfinish)));
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		assertTrue(tracking.isFinishing());
	}

	@Test
	public void trackingWaitsForACourierAndTellsOfACancelledOrder() throws Exception {
		login();
		String cash = order("1052");
		// At 15:02 no courier is out, so the waiting state shows and the message stays empty even
		// after a second of idling.
		at(15, 2);
		DeliverydetailsActivity waiting = start(DeliverydetailsActivity.class,
				intent(DeliverydetailsActivity.class).putExtra("orderid", cash).putExtra("name", "张三"));
		idle(1000);
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.state).getVisibility());
		assertEquals("", text(waiting, R.id.message));

		// Order 100002 is one of the server's own and is cancelled, so tracking it shows the
		// cancelled dialog, whose sure button closes the screen.
		DeliverydetailsActivity cancelled = start(DeliverydetailsActivity.class,
				intent(DeliverydetailsActivity.class).putExtra("orderid", "100002").putExtra("name", "张三"));
		waitUntil(() -> dialogText().equals(context().getString(R.string.ordercancel)));
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		assertTrue(cancelled.isFinishing());
	}

	@Test
	public void aCommentNeedsTextThenThanksAndCloses() throws Exception {
		login();
		final CommentsActivity comments = start(CommentsActivity.class, intent(CommentsActivity.class));
		// An empty comment only toasts; no dialog is shown.
		click(comments, R.id.upload);
		assertEquals(context().getString(R.string.inputsuggest), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog() == null);

		type(comments, R.id.content, "锅底很香，送得也快");
		click(comments, R.id.upload);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog thanks = ShadowDialog.getLatestDialog();
		assertEquals(context().getString(R.string.thkssuggest), dialogText());
		assertTrue(thanks.isShowing());
		// The screen stays open while the thanks dialog shows and closes only when its sure button
		// is tapped.
		assertFalse(comments.isFinishing());
		thanks.findViewById(R.id.sure).performClick();
		assertTrue(comments.isFinishing());
	}

	@Test
	public void savedMenusPageAndOpenTheShopsMenuWithTheirAmounts() throws Exception {
		login();
		// Twenty-one menus are one more than a page, so the list must page once; the newest, 菜单21,
		// is listed first.
		for (int n = 1; n <= 21; n++) {
			saveMenu(n);
		}
		UserDishesActivity activity = start(UserDishesActivity.class, intent(UserDishesActivity.class));
		AutoListView list = (AutoListView) activity.findViewById(R.id.listview);
		waitRows(list, 20);
		assertEquals("菜单21", row(list, 1, R.id.menu));
		// ¥710.00 is 38 for the pot plus 21×32.
		assertEquals("¥710.00", row(list, 1, R.id.money));
		scrollToEnd(list);
		waitRows(list, 21);
		assertEquals("菜单1", row(list, 21, R.id.menu));

		// Row 2 is 菜单20, so the menu opens with the pot and twenty dishes: 38 + 20×32 = 678.
		list.performItemClick(null, 2, 2);
		Intent next = nextStarted();
		assertEquals(ChoiceRestaurantActivity.class.getName(), next.getComponent().getClassName());
		final ChoiceRestaurantActivity menu = start(ChoiceRestaurantActivity.class, next);
		waitUntil(() -> text(menu, R.id.all_price).length() > 0);
		assertEquals("锅底X1+菜品X20", text(menu, R.id.all_dishes));
		assertEquals("合计：¥678.0", text(menu, R.id.all_price));
	}

	@Test
	public void savedMenusRefreshAndTellOfAnEndedSession() throws Exception {
		login();
		UserDishesActivity activity = start(UserDishesActivity.class, intent(UserDishesActivity.class));
		final AutoListView list = (AutoListView) activity.findViewById(R.id.listview);
		// With no saved menus the panel shows the no-record text; the menu saved next shows only
		// after a pull.
		waitUntil(() -> text(activity, R.id.norecordtext).equals(context().getString(R.string.norecord)));
		saveMenu(2);
		pull(list);
		waitRows(list, 1);
		// ¥102.00 is 38 + 2×32 for 菜单2.
		assertEquals("¥102.00", row(list, 1, R.id.money));
		assertEquals(View.GONE, list.findViewById(R.id.refreshing).getVisibility());

		// A fresh login outside the app ends the session the preferences hold, so the next pull
		// fails with session_error, shown both in the panel and in a dialog.
		SoapClient.callSoapString(AppConfig.User_URL, NS, "getLoginService", PHONE, AppUtils.md5(PASSWORD));
		pull(list);
		waitUntil(() -> text(activity, R.id.norecordtext).equals(context().getString(R.string.session_error)));
		assertEquals(View.GONE, list.findViewById(R.id.refreshing).getVisibility());
		assertEquals(context().getString(R.string.session_error), dialogText());
	}
}
