/*
 * Robolectric tests of a shop's menu screen, opened with the ShopInfo that searchShopInfo gives,
 * as the shop list, search and banners open it. Tests add and remove dishes through rows built by
 * the adapter and check the summary line. They also cover the pot, start-price and pot-count
 * checks before ordering, the category jump, dish search and shop info, a closed shop, the package
 * details round trip, and the amounts a saved menu or an earlier order starts with. Intents to
 * further screens are parceled and read back so those screens get copies, as on a device.
 */
package com.privinex.hotpot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.DishOrder;
import com.privinex.hotpot.model.OrderItem;
import com.privinex.hotpot.model.ShopInfo;
import com.privinex.hotpot.model.UserDishData;
import com.privinex.hotpot.screen.ChoiceRestaurantActivity;
import com.privinex.hotpot.screen.OrderSureActivity;
import com.privinex.hotpot.screen.PackageDetailsActivity;
import com.privinex.hotpot.util.ResultCallback;
import com.privinex.hotpot.util.SoapClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A shop's menu, opened as the shop list, the search and the banners open it. */
public class MenuTest extends AppTestCase {

	/** The shop as searchShopInfo gives it (what the openers put in "data"). */
	static ShopInfo shop(int id) {
		// A one-element array lets the anonymous callback hand its result out; waitUntil polls
		// until the callback has stored it.
		final ShopInfo[] shop = new ShopInfo[1];
		SoapClient.requestShop(AppConfig.REQUEST_URL, AppConfig.NAMEPASE, "searchShopInfo", new ResultCallback() {
			public void onResult(Object result) {
				shop[0] = (ShopInfo) ((ApiResponse) result).data;
			}
		}, id);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shop[0] != null;
			}
		});
		return shop[0];
	}

	static ChoiceRestaurantActivity menu(Intent intent) {
		final ChoiceRestaurantActivity menu = start(ChoiceRestaurantActivity.class, intent);
		// The screen is ready once the dish list has an adapter; closedShopSaysSoAndCloses starts
		// the screen directly and waits for a dialog instead.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return dishes(menu).getExpandableListAdapter() != null;
			}
		});
		return menu;
	}

	static Intent opening(int shopid) {
		return intent(ChoiceRestaurantActivity.class).putExtra("data", shop(shopid));
	}

	static ExpandableListView dishes(ChoiceRestaurantActivity menu) {
		return (ExpandableListView) menu.findViewById(R.id.expand_listview);
	}

	/** Clicks a view of the dish's row. */
	static void tap(ChoiceRestaurantActivity menu, int group, int child, int id) {
		ExpandableListView list = dishes(menu);
		// Builds the row through the adapter rather than finding it on screen, so a dish in any
		// group can be tapped whatever is scrolled into view.
		list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(id).performClick();
	}

	static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	static String summary(ChoiceRestaurantActivity menu) {
		// Joins the count line and the total with one space, e.g. "菜品X1 合计：¥32.0".
		return text(menu, R.id.all_dishes) + " " + text(menu, R.id.all_price);
	}

	@Test
	public void dishesAddUpAndGoOnToThePotsAndTheBasket() {
		ChoiceRestaurantActivity menu = menu(opening(101));
		assertEquals("蜀九香火锅(春熙路店)", text(menu, R.id.title));
		ExpandableListAdapter groups = dishes(menu).getExpandableListAdapter();
		assertEquals(8, groups.getGroupCount()); // packages, then the dish types as they come
		assertEquals("推荐套餐", ((TextView) groups.getGroupView(0, false, null, null).findViewById(R.id.group_name)).getText().toString());
		assertEquals("锅底", ((TextView) groups.getGroupView(1, false, null, null).findViewById(R.id.group_name)).getText().toString());
		assertEquals(3, groups.getChildrenCount(1));
		assertEquals(3, groups.getChildrenCount(2)); // the dish off the menu is left out
		// The order bar stays hidden until something is added.
		assertEquals(View.GONE, menu.findViewById(R.id.order).getVisibility());

		tap(menu, 2, 1, R.id.image_add); // 嫩牛肉 28
		tap(menu, 2, 1, R.id.image_add);
		tap(menu, 2, 1, R.id.image_sub);
		tap(menu, 3, 0, R.id.image_add); // 土豆片 8
		tap(menu, 7, 1, R.id.image_add); // 酸梅汤 18
		tap(menu, 0, 0, R.id.image_add); // 双人套餐 118
		tap(menu, 0, 0, R.id.image_add);
		// One 嫩牛肉 is left after add, add, sub: 28 + 8 + 18 + 2×118 = 290; 嫩牛肉 and 土豆片 count as
		// dishes, and the drink counts under its own head.
		assertEquals("双人套餐X2+菜品X2+蘸料饮品X1 合计：¥290.0", summary(menu));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.order).getVisibility());
		// the dish's own dialog and its amount
		tap(menu, 2, 0, R.id.poprelayout);
		assertEquals("鲜毛肚", dialogText(R.id.menuname));
		for (int i = 0; i < 3; i++)
			ShadowDialog.getLatestDialog().findViewById(R.id.image_add).performClick();
		// Three 鲜毛肚 at 32 add 96, giving 386 and five dishes.
		assertEquals("双人套餐X2+菜品X5+蘸料饮品X1 合计：¥386.0", summary(menu));
		ShadowDialog.getLatestDialog().dismiss();

		// The package holds a pot and 386 is far over the start price, so ordering goes on to the
		// hire list, which has three entries.
		click(menu, R.id.choicetrue);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				return d.isShowing() && d.findViewById(R.id.equipment_hirelist) != null;
			}
		});
		ListView pots = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.equipment_hirelist);
		assertEquals(3, pots.getAdapter().getCount());
		ShadowDialog.getLatestDialog().dismiss();

		// The basket opens for a result, with the shop id and the order list as serializable
		// extras.
		click(menu, R.id.ivshow);
		Intent basket = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(OrderSureActivity.class.getName(), basket.getComponent().getClassName());
		assertEquals(101, basket.getSerializableExtra("shopid"));
		assertEquals(4, ((java.util.List<?>) basket.getSerializableExtra("order")).size());
	}

	static int firstGroupShown(ChoiceRestaurantActivity menu) {
		// Idles first so a jump or scroll has settled; the first visible flat position is then
		// mapped to its group.
		idle(100);
		ExpandableListView list = dishes(menu);
		return ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(list.getFirstVisiblePosition()));
	}

	@Test
	public void requiredPotStartPriceAndPotCountChecks() {
		ChoiceRestaurantActivity menu = menu(opening(101));
		click(menu, R.id.choicetrue);
		// Without a pot, ordering only toasts and jumps the list to the pot group, 1.
		assertEquals("锅底为必选项，请先选择", ShadowToast.getTextOfLatestToast());
		assertEquals(1, firstGroupShown(menu));
		tap(menu, 1, 0, R.id.image_add); // 牛油红汤锅底 38 of 60
		click(menu, R.id.choicetrue);
		// A lone pot at 38 is below the start price of 60, so the add-more toast shows.
		assertEquals(menu.getString(R.string.add_menu), ShadowToast.getTextOfLatestToast());
		tap(menu, 1, 1, R.id.image_add); // 鸳鸯锅底 48: two pots
		click(menu, R.id.choicetrue);
		// Two pots ask for confirmation, and cancel dismisses the question.
		assertEquals("您选择了多份锅底，确定要继续吗？", dialogText(R.id.content));
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		tap(menu, 1, 1, R.id.image_sub);
		tap(menu, 0, 0, R.id.image_add); // 双人套餐 holds a pot too
		click(menu, R.id.choicetrue);
		// A package with a pot plus a loose pot asks the same, naming the package; sure goes on to
		// the hire list.
		assertEquals("您选择了多份锅底（所选套餐中已含锅底），确定要继续吗？", dialogText(R.id.content));
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog().findViewById(R.id.equipment_hirelist) != null;
			}
		});
	}

	@Test
	public void aDishWhoseKeyEndsInThePotsKeyIsNoPotOnTheMenuNorInTheBasket() {
		ChoiceRestaurantActivity menu = menu(opening(106));
		tap(menu, 1, 0, R.id.image_add); // 麻辣牛肉 110601 of 60; the pot is 10601
		// Taken as no pot, the dish leaves ordering at the required-pot toast.
		click(menu, R.id.choicetrue);
		assertEquals("锅底为必选项，请先选择", ShadowToast.getTextOfLatestToast());
		click(menu, R.id.ivshow);
		OrderSureActivity basket = start(OrderSureActivity.class, parceled(shadowOf(menu).getNextStartedActivityForResult().intent));
		click(basket, R.id.choicetrue);
		// The basket finds no pot either: its order button finishes it with "锅底" in the autofinish
		// result extra.
		assertTrue(basket.isFinishing());
		assertEquals("锅底", shadowOf(basket).getResultIntent().getStringExtra("autofinish"));
	}

	@Test
	public void categoryJumpDishSearchAndInfoPage() {
		final ChoiceRestaurantActivity menu = menu(opening(101));
		click(menu, R.id.merchants_dishes);
		// The category button shows a popup window whose list has one entry per group.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView categories = (ListView) popup.findViewById(R.id.list_popup);
		assertEquals(8, categories.getAdapter().getCount());
		categories.performItemClick(null, 5, 0);
		// Picking entry 5 scrolls the dish list so that group 5 is the first shown.
		assertEquals(5, firstGroupShown(menu));

		click(menu, R.id.more);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.relative).getVisibility());
		menu.findViewById(R.id.research).requestFocus();
		click(menu, R.id.btn_research);
		// An empty search only toasts.
		assertEquals(menu.getString(R.string.hasnull), ShadowToast.getTextOfLatestToast());
		type(menu, R.id.research, "烤鸭");
		click(menu, R.id.btn_research);
		// A search with no match shows the no-record view.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.searchnorecord).getVisibility());
		type(menu, R.id.research, "毛肚");
		click(menu, R.id.btn_research);
		ExpandableListView found = (ExpandableListView) menu.findViewById(R.id.search_listview);
		assertEquals(1, found.getExpandableListAdapter().getGroupCount());
		View row = found.getExpandableListAdapter().getChildView(0, 0, false, null, found);
		assertEquals("鲜毛肚", ((TextView) row.findViewById(R.id.child_title)).getText().toString());
		row.findViewById(R.id.image_add).performClick();
		click(menu, R.id.searchback);
		assertEquals(View.GONE, menu.findViewById(R.id.relative).getVisibility());
		// The dish added from the search results counts in the menu: one 鲜毛肚 at 32.
		assertEquals("菜品X1 合计：¥32.0", summary(menu));

		click(menu, R.id.merchants_info);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The info page fills in after a load; a hot count starting with 2360 marks it as
				// done.
				return text(menu, R.id.hot).startsWith("2360");
			}
		});
		assertEquals("四川省成都市锦江区春熙路北段8号", text(menu, R.id.customaddress));
		assertEquals("老成都牛油火锅，现炒底料，毛肚鸭肠每日鲜配。", text(menu, R.id.custominstrdution));
		assertEquals("85\n人均消费", text(menu, R.id.per_person_consumption));
		assertEquals("60.0\n起送价", text(menu, R.id.since_send_prices));
	}

	@Test
	public void closedShopSaysSoAndCloses() {
		// Started directly rather than through menu(): the test waits for the closed-shop dialog,
		// not for the dish list.
		final ChoiceRestaurantActivity menu = start(ChoiceRestaurantActivity.class, opening(104));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog().findViewById(R.id.content) != null;
			}
		});
		assertEquals(menu.getString(R.string.shopnorun), dialogText(R.id.content));
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		// The dialog's sure button closes the screen.
		assertTrue(menu.isFinishing());
	}

	/** An Intent as the next screen gets it on a phone: written to a parcel and read back. */
	static Intent parceled(Intent intent) {
		// Writing to the parcel, then rewinding to 0, lets CREATOR read the same bytes back, so
		// the copy's serializable extras are new objects that the next screen shares with no
		// caller; recycle returns the parcel to the pool.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	@Test
	public void packageDetailsShowItsDishesAndSureAddsOne() {
		ChoiceRestaurantActivity menu = menu(opening(101));
		tap(menu, 0, 0, R.id.poprelayout); // 双人套餐
		ShadowActivity.IntentForResult open = shadowOf(menu).getNextStartedActivityForResult();
		// Tapping a package's row body opens its details for request code 4.
		assertEquals(4, open.requestCode);
		PackageDetailsActivity details = start(PackageDetailsActivity.class, parceled(open.intent));
		assertEquals("双人套餐", text(details, R.id.title));
		assertEquals("锅底X1+菜X4+蘸料饮品X2", text(details, R.id.all_dishes));
		// 142 is what the contents cost one by one; 118 is the package price.
		assertEquals("合计：¥142.0", text(details, R.id.all_price_ago));
		assertEquals("套餐价：¥118", text(details, R.id.all_price));
		ExpandableListView list = (ExpandableListView) details.findViewById(R.id.expand_listview);
		ExpandableListAdapter groups = list.getExpandableListAdapter();
		assertEquals(5, groups.getGroupCount());
		View sauce = groups.getChildView(4, 0, true, null, list);
		assertEquals("香油蒜泥碟   X2", ((TextView) sauce.findViewById(R.id.child_title)).getText().toString());
		assertEquals("¥3/份", ((TextView) sauce.findViewById(R.id.child_price)).getText().toString());
		click(details, R.id.sure);
		assertTrue(details.isFinishing());
		// The details' result code and parceled result intent are handed to the menu as the answer
		// to the request that opened them.
		shadowOf(menu).receiveResult(open.intent, shadowOf(details).getResultCode(), parceled(shadowOf(details).getResultIntent()));
		// Sure added one package, listed with no count at ¥118.0.
		assertEquals("双人套餐 合计：¥118.0", summary(menu));
	}

	static DishGroup group(String menu, int key, int amount) {
		// Wraps one OrderItem of the given amount in a group named menu; the key goes in through
		// setPackageky, and the test below passes dish keys this way and expects them counted as
		// dishes.
		OrderItem item = new OrderItem();
		item.setPackageky(key);
		item.setAmount(amount);
		DishGroup group = new DishGroup();
		group.setMenu(menu);
		group.setDishnamelist(new ArrayList<OrderItem>(Arrays.asList(item)));
		return group;
	}

	@Test
	public void savedMenuOrEarlierOrderGivesTheStartingAmounts() {
		UserDishData saved = new UserDishData(); // as the saved menus list gives it
		saved.setDisheskys("10101,10105,10105,");
		saved.setPackagekys("50102,");
		ChoiceRestaurantActivity menu = menu(opening(101).putExtra("userdishdata", saved));
		// The saved keys give one pot, 嫩牛肉 twice and package 50102: 38 + 2×28 = 94, which leaves
		// 228 of the 322 for the package.
		assertEquals("四人套餐+锅底X1+菜品X2 合计：¥322.0", summary(menu));
		DishOrder earlier = new DishOrder(); // as an order's details give it for "order again"
		earlier.setShopdish(new ArrayList<DishGroup>(Arrays.asList(group("锅底", 10102, 1), group("精品荤菜", 10104, 2))));
		menu = menu(opening(101).putExtra("dishlist", earlier));
		// The total is a pot at 48 plus two dishes at 32: 48 + 2×32 = 112.
		assertEquals("锅底X1+菜品X2 合计：¥112.0", summary(menu));
	}
}
