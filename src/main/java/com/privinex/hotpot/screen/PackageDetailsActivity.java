/*
 * Shows a set meal's dish groups in a list that is always expanded, with a one-line dish-count
 * summary, the set-meal price passed in and the summed item price. initView reads the order and
 * the price from the launching intent. It then calls refreshSummary, which builds the texts and
 * merges consecutive duplicate items in place, before the adapter receives the same group list.
 * The confirm button can be hidden by the "isshow" extra; when shown, it returns the caller's
 * group and child positions as the result.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.adapter.PackageDetailsAdapter;
import com.privinex.hotpot.model.DishGroup;
import com.privinex.hotpot.model.DishOrder;
import com.privinex.hotpot.model.OrderItem;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.widget.AlwaysMarqueeTextView;

import java.util.List;

/**
 * 查看套餐详情
 */
public class PackageDetailsActivity extends BaseActivity implements View.OnClickListener{
	private Button sureButton;
	private List<DishGroup> dishGroups;
	private ExpandableListView expandableList;
	private boolean showSureButton=true;
    private AlwaysMarqueeTextView dishesText;
    private TextView totalPriceAgoText;//总价格
    private TextView priceText; //套餐的依据 价格
	@Override
	protected void initView() {
		this.setContentView(R.layout.sr_packagedetils);
		expandableList=(ExpandableListView) this.findViewById(R.id.expand_listview);
		dishesText=(AlwaysMarqueeTextView)findViewById(R.id.all_dishes);
		totalPriceAgoText=(TextView)findViewById(R.id.all_price_ago);
		priceText=(TextView)findViewById(R.id.all_price);
		// Passing null removes the default expand and collapse arrow from group rows.
		expandableList.setGroupIndicator(null);
		Bundle data=getIntent().getExtras();
		if(data!=null){
			 // Only the key's presence matters: any value under "isshow" hides the confirm button.
			 if(data.containsKey("isshow")){
				 showSureButton=false;
			 }
		}
		DishOrder dishOrder=(DishOrder) data.getSerializable("dishlist");
		String price=data.getString("price");
		dishGroups = dishOrder.getShopdish();
		priceText.setText(getString(R.string.Packageprice)+"¥"+price);
		// Must run before the adapter is built, because refreshSummary removes merged duplicates
		// from the same lists the adapter will display, so the rows shown are the merged ones with
		// their amounts set.
		refreshSummary();
		PackageDetailsAdapter mAdapter=new PackageDetailsAdapter(this, dishGroups);
		expandableList.setAdapter(mAdapter);
		expandableList.setOnGroupClickListener(new PackageGroupClickListener(this));
		//默认展开所有group
		for(int i =0;i<dishGroups.size();i++){
			// Expands each group by index, so every dish is visible as soon as the screen opens.
			expandableList.expandGroup(i);
		}
		sureButton=(Button)findViewById(R.id.sure);
		sureButton.setOnClickListener(this);
		sureButton.setMinWidth(AppUtils.getWidthPercent(this,3));
		if(!showSureButton)
			sureButton.setVisibility(View.GONE);
		
	}
	@Override
	protected void initTitle() {
		TextView titlename=(TextView)this.findViewById(R.id.title);
		Bundle data=this.getIntent().getExtras();
		// The title text comes from the "titlename" extra of the launching intent.
		String title=data.getString("titlename");
		titlename.setText(title);
		this.findViewById(R.id.back).setOnClickListener(this);
		
	}
	 /**
     * 计算菜品组的总数量
     */
    private int countDishes(int groupIndex) {
    	// Always equals the group's dishnamelist size, counted one by one. refreshSummary calls it
    	// before merging, so duplicates still count here.
    	int dishCount = 0;
    	DishGroup group = dishGroups.get(groupIndex);
    	for(int i = 0; i < group.getDishnamelist().size(); i++) {
    		dishCount++;
    	}
		return dishCount;
	}
	/**
	 * Builds the package summary and list total, and merges consecutive items in each group that
	 * share a dish key into the earlier item. Group types must parse as integers and item prices as
	 * floats, otherwise a NumberFormatException is thrown. Groups with no items are skipped
	 * entirely, including the price loop.
	 */
	public void refreshSummary(){
    	String summary = "";
    	int dishTotalCount = 0;
    	String remark;
		float dishTotalPrice=0;
    	for(int i = 0; i < dishGroups.size(); i++) {    		
    		// Counted before this group's items are merged below, so a dish listed twice adds 2 to
    		// the summary.
    		int dishCount = countDishes(i);
    		if (dishCount==0)continue;
    		remark = dishGroups.get(i).getDishestypeky();
    		
    		if (!AppUtils.isBlank(remark)) {
    			int dishType = Integer.parseInt(remark);
    			if (dishType > 0 && dishType < 6) {
    				dishTotalCount += dishCount;
    				// True only for the first non-empty group of types 1 to 5, because any earlier
    				// such group has already raised the running total above this group's count.
    				if(dishTotalCount == dishCount) {
    					if(!AppUtils.isBlank(summary)) {
    						summary += "+";
    					}
        				summary += "\u83dcX" + dishTotalCount;
        			}else {
        				// Later groups of types 1 to 5 rewrite the one combined entry. With a type
        				// 1 group of 2 items followed by a type 3 group of 3, the summary first
        				// gets the prefix with X2, and that text is then replaced with X5. The
        				// match is a regular expression on the old text.
        				summary = summary.replaceAll("\u83dcX"+(dishTotalCount - dishCount), "\u83dcX" + dishTotalCount);
        			}
    			}else if("6".equals(dishGroups.get(i).getDishestypeky()) 
    					|| "7".equals(dishGroups.get(i).getDishestypeky())) {
    				if(!AppUtils.isBlank(summary)) {
    					summary += "+";
    				}
    				// Types 6 and 7 each add their own entry named after the group's menu, such as
    				// the menu text followed by X2. Other type numbers add nothing to the summary
    				// but are still priced below.
    				summary += dishGroups.get(i).getMenu()+"X"+dishCount;
    			}
    		}
    		
    		int size = dishGroups.get(i).getDishnamelist().size();
    		for(int j = 0; j < size; j++) {
    			((OrderItem)dishGroups.get(i).getDishnamelist().get(j)).getPackageky();
    			float itemPrice=Float.parseFloat(((OrderItem)dishGroups.get(i).getDishnamelist().get(j)).getPrice());
    			// Each item's price is added before the merge check, so duplicates that are
    			// removed still count toward the total. Keys 5, 5, 8 at 10 each give 30 and leave
    			// two items, the first with amount 2.
    			dishTotalPrice+=itemPrice;
    			
    			// Only adjacent items merge: keys 5, 8, 5 stay as three items, each with amount 1.
    			int beforeOrder = ((OrderItem)dishGroups.get(i).getDishnamelist().get(j)).getPackageky();
    			
    			// The first item's count is reset to 1. Each later item's dish key (beforeOrder) is
    			// compared with the key of the previous item.
    			if(j == 0) {
    				((OrderItem)dishGroups.get(i).getDishnamelist().get(j)).setAmount(1);
    			}else {
    				// On a match, the previous item's count goes up by one and the current
    				// item is removed. Decrementing size and j re-examines the item that shifted
    				// into slot j.
    				if(((OrderItem)dishGroups.get(i).getDishnamelist().get(j-1)).getPackageky() == beforeOrder) {
    					((OrderItem)dishGroups.get(i).getDishnamelist().get(j-1)).setAmount(((OrderItem)dishGroups.get(i).getDishnamelist().get(j-1)).getAmount()+ 1);
    					dishGroups.get(i).getDishnamelist().remove(j);
    					size --;
    					j--;
    				}else {
    					((OrderItem)dishGroups.get(i).getDishnamelist().get(j)).setAmount(1);
    				}
    			}
    			
    			
    		}
    	}
		//总和
    	
    	String price="合计：¥"+dishTotalPrice;
    	// The float total is concatenated as is, for example 30.0.
    	totalPriceAgoText.setText(price);
    	dishesText.setText(summary);

		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.sure:
			Intent intent=new Intent();
			Bundle data=new Bundle();
			// Both positions are copied unchanged from the launching intent so the caller can tell
			// which entry was confirmed; a missing key gives 0.
			data.putSerializable("childPosition", this.getIntent().getExtras().getInt("childPosition"));
			data.putSerializable("groupPosition", this.getIntent().getExtras().getInt("groupPosition"));
			intent.putExtras(data);
			setResult(AppConfig.ADDPACKAGEDETAIL, intent);
			finish();
			break;
		}
		
	}
	

}
