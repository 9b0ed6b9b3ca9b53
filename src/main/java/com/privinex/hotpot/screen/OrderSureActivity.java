/*
 * Confirms a hot-pot basket before ordering. It takes the chosen dish groups from the launching
 * intent and shows them in an expandable list. Each time the list adapter reports a count change,
 * it rebuilds the summary line, the rounded total and the comma-terminated dish and package keys,
 * and drops dishes and groups that reach zero. Confirm runs checkOrder against the shop's full
 * dish list for minimum price and required groups, may show a pan-count notice, then requests the
 * shop's tools over SOAP. submitOrder posts the menu and opens OrderPageActivity, or asks for
 * login when no session id is stored. Back hands the current order to the caller as a MYMENU
 * result.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.InstrumentAdapter;
import com.privinex.hotpot.adapter.OnCountChangeListener;
import com.privinex.hotpot.adapter.OrderExpandableAdapter;
import com.privinex.hotpot.model.DishCounts;
import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.DishOrder;
import com.privinex.hotpot.model.OrderItem;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.AlwaysMarqueeTextView;
import com.privinex.hotpot.widget.LoadingDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSureActivity extends BaseActivity implements
        View.OnClickListener, OnCountChangeListener {
    /**
     * Groups taken from the "order" extra; the same list object is handed to orderAdapter, edited
     * in place by onAmountChanged and returned to the caller on back.
     */
    List<DishGroup> orderItems;
    private ExpandableListView expandableList;
    private OrderExpandableAdapter orderAdapter;
    private TextView titleView;
    private Button confirmButton;
    /**
     * Rebuilt from zero by every onAmountChanged call and rounded to two decimals; compared with
     * the "startprice" extra in checkOrder.
     */
    private double totalPrice = 0;
    /**
     * Text shown in the marquee line, such as package names joined by "+", then "菜X" with the
     * combined count of types 1–5, then type 6/7 group names with their counts.
     */
    private String dishesSummary;
    private AlwaysMarqueeTextView allDishesView;
    private TextView totalPriceView;
    private LinearLayout orderLayout;
    private SharedPreferences preferences;
    LoadingDialog waitingDialog;
    /**
     * Previous instrument count and deposit, read from the extras in initView; shown by
     * showInstrumentsDialog once instrumentCounts exists.
     */
    int countNumber;
    float depositTotal = 0;
    String details;
    /**
     * One count per instrument, index-aligned with the list given to showInstrumentsDialog and
     * shared with its InstrumentAdapter.
     */
    List<Integer> instrumentCounts;
    /**
     * Package and dish keys, each followed by a comma and repeated once per ordered unit, so two
     * units of key 12 give "12,12,".
     */
    private String packageKeys = "";
    private String menuKeys = "";
    String typeKeyNumber = "";
    protected InstrumentAdapter adapter;
    private List<DishGroup> orderGroups;
    /**
     * Filled from the "needcheck" extra; needCheckFlag is true only when that extra exists, and
     * only then does checkOrder count pans for packages.
     */
    private HashMap needCheckMap;
    /**
     * Set by checkOrder: 1 when any ordered package key is in needCheckMap, plus the amounts of
     * ordered required dishes in type "6" groups.
     */
    private int panCount;
    private boolean needCheckFlag = false;

    /**
     * When true, onClick skips the pan-count notice and goes straight to fetchShopTools.
     */
    protected boolean hasShownDialog;

    /**
     * @param usersid
     *            用户ID
     * @param deviceno
     *            设备号
     * @param shopid
     *            店ID
     * @param menukeys
     *            菜单ID
     * @param packagekys
     *            套餐ID
     * @param amount
     *            金额
     * @param momo
     *            备注
     */
    private void submitMyMenu(String usersid, String deviceno, int shopid,
            String menukeys, String packagekys, String amount, String momo) {

        // With no network only a tip dialog is shown and nothing is sent.
        if (AppUtils.getNetworkType(this) == -1) {
            DialogUtil.showTipDialog(this, getString(R.string.noconntect));

            return;
        }

        String url = AppConfig.Menu_URL;
        String namespace = "http://service.com";
        String methodName = "addMyMenu";
        // The seven arguments go to the addMyMenu call in this order; the reply is handled by
        // OrderSureStateCallback.
        SoapClient.requestStatus(url, namespace, methodName, new OrderSureStateCallback(
                OrderSureActivity.this), usersid, deviceno, shopid, menukeys,
                packagekys, amount, momo);

    }

    /**
     * show() is called first so that the layout set on the window afterwards replaces the
     * AlertDialog's own content; the dialog can be left only through its sure button.
     */
    void showInstrumentsDialog(List list) {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_choice_instruments);
        dialog.getWindow()
                .setLayout(AppUtils.getScreenWidth(this), LayoutParams.WRAP_CONTENT);
        Button sureBtn = (Button) window.findViewById(R.id.sure);
        ListView instrumentListView = (ListView) window
                .findViewById(R.id.equipment_hirelist);
        TextView tvAmount = (TextView) window
                .findViewById(R.id.instruments_amount);
        TextView tvDeposit = (TextView) window
                .findViewById(R.id.instruments_deposit_all);
        // Both totals start at 0 and are replaced by countNumber and depositTotal when counts
        // already exist.
        tvAmount.setText(String.format(getString(R.string.instruments_amount),
                0));
        tvDeposit.setText(String.format(
                getString(R.string.instruments_deposit_all), 0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        sureBtn.setOnClickListener(new InstrumentUpdateListener(this, dialog,
                tvAmount, tvDeposit));
        // A null or empty list leaves the dialog with no adapter and both totals at zero.
        if (list != null && list.size() > 0) {
            // 默认数量都是0
            if (instrumentCounts == null) {
                // First use creates one zero count per instrument, so the adapter's positions line
                // up with the list.
                instrumentCounts = new ArrayList();
                for (int i = 0; i < list.size(); i++) {
                    instrumentCounts.add(i, 0);
                }
            } else {
                tvAmount.setText(String.format(
                        getString(R.string.instruments_amount), countNumber));
                tvDeposit.setText(String.format(
                        getString(R.string.instruments_deposit_all),
                        depositTotal));
            }
            // The adapter works on the shared instrumentCounts list, so counts changed here are
            // still there the next time the dialog opens.
            adapter = new InstrumentAdapter(this, list, instrumentCounts);
            instrumentListView.setAdapter(adapter);
            adapter.setListener(new OrderCountListener(this, list, tvAmount, tvDeposit));
        }
    }

    /**
     * Empty on purpose here; all setup is done in initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * 统计某组数据有多少个菜
     * 
     * @param index
     *            组索引
     * @return 统计数量
     */
    private int countItemsInGroup(int index) {
        // Sums the amounts rather than counting entries, so dishes with amounts 2 and 3 give 5; a
        // result of 0 means every dish in the group is at zero.
        int count = 0;
        for (int j = 0; j < orderItems.get(index).getDishnamelist().size(); j++) {
            count += ((OrderItem) orderItems.get(index).getDishnamelist().get(
                    j)).getAmount();
        }
        return count;
    }

    private void loadOrderData() {
        if (orderItems == null) {
            orderItems = new ArrayList();
        }
        // "order" supplies the basket groups; "dddlist" supplies the shop's full dish groups,
        // which checkOrder scans for required dishes.
        orderItems = (List) getIntent().getSerializableExtra("order");
        orderGroups = ((DishOrder) getIntent().getSerializableExtra("dddlist"))
                .getShopdish();
    }

    /**
     * Returns true when the order may go ahead. With packages in the basket, only the minimum
     * price is enforced, and the pan count is taken only when needCheckFlag is set. Without
     * packages, every group holding a required dish ("isnecessary" "1") must have at least one
     * such dish ordered.
     */
    private boolean checkOrder() {
        panCount = 0;
        HashMap<String, String> realMaps = new HashMap<String, String>();
        if (!AppUtils.isBlank(packageKeys)) {
            if (totalPrice <= 0
                    || getIntent().getExtras().getFloat("startprice") > totalPrice) {
                AppUtils.showToast(this, getString(R.string.add_menu));
                return false;
            }
            if (!needCheckFlag) {
                return true;
            }
            String[] packs = packageKeys.split(",");
            for (String key : packs) {
                if (needCheckMap.containsKey(key)) {
                    // A single match is enough; the loop stops at the first package key found in
                    // needCheckMap.
                    panCount = 1;
                    break;
                }
            }
        }
        // The leading comma lets the first key match the ",key," pattern too: menuKeys "12,5,"
        // becomes ",12,5,", which contains ",5," but not ",2,".
        String realMenuKeys = "," + menuKeys;
        for (int i = 0; i < orderGroups.size(); i++) {
            if (orderGroups.get(i).getDishnamelist() == null
                    || orderGroups.get(i).getDishnamelist().size() <= 0) {
                continue;
            }
            for (int j = 0; j < orderGroups.get(i).getDishnamelist().size(); j++) {
                if ("1".equals(((OrderItem) orderGroups.get(i)
                        .getDishnamelist().get(j)).getIsnecessary())) {
                    if (realMenuKeys
                            .indexOf("," + ((OrderItem) orderGroups.get(i)
                                    .getDishnamelist().get(j)).getPackageky()
                                    + "," ) < 0) {
                        // Only the first missing required dish names its group; a later ordered
                        // one overwrites the entry with "", so any ordered required dish satisfies
                        // the group.
                        if (!realMaps.containsKey(orderGroups
                                .get(i).getMenu())) {
                            realMaps.put(orderGroups.get(i).getMenu(),
                                    ((OrderItem) orderGroups.get(i)
                                            .getDishnamelist().get(j)).getDishname());
                        }
                    } else {
                        realMaps.put(orderGroups.get(i).getMenu(), "");
                        // Ordered required dishes in type "6" groups add their amounts to
                        // panCount.
                        if ("6".equals(orderGroups.get(i).getDishestypeky())) {
                            panCount += ((OrderItem) orderGroups
                                    .get(i).getDishnamelist().get(j)).getAmount();
                        }
                    }
                }
            }
        }

        // A missing required group is enforced only when no package is ordered. The first
        // non-blank entry met (HashMap order) shows a toast, returns the basket with "autofinish"
        // set to the group name, and closes the screen.
        if (AppUtils.isBlank(packageKeys)) {
            for (Map.Entry<String, String> entry : realMaps.entrySet()) {
                String key = entry.getKey();
                if (!AppUtils.isBlank(entry.getValue())) {
                    AppUtils.showToast(this, String.format(
                            getString(R.string.must_menu), key));
                    if (this.orderItems.size() != 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order",
                                (Serializable) this.orderItems);
                        bundle.putSerializable("autofinish", key);
                        intent.putExtras(bundle);
                        this.setResult(AppConfig.MYMENU, intent);
                    }
                    OrderSureActivity.this.finish();
                    return false;
                }
            }
        }
        // Final price gate: with "startprice" 50, a total of 49.5 shows the toast and returns
        // false.
        if (totalPrice <= 0
                || getIntent().getExtras().getFloat("startprice") > totalPrice) {
            AppUtils.showToast(this, getString(R.string.add_menu));
            return false;
        }
        return true;
    }

    /**
     * Without a stored session id, the login check runs instead and nothing is sent. Otherwise the
     * menu is posted and OrderPageActivity opens at once, without waiting for the reply, carrying
     * totals, keys, summary and the shop extras forward.
     */
    final void submitOrder() {
        String usersid = preferences.getString("sessionid", "");
        if (AppUtils.isBlank(usersid)) {
            DialogUtil.checkLogin(this, null, true, true, false);
        } else {
            submitMyMenu(preferences.getString("userid", ""),
                    AppUtils.getDeviceId(this),
                    getIntent().getExtras().getInt("shopid"), menuKeys,
                    packageKeys, totalPrice + "", dishesSummary);
            Intent intent = new Intent(OrderSureActivity.this,
                    OrderPageActivity.class);
            // Amounts travel as strings built by concatenation, so a total of 18.0 is sent as
            // "18.0".
            intent.putExtra("dishes_amount", totalPrice + "");
            intent.putExtra("appliances_deposit", depositTotal + "");
            intent.putExtra("details", details);
            intent.putExtra("shopid", getIntent().getExtras().getInt("shopid"));
            intent.putExtra("updisheskys", menuKeys);
            intent.putExtra("uppackagekys", packageKeys);
            intent.putExtra("typekeynumber", typeKeyNumber);
            intent.putExtra("txtAllDishes", dishesSummary);
            intent.putExtra("diliveryprice",
                    getIntent().getExtras().get("diliveryprice") + "");
            intent.putExtra("businesstime", getIntent().getExtras()
                    .getString("businesstime"));
            intent.putExtra("shoptime", getIntent().getExtras()
                    .getString("shoptime"));
            startActivity(intent);
        }
    }

    /**
     * Shows a non-cancelable waiting dialog, then calls getShopTools; OrderSureListCallback
     * receives the reply. With no network only a tip dialog is shown.
     */
    final void fetchShopTools() {

        if (AppUtils.getNetworkType(this) == -1) {
            DialogUtil.showTipDialog(this, getString(R.string.noconntect));
            return;
        }
        waitingDialog = LoadingDialog.create(this);
        waitingDialog.onWindowFocusChanged(true);
        waitingDialog.setCancelable(false);
        waitingDialog.setCanceledOnTouchOutside(false);
        waitingDialog.setMessage(getString(R.string.please_waiting));
        waitingDialog.show();
        String url = AppConfig.REQUEST_URL;
        String namespace = "http://service.com";
        String methodName = "getShopTools";
        SoapClient.requestDish(url, namespace, methodName, new OrderSureListCallback(
                OrderSureActivity.this));
    }

    /**
     * Called by the list adapter on count changes and once from initView. It clears all derived
     * values, walks every group once to rebuild summary, total and keys, removes zero-amount
     * dishes and empty groups, then refreshes the adapter and the two text views.
     */
    @Override
    public void onAmountChanged(int what) {
        dishesSummary = "";
        totalPrice = 0;
        menuKeys = "";
        packageKeys = "";
        int groupListSize = orderItems.size();
        int countGroup = 0;
        for (int i = 0; i < groupListSize; i++) {
            int itemGroupSize = countItemsInGroup(i);
            if (itemGroupSize != 0) {
                String type = orderItems.get(i).getDishestypeky();
                // Type "-1" groups list each package by name, adding "X" and the amount when above
                // 1, so a package ordered twice appears as its name followed by "X2".
                if ("-1".equals(type)) {
                    for (int j = 0; j < orderItems.get(i).getDishnamelist()
                            .size(); j++) {
                        // A package taken down to zero is pruned below, so it is not named.
                        if (((OrderItem) orderItems.get(i).getDishnamelist().get(j)).getAmount() == 0)
                            continue;
                        if (!AppUtils.isBlank(dishesSummary)) {
                            dishesSummary = dishesSummary + "+";
                        }
                        int num = ((OrderItem) orderItems.get(i)
                                .getDishnamelist().get(j)).getAmount();
                        if (num > 1) {
                            dishesSummary = dishesSummary
                                    + ((OrderItem) orderItems
                                            .get(i).getDishnamelist().get(j)).getDishname()
                                    + "X" + num;
                        } else {
                            dishesSummary = dishesSummary
                                    + ((OrderItem) orderItems
                                            .get(i).getDishnamelist().get(j)).getDishname();
                        }
                    }
                } else if (!AppUtils.isBlank(type)) {
                    int groupInt = Integer.parseInt(type);
                    // Types 1–5 share one "菜X" entry. The first such group appends it; later ones
                    // rewrite the old count, so groups of 3 then 2 turn "菜X3" into "菜X5".
                    if (groupInt > 0 && groupInt < 6) {
                        countGroup += itemGroupSize;
                        if (countGroup == itemGroupSize) {
                            if (!AppUtils.isBlank(dishesSummary)) {
                                dishesSummary = dishesSummary + "+";
                            }
                            dishesSummary = dishesSummary + "菜X" + countGroup;
                        } else {
                            dishesSummary = dishesSummary.replaceAll("菜X"
                                    + (countGroup - itemGroupSize), "菜X"
                                    + countGroup);
                        }
                    } else if ("6".equals(orderItems.get(i)
                            .getDishestypeky())
                            || "7".equals(orderItems.get(i)
                                    .getDishestypeky())) {
                        if (!AppUtils.isBlank(dishesSummary)) {
                            dishesSummary = dishesSummary + "+";
                        }
                        dishesSummary = dishesSummary
                                + orderItems.get(i).getMenu() + "X"
                                + itemGroupSize;
                    }
                }
                // Each nonzero dish adds price times amount to the total and its key once per
                // unit. The key goes to packageKeys when the group is the Recommended_Package
                // group, otherwise to menuKeys.
                int groupItemsSize = orderItems.get(i).getDishnamelist().size();
                for (int j = 0; j < groupItemsSize; j++) {
                    if (((OrderItem) orderItems.get(i).getDishnamelist().get(j))
                            .getAmount() != 0) {
                        totalPrice += Float.parseFloat(((OrderItem) orderItems
                                .get(i).getDishnamelist().get(j)).getPrice())
                                * ((OrderItem) orderItems.get(i)
                                        .getDishnamelist().get(j)).getAmount();
                        for (int k = 0; k < ((OrderItem) orderItems.get(i).getDishnamelist().get(j)).getAmount(); k++)
                        if (getString(R.string.Recommended_Package)
                                .equals(orderItems.get(i).getMenu())) {
                            packageKeys += ((OrderItem) orderItems
                                    .get(i).getDishnamelist().get(j)).getPackageky() + ",";
                        } else {
                            menuKeys += ((OrderItem) orderItems
                                    .get(i).getDishnamelist().get(j)).getPackageky() + ",";
                        }
                    } else {
                        // Stepping j and the size back after a removal keeps the next dish from
                        // being skipped.
                        orderItems.get(i).getDishnamelist().remove(j);
                        groupItemsSize--;
                        j--;
                    }
                }
                // A group left empty after pruning is removed, and the outer index steps back the
                // same way.
                if (orderItems.get(i).getDishnamelist() == null
                        || orderItems.get(i).getDishnamelist().size() == 0) {
                    orderItems.remove(i);
                    i--;
                    groupListSize--;
                }
            } else {
                // Every dish of the group was taken down to zero, so the group goes as well.
                orderItems.remove(i);
                i--;
                groupListSize--;
            }
        }
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
        // Rounds half up to two places, so 17.996 becomes 18.0 and the total reads "合计：¥18.0".
        totalPrice = new BigDecimal(totalPrice).setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue();
        String totalPriceText = "合计：¥" + totalPrice;
        allDishesView.setText(dishesSummary);
        totalPriceView.setText(totalPriceText);
    }

    /**
     * Order matters: the needcheck extras and order data are loaded before the adapter is built,
     * every group is expanded, then onAmountChanged fills the summary and total and prunes zero
     * amounts before the screen shows.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.sr_ordersure_activity);
        expandableList = (ExpandableListView) findViewById(R.id.expand_listview);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.basket));
        confirmButton = (Button) findViewById(R.id.txt_more);
        confirmButton.setText(getString(R.string.confirm));
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("needcheck")) {
                // Presence of "needcheck" alone turns pan checking on.
                needCheckMap = (HashMap) extras.get("needcheck");
                needCheckFlag = true;
            }
        }
        loadOrderData();
        expandableList.setGroupIndicator(null);

        Button choctrue = (Button) findViewById(R.id.choicetrue);
        choctrue.setText(getString(R.string.confirm));
        choctrue.setOnClickListener(this);
        findViewById(R.id.order).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        ((ImageView) findViewById(R.id.ivshow)).setVisibility(View.GONE);

        allDishesView = ((AlwaysMarqueeTextView) findViewById(R.id.all_dishes));
        totalPriceView = ((TextView) findViewById(R.id.all_price));
        orderLayout = ((LinearLayout) findViewById(R.id.order));
        orderLayout.setOnClickListener(this);
        orderAdapter = new OrderExpandableAdapter(this, orderItems);
        expandableList.setAdapter(orderAdapter);
        orderAdapter.setAmountChangeListener(this);

        for (int i = 0; i < orderItems.size(); i++) {
            expandableList.expandGroup(i);
        }
        // The argument is 1 here and the adapter's value on later calls.
        onAmountChanged(1);
        orderLayout.setVisibility(View.VISIBLE);
        preferences = getSharedPreferences("hotpot", Context.MODE_PRIVATE);
        choctrue.setMinWidth(AppUtils.getWidthPercent(this, 3));
        countNumber = getIntent().getExtras().getInt("countnumber");
        DishCounts dishCounts = (DishCounts) getIntent().getExtras()
                .getSerializable("listinter");
        depositTotal = getIntent().getExtras().getFloat("appliances_deposit");
        // Counts saved by an earlier screen, so showInstrumentsDialog shows the previous totals
        // instead of zeros.
        instrumentCounts = dishCounts.getListinter();
        details = getIntent().getExtras().getString("details");
        typeKeyNumber = getIntent().getExtras().getString("typekeynumber");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
        // Returning with this result code and data submits the order again.
        case AppConfig.SESSIONERRORBACK:// 确认订单
            if (data != null) {
                submitOrder();
            }
            break;
        }
    }

    /**
     * Both confirm buttons share one path. When pan checking is on, the notice has not been shown
     * and panCount is above 1, a notice dialog waits for the user. Otherwise the shop's tools are
     * requested. Clicks on R.id.order have no case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.txt_more:
        case R.id.choicetrue:
            if (checkOrder()) {
                if (needCheckFlag && !hasShownDialog) {
                    if (panCount > 1) {
                        String messageFormat;
                        // The notice adds the bottom-pan text only when a package is in the
                        // basket.
                        if (!AppUtils.isBlank(packageKeys)) {
                            messageFormat = String.format(
                                    getString(R.string.menuhasmorepan),
                                    getString(R.string.mealhasbottompan));
                        } else {
                            messageFormat = String.format(
                                    getString(R.string.menuhasmorepan), "");
                        }
                        AlertDialog dialog = DialogUtil.showNoticeDialog(this, messageFormat);
                        Window window = dialog.getWindow();
                        Button sureBtn = (Button) window.findViewById(R.id.sure);
                        ((Button) window.findViewById(R.id.cancel))
                                .setOnClickListener(new ConfirmResultListener(
                                        this, dialog));
                        sureBtn.setOnClickListener(new ConfirmRefreshListener(
                                this, dialog));
                        // Leaves the switch, so no tool request is made until a dialog button's
                        // listener acts.
                        break;
                    } else {
                        fetchShopTools();
                    }
                } else {
                    fetchShopTools();
                }
            }
            break;
        // An empty basket sets no result before closing.
        case R.id.back:
            if (this.orderItems.size() != 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", (Serializable) this.orderItems);
                intent.putExtras(bundle);
                this.setResult(AppConfig.MYMENU, intent);
            }
            this.finish();
            break;

        }
    }

    /**
     * The hardware back key does the same as the back button and consumes the event; all other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (this.orderItems.size() != 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", (Serializable) this.orderItems);
                intent.putExtras(bundle);
                this.setResult(AppConfig.MYMENU, intent);
            }
            this.finish();
            break;
        default:
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
