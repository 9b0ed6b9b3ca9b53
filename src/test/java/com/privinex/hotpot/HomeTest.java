/*
 * Robolectric tests of the home screen: the banner pager and its timed paging, the error picture
 * shown when offline, where each banner and home button leads, and the start picture kept for the
 * next launch. Banners come from the server; home() waits until the pager holds at least one page,
 * and pass() moves the main looper's clock to drive the banner timer. The static picture cache in
 * AppConfig is cleared around every test because what it holds steers the screen's onResume.
 */
package com.privinex.hotpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.model.ShopInfo;
import com.privinex.hotpot.screen.ChoiceRestaurantActivity;
import com.privinex.hotpot.screen.InviteGiftActivity;
import com.privinex.hotpot.screen.InviteSendGiftActivity;
import com.privinex.hotpot.screen.MainHomeActivity;
import com.privinex.hotpot.screen.OrderinginstructionsActivity;
import com.privinex.hotpot.screen.PicShareActivity;
import com.privinex.hotpot.screen.ShopListActivity;
import com.privinex.hotpot.screen.WebUrl;
import com.privinex.hotpot.util.ImageLoader;

import java.lang.ref.SoftReference;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab: banners, start picture and the home buttons. */
public class HomeTest extends AppTestCase {

	/** The banners' pictures (a static cache) steer the home tab's onResume: none left from elsewhere. */
	@Before
	@After
	public void noCachedBanners() {
		// Clearing after each test as well keeps the shop picture that one test puts in from
		// reaching the next.
		AppConfig.Cache.clear();
	}

	private static MainHomeActivity home() {
		// The banners are ready once the pager has an adapter with at least one page, so every
		// test starts from loaded banners.
		final MainHomeActivity home = start(MainHomeActivity.class, intent(MainHomeActivity.class));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
				return pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
			}
		});
		return home;
	}

	private static void pass(long ms) {
		// Moves the main looper's clock forward by ms and runs each task due in that time, which
		// is how the banner timer fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void bannersPageByThemselvesUntilTouched() {
		MainHomeActivity home = home();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount()); // the four running banners
		assertEquals(View.GONE, home.findViewById(R.id.hidepic).getVisibility());
		pass(5100); // the indicator turns the pager
		// 5100 ms just passes the first turn, and each further 5000 ms turns once more.
		assertEquals(1, pager.getCurrentItem());
		pass(5000);
		assertEquals(2, pager.getCurrentItem());
		long now = SystemClock.uptimeMillis();
		// A down with no up holds the pager; fifteen seconds, three turns' worth, then still leave
		// it on page 2.
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pass(15000);
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void errorPictureShowsOfflineAndReloadsOnTap() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the screen starts offline, shows the error picture and toasts the
		// no-connection text.
		shadowOf(cm).setActiveNetworkInfo(null);
		// setup() takes the screen through its start-up to resumed; the controller is kept to
		// pause and resume it later.
		ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class,
				intent(MainHomeActivity.class)).setup();
		MainHomeActivity home = controller.get();
		idle(300);
		assertEquals(View.VISIBLE, home.findViewById(R.id.hidepic).getVisibility());
		assertEquals(home.getString(R.string.noconntect), ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(online);
		// back from a screen that showed a shop's picture (kept in the cache) while the home has no banners
		AppConfig.Cache.put("shop.png", new SoftReference<Drawable>(new ColorDrawable()));
		// A cache holding only a shop picture must not make resume drop the error picture while no
		// banners have loaded.
		controller.pause().resume();
		assertEquals(View.VISIBLE, home.findViewById(R.id.hidepic).getVisibility());
		// Tapping the error picture, now online, loads the four banners and hides the picture.
		click(home, R.id.hidepic);
		final ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter() != null;
			}
		});
		assertEquals(View.GONE, home.findViewById(R.id.hidepic).getVisibility());
		assertEquals(4, pager.getAdapter().getCount());
	}

	private static Intent tapBanner(MainHomeActivity home, int page) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// false switches pages without smooth scrolling, so the page is current at once; the idle
		// then builds its view.
		pager.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
		((android.view.ViewGroup) home.items.get(page).getView()).getChildAt(0).performClick(); // the banner in its holder
		return nextStarted();
	}

	@Test
	public void bannerTapOpensByItsType() {
		MainHomeActivity home = home();
		// Banner 0 opens shop 101's menu with a ShopInfo in "data", banner 1 the gift invitation,
		// banner 2 the shop list and banner 3 a web page with its url and title.
		Intent shop = tapBanner(home, 0);
		assertEquals(ChoiceRestaurantActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(101, ((ShopInfo) shop.getSerializableExtra("data")).getShopid());
		assertEquals(InviteSendGiftActivity.class.getName(), tapBanner(home, 1).getComponent().getClassName());
		assertEquals(ShopListActivity.class.getName(), tapBanner(home, 2).getComponent().getClassName());
		Intent web = tapBanner(home, 3);
		assertEquals(WebUrl.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("/shopapp/file/chargestandard.html"));
		assertEquals("配送收费标准", web.getStringExtra("title"));
	}

	@Test
	public void startPictureIsKeptForTheNextStart() {
		final MainHomeActivity home = home();
		// The start picture is saved some time after the home loads, so the test waits until
		// start.png under /hotpot reads from file, then checks its URL in the showpic preference.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return new ImageLoader().loadBitmapFromFile(home, "start.png", "/hotpot") != null;
			}
		});
		assertTrue(home.getSharedPreferences("hotpot", 0).getString("showpic", "").endsWith("/shopapp/images/start.png"));
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		MainHomeActivity home = home();
		click(home, R.id.starthotpot);
		assertEquals(ShopListActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(home, R.id.Orderinginstructions);
		assertEquals(OrderinginstructionsActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(home, R.id.residemenu_invite_friends);
		assertEquals(InviteGiftActivity.class.getName(), nextStarted().getComponent().getClassName());
		click(home, R.id.residemenu_share_food);
		// Sharing food starts the share screen for a result, with request code 77 and type 1.
		org.robolectric.shadows.ShadowActivity.IntentForResult share = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(PicShareActivity.class.getName(), share.intent.getComponent().getClassName());
		assertEquals(1, share.intent.getIntExtra("type", 0));
		assertEquals(77, share.requestCode);
		// The delivery-range button shows a dialog rather than a screen, titled with the
		// Delivery_Range string.
		click(home, R.id.Delivery_Range);
		assertEquals(home.getString(R.string.Delivery_Range),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
	}
}
