/*
 * Drives the shop list screen from a location fix to its rows. Helpers unwrap the header adapter,
 * read a row's text, wait for a row count, pick a popup filter item and scroll to the footer.
 * located sets a fake fix through the hotpot.location system property when given one, starts the
 * screen, then starts location the way MainActivity does. The AppConfig fix globals are cleared
 * before and after each test, so every test begins without a fix and leaves none behind. The tests
 * cover sorting and formatting, paging and refresh, filters, the offline and no-match panels, and
 * the fallback to the last stored place.
 */
package com.privinex.hotpot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.location.LocationHelper;
import com.privinex.hotpot.model.ShopInfo;
import com.privinex.hotpot.screen.ChoiceRestaurantActivity;
import com.privinex.hotpot.screen.SearchActivity;
import com.privinex.hotpot.screen.ShopListActivity;
import com.privinex.hotpot.widget.AutoListView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The shop list near the user. */
public class ShopListTest extends AppTestCase {

	static final String ADDRESS = "四川省成都市锦江区红星路二段";

	@Before
	@After
	public void noFixYet() {
		AppConfig.MYCOORDINATES = null;
		AppConfig.MYADDRESS = null;
	}

	/** The rows (without the list's header and footer). */
	static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Once a header or footer is added the list wraps its rows in a HeaderViewListAdapter;
		// unwrapping keeps positions and counts free of them.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static String row(ListView list, int position, int id) {
		// Builds a fresh view for the row, with no view to recycle.
		return ((TextView) rows(list).getView(position, null, list).findViewById(id)).getText().toString();
	}

	static void waitForRows(final ListView list, final int count) {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter can be null before the first answer, so it is checked first.
				return list.getAdapter() != null && rows(list).getCount() == count;
			}
		});
	}

	/** Picks an item of the popup that the view opens. */
	static void pick(ShopListActivity screen, int view, int item) {
		click(screen, view);
		// The latest popup window is the one the click opened; item is a zero-based position in
		// its list.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView items = (ListView) popup.findViewById(R.id.list_popup);
		items.performItemClick(null, item, 0);
	}

	/** Scrolls to the list's end, where its footer asks for the next page. */
	static void scrollToEnd(ListView list) {
		// Selecting the last item, footer included, then reporting an idle scroll state makes the
		// list ask for the next page.
		list.setSelection(list.getCount() - 1);
		idle(100);
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	static int indexOf(ListView list, String name) {
		for (int i = 0; i < rows(list).getCount(); i++)
			if (row(list, i, R.id.name).equals(name))
				return i;
		// -1 when no row has that name.
		return -1;
	}

	static ShopListActivity located(String setting) {
		// A null setting keeps whatever property is already set.
		if (setting != null)
			System.setProperty("hotpot.location", setting);
		ShopListActivity screen = start(ShopListActivity.class, intent(ShopListActivity.class));
		// The title shows getlocation until the fix arrives.
		assertEquals(screen.getString(R.string.getlocation), text(screen, R.id.title));
		new LocationHelper().startLocation(context()); // as MainActivity does at start
		return screen;
	}

	@Test
	public void nearbyShopsFromTheLocationFixFilteredAndSorted() {
		ShopListActivity screen = located(null);
		final ListView list = (ListView) screen.findViewById(R.id.listview);
		waitForRows(list, 20);
		assertEquals(ADDRESS, text(screen, R.id.title));
		// Stored as longitude then latitude, the reverse of the latitude,longitude order in
		// hotpot.location.
		assertEquals("104.0648,30.6586", screen.getSharedPreferences("hotpot", 0).getString("lastlat", ""));
		assertEquals(ADDRESS, screen.getSharedPreferences("hotpot", 0).getString("lastaddress", ""));
		// nearest first: 大龙燚 at about 170 m
		assertEquals("大龙燚火锅(天府广场店)", row(list, 0, R.id.name));
		assertEquals("40分钟", row(list, 0, R.id.time));
		assertEquals("11:00-21:00", row(list, 0, R.id.shoptime));
		assertEquals("95", row(list, 0, R.id.p_consumption));
		assertEquals("100.0元起送", row(list, 0, R.id.startprice));
		// Under a kilometre the distance shows metres with one decimal (170.0m); above it,
		// kilometres with two (1.52km).
		assertEquals("170.0m", row(list, 0, R.id.distanse));
		assertEquals(3.5f, ((RatingBar) rows(list).getView(0, null, list).findViewById(R.id.star)).getRating(), 0);
		assertEquals("1.52km", row(list, 1, R.id.distanse));
		click(screen, R.id.more);
		assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
		// a closed shop gives its tip, an open one its menu
		list.performItemClick(null, 1 + indexOf(list, "谭鸭血老火锅(建设路店)"), 0);
		assertEquals(screen.getString(R.string.shopnorun), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
		// Position 1 is the first row, shop 103.
		list.performItemClick(null, 1, 0);
		Intent menu = nextStarted();
		assertEquals(ChoiceRestaurantActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals(103, ((ShopInfo) menu.getSerializableExtra("data")).getShopid());
		// scrolling to the end loads the next page; a pull reloads the first
		scrollToEnd(list);
		// The second page adds one row: 20 becomes 21.
		waitForRows(list, 21);
		((AutoListView) list).triggerRefresh();
		// The pull reloads only page one, back to 20 rows.
		waitForRows(list, 20);
		// south only, then best rated first
		pick(screen, R.id.type, 2);
		waitForRows(list, 2);
		assertEquals("大龙燚火锅(天府广场店)", row(list, 0, R.id.name));
		pick(screen, R.id.recommended, 1);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return row(list, 0, R.id.name).startsWith("巴奴");
			}
		});
		assertEquals(2, rows(list).getCount());
		assertEquals("南面", text(screen, R.id.type));
		assertEquals("评价最高", text(screen, R.id.recommended));
	}

	@Test
	public void offlineAndNoMatchPanels() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the screen shows the offline panel.
		shadowOf(cm).setActiveNetworkInfo(null);
		ShopListActivity screen = located(null);
		// The idle gives the screen time to show its panel.
		idle(1500);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.record).getVisibility());
		assertEquals(screen.getString(R.string.noconntect), text(screen, R.id.norecordtext));
		click(screen, R.id.record);
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, nextStarted().getAction());
		// After a tap without a network, the panel text changes to the try-again message.
		assertEquals(screen.getString(R.string.noconntect_tryagain), text(screen, R.id.norecordtext));
		shadowOf(cm).setActiveNetworkInfo(online);
		click(screen, R.id.record);
		waitForRows((ListView) screen.findViewById(R.id.listview), 20);
		assertEquals(View.GONE, screen.findViewById(R.id.record).getVisibility());

		// Cleared so the screen waits for the new far-away fix instead of reusing the one just
		// used.
		AppConfig.MYCOORDINATES = null;
		AppConfig.MYADDRESS = null;
		try {
			screen = located("39.9087,116.3975,北京市东城区东长安街");
			final ShopListActivity far = screen;
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return far.findViewById(R.id.record).getVisibility() == View.VISIBLE;
				}
			});
			assertEquals(screen.getString(R.string.nomatchshop), text(screen, R.id.norecordtext));
		} finally {
			// Puts back latitude, longitude and address so later tests get the usual fix.
			System.setProperty("hotpot.location", "30.6586,104.0648," + ADDRESS);
		}
	}

	@Test
	public void aNextPageThatFailedOfflineLoadsOnceOnlineAgain() {
		ShopListActivity screen = located(null);
		ListView list = (ListView) screen.findViewById(R.id.listview);
		waitForRows(list, 20);
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		scrollToEnd(list);
		// The failed next page shows the offline text; the second scroll below retries it once the
		// network is back.
		idle(100);
		assertEquals(screen.getString(R.string.noconntect), text(screen, R.id.norecordtext));
		shadowOf(cm).setActiveNetworkInfo(online);
		scrollToEnd(list);
		waitForRows(list, 21);
	}

	@Test
	public void withoutAFixTheLastPlaceIsUsed() {
		context().getSharedPreferences("hotpot", 0).edit().putString("lastlat", "104.0648,30.6586")
				.putString("lastaddress", ADDRESS).commit(); // left by an earlier fix
		// With the property cleared, no fix arrives.
		System.clearProperty("hotpot.location");
		try {
			ShopListActivity screen = located(null);
			// After those 21 seconds the title reads getlocationfail, and the list loads from the
			// stored place.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21)); // the poll gives up
			assertEquals(screen.getString(R.string.getlocationfail), text(screen, R.id.title));
			ListView list = (ListView) screen.findViewById(R.id.listview);
			waitForRows(list, 20);
			assertEquals("大龙燚火锅(天府广场店)", row(list, 0, R.id.name));
		} finally {
			System.setProperty("hotpot.location", "30.6586,104.0648," + ADDRESS);
		}
	}
}
