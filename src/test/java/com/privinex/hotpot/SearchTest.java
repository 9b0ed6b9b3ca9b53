/*
 * Drives the shop search screen through the search helper, which focuses the keyword box, types,
 * taps the search button and polls until the latest dialog is gone or hidden. The test checks the
 * empty-keyword and no-match panels and the matching rows. It also checks that the three most
 * recent keywords are listed newest first and survive a fresh screen, and that a tapped result row
 * opens the menu screen with that shop.
 */
package com.privinex.hotpot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.model.ShopInfo;
import com.privinex.hotpot.screen.ChoiceRestaurantActivity;
import com.privinex.hotpot.screen.SearchActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The shop search, opened from the shop list's search button. */
public class SearchTest extends AppTestCase {

	/**
	 * Each test starts from this fixed place, the same address the shop list tests use, so search
	 * distances and results don't depend on a live fix.
	 */
	@Before
	public void located() {
		AppConfig.MYCOORDINATES = "104.0648,30.6586";
		AppConfig.MYADDRESS = ShopListTest.ADDRESS;
	}

	/** Types the keyword and taps the search button, then waits for the answer. */
	static void search(final SearchActivity screen, String keyword) {
		screen.findViewById(R.id.research).requestFocus();
		type(screen, R.id.research, keyword);
		click(screen, R.id.txt_more);
		// The wait also ends when no dialog was ever shown, so a search that opens no dialog still
		// returns.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
			}
		});
	}

	@Test
	public void keywordListsMatchingShopsAndKeepsTheNewestThree() {
		final SearchActivity screen = start(SearchActivity.class, intent(SearchActivity.class));
		final ListView list = (ListView) screen.findViewById(R.id.listview);
		// An empty keyword gives the norecord panel with the hasnull text instead of rows.
		search(screen, "");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.norecord).getVisibility());
		assertEquals(screen.getString(R.string.hasnull), text(screen, R.id.norecordtext));
		search(screen, "虾滑");
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("蜀九香火锅(春熙路店)", ShopListTest.row(list, 0, R.id.name));
		assertEquals("巴奴毛肚火锅(高新店)", ShopListTest.row(list, 1, R.id.name));
		search(screen, "烤鸭");
		assertEquals(screen.getString(R.string.nomatchershoper), text(screen, R.id.norecordtext));
		search(screen, "小龙坎");
		search(screen, "毛肚");
		// Four keywords were searched (虾滑, 烤鸭, 小龙坎, 毛肚), so only the newest three remain, newest
		// on the first line; 虾滑 has dropped out.
		assertEquals("毛肚", text(screen, R.id.firstline));
		assertEquals("小龙坎", text(screen, R.id.secondline));
		assertEquals("烤鸭", text(screen, R.id.thirdline));
		// the keywords are kept for the next search
		SearchActivity again = start(SearchActivity.class, intent(SearchActivity.class));
		assertEquals("小龙坎", text(again, R.id.secondline));
		// Tapping a kept keyword runs its search again, and the wait below polls until the list
		// has an adapter.
		click(again, R.id.secondline);
		final ListView found = (ListView) again.findViewById(R.id.listview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return found.getAdapter() != null;
			}
		});
		assertEquals(1, found.getAdapter().getCount());
		found.performItemClick(null, 0, 0);
		Intent menu = nextStarted();
		assertEquals(ChoiceRestaurantActivity.class.getName(), menu.getComponent().getClassName());
		// The single match is the shop with id 102, passed as the serializable extra "data".
		assertEquals(102, ((ShopInfo) menu.getSerializableExtra("data")).getShopid());
	}
}
