/*
 * Drives a shop's ordering screen, where a two-page pager shows the dish menu and the shop info,
 * and each dish count lives in an OrderItem inside dishGroups. Dish data is fetched by loadDishes
 * through a background task and the handler, then initDishList builds the list, the category names
 * and any preset counts. Every count change ends in refreshTotals, which rebuilds the summary
 * text, the rounded total and the comma-separated dishKeys and packageKeys strings read by
 * validateOrder and goToOrder. Confirming runs validateOrder, an optional prompt and then the shop
 * tools request. A search overlay filters the same OrderItem objects, so counts set there carry
 * back when it closes.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.DishListAdapter;
import com.privinex.hotpot.adapter.InstrumentAdapter;
import com.privinex.hotpot.adapter.SearchResultAdapter;
import com.privinex.hotpot.adapter.ShopDataCallback;
import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.DishOrder;
import com.privinex.hotpot.model.OrderItem;
import com.privinex.hotpot.model.ShopInfo;
import com.privinex.hotpot.model.UserDishData;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ImageLoader;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.AlwaysMarqueeTextView;
import com.privinex.hotpot.widget.ConditionPopupWindow;
import com.privinex.hotpot.widget.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as pager listener, click listener for every button on the screen, and ShopDataCallback for
 * the dish adapter, which is registered with setListener(this) in initDishList.
 */
public class ChoiceRestaurantActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ShopDataCallback {

	public LinearLayout bottomBar;
	protected ImageLoader imageLoader;
	LoadingDialog loadingDialog;
	private TextView titleView;
	TextView totalPriceView;
	/**
	 * Groups built by filterDishes for the search overlay; each holds the same OrderItem objects
	 * as dishGroups, not copies.
	 */
	private List searchResults;
	/**
	 * Text shown in selectedView, rebuilt from scratch by refreshTotals; items are joined with
	 * "+".
	 */
	private String selectedDishesSummary;
	AlwaysMarqueeTextView selectedView;
	/**
	 * Index of the page last selected in the pager, 0 for dishes and 1 for shop info; onClick uses
	 * it to decide between toggling the dropdown and switching pages.
	 */
	private int currentPage;
	/**
	 * Menu names in the same order as dishGroups, so index i here is group i in dishListView,
	 * which setSelectedGroup relies on.
	 */
	List<String> categoryNames = new ArrayList<String>();
	public ImageView menuIcon;
	private ViewPager viewPager;
	protected InstrumentAdapter equipmentAdapter;
	private ConditionPopupWindow dropDownMenu;
	private DishListAdapter dishAdapter;
	private SearchResultAdapter searchAdapter;
	ShopInfo shopInfo;
	private RadioButton dishesTab;
	private RadioButton infoTab;
	public Button orderButton;
	LinearLayout cartLayout;
	private LinearLayout searchLayout;
	private EditText searchInput;
	private ExpandableListView searchListView;
	private LinearLayout noRecordLayout;
	TextView noRecordText;
	List<DishGroup> dishGroups;
	List toolList;
	List orderedDishes;
	ExpandableListView dishListView;
	public RelativeLayout titleBar;
	public TextView summaryView;
	public ImageView backIcon;
	ImageView moreButton;
	ImageView deleteButton;
	/**
	 * Sum of price times amount over all items, rounded to two decimals by refreshTotals.
	 */
	double totalAmount = 0;
	private SharedPreferences prefs;
	/**
	 * Instrument deposit sum, passed to the order page and shown again when the instruments dialog
	 * is reopened.
	 */
	float depositTotal = 0;
	/**
	 * Both key strings hold one packageky per ordered unit, each followed by a comma, e.g.
	 * "12,12,30," for two of item 12 and one of 30.
	 */
	private String packageKeys = "";
	private String dishKeys = "";
	String typeKeyNumber = "";
	String details;
	int instrumentsAmount;
	/**
	 * Recomputed on every validateOrder call; a value above 1 makes the confirm button show the
	 * notice dialog first.
	 */
	private int menuRequirementCount;
	/**
	 * Set while filterDishes runs so a submit during a search does not start another.
	 */
	private Boolean isSearching = false;
	private final int stepOne = 1;
	private final int stepTwo = 2;
	private final int stepThree = 3;
	private final int stepFour = 4;
	/**
	 * Maps a dish key (as a string) to its menu name; filled by parseDishGroups only for required
	 * type-"6" rows of the equipment parse, and checked against packageKeys in validateOrder.
	 */
	HashMap requiredDishKeys = new HashMap();
	String mainDishMenu = "";
	/**
	 * One chosen count per instrument, by position; kept across openings of the instruments dialog
	 * so earlier choices stay.
	 */
	List<Integer> selectedInstruments;
	/**
	 * When true, or when orderType is "2", confirming skips the multiple-main-dish prompt.
	 */
	Boolean promptSuppressed = false;
	protected String orderType = "0";

	@Override
	protected void setupLayout() {
		// Sets the layout and wires only the search overlay; the pager and title bar are wired in
		// initViews.
		setContentView(R.layout.sr_choicerestaurant_activity);

		searchLayout = (LinearLayout) findViewById(R.id.relative);
		findViewById(R.id.searchback).setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.research);
		deleteButton = (ImageView) findViewById(R.id.delete);
		deleteButton.setOnClickListener(this);
		searchListView = (ExpandableListView) findViewById(R.id.search_listview);
		noRecordLayout = (LinearLayout) findViewById(R.id.searchnorecord);

		findViewById(R.id.btn_research).setOnClickListener(this);
		// Text changes in the search box are handed to SearchTextWatcher, which receives this
		// activity.
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	public void refreshTotals() {
		// Clears all derived state first, so the method is safe to call any number of times; with
		// no groups loaded it leaves the views untouched.
		dishKeys = "";
		packageKeys = "";
		selectedDishesSummary = "";
		totalAmount = 0;
		if (dishGroups == null)
			return;
		// Running count of units across all groups with type keys 1 to 5, which share one combined
		// summary entry.
		int typeQuantity = 0;
		for (int i = 0; i < dishGroups.size(); i++) {
			int typeCount = 0;
			// Sums the amounts in this group; groups with nothing chosen add nothing to the
			// summary.
			for (int j1 = 0; j1 < dishGroups.get(i).getDishnamelist().size(); j1++) {
				typeCount += ((OrderItem) dishGroups.get(i).getDishnamelist()
						.get(j1)).getAmount();
			}
			if (typeCount != 0) {
				String key = dishGroups.get(i).getDishestypeky();
				// Type "-1" lists each chosen dish by name, adding "X" and the count when more
				// than one, e.g. "Tofu+BeefX2".
				if ("-1".equals(key)) {
					for (int j1 = 0; j1 < dishGroups.get(i).getDishnamelist()
							.size(); j1++) {
						int qty = ((OrderItem) dishGroups.get(i)
								.getDishnamelist().get(j1)).getAmount();
						if (qty > 0) {
							if (!AppUtils.isBlank(selectedDishesSummary))
								selectedDishesSummary += "+";
							if (qty > 1) {
								selectedDishesSummary += ((OrderItem) dishGroups
										.get(i).getDishnamelist().get(j1)).getDishname() + "X" + qty;
							} else {
								selectedDishesSummary += ((OrderItem) dishGroups
										.get(i).getDishnamelist().get(j1)).getDishname();
							}
						}
					}
				} else if (!AppUtils.isBlank(key)) {
					// Any other non-blank key must parse as an integer here.
					final int typeIdx = Integer.parseInt(key);
					if (typeIdx > 0 && typeIdx < 6) {
						typeQuantity += typeCount;
						// Only the first group of types 1 to 5 with a count appends the combined
						// entry; later ones replace the old total text with the new one. Example:
						// type 1 with 2 units gives "菜品X2", then type 3 with 3 units turns it into
						// "菜品X5".
						if (typeQuantity == typeCount) {
							if (!AppUtils.isBlank(selectedDishesSummary))
								selectedDishesSummary += "+";
							selectedDishesSummary += "菜品X" + typeQuantity;
						} else {
							String wasSummary = "菜品X"
									+ (typeQuantity - typeCount);
							String nowSummary = "菜品X" + typeQuantity;
							selectedDishesSummary = selectedDishesSummary
									.replaceAll(wasSummary, nowSummary);
						}
					} else if ("6".equals(dishGroups.get(i)
							.getDishestypeky())
							|| "7".equals(dishGroups
									.get(i).getDishestypeky())) {
						if (!AppUtils.isBlank(selectedDishesSummary))
							selectedDishesSummary += "+";
						selectedDishesSummary += dishGroups
								.get(i).getMenu() + "X" + typeCount;
					}
				}
			}

			// Second pass over the same group builds the total and the key strings, whether or not
			// the group contributed to the summary.
			for (int j1 = 0; j1 < dishGroups.get(i).getDishnamelist().size(); j1++) {
				int qty = ((OrderItem) dishGroups.get(i).getDishnamelist()
						.get(j1)).getAmount();
				if (qty > 0) {
					// Prices are strings parsed as floats; e.g. "12.5" with amount 2 adds 25.0.
					totalAmount += Float.parseFloat(((OrderItem) dishGroups
							.get(i).getDishnamelist().get(j1)).getPrice())
							* qty;
					// Each unit appends its key once, so an amount of 3 writes the key three
					// times.
					for (int k = 0; k < qty; k++) {
						// A group whose menu equals the Recommended_Package string feeds
						// packageKeys; every other group feeds dishKeys.
						if (getString(R.string.Recommended_Package).equals(
								dishGroups.get(i).getMenu()))
							packageKeys += ((OrderItem) dishGroups
									.get(i).getDishnamelist().get(j1)).getPackageky() + ",";
						else
							dishKeys += ((OrderItem) dishGroups
									.get(i).getDishnamelist().get(j1)).getPackageky() + ",";
					}
				}
			}
		}
		// Rounds half up to two decimals so float sums such as 10.099999 display as 10.1.
		totalAmount = new BigDecimal(totalAmount).setScale(2,
				BigDecimal.ROUND_HALF_UP).doubleValue();
		String totalInDishLabel = "合计：¥" + totalAmount;
		selectedView.setText(selectedDishesSummary);
		totalPriceView.setText(totalInDishLabel);
	}

	@Override
	protected void initViews() {
		moreButton = (ImageView) findViewById(R.id.more);
		moreButton.setImageResource(R.drawable.menu_more_normal);
		moreButton.setVisibility(View.VISIBLE);
		// Requires a ShopInfo under "data" in the launching intent's extras; its name becomes the
		// title.
		shopInfo = (ShopInfo) getIntent().getExtras().getSerializable("data");
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(this.shopInfo.getShopname());

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dishesTab = (RadioButton) findViewById(R.id.merchants_dishes);
		infoTab = (RadioButton) findViewById(R.id.merchants_info);
		dishesTab.setOnClickListener(this);
		infoTab.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		// The pager adapter gets the activity twice, as context and as the owner of the pages.
		viewPager.setAdapter(new MerchantPagerAdapter(this, this));
		viewPager.setOnPageChangeListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		// The "hotpot" preferences supply sessionid and userid for goToOrder.
		prefs = getSharedPreferences("hotpot", Context.MODE_PRIVATE);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int postion) {
		currentPage = postion;
		// Keeps the radio tabs in step with swipes; the more (search) button shows on the dishes
		// page only once dishes have loaded.
		if (postion == 0) {
			RadioButton pageOne = (RadioButton) findViewById(R.id.merchants_dishes);
			pageOne.setChecked(true);
			if (dishGroups != null)
				moreButton.setVisibility(View.VISIBLE);
		} else {
			moreButton.setVisibility(View.GONE);
			RadioButton pageTwo = (RadioButton) findViewById(R.id.merchants_info);
			pageTwo.setChecked(true);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter while the search overlay is open runs the search and is consumed, since
		// onSearchSubmit then returns true; otherwise Enter is passed on normally.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			return onSearchSubmit().booleanValue() || super.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Turns a flat JSON array, one dish per row, into groups keyed by dishestypeky; the first row
	 * of each type supplies the group's grade and menu. Rows of an existing type are appended to
	 * that group in input order.
	 */
	List parseDishGroups(JSONArray jsonArray, boolean isEquipment)
			throws JSONException {
		List<DishGroup> dishList = new ArrayList<DishGroup>();
		for (int i = 0; i < jsonArray.length(); i++) {
			DishGroup group = new DishGroup();
			JSONObject jsDish = jsonArray.getJSONObject(i);
			group.setDishestypeky(jsDish.getString("dishestypeky"));
			group.setGrade(jsDish.getString("grade"));
			group.setMenu(jsDish.getString("menu"));

			OrderItem item = new OrderItem();
			item.setDishname(jsDish.getString("dishname"));
			item.setPicture(jsDish.getString("picture"));
			item.setPrice(jsDish.getString("price"));
			item.setPackageky(jsDish.getInt("dishesky"));

			// The menu of the last type-"6" row read wins.
			if ("6".equals(jsDish.getString("dishestypeky")))
				mainDishMenu = jsDish.getString("menu");

			if (jsDish.has("isnecessary")) {
				item.setIsnecessary(jsDish.getString("isnecessary"));
				// For the equipment parse only, type-"6" rows that carry "isnecessary" are
				// recorded by dish key; the handler adds the key of each package holding one.
				if (isEquipment
						&& "6".equals(jsDish.getString("dishestypeky")))
					requiredDishKeys.put(
							(new StringBuilder(String.valueOf(jsDish
									.getInt("dishesky")))).toString(), jsDish
									.getString("menu"));
			} else {
				// Rows without the field get an empty marker, so validateOrder's check for "1"
				// never sees null.
				item.setIsnecessary("");
			}

			// Linear search over groups built so far; a matching type key merges the row even if
			// its menu differs.
			boolean isExist = false;
			for (int j1 = 0; j1 < dishList.size(); j1++) {
				if (dishList.get(j1).getDishestypeky().equals(
						jsDish.getString("dishestypeky"))) {
					dishList.get(j1).getDishnamelist().add(item);
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				List meals = new ArrayList();
				meals.add(item);
				group.setDishnamelist(meals);
				dishList.add(group);
			}
		}
		return dishList;
	}

	void loadDishes(int shopid) {
		// With no network the handler gets message what=2 carrying the no-connection text, and no
		// dialog or task is started.
		if (AppUtils.getNetworkType(this) == -1) {
			Message msg = handler.obtainMessage();
			msg.what = 2;
			msg.obj = getString(R.string.noconntect);
			msg.sendToTarget();
			return;
		}

		// A modal, non-cancelable loading dialog covers the screen until initDishList dismisses
		// it.
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.onWindowFocusChanged(true);
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setMessage(getString(R.string.please_waiting));
		loadingDialog.show();

		new DishesLoadTask(this, shopid).execute(new Void[0]);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_research:
			onSearchSubmit();
			break;
		case R.id.searchback:
			// Leaving search empties the result list first so the adapter drops its rows before
			// the overlay hides.
			if (searchResults != null && searchAdapter != null) {
				searchResults.clear();
				searchAdapter.notifyDataSetChanged();
			}

			closeSearch();
			break;
		case R.id.choicetrue:
			// validateOrder must run first, as it also recomputes menuRequirementCount read just
			// below.
			if (validateOrder()) {
				if (promptSuppressed || "2".equals(orderType)) {
					requestShopTools();
				} else {
					if (menuRequirementCount > 1) {
						String dishMsg = getString(R.string.menuhasmorepan);
						// The notice text takes one format argument: the extra package phrase when
						// any package is chosen, otherwise an empty string.
						dishMsg = !AppUtils.isBlank(packageKeys) ? String.format(
								dishMsg, getString(R.string.mealhasbottompan))
								: String.format(dishMsg, "");
						AlertDialog alertDialog = DialogUtil.showNoticeDialog(this, dishMsg);
						Window window = alertDialog.getWindow();
						Button settingbotton = (Button) window
								.findViewById(R.id.sure);
						Button cancelbotton = (Button) window
								.findViewById(R.id.cancel);
						// Cancel and confirm get separate listeners that both receive the dialog
						// so they can close it.
						cancelbotton
								.setOnClickListener(new MainDishGroupListener(
										this, alertDialog));
						settingbotton
								.setOnClickListener(new ConfirmClickListener(
										this, alertDialog));
					} else {
						requestShopTools();
					}
				}
			}
			break;

		case R.id.back:
			finish();
			break;

		case R.id.delete:
			searchInput.setText("");
			break;
		case R.id.merchants_dishes:
			// On the dishes page the tab toggles the category dropdown; on the info page it
			// switches back to dishes.
			if (currentPage == 0) {
				if (dropDownMenu != null && dropDownMenu.isShowing()) {
					dropDownMenu.dismiss();
				} else {
					showDropDown(dishesTab);
				}
			} else {
				if (currentPage == 1) {
					viewPager.setCurrentItem(0);
				}
			}
			break;
		case R.id.merchants_info:
			if (currentPage == 0) {
				viewPager.setCurrentItem(1);
			}
			break;
		case R.id.norecord:
			// While the no-connection text shows, a tap opens the airplane-mode settings and
			// changes the text, so the next tap reloads dishes instead.
			if (getString(R.string.noconntect).equals(
					noRecordText.getText().toString())) {
				startActivity(new Intent("android.settings.AIRPLANE_MODE_SETTINGS"));
				noRecordText.setText(getString(R.string.noconntect_tryagain));
			} else {
				loadDishes(this.shopInfo.getShopid());
			}
			break;
		case R.id.more:
			// Opens the search overlay over the dish list with a shaded background until results
			// arrive.
			searchLayout.setVisibility(View.VISIBLE);
			searchListView.setVisibility(View.VISIBLE);
			searchListView.setBackgroundColor(getResources().getColor(
					R.color.shadowsbg));

			break;
		default:
			break;
		}
	}

	private void showDropDown(View v) {
		// Does nothing until categories exist; each call builds a new popup, shows it under the
		// tab, then fills it.
		if (categoryNames != null && categoryNames.size() >= 1) {
			dropDownMenu = new ConditionPopupWindow(this, false);
			dropDownMenu.showAsDropDown(v);
			dropDownMenu.addItems(categoryNames);
			dropDownMenu.setListener(new RestaurantGroupListener(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, not requestCode, so each returning screen picks its case
		// through the code it sets.
		switch (resultCode) {
		case AppConfig.MYMENU:
			if (data != null) {
				// The returned order list becomes orderedDishes and its counts are copied onto
				// dishGroups by syncCounts, which also refreshes totals.
				orderedDishes = (List) data.getSerializableExtra("order");
				dishKeys = "";
				packageKeys = "";
				syncCounts(orderedDishes);
				// An "autofinish" extra names a category; the list scrolls to the group whose menu
				// matches, using the parallel order of categoryNames.
				if (data.hasExtra("autofinish")) {
					String typename = data.getSerializableExtra("autofinish")
							.toString();
					for (int j1 = 0; j1 < categoryNames.size(); j1++) {
						if (typename.equals(categoryNames.get(j1))) {
							dishListView.setSelectedGroup(j1);
							break;
						}
					}
				}
			}
			break;
		case AppConfig.ADDPACKAGEDETAIL:
			if (data != null) {
				// Adds exactly one unit to the item at the returned group and child positions,
				// which must still be valid indexes into dishGroups.
				int childPosition = (Integer) data
						.getSerializableExtra("childPosition");
				int groupPosition = (Integer) data
						.getSerializableExtra("groupPosition");
				((OrderItem) dishGroups.get(groupPosition).getDishnamelist()
						.get(childPosition))
						.setAmount(((OrderItem) dishGroups
								.get(groupPosition).getDishnamelist().get(childPosition))
								.getAmount() + 1);

				refreshTotals();
				dishAdapter.notifyDataSetChanged();
			}
			break;
		case AppConfig.SESSIONERRORBACK:
			if (data != null) {
				// Returning after a session error retries goToOrder, which checks the stored
				// session again.
				goToOrder();
			}
			break;
		default:
			break;
		}
	}

	private Boolean onSearchSubmit() {
		// Returns false only when the search overlay is hidden, so key handling falls through; a
		// blank keyword shows a toast but still counts as handled.
		if (searchLayout.isShown()) {
			String searchKeyword = searchInput.getText().toString().trim();

			if (AppUtils.isBlank(searchKeyword)) {
				AppUtils.showToast(this, getString(R.string.hasnull));
				return true;
			}

			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			// The keyboard is hidden through the focused view's window token, then again with
			// HIDE_NOT_ALWAYS if a view still has focus.
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			}

			View v = this.getCurrentFocus();
			if (v != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

			if (!isSearching)
				filterDishes(searchKeyword);
			return true;
		} else {
			return Boolean.valueOf(false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while searching closes the overlay and stays on the screen; otherwise normal back
		// handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && searchLayout.isShown()) {
			if (searchResults != null && searchAdapter != null) {
				searchResults.clear();
				searchAdapter.notifyDataSetChanged();
			}
			closeSearch();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void filterDishes(final String keyword) {
		isSearching = true;

		// Any earlier results are cleared and a fresh list is built, so results never mix between
		// searches.
		if (searchResults != null && searchAdapter != null) {
			searchResults.clear();
			searchAdapter.notifyDataSetChanged();
		}
		searchResults = new ArrayList();

		for (int i = 0; i < dishGroups.size(); i++) {
			DishGroup ds = new DishGroup();
			List temp = new ArrayList();
			for (int j1 = 0; j1 < dishGroups.get(i).getDishnamelist().size(); j1++) {
				String kw = ((OrderItem) dishGroups.get(i).getDishnamelist()
						.get(j1)).getDishname();
				// Plain case-sensitive substring match on the dish name; e.g. keyword "beef"
				// matches "beef slices" and "spicy beef" but not "Beef".
				if (!AppUtils.isBlank(kw) && kw.indexOf(keyword) > -1)
					temp.add(((OrderItem) dishGroups.get(i).getDishnamelist()
							.get(j1)));
			}
			if (temp.size() > 0) {
				ds.setDishnamelist(temp);
				// Each result group copies type, grade and menu from its source group but holds
				// only the matching items.
				ds.setDishestypeky(dishGroups.get(i).getDishestypeky());
				ds.setGrade(dishGroups.get(i).getGrade());
				ds.setMenu(dishGroups.get(i).getMenu());
				searchResults.add(ds);
			}
		}
		if (searchResults.size() > 0) {
			noRecordLayout.setVisibility(View.GONE);
			searchAdapter = new SearchResultAdapter(ChoiceRestaurantActivity.this,
					searchResults, false, dishGroups);
			searchListView.setAdapter(searchAdapter);
			searchListView
					.setBackgroundColor(getResources().getColor(R.color.background));
			// All result groups are expanded so every match is visible without tapping headers.
			for (int k = 0; k < searchResults.size(); k++) {
				searchListView.expandGroup(k);
			}
		} else {
			searchListView.setBackgroundColor(getResources().getColor(
					R.color.transparent_background));
			noRecordLayout.setVisibility(View.VISIBLE);
		}

		isSearching = false;

	}

	void loadShopInfo(int shopId, TextView view) {
		if (AppUtils.getNetworkType(this) == -1) {
			DialogUtil.showTipDialog(this, getString(R.string.noconntect));
		} else {
			String url = AppConfig.REQUEST_URL;
			// Sends a SOAP searchShopInfo request for the shop; the callback gets the view to fill
			// with the result.
			SoapClient.requestShop(url, "http://service.com", "searchShopInfo",
					new RestaurantInfoCallback(this, view), shopId);
		}
	}

	final void initDishList() {
		this.dishAdapter = new DishListAdapter(ChoiceRestaurantActivity.this,
				this.dishGroups, false);
		dishListView.setAdapter(this.dishAdapter);
		this.dishAdapter.setListener(this);

		categoryNames.clear();
		// Rebuilds categoryNames so index i matches group i, which setSelectedGroup calls depend
		// on.
		for (int j1 = 0; j1 < this.dishGroups.size(); j1++) {
			this.dishGroups.get(j1).getDishestypeky();
			categoryNames.add(this.dishGroups.get(j1).getMenu());
		}
		// Key strings are cleared before preset counts are applied; refreshTotals rebuilds them.
		dishKeys = "";
		packageKeys = "";
		Bundle bundle = getIntent().getExtras();

		// A "userdishdata" extra presets counts from its two key strings before the totals
		// refresh.
		if (bundle.containsKey("userdishdata")) {
			UserDishData ud = (UserDishData) bundle.getSerializable("userdishdata");
			applyPackageCounts(ud);
			applyExtraCounts(ud);
			refreshTotals();
			this.dishAdapter.notifyDataSetChanged();
		}

		// A "dishlist" extra is applied after that and overrides it for every item, since
		// syncCounts sets each amount, zero included.
		if (bundle.containsKey("dishlist")) {
			DishOrder dishList = (DishOrder) bundle.getSerializable("dishlist");
			syncCounts(dishList.getShopdish());
		}

		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	/**
	 * Counts how often each key appears in getPackagekys and sets that amount on matching items of
	 * "-1" groups only. Example: "12,12,30," gives {12: 2, 30: 1}, so item 12 gets amount 2 and
	 * item 30 amount 1.
	 */
	private void applyExtraCounts(UserDishData data) {
		String typeKeyNumber = data.getPackagekys();
		if (AppUtils.isBlank(typeKeyNumber))
			return;
		String numbers[] = typeKeyNumber.split(",");
		HashMap newSet = new HashMap();
		for (int i = 0; i < numbers.length; i++) {
			String key = numbers[i];
			// Blank pieces from doubled commas are skipped.
			if (AppUtils.isBlank(key))
				continue;
			if (newSet.containsKey(key))
				newSet.put(key, Integer.valueOf(1 + ((Integer) newSet.get(key))
						.intValue()));
			else
				newSet.put(key, Integer.valueOf(1));
		}

		for (Iterator iterator = newSet.entrySet().iterator(); iterator
				.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			int quantity = ((Integer) entry.getValue()).intValue();

			if (!AppUtils.isBlank(key)) {
				for (int i = 0; i < dishGroups.size(); i++) {
					String groupType = dishGroups.get(i).getDishestypeky();
					if ("-1".equals(groupType)) {
						for (int j1 = 0; j1 < dishGroups.get(i)
								.getDishnamelist().size(); j1++) {
							int dishKey = ((OrderItem) dishGroups
									.get(i).getDishnamelist().get(j1)).getPackageky();
							// Keys must be numeric; the amount is set, not added, so repeated
							// calls give the same result.
							if (Integer.parseInt(key) == dishKey)
								((OrderItem) dishGroups.get(i)
										.getDishnamelist().get(j1)).setAmount(quantity);
						}
					}
				}
			}
		}
	}

	/**
	 * Same counting as applyExtraCounts, but reads getDisheskys and applies only to groups whose
	 * type key is not "-1".
	 */
	private void applyPackageCounts(UserDishData data) {
		String typeKeyNumber = data.getDisheskys();
		if (AppUtils.isBlank(typeKeyNumber))
			return;
		String numbers[] = typeKeyNumber.split(",");
		HashMap newSet = new HashMap();
		for (int i = 0; i < numbers.length; i++) {
			String key = numbers[i];
			if (AppUtils.isBlank(key))
				continue;
			if (newSet.containsKey(key))
				newSet.put(key, Integer.valueOf(1 + ((Integer) newSet.get(key))
						.intValue()));
			else
				newSet.put(key, Integer.valueOf(1));
		}

		for (Iterator iterator = newSet.entrySet().iterator(); iterator
				.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			int quantity = ((Integer) entry.getValue()).intValue();

			if (!AppUtils.isBlank(key)) {
				for (int i = 0; i < dishGroups.size(); i++) {
					String typeKey = dishGroups.get(i).getDishestypeky();
					if (!"-1".equals(typeKey)) {
						for (int j1 = 0; j1 < dishGroups.get(i)
								.getDishnamelist().size(); j1++) {
							int dishKey = ((OrderItem) dishGroups
									.get(i).getDishnamelist().get(j1)).getPackageky();
							if (Integer.parseInt(key) == dishKey)
								((OrderItem) dishGroups.get(i)
										.getDishnamelist().get(j1)).setAmount(quantity);
						}
					}
				}
			}
		}
	}

	private void closeSearch() {
		// Refreshes totals and the main list first, because counts may have changed through the
		// shared items while searching.
		refreshTotals();
		dishAdapter.notifyDataSetChanged();
		searchLayout.setVisibility(View.GONE);
		searchListView.setVisibility(View.GONE);
		noRecordLayout.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		View v = this.getCurrentFocus();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	final void goToOrder() {

		// Without a stored session id a login check dialog is shown and no order is sent.
		if (AppUtils.isBlank(prefs.getString("sessionid", ""))) {
			DialogUtil.checkLogin(ChoiceRestaurantActivity.this, null, true, true, false);
		} else {
			// Sends the current menu through addMyMenu, then opens the order page with the same
			// keys, total and summary as extras.
			addMenuItem(prefs.getString("userid", ""), AppUtils.getDeviceId(this),
					shopInfo.getShopid(), dishKeys, packageKeys,
					String.valueOf(totalAmount), selectedDishesSummary);

			Intent intent = new Intent(this, OrderPageActivity.class);
			intent.putExtra("dishes_amount", String.valueOf(totalAmount));
			intent.putExtra("appliances_deposit", String.valueOf(depositTotal));
			intent.putExtra("details", details);
			intent.putExtra("shopid", shopInfo.getShopid());
			intent.putExtra("updisheskys", dishKeys);
			intent.putExtra("uppackagekys", packageKeys);
			// typeKeyNumber and details are passed as they stand; neither is set anywhere in this
			// class.
			intent.putExtra("typekeynumber", typeKeyNumber);
			intent.putExtra("txtAllDishes", selectedDishesSummary);
			intent.putExtra("diliveryprice", shopInfo.getDiliveryprice());
			intent.putExtra("businesstime", shopInfo.getBusinesstime());
			intent.putExtra("shoptime", shopInfo.getArrivetime());
			startActivity(intent);
		}
	}

	void showInstrumentsDialog(List instruments) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before its window content is replaced, and widened to the full
		// screen width.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_choice_instruments);
		alertDialog.getWindow().setLayout(AppUtils.getScreenWidth(this),
				LayoutParams.WRAP_CONTENT);
		Button sureButton = (Button) window.findViewById(R.id.sure);
		ListView equipmentList = (ListView) window.findViewById(R.id.equipment_hirelist);
		TextView amountText = (TextView) window.findViewById(R.id.instruments_amount);
		TextView tdeposit = (TextView) window
				.findViewById(R.id.instruments_deposit_all);
		// Both labels start at 0 and are overwritten with the saved amount and deposit when
		// selectedInstruments already exists.
		amountText.setText(String.format(
				getString(R.string.instruments_amount), 0));
		tdeposit.setText(String.format(
				getString(R.string.instruments_deposit_all), 0));
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
		sureButton.setOnClickListener(new SureClickListener(this,
				alertDialog));
		if (instruments != null && instruments.size() > 0) {
			// The first opening creates one zero count per instrument; later openings reuse the
			// same list, which the adapter reads and updates.
			if (selectedInstruments == null) {
				selectedInstruments = new ArrayList();
				for (int j1 = 0; j1 < instruments.size(); j1++)
					selectedInstruments.add(j1, Integer.valueOf(0));
			} else {
				amountText.setText(String.format(
						getString(R.string.instruments_amount), instrumentsAmount));
				tdeposit.setText(String.format(
						getString(R.string.instruments_deposit_all),
						depositTotal));
			}
			equipmentAdapter = new InstrumentAdapter(this, instruments,
					selectedInstruments);
			equipmentList.setAdapter(equipmentAdapter);
			// DishCountListener gets both labels so it can update the amount and deposit as counts
			// change.
			equipmentAdapter.setListener(new DishCountListener(this, instruments, amountText,
					tdeposit));
		}
	}

	private void addMenuItem(String userId, String imei, int shopId,
			String dishKeys, String pacKeys, String totalamout, String details) {
		// With no network only a tip is shown; otherwise a SOAP addMyMenu request is sent with the
		// given values.
		if (AppUtils.getNetworkType(this) == -1) {
			DialogUtil.showTipDialog(this, getString(R.string.noconntect));
		} else {
			String url = AppConfig.Menu_URL;
			SoapClient.requestStatus(url, "http://service.com", "addMyMenu",
					new ChoiceRestaurantCallback(this), userId, imei, shopId, dishKeys,
					pacKeys, totalamout, details);
		}
	}

	/**
	 * Copies amounts from an earlier set of groups onto the current ones, matching groups by menu
	 * name and items by packageky. Items with no match, or in a category absent from
	 * previousGroups, are set to 0. Example: current item 30 in "Meat" gets amount 2 if previous
	 * "Meat" holds item 30 with amount 2.
	 */
	private void syncCounts(List<DishGroup> previousGroups) {
		for (int i = 0; i < this.dishGroups.size(); i++) {
			int foundIndex = -1;
			Boolean categoryExists = false;

			for (int j1 = 0; j1 < previousGroups.size(); j1++)
				if (previousGroups.get(j1).getMenu().equals(
						this.dishGroups.get(i).getMenu())) {
					foundIndex = j1;
					categoryExists = true;
					break;
				}

			for (int j1 = 0; j1 < this.dishGroups.get(i).getDishnamelist()
					.size(); j1++) {
				if (categoryExists) {
					// quantity only marks whether a match was found; it holds the match's index,
					// not an amount.
					int quantity = -1;
					for (int k = 0; k < previousGroups
							.get(foundIndex).getDishnamelist().size(); k++) {
						if (((OrderItem) previousGroups
								.get(foundIndex).getDishnamelist().get(k)).getPackageky() == ((OrderItem) this.dishGroups
								.get(i).getDishnamelist().get(j1)).getPackageky()) {
							quantity = k;
							((OrderItem) this.dishGroups.get(i)
									.getDishnamelist().get(j1))
									.setAmount(((OrderItem) previousGroups
											.get(foundIndex).getDishnamelist().get(k))
											.getAmount());
							break;
						}
					}
					if (quantity == -1)
						((OrderItem) this.dishGroups.get(i).getDishnamelist()
								.get(j1)).setAmount(0);
				} else {
					((OrderItem) this.dishGroups.get(i).getDishnamelist().get(
							j1)).setAmount(0);
				}
			}
		}
		// Totals and the list are refreshed once after all counts are copied.
		refreshTotals();
		this.dishAdapter.notifyDataSetChanged();
	}

	/**
	 * Fills orderedDishes in place with only the items whose amount is not zero, grouped as in
	 * dishGroups; groups with no chosen items are left out.
	 */
	final void buildOrderedDishes() {
		if (orderedDishes == null) {
			orderedDishes = new ArrayList();
		} else {
			orderedDishes.clear();
		}
		if (dishGroups != null) {
			for (int i = 0; i < dishGroups.size(); i++) {
				Boolean hasDishes = false;
				DishGroup group = new DishGroup();
				List dishes = new ArrayList();
				for (int j1 = 0; j1 < dishGroups.get(i).getDishnamelist()
						.size(); j1++) {
					if (((OrderItem) dishGroups.get(i).getDishnamelist().get(
							j1)).getAmount() != 0) {
						// The same OrderItem objects are added, so later count changes also show
						// in orderedDishes.
						dishes.add(((OrderItem) (dishGroups
								.get(i).getDishnamelist()).get(j1)));
						hasDishes = true;
					}
				}
				if (hasDishes) {
					group.setDishnamelist(dishes);
					group.setDishestypeky(dishGroups.get(i).getDishestypeky());
					group.setGrade(dishGroups.get(i).getGrade());
					group.setMenu(dishGroups.get(i).getMenu());
					orderedDishes.add(group);
				}
			}
		}
	}

	final void requestShopTools() {
		if (AppUtils.getNetworkType(this) == -1) {
			DialogUtil.showTipDialog(this, getString(R.string.noconntect));
		} else {
			// Shows the same non-cancelable loading dialog as loadDishes before the SOAP
			// getShopTools request.
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.onWindowFocusChanged(true);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setMessage(getString(R.string.please_waiting));
			loadingDialog.show();

			SoapClient.requestDish(
					AppConfig.REQUEST_URL,
					"http://service.com", "getShopTools",
					new ShopToolsCallback(this));
		}
	}

	/**
	 * Receives the what=2 message from loadDishes when offline.
	 */
	Handler handler = new ChoiceRestaurantHandler(this);

	/**
	 * Returns whether the order may proceed, and recounts menuRequirementCount along the way. Any
	 * package requires a positive total that is not below the shop's start price. Without a
	 * package, every required dish must be chosen and the total must reach it as well.
	 */
	private boolean validateOrder() {
		// Reset here so a stale count from an earlier check never triggers the prompt.
		menuRequirementCount = 0;
		if (!AppUtils.isBlank(packageKeys)) {
			if (totalAmount <= 0
					|| shopInfo.getStartprice() > totalAmount) {
				AppUtils.showToast(this, getString(R.string.add_menu));
				return false;
			}
			// A package key found in requiredDishKeys sets the count to 1 before dishes are added.
			for (String packageKey : packageKeys.split(",")) {
				if (requiredDishKeys.containsKey(packageKey)) {
					// 套餐包含必选正餐
					menuRequirementCount = 1;
					break;
				}
			}
		}
		HashMap maps = new HashMap();
		// Wrapping dishKeys as ",12,30," lets ",30," match a whole key only, so key 3 never
		// matches inside 30.
		String dishKeysStr = new StringBuilder(String.valueOf(","))
				.append(dishKeys).toString();
		for (int i = 0; i < dishGroups.size(); i++) {
			if (dishGroups.get(i).getDishnamelist() != null
					&& dishGroups.get(i).getDishnamelist().size() > 0) {
				for (int i1 = 0; i1 < dishGroups.get(i).getDishnamelist()
						.size(); i1++) {
					if ("1".equals(((OrderItem) dishGroups.get(i)
							.getDishnamelist().get(i1)).getIsnecessary())) {
						if (dishKeysStr
								.indexOf((new StringBuilder(",").append(
										String.valueOf(((OrderItem) dishGroups
												.get(i).getDishnamelist().get(i1)).getPackageky()))
										.append(",").toString())) < 0) {
							// Per category, a missing required dish is recorded only if the
							// category has no entry yet, while a chosen one always writes "". So a
							// category passes when at least one of its required dishes is chosen.
							if (!maps.containsKey(dishGroups
									.get(i).getMenu()))
								maps.put(
										dishGroups.get(i).getMenu(),
										((OrderItem) dishGroups
												.get(i).getDishnamelist().get(i1)).getDishname());
						} else {
							maps.put(dishGroups.get(i).getMenu(), "");
							// Chosen required dishes of type-"6" groups add their units. Example:
							// a package holding a required main dish gives 1, and one chosen
							// required main dish adds 1, so the count is 2 and onClick prompts.
							if ("6".equals(dishGroups.get(i).getDishestypeky()))
								menuRequirementCount += ((OrderItem) dishGroups
										.get(i).getDishnamelist().get(i1)).getAmount();
						}
					}
				}
			}
		}

		if (AppUtils.isBlank(packageKeys)) {
			// a non-empty value names a required dish that was not chosen
			for (Iterator it = maps.entrySet().iterator(); it.hasNext();) {
				Map.Entry pairs = (Map.Entry) it.next();
				String key = (String) pairs.getKey();
				if (!AppUtils.isBlank((String) pairs.getValue())) {
					AppUtils.showToast(this,
							String.format(getString(R.string.must_menu), key));
					// Scrolls the list to the first category found missing a required dish.
					for (int i = 0; i < categoryNames.size(); i++) {
						if (key.equals(categoryNames.get(i))) {
							dishListView.setSelectedGroup(i);
							break;
						}
					}
					return false;
				}
			}
			// With no package, the total must be positive and at least the start price.
			if (totalAmount > 0
					&& !(shopInfo.getStartprice() > totalAmount)) {
				return true;
			}
			AppUtils.showToast(this, getString(R.string.add_menu));
			return false;
		}
		return true;
	}
}
