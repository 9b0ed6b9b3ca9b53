/*
 * Order details screen with a two-page ViewPager (order list and menu) kept in step with two radio
 * buttons. preInit reads the serialized OrderInfo and the fragment type from the intent extras and
 * starts OrderDetailsTask. onOrderLoaded expects orderGroups and orderListView to be set. It binds
 * the list, applies quantities counted from the order's comma-separated id strings, and then drops
 * items with no quantity and groups left empty. The fragment type sets the top-right button's
 * label and action: reorder through shop info, pay, or open delivery details. The helper callbacks
 * and OrderHandler get this activity and use its package-level fields.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.OrderListAdapter;
import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.OrderItem;
import com.privinex.hotpot.model.OrderInfo;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 订单详情
 * 1.订单列表
 * 2.订单菜单
 */
public class UserOrderDetailsActivity extends BaseActivity implements  ViewPager.OnPageChangeListener, View.OnClickListener{
    private Button moreButton;
    public TextView deliveryAddressText;

    private TextView titleView;
    public LinearLayout addressLayout;
    private ViewPager viewPager;
    private RadioButton orderListRadio;
    private RadioButton orderMenuRadio;
    /**
     * Index of the shown page, 0 for the order list and 1 for the menu. It is updated in
     * onPageSelected and read by the radio clicks.
     */
    private int currentPage;

    LoadingDialog loadingDialog;

    private OrderListAdapter orderAdapter;
    public ExpandableListView orderListView;
    protected List<DishGroup> orderGroups;
    /**
     * 2 means reorder, 1 means pay, and any other value means delivery details. It decides both
     * the button label and the click action.
     */
    int fragmentType;
    OrderInfo orderInfo;

    /**
     * Payment opens only when this equals AppConfig.SHOPSTATE. A null value never matches, so the
     * shop-closed tip is shown instead.
     */
    protected String shopState;

    public TextView deliveryPhoneText;
    public TextView deliveryNameText;

    protected String phoneNumber;
    SharedPreferences prefs;

    @Override
    protected void preInit(){
        setContentView(R.layout.sr_userorderdetails);
        // Both the extras bundle and the "data" entry must be present, or this line fails before
        // anything else runs.
        orderInfo=(OrderInfo)getIntent().getExtras().getSerializable("data");
        // Loading starts before fragmentType is read and before initViews. The dialog shown there
        // is dismissed in onOrderLoaded.
        loadOrderDetails(orderInfo.getShopid());
        fragmentType=getIntent().getExtras().getInt("fragment");
    }

    @Override
    protected void initViews() {
        prefs=getSharedPreferences("hotpot", Activity.MODE_PRIVATE);
        moreButton = (Button) findViewById(R.id.txt_more);
        moreButton.setTextColor(Color.WHITE);
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this);
        // For example, fragment 1 labels the button Pay_immediately, and fragment 0 or any other
        // value gets Delivery_details.
        if (fragmentType == 2) {
            moreButton.setText(getString(R.string.oncemore));
        }else if (fragmentType == 1) {
            moreButton.setText(getString(R.string.Pay_immediately));
        }else{
            moreButton.setText(getString(R.string.Delivery_details));
        }
        titleView=(TextView) findViewById(R.id.title);
        titleView.setText(getString(R.string.order_conent));

        findViewById(R.id.back).setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        OrderDetailsPagerAdapter adapter = new OrderDetailsPagerAdapter(this, this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        findViewById(R.id.back).setOnClickListener(this);
        orderListRadio = (RadioButton) findViewById(R.id.order_list);
        orderMenuRadio = (RadioButton) findViewById(R.id.order_listmenu);
        orderListRadio.setOnClickListener(this);
        orderMenuRadio.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Checks the radio button that matches the page when the user swipes, so both controls
        // always agree.
        currentPage = arg0;
        if (arg0 == 0) {
            RadioButton radio = (RadioButton) findViewById(R.id.order_list);
            radio.setChecked(true);
        }else{
            RadioButton radio = (RadioButton) findViewById(R.id.order_listmenu);
            radio.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The top-right button and the address row share one action, chosen by fragmentType.
            case R.id.txt_more:	
            case R.id.Remarkaddress:		
                if (fragmentType == 2){
                    // Reorder goes through a shop-info request. ShopInfoCallback handles the
                    // reply.
                    loadShopInfo(orderInfo.getShopid());
                }else if (fragmentType == 1) {
                    // The "agonopay" extra is sent as the string "true", not a boolean.
                    if(AppConfig.SHOPSTATE.equals(shopState)) {
                        Intent intent2 = new Intent(this, PayMoneyActivity.class);
                        intent2.putExtra("orderid", orderInfo.getOrderky());
                        intent2.putExtra("agonopay", "true");
                        startActivity(intent2);
                    }else{
                        DialogUtil.showTipDialog(this,
                                getString(R.string.shopnorun));
                    }
                }else{
                    Intent intent=new Intent(this,DeliverydetailsActivity.class);
                    intent.putExtra("orderid", orderInfo.getOrderky());
                    intent.putExtra("name", orderInfo.getName());
                    startActivity(intent);
                }
                break;
            case R.id.Remarknumber:
            	DialogUtil.showCallDialog(this, phoneNumber);
                break;
            case R.id.commentactivity:
                startActivity(new Intent(this,CommentsActivity.class) );
                break;
            case R.id.order_list:
                // Moves the pager only when the other page is showing. onPageSelected then updates
                // currentPage.
                if(currentPage==1){
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.order_listmenu:
                if(currentPage==0){
                    viewPager.setCurrentItem(1);
                }
                break;
        }
    }
    


    /**
     * 加载订单 详情
     */
    private void loadOrderDetails(int orderId) {
        // A network type of -1 means no connection: only a tip is shown, with no dialog and no
        // request, so onOrderLoaded is never reached.
        int type = AppUtils.getNetworkType(this);
        if (type == -1) {
            DialogUtil.showTipDialog(this, getString(R.string.noconntect));
        } else {
            loadingDialog = LoadingDialog.create(this);
            // Calls onWindowFocusChanged(true) by hand before show, as in every loading dialog on
            // these screens.
            loadingDialog.onWindowFocusChanged(true);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage(getString(R.string.please_waiting));
            loadingDialog.show();
            OrderDetailsTask task = new OrderDetailsTask(this, orderId);
            task.execute();
        }
    }

    /**
     * 其他项目
     *
     * @param orderInfo
     */
    private void applyOtherItemCounts(OrderInfo orderInfo) {
        // 已点项目
        String items = orderInfo.getDisheskys();
        // getDisheskys is a comma-separated list of ids in which repeats mean quantity. A blank
        // list leaves all amounts unchanged.
        if (AppUtils.isBlank(items)) {
            return;
        }
        String[] datas = items.split(",");
        // Counts each id. For example, "12,12,7" becomes {12=2, 7=1}, and empty pieces such as
        // those from ",," are skipped.
        HashMap<String, Integer> itemMap = new HashMap<String, Integer>();
        for (int i = 0; i < datas.length; i++) {
            String itemId = datas[i];
            if (AppUtils.isBlank(itemId)) {
                continue;
            }

            if (itemMap.containsKey(itemId)) {
                int count = itemMap.get(itemId);
                itemMap.put(itemId, count + 1);
            } else {
                itemMap.put(itemId, 1);
            }
        }

        /**
         * 其他项目的类别，根据Id去匹配
         */
        Set<Entry<String, Integer>> entrySet = itemMap.entrySet();
        for (Entry<String, Integer> entry : entrySet) {

            String itemId = entry.getKey();
            int countCentre = entry.getValue();
            if (AppUtils.isBlank(itemId)) {
                continue;
            }
            for (int i = 0; i < orderGroups.size(); i++) {
                // Groups typed "-1" are left to applyItemCounts. This method only sets amounts in
                // every other group.
                if ("-1".equals(orderGroups.get(i).getDishestypeky())) {
                    continue;
                }
                for (int j = 0; j < orderGroups.get(i).getDishnamelist().size(); j++) {
                    int id = ((OrderItem) orderGroups.get(i).getDishnamelist().get(j)).getPackageky();
                    // Matches on getPackageky in both count methods. An id that is not numeric
                    // makes Integer.parseInt throw NumberFormatException. Items whose id is not
                    // listed keep their existing amount.
                    if (Integer.parseInt(itemId) == id) {
                        ((OrderItem) orderGroups.get(i).getDishnamelist().get(j))
                                .setAmount(countCentre);
                    }
                }

            }
        }
    }

    /**
     * 订单详情
     *
     * @param orderInfo
     */
    private void applyItemCounts(OrderInfo orderInfo) {
        // 已点项目
        String items = orderInfo.getPackagekys();

        if (AppUtils.isBlank(items)) {
            return;
        }

        String[] datas = items.split(",");
        HashMap<String, Integer> itemMap = new HashMap<String, Integer>();
        for (int i = 0; i < datas.length; i++) {
            String itemId = datas[i];
            if (AppUtils.isBlank(itemId)) {
                continue;
            }

            if (itemMap.containsKey(itemId)) {
                int count = itemMap.get(itemId);
                itemMap.put(itemId, count + 1);
            } else {
                itemMap.put(itemId, 1);
            }
        }
        // 根据Id去匹配
        Set<Entry<String, Integer>> entrySet = itemMap.entrySet();
        for (Entry<String, Integer> entry : entrySet) {

            String itemId = entry.getKey();
            int countCentre = entry.getValue();
            if (AppUtils.isBlank(itemId)) {
                continue;
            }
            for (int i = 0; i < orderGroups.size(); i++) {
                if (!"-1".equals(orderGroups.get(i).getDishestypeky())) {
                    continue;
                }
                for (int j = 0; j < orderGroups.get(i).getDishnamelist().size(); j++) {
                    int id = ((OrderItem) orderGroups.get(i).getDishnamelist().get(j)).getPackageky();
                    if (Integer.parseInt(itemId) == id) {
                        ((OrderItem) orderGroups.get(i).getDishnamelist().get(j))
                                .setAmount(countCentre);
                    }
                }

            }
        }
    }

    /**
     * 订单加载完成
     */
    final void onOrderLoaded() {
        // loadingDialog must already exist. It does whenever the task was started by
        // loadOrderDetails.
        loadingDialog.dismiss();

        orderAdapter = new OrderListAdapter(this, orderGroups, false);
        orderListView.setAdapter(orderAdapter);

        // The order matters: amounts are applied first, then the groups are snapshotted, then
        // empty entries are removed, and only then is the adapter told the data changed.
        if (getIntent().getExtras().containsKey("data")) {
            applyOtherItemCounts(orderInfo);
            applyItemCounts(orderInfo);
            groupCopy.addAll(orderGroups);
            removeEmptyItems();
            orderAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Holds the same DishGroup objects as orderGroups. Items removed from a group's list are
     * therefore gone here too, and only whole groups dropped by removeEmptyItems stay in this
     * copy.
     */
    List<DishGroup> groupCopy = new ArrayList<DishGroup>();
    /**
     * Removes items with an amount below 1, then groups with no items left. Indexes step back
     * after each removal so the shifted element is checked. For example, amounts [0,0,3] become
     * [3] after j returns to 0 twice.
     */
    private void removeEmptyItems() {
        int groupSize=orderGroups.size();
        for (int i = 0; i < groupSize; i++) {
            int size=orderGroups.get(i).getDishnamelist().size();
            for (int j=0;j<size;j++){
                if(((OrderItem) orderGroups.get(i).getDishnamelist().get(j)).getAmount()<1){
                    orderGroups.get(i).getDishnamelist().remove(j);
                    size--;
                    j--;
                }
            }
            if(orderGroups.get(i).getDishnamelist().size()<1){
                orderGroups.remove(i);
                groupSize--;
                i--;
            }
        }
    }

    /**
     * Sends the getDiliveryDetail SOAP request to ORDER_URL. DeliveryDetailCallback receives the
     * reply.
     */
    void loadDeliveryDetail(String orderId) {
        String url = AppConfig.ORDER_URL;
        String nameSpace = "http://service.com";
        String methodName = "getDiliveryDetail";
        SoapClient.requestDelivery(url, nameSpace, methodName, new DeliveryDetailCallback(this),orderId);
    }

    private void loadShopInfo(int shopId) {
        int type = AppUtils.getNetworkType(this);
        if (type == -1) {
            DialogUtil.showTipDialog(this, getString(R.string.noconntect));
        } else {
            // Replaces the loadingDialog field, so the earlier order-loading dialog is no longer
            // referenced from here.
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.onWindowFocusChanged(true);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage(getString(R.string.please_waiting));
            loadingDialog.show();

            String url = AppConfig.REQUEST_URL;
            String nameSpace = "http://service.com";
            String methodName = "searchShopInfo";
            SoapClient.requestShop(url, nameSpace, methodName, new ShopInfoCallback(this),shopId);

        }
    }

    /**
     * OrderHandler is given this activity and can reach its package-level fields.
     */
    Handler handler = new OrderHandler(this);
}
