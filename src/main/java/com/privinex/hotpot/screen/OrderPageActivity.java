/*
 * Runs the checkout screen for a food order: it fills the contact fields from saved preferences
 * and builds the delivery day and time choices from server time. It recomputes the amount due
 * whenever a discount, voucher, coupon or payment method changes, then checks the form and sends
 * the order as JSON through SoapClient. The fields dishesTotal, deliveryPrice, activityDeduction,
 * pointsDiscount, couponAmount and voucherAmount are written by dialogs, onActivityResult and
 * callbacks, and updatePayment reads them all. initData writes to views that initViews binds, so
 * initViews must run first. initDeliveryTimes must fill dayOptions, timeOptions and availableTimes
 * before showSelectPopup can list them.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ContactInfo2;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DateUtil;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.util.XmlCharFilter;
import com.privinex.hotpot.widget.ConditionPopupWindow;
import com.privinex.hotpot.widget.LoadingDialog;
import com.privinex.hotpot.widget.OnItemSelectedListener;

public class OrderPageActivity extends BaseActivity implements OnClickListener{
	
	private TextView titleText;
	private EditText addressInput;
	private EditText nameInput;
	private EditText phoneInput;
	RadioButton couponButton;
	ToggleButton invoiceToggle;
	private EditText remarkInput;
	private Button orderNowButton;
	/**
	 * Session token, reloaded from prefs in onResume; showLoginPrompt and the cash-on-delivery
	 * branch of checkAndSubmit test it for blank. checkAndSubmit also reads a local of the same
	 * name straight from prefs for the JSON body.
	 */
	private String sessionId;

	/**
	 * The "hotpot" private preferences, opened in initViews; the source of saved contact fields,
	 * credits, user id and session id.
	 */
	SharedPreferences prefs;
	String contactName;
	String address;
	String contactPhone;
	RadioGroup deliveryGroup;
	RadioButton immediateButton;
	RadioButton appointmentButton;
	LinearLayout invoiceLayout;
	private RadioGroup invoiceGroup;
	RadioButton ordinaryInvoiceButton;
	RadioButton machineInvoiceButton;
	EditText invoiceInput;
	RadioGroup payMethodGroup;
	RadioButton onlinePayButton;
	private RadioButton cashOnDeliveryButton;
	private LinearLayout arrivePayLayout;
	CheckBox payCashCheck;
	CheckBox payPostCheck;
	/**
	 * Coupon returned from the coupon screen in onActivityResult; its mydiscountky goes into the
	 * order as discountky.
	 */
	com.privinex.hotpot.model.Coupon selectedCoupon;
	LinearLayout couponLayout;
	ToggleButton pointsToggle;
	int credits;
	EditText pointsInput;
	RadioGroup couponGroup;
	private TextView dishesAmountText;
	private TextView deliveryCostText;
	TextView orderAmountText;
	TextView shouldPayText;
	TextView cashbackText;
	TextView offerAmount;
	String businessTime;
	private String startTime;
	private String endTime;
	private LinearLayout invoiceTitleLayout;
	TextView companyPersionText;
	private LinearLayout couponTitleLayout;
	LinearLayout couponControl;
	private TextView depositText;
	private TextView applianceContentText;
	private String dishesAmount;
	private String depositAmount;
	private String details;
	/**
	 * After a day pick it holds that day; after a time pick it holds "day HH:mm" with the seconds
	 * cut off, and checkAndSubmit appends ":00" again.
	 */
	protected String deliveryTime;
	ImageView addressChoiceIcon;
	/**
	 * startIndex and endIndex bound the business-hours slice of timeSlots, both ends included.
	 */
	private int startIndex;
	private int endIndex;
	/**
	 * Time choices offered for the first entry of dayOptions; it can be shorter than
	 * availableTimes when today is offered.
	 */
	ArrayList timeOptions;
	/**
	 * Half-hour grid from 10:00 to 22:00 (25 entries); business hours only match when they equal
	 * one of these strings exactly.
	 */
	private String[] timeSlots = new String[] { "10:00", "10:30", "11:00","11:30",
			"12:00", "12:30", "13:00", "13:30", "14:00", "14:30", "15:00",
			"15:30", "16:00", "16:30", "17:00", "17:30", "18:00", "18:30",
			"19:00", "19:30", "20:00", "20:30", "21:00", "21:30", "22:00" };
	/**
	 * Two entries, hour then minute, from the device clock or parsed from the server time.
	 */
	private int[] currentTime;
	/**
	 * Every slot from startIndex to endIndex, used as the time list for every day except the
	 * first.
	 */
	String[] availableTimes;
	private Button couponChoiceButton;
	RadioButton voucherButton;
	private ImageView backButton;
	int shopId;
	LoadingDialog loadingDialog;
	/**
	 * Sent as arrivetime when immediate delivery is chosen.
	 */
	protected String defaultArriveTime;
	/**
	 * Two or three day strings, chosen in initDeliveryTimes according to the current time.
	 */
	String[] dayOptions;
	LinearLayout offerLayout;
	LinearLayout dummyOfferLayout;
	TextView dummyOfferAmount;
	protected com.privinex.hotpot.model.ActivityInfo activityInfo;
	/**
	 * Each discount below is subtracted from dishesTotal in updatePayment; a change only reaches
	 * the screen after updatePayment runs.
	 */
	protected double activityDiscount = 0.00;
	protected double pointsDiscount = 0.00;
	protected double activityDeduction = 0.00;
	double couponAmount = 0.00;
	/**
	 * When true, checkAndSubmit shows a reminder and passes submission to
	 * OrderConfirmClickListener instead of sending right away.
	 */
	protected boolean rushHourFlag = false;
	/**
	 * Vouchers loaded once; loadVouchers reuses the list when it is non-empty, and the voucher
	 * dialog sums entries from it by position.
	 */
	protected List voucherList=new ArrayList();
	protected double voucherAmount = 0.00;
	/**
	 * Added after discounts and after the clamp at zero, so delivery is never discounted.
	 */
	float deliveryPrice = 0;
	
	/**
	 * Recomputes the amount due from dishesTotal minus every discount, applies the online-payment
	 * cut and writes the discount and total labels. Example: dishesTotal 100, activityDeduction
	 * 10, the rest 0, deliveryPrice 5. Online: 90*0.98 rounds to 88.2, the discount shown is 11.8
	 * and the total is "¥93.20". Cash on delivery: the discount shown is "¥10.0" and the total is
	 * "¥95.00". If no payment method is checked, only the totals are updated, with no cut.
	 */
	void updatePayment(int checkedId){
		double activityAmount = 0;
		DecimalFormat df = new DecimalFormat("0.00");
		// This can go negative when the discounts exceed the dish total; the clamp further down
		// catches that.
		double localAmount = dishesTotal-activityDeduction-pointsDiscount-couponAmount-voucherAmount;
		activityAmount = localAmount;
		if(checkedId == onlinePayButton.getId()){
			// online payment gets 2% off the remaining amount
			activityAmount = new BigDecimal(localAmount*0.98).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			// The discount shown is the full gap between the dish total and what is paid, so it
			// includes the 2% cut (90+10-88.2 = 11.8 in the example above).
			double offer = localAmount+(activityDeduction+pointsDiscount+couponAmount)+voucherAmount-activityAmount;
			offer = new BigDecimal(offer).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
			// An active promotion moves the discount into the dummy offer row. Any write to
			// offerAmount also fires the OrderPayAmountWatcher added in initViews.
			if(activityInfo!=null){
				dummyOfferAmount.setText("¥" + offer);
			}else{
				offerAmount.setText("¥" + offer);
			}
			arrivePayLayout.setVisibility(View.GONE);
		}else if(checkedId == cashOnDeliveryButton.getId()){
			arrivePayLayout.setVisibility(View.VISIBLE);
			// Selects cash as the default sub-option unless the other box is already ticked.
			if(!payPostCheck.isChecked()){
			payCashCheck.setChecked(true);
			payPostCheck.setChecked(false);
			}
			activityAmount = localAmount;
			if(activityInfo!=null){
				// Built by string concatenation, so the value is neither rounded nor formatted to
				// two decimals.
				dummyOfferAmount.setText("¥" + (activityDeduction+pointsDiscount+couponAmount+voucherAmount));
			}else{
				offerAmount.setText("¥" + (activityDeduction+pointsDiscount+couponAmount+voucherAmount));
			}
		}
		if(activityAmount<0){
			activityAmount = 0;
		}
		// Delivery is added after the clamp, so the lowest total that can be shown is
		// deliveryPrice.
		String am = "¥" + df.format(activityAmount+deliveryPrice);
		shouldPayText.setText(getString(R.string.pay_money)+am);
		orderAmountText.setText(getString(R.string.pay_money)+am);
	}

	/**
	 * Two-step picker. With type true it lists dayOptions and clears deliveryTime; choosing a day
	 * stores it and reopens the picker with type false and whichDay set to that day's index. Day 0
	 * lists timeOptions and any other day lists availableTimes. Choosing a time shows a loading
	 * dialog and asks the server for the best promotion at that moment.
	 */
	final void showSelectPopup(View anchor,Boolean type, int whichDay) {
		final ConditionPopupWindow pop = new ConditionPopupWindow(this,type);
		pop.showAsDropDown(anchor);
		if(type){
			deliveryTime = "";
			pop.addItems(Arrays.asList(dayOptions));
		}else if(whichDay==0){
			pop.addItems(timeOptions);
		}else{
			pop.addItems(Arrays.asList(availableTimes));
		}		
		pop.setListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(int index) {
				pop.dismiss();
				if(type){
					deliveryTime = dayOptions[index];
					appointmentButton.setText(getString(R.string.Appointment_Delivery)+"     "+deliveryTime);;	
					showSelectPopup(deliveryGroup,false,index);
				}else if(whichDay==0){
					loadingDialog = LoadingDialog.create(OrderPageActivity.this);
					getWindow().setFlags(LayoutParams.FLAG_NOT_FOCUSABLE, LayoutParams.FLAG_NOT_FOCUSABLE);
					loadingDialog.onWindowFocusChanged(true);
			    	loadingDialog.setCancelable(true);
		        	loadingDialog.setCanceledOnTouchOutside(false);
		        	loadingDialog.setMessage(getString(R.string.please_waiting));
			    	loadingDialog.show();
			    	String orderTime = "";
			    	
			    	// deliveryTime with a space already holds a date and time, so only its date
			    	// part is kept. Otherwise the bare day goes through DateUtil.DATE_FORMAT.
			    	// Picking "11:30" gives "<date> 11:30:00".
			    	if(deliveryTime.contains(" ")){
			    		String[] token = deliveryTime.split(" ");
			    		orderTime = token[0] + " " + timeOptions.get(index)+":00";
			    	}else{
			    		orderTime = String.format(DateUtil.DATE_FORMAT, deliveryTime)+" "+ timeOptions.get(index)+":00";
			    	}
			    	// Promotions depend on the delivery moment, so each new time pick fetches a
			    	// fresh promotion.
			    	loadOptimalActivity("" + shopId, orderTime);
					appointmentButton.setText("预约送达: "+deliveryTime+" "+ timeOptions.get(index));
					// Cuts the trailing ":00", so deliveryTime becomes "<date> 11:30".
					deliveryTime = orderTime.substring(0, orderTime.length()-3);
				}else{
					loadingDialog = LoadingDialog.create(OrderPageActivity.this);
					getWindow().setFlags(LayoutParams.FLAG_NOT_FOCUSABLE, LayoutParams.FLAG_NOT_FOCUSABLE);
					loadingDialog.onWindowFocusChanged(true);
			    	loadingDialog.setCancelable(true);
		        	loadingDialog.setCanceledOnTouchOutside(false);
		        	loadingDialog.setMessage(getString(R.string.please_waiting));
			    	loadingDialog.show();
			    	String orderTime = "";
			    	
			    	if(deliveryTime.contains(" ")){
			    		String[] token = deliveryTime.split(" ");
			    		orderTime = token[0] + " " + availableTimes[index]+":00";
			    	}else{
			    		orderTime = String.format(DateUtil.DATE_FORMAT, deliveryTime)+" "+ availableTimes[index]+":00";
			    	}
			    	loadOptimalActivity("" + shopId, orderTime);
					appointmentButton.setText("预约送达: "+deliveryTime+" "+ availableTimes[index]);
					deliveryTime = orderTime.substring(0, orderTime.length()-3);
				}
				
			}
		});
	}
	
	
	/**
	 * Sends the order JSON with the createOrder operation and hands the reply to
	 * OrderSubmitCallback. With no network it only shows a tip. The loading dialog cannot be
	 * cancelled, so the user waits for the callback.
	 */
	void submitOrder(String order){
		if(AppUtils.getNetworkType(this)==-1){
			DialogUtil.showTipDialog(this, getString(R.string.noconntect));
		}else{
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.onWindowFocusChanged(true);
	    	loadingDialog.setCancelable(false);
        	loadingDialog.setCanceledOnTouchOutside(false);
        	loadingDialog.setMessage(getString(R.string.please_waiting));
	    	loadingDialog.show();
	    	SoapClient.requestOrder(AppConfig.ORDER_URL, "http://service.com", "createOrder",
	    			new OrderSubmitCallback(this), order);
		}	
	}
	
	/**
	 * Passes dishesTotal as a string to OrderPriceCallback so the reply can be priced against the
	 * current dish total.
	 */
	final void loadOptimalActivity(String shopId, String selectTime){
		SoapClient.requestActivity(AppConfig.REQUEST_URL, 
				"http://service.com", "getOptimalActivity", new OrderPriceCallback(this,""+dishesTotal), shopId, selectTime);
	}
	
	/**
	 * Lists vouchers by face value (arclable plus the currency unit). Picking row n selects the
	 * first n+1 vouchers together: with 5, 10 and 20, picking the third row gives voucherAmount
	 * 35. Cancel clears the amount and the label. Both paths call updatePayment.
	 */
	void showVoucherDialog(List vouchers){
		List vouchersAmount = new ArrayList();
		Iterator it = vouchers.iterator();
		while (it.hasNext()) {
			com.privinex.hotpot.model.VoucherInfo item = (com.privinex.hotpot.model.VoucherInfo) it.next();
			vouchersAmount.add(item.arclable+getString(R.string.yuan));		
		}
	    final AlertDialog dialog = DialogUtil.showListDialog(this, getString(R.string.voucher_text), vouchersAmount);
	    final Window window = dialog.getWindow();
	    ListView listView = (ListView) window.findViewById(R.id.listview);
	    Button button = (Button) window.findViewById(R.id.cancel);
	    button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				voucherAmount = 0;
				updatePayment(payMethodGroup.getCheckedRadioButtonId());
				voucherButton.setText(getString(R.string.voucher_text));
				dialog.dismiss();
			}
		});
        listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				voucherAmount = 0;
				List selectedVoucherList = new ArrayList();
				// The sum is read from the voucherList field and not from the vouchers parameter;
				// loadVouchers passes that same list, so rows and entries line up.
				for(int i=0;i<=arg2;i++){
					selectedVoucherList.add(voucherList.get(i));
					voucherAmount += Float.parseFloat(((com.privinex.hotpot.model.VoucherInfo) voucherList.get(i)).arclable);
				}
				updatePayment(payMethodGroup.getCheckedRadioButtonId());
				// The button label then differs from the default voucher text; checkAndSubmit uses
				// that difference to decide whether a voucher was chosen.
				voucherButton.setText(getString(R.string.Selected)+(arg2+1)+getString(R.string.voucher_number));
				dialog.dismiss();
			}
		});
}
	
	/**
	 * Builds the delivery day and time choices from the "businesstime" extra ("start-end") and the
	 * server time, or the device clock when the server time is blank. currentHour adds two hours
	 * of lead time, so only slots later than now plus two hours are offered for today.
	 */
	final void initDeliveryTimes(String currentSystemTime){
		businessTime = getIntent().getExtras().getString("businesstime");
		String[] time = businessTime.split("-");
		if(time.length>1){
			startTime = time[0];
			endTime = time[1];
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String temp = "";
		if(AppUtils.isBlank(currentSystemTime)){
			temp = sdf.format(new Date());
		}else{
			temp = currentSystemTime;
		}
		String[] ss = temp.split(" ");
		String currentDate = "";
		if(!AppUtils.isBlank(ss[0])){
			currentDate = ss[0];
		}
		if(AppUtils.isBlank(currentSystemTime)){
			currentTime = DateUtil.currentHourMinute();
		}else{
			currentTime = DateUtil.parseHourMinute(currentSystemTime);
		}
		int currentHour = currentTime[0]+2;		
		int currentMinute = currentTime[1];
		String tenMinutesLater = currentHour+":"+currentMinute;
		
		timeOptions = new ArrayList();//最终能点的时间选项		
		// Business hours must match entries in timeSlots exactly. An unmatched start leaves
		// its index at 0.
		// An unmatched end leaves it at the last slot (22:00).
		endIndex = timeSlots.length-1;
		// If start and end are the same string, only startIndex is set, because the else-if never
		// reaches the end check.
		for(int i=0;i<timeSlots.length;i++){
			if(timeSlots[i].equals(startTime))
			{
				startIndex=i;
			}else if(timeSlots[i].equals(endTime)){
				endIndex = i;
			}
		}
		// Example: business hours 11:00-21:00 give startIndex 2 and endIndex 22, so 21 slots.
		availableTimes = new String[endIndex-startIndex+1];
		int index = 0;
		for(int i=0;i<availableTimes.length;i++){
			availableTimes[index] = timeSlots[startIndex+i];
			index++;
		}
		
		
		// Times are parsed without a date, so the comparisons below look only at time of day.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		try {
			long curTenMinutesLaterTime = format.parse(tenMinutesLater).getTime();//当前时间两小时后
			long start = format.parse(startTime).getTime();
			long end = format.parse(endTime).getTime();
			long currentT = format.parse(currentTime[0]+":"+currentTime[1]).getTime();
			long hasPast = curTenMinutesLaterTime-end;//当前时间与营业结束时间比较
			long notOnTime = curTenMinutesLaterTime-start;//当前时间与营业开始时间比较
			// If the current time is before opening or after closing, immediate delivery is hidden
			// and the delivery choice is cleared.
			if(currentT-end>0||start-currentT>0){
				immediateButton.setVisibility(View.GONE);
				deliveryGroup.clearCheck();
			}
			// currentHour already includes the two-hour lead, so this branch runs when the clock
			// hour is 19 or later. Today is then dropped, and the next day, now first in the list,
			// gets every slot.
			if(currentHour>20){
				//实际时间超过20点，当天送达不可点，只能选择第二天以后
				dayOptions = new String[]{DateUtil.nextDay(currentDate) ,DateUtil.dayAfterTwo(currentDate)};
				for(int i=0;i<availableTimes.length;i++){
					timeOptions.add(availableTimes[i]);
				}
			}else if(hasPast>0){//营业时间已过,配送只能选择第二天以后
				dayOptions = new String[]{DateUtil.nextDay(currentDate) ,DateUtil.dayAfterTwo(currentDate)};
				for(int i=0;i<availableTimes.length;i++){
					timeOptions.add(availableTimes[i]);
				}	
			}else if(notOnTime>0){//营业时间内	
				dayOptions = new String[]{currentDate,DateUtil.nextDay(currentDate) ,DateUtil.dayAfterTwo(currentDate)};					
				Boolean futureFlag = false;
				long delta = 0;
				for(int i=0;i<availableTimes.length;i++){
					// availableTimes is in ascending order, so after the first later slot every
					// following slot is later too. delta keeps its positive value and parsing
					// stops.
					if(!futureFlag){
						delta = format.parse(availableTimes[i]).getTime()-curTenMinutesLaterTime;
					}
					if(delta>0){
						futureFlag = true;
						timeOptions.add(availableTimes[i]);
					}	
				}
			}else{//营业时间未到
				dayOptions = new String[]{currentDate,DateUtil.nextDay(currentDate) ,DateUtil.dayAfterTwo(currentDate)};
				for(int i=0;i<availableTimes.length;i++){
					timeOptions.add(availableTimes[i]);
				}					
			}

		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * LoginSuccessCallback receives the credentials with the reply so it can act on them after a
	 * login succeeds.
	 */
	final void loginUser(String userId,String password){
		SoapClient.requestLogin(AppConfig.User_URL, 
				"http://service.com", "getLoginService", new LoginSuccessCallback(this,userId,password),
				userId,password);		
	}
	
	/**
	 * Checks the form in this order: contact fields, phone format, delivery mode and time, voucher
	 * choice, payment method, invoice. The first failure shows a message and stops. When all
	 * checks pass, it builds the order JSON and either submits it or, in rush hour, hands it to a
	 * confirmation dialog.
	 */
	private void checkAndSubmit(){
		address = addressInput.getText().toString();
		contactName = nameInput.getText().toString();
		contactPhone = phoneInput.getText().toString();
		if(AppUtils.isBlank(address)||AppUtils.isBlank(contactName)
				||AppUtils.isBlank(contactPhone)){	
			DialogUtil.showTipDialog(this, getString(R.string.contact_error));
		}else if(!AppUtils.isPhoneNumber(contactPhone)){
			DialogUtil.showTipDialog(this, getString(R.string.errorphonenumber));
		}else{
			int checkedId = deliveryGroup.getCheckedRadioButtonId();
			String deliveryType = "";
			String deliveryTimeStr = "";
			String arriveTime = "";
			// Each delivery mode maps to its own code string, sent as diliverytype.
			if(checkedId == immediateButton.getId()){
				deliveryType = "1060";
				deliveryTimeStr = "";
				arriveTime = defaultArriveTime;
			}else if(checkedId == appointmentButton.getId()){
				deliveryType = "1061";
				// Rejects a null deliveryTime or one shorter than five characters, which covers
				// the empty string set when the day picker opens.
				if(deliveryTime==null||deliveryTime.length()<5){
					deliveryGroup.clearCheck();
					DialogUtil.showTipDialog(this, getString(R.string.delivery_time));
					return;
				}
				deliveryTimeStr = deliveryTime + ":00";
				arriveTime = deliveryTimeStr;
			}else{
				DialogUtil.showTipDialog(this, getString(R.string.delivery_time));
				return;
			}
			// The voucher option is selected but the button still shows its default text, so no
			// voucher was actually picked.
			if(voucherButton.isChecked()&&getString(R.string.voucher_text).equals(voucherButton.getText().toString())){
				DialogUtil.showTipDialog(OrderPageActivity.this, getString(R.string.choicevol));
				return;
			}
			String paymentType = "";
			checkedId = payMethodGroup.getCheckedRadioButtonId();
			if(checkedId == onlinePayButton.getId()){
				paymentType = "1051";
			}else if(checkedId == cashOnDeliveryButton.getId()){
				// Cash on delivery requires a session; without one the login prompt is shown and
				// the order is not sent.
				if(AppUtils.isBlank(sessionId)){
					showLoginPrompt();
					return;
				}
				if(payPostCheck.isChecked()){
					paymentType = "1053";
				}else{
					paymentType = "1052";
				}			
			}else{
				AppUtils.showToast(OrderPageActivity.this, getString(R.string.pay_method));
				return;
			}
			
			String bill = "";
			String title = invoiceInput.getText().toString();
			// invoiceToggle checked means the invoice section is off (see initViews), and bill
			// then stays empty.
			if(ordinaryInvoiceButton.isChecked()&&!invoiceToggle.isChecked()){
				bill = "1040";
			}else if(machineInvoiceButton.isChecked()&&!invoiceToggle.isChecked()){
				// A machine invoice needs a title; without one the toast is shown and the order
				// stops.
				if(!AppUtils.isBlank(title)){
					bill = "1042";
				}else{
					bill = "1041";
				}				
				if(AppUtils.isBlank(title)){
					AppUtils.showToast(OrderPageActivity.this, getString(R.string.input_title));
					return;
				}
			}
			String discountKy = ""; 
			// A selected coupon option with no coupon chosen resets the coupon UI and sends no
			// discountky, but the order still goes ahead.
			if(couponButton.isChecked()){
				if(selectedCoupon==null){
					couponGroup.clearCheck();
					pointsInput.setText("");
					couponButton.setText(getString(R.string.coupons_text));
				}else{
					discountKy = selectedCoupon.mydiscountky; 
				}
			}
			
			shopId = getIntent().getExtras().getInt("shopid",0);
			String dishesKys = getIntent().getExtras().getString("updisheskys");
			String packagekys = getIntent().getExtras().getString("uppackagekys");
			String phoneId = AppUtils.getDeviceId(OrderPageActivity.this);
			String userId = prefs.getString("userid","");
			String toolkys = getIntent().getExtras().getString("typekeynumber");
			String sessionId = prefs.getString("sessionid","");
			JSONObject object = new JSONObject();
			try {
				object.put("shopid", ""+shopId);
				object.put("disheskys", dishesKys);
				object.put("packagekys", packagekys);
				object.put("phoneid", phoneId);
				object.put("userid", userId);
				// The Float round trip normalises the amount, for example "88" becomes "88.0".
				object.put("amount", String.valueOf(Float.parseFloat(dishesAmount)));
				object.put("diliverytype", deliveryType);
				if(!AppUtils.isBlank(deliveryTimeStr)){
					object.put("diliverytime", deliveryTimeStr);
				}
				object.put("toolkys", toolkys);
				object.put("toolcash", depositAmount);
				object.put("name", contactName);
				object.put("phonenum", contactPhone);
				object.put("address", address);
				object.put("paymenttype", paymentType);
				if(!AppUtils.isBlank(discountKy)){
					object.put("discountky", discountKy); 
				}
				object.put("bill", bill);
				if(bill=="1042"){
					object.put("billhead", title);
				}
				// Removes characters that XML cannot carry, because the order goes out in a SOAP
				// request.
				object.put("remark", XmlCharFilter.removeInvalidXmlChars(remarkInput.getText().toString()));	
				object.put("usedcredits", "");
				object.put("sessionid", sessionId);
				// activityky is sent only if the promotion actually gives something: a discount
				// amount, a positive activityDiscount or a privilege.
				if(activityInfo!=null && (!AppUtils.isBlank(activityInfo.getDiscountamount()) || activityDiscount>0 || !AppUtils.isBlank(activityInfo.getPrivilege()))){
					object.put("activityky", activityInfo.getActivityky());
				}		
				object.put("clientid", 1);
				object.put("ordermenu",	getIntent().getExtras().get("txtAllDishes"));
				object.put("arrivetime", arriveTime);
				// vouchermoney is included only once a voucher has been picked, which shows as a
				// changed button label.
				if(!getString(R.string.voucher_text).equals(voucherButton.getText().toString())){
					object.put("vouchermoney", voucherAmount);
				}				
				if(rushHourFlag){
					final AlertDialog showDialog = DialogUtil.showReminderDialog(this, getString(R.string.rushhournotice));
					final Window reminderWidow = showDialog.getWindow();
					Button sureButton = (Button) reminderWidow.findViewById(R.id.sure);
					final CheckBox neverRemind = (CheckBox) reminderWidow.findViewById(R.id.nonotice);
					// In rush hour the built JSONObject is handed to the dialog's confirm
					// listener, so the order is sent only after the user confirms.
					sureButton.setOnClickListener(new OrderConfirmClickListener(this, showDialog, object));
				}else{
					submitOrder(object.toString());
				}			
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
	}
	
	/**
	 * Shows the login notice only when there is no session; its confirm button uses
	 * LoginRedirectListener.
	 */
	final void showLoginPrompt(){
		if(AppUtils.isBlank(sessionId)){
			AlertDialog dialog = DialogUtil.showNoticeDialog(OrderPageActivity.this,getString(R.string.order_login));
			Window window = dialog.getWindow();
			Button confirmButton = (Button) window.findViewById(R.id.sure);
			confirmButton.setOnClickListener(new LoginRedirectListener(this, dialog));
		}
	}
	
	
	/**
	 * Binds every view and attaches the listeners. The contact fields are prefilled: the address
	 * from the saved order address or AppConfig.MYADDRESS; the phone from the saved order phone or
	 * the stored "usename"; the name from the saved order name.
	 */
	@Override
	protected void initViews() {
		setContentView(R.layout.sr_orderpage_activity);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		backButton = (ImageView) findViewById(R.id.back);
		
		titleText = (TextView) findViewById(R.id.title);
    	prefs = getSharedPreferences("hotpot",Context.MODE_PRIVATE);
    	addressInput = (EditText) findViewById(R.id.address);
    	nameInput = (EditText) findViewById(R.id.name);
    	phoneInput = (EditText) findViewById(R.id.phone);
    	addressChoiceIcon = (ImageView) findViewById(R.id.choiceaddress);
    	addressChoiceIcon.setOnClickListener(this);
    	String savedAddress = prefs.getString("shareorderaddress", "");
    	if(!AppUtils.isBlank(savedAddress)){
    		addressInput.setText(savedAddress);
    	}else{
    		addressInput.setText(AppConfig.MYADDRESS);
    	}
    	String savedPhone = prefs.getString("shareorderphone", "");
    	if(AppUtils.isBlank(savedPhone)){
    		phoneInput.setText(prefs.getString("usename", ""));
    	}else{
    		phoneInput.setText(savedPhone);
    	}
    	nameInput.setText(prefs.getString("shareordername", ""));
    	String shoptime = getIntent().getExtras().getString("shoptime");
    	deliveryGroup = (RadioGroup) findViewById(R.id.delivery_method);
    	immediateButton = (RadioButton) findViewById(R.id.Immediate_delivery);
    	// A blank or "0" shoptime falls back to a 60-minute estimate in the label.
    	if(!AppUtils.isBlank(shoptime)&&!"0".equals(shoptime)){
    		immediateButton.setText(getString(R.string.Immediate_delivery)+"(预计"+shoptime+"分钟送达)");
    	}else{
    		immediateButton.setText(getString(R.string.Immediate_delivery)+"(预计60分钟送达)");
    	}
    	
    	appointmentButton = (RadioButton) findViewById(R.id.Appointment_Delivery);
    	appointmentButton.setText(getString(R.string.Appointment_Delivery)+"     "+getString(R.string.choice_time));
    	deliveryGroup.setOnCheckedChangeListener(new OrderDeliveryCheckedListener(OrderPageActivity.this));
    	appointmentButton.setOnClickListener(new DeliveryCheckListener(OrderPageActivity.this));
    	
    	payMethodGroup = (RadioGroup) findViewById(R.id.paymethod_chioce);
    	onlinePayButton = (RadioButton) findViewById(R.id.online_pay);
    	cashOnDeliveryButton = (RadioButton) findViewById(R.id.cash_on_delivery);
		arrivePayLayout = (LinearLayout) findViewById(R.id.arrivepay);    	
    	payCashCheck = (CheckBox) findViewById(R.id.paycash);
    	payPostCheck = (CheckBox) findViewById(R.id.paypost);
    	// Indents the arrive-pay options to line up with the cash-on-delivery button's text, 13dp
    	// further left.
    	arrivePayLayout.setPadding(cashOnDeliveryButton.getCompoundPaddingLeft()-AppUtils.dpToPx(this, 13.0F), 3, 3, 3);
    	
    	// Wraps the fixed discount phrase in a coloured font tag so it stands out in the
    	// online-payment label.
    	onlinePayButton.setText(Html.fromHtml((getString(R.string.online_payment)+"（支付宝，银联）").replace("菜品98折", "<font color='#ff3c00'>菜品98折</font>")));
    	payMethodGroup.setOnCheckedChangeListener(new PaymentRadioListener(OrderPageActivity.this));
    	cashOnDeliveryButton.setOnClickListener(new LoginPromptClickListener(OrderPageActivity.this));
    	
    	invoiceGroup = (RadioGroup) findViewById(R.id.invoices_group);
    	ordinaryInvoiceButton = (RadioButton) findViewById(R.id.invoices_ordinar);
    	machineInvoiceButton = (RadioButton) findViewById(R.id.invoices_machine);
    	invoiceInput = (EditText) findViewById(R.id.inboices_input);
    	invoiceToggle = (ToggleButton) findViewById(R.id.invoice_on);
    	invoiceLayout = (LinearLayout) findViewById(R.id.invoices_ll);
    	companyPersionText = (TextView) findViewById(R.id.company_persion);
    	invoiceTitleLayout = (LinearLayout) findViewById(R.id.invoicestitle_ll);
    	final List types = new ArrayList();
    	types.add(getString(R.string.company));
    	types.add(getString(R.string.persion));
    	invoiceGroup.setOnCheckedChangeListener(new InvoiceTypeRadioListener(OrderPageActivity.this));
    	invoiceToggle.setOnClickListener(new ToggleVisibilityListener(OrderPageActivity.this));
    	invoiceTitleLayout.setOnClickListener(new ToggleCheckListener(OrderPageActivity.this));
    	// Invoice is off by default: the toggle starts checked and the invoice form hidden.
    	invoiceToggle.setChecked(true);
    	invoiceLayout.setVisibility(View.GONE);
    	
    	
    	couponControl = (LinearLayout) findViewById(R.id.coupons_control);
    	couponTitleLayout = (LinearLayout) findViewById(R.id.couponstitle_ll);
    	couponLayout = (LinearLayout) findViewById(R.id.coupons_ll);
    	pointsToggle = (ToggleButton) findViewById(R.id.points_on);
    	couponButton = (RadioButton) findViewById(R.id.coupons_text);
    	voucherButton = (RadioButton) findViewById(R.id.voucher_text);
    	couponChoiceButton = (Button) findViewById(R.id.couponchoice);
    	couponGroup = (RadioGroup) findViewById(R.id.couponsradiogroup);
    	pointsInput = (EditText) findViewById(R.id.points_input);
    	credits = prefs.getInt("credits", 0);
    	couponGroup.setOnCheckedChangeListener(new PayTypeChangeListener(OrderPageActivity.this));
    	couponButton.setOnClickListener(new CouponClickListener(OrderPageActivity.this));
    	voucherButton.setOnClickListener(new OrderSubmitClickListener(this));
    	prefs.getString("creditpercent", "");
    	pointsToggle.setOnClickListener(new CouponVisibilityListener(OrderPageActivity.this));    	
    	couponTitleLayout.setOnClickListener(new CouponCheckedToggleListener(OrderPageActivity.this));
    	
    	dishesAmountText = (TextView) findViewById(R.id.dishes_amount);
    	deliveryCostText = (TextView) findViewById(R.id.distribution_costs);
    	orderAmountText = (TextView) findViewById(R.id.order_amount);
    	offerAmount = (TextView) findViewById(R.id.offeramount);
    	shouldPayText = (TextView) findViewById(R.id.shouldpay);
    	cashbackText = (TextView) findViewById(R.id.activitiescashback);
    	depositText = (TextView) findViewById(R.id.appliances_deposit);
    	applianceContentText = (TextView) findViewById(R.id.appliances_content);
    	
    	
    	remarkInput = (EditText) findViewById(R.id.Orders_Remarks);
    	orderAmountText = (TextView) findViewById(R.id.order_amount);
    	orderNowButton = (Button) findViewById(R.id.ordernow);
    	orderNowButton.setOnClickListener(this);
    	orderNowButton.setMinWidth(AppUtils.getWidthPercent(this, 3));
    	offerAmount.addTextChangedListener(new OrderPayAmountWatcher(OrderPageActivity.this));
    	dummyOfferLayout = (LinearLayout) findViewById(R.id.dummyofferll);
    	offerLayout = (LinearLayout) findViewById(R.id.offerll);
    	dummyOfferAmount = (TextView) findViewById(R.id.dummyofferamount);
    	payCashCheck.setOnCheckedChangeListener(new FirstOptionCheckedListener(OrderPageActivity.this));
    	payPostCheck.setOnCheckedChangeListener(new SecondOptionCheckedListener(OrderPageActivity.this));
    	
	}

	/**
	 * Reads the amounts from the intent, shows the undiscounted totals and starts the server-time
	 * request. dishesTotal is set here, before any discount can be applied to it.
	 */
	@Override
	protected void initData() {
		titleText.setText(getString(R.string.order_page));
		Intent intent = getIntent();
		dishesAmount = intent.getStringExtra("dishes_amount");
		depositAmount = intent.getStringExtra("appliances_deposit");
		details = intent.getStringExtra("details");
		String deliveryCost = ""+getIntent().getExtras().get("diliveryprice");
		if(!AppUtils.isBlank(deliveryCost)){
			// deliveryPrice stays 0 unless the extra parses as a number.
			deliveryPrice = Float.parseFloat(deliveryCost);
		}		
		if(!AppUtils.isBlank(details)){
			applianceContentText.setText(details);
		}
		
		dishesAmountText.setText("¥" + dishesAmount);
		depositText.setText("¥" + depositAmount);
		dishesTotal = Float.parseFloat(dishesAmount);
		deliveryCostText.setText("¥" +deliveryPrice);
		shopId = getIntent().getExtras().getInt("shopid", 0);
		// Coupons start hidden; onResume shows them for a logged-in user when there is no
		// promotion.
		couponControl.setVisibility(View.GONE);
		loadSystemTime();
		orderAmountText.setText(getString(R.string.pay_money) + "¥" + (dishesTotal+deliveryPrice));
		shouldPayText.setText(getString(R.string.pay_money) + "¥" + (dishesTotal+deliveryPrice));
		backButton.setOnClickListener(new OrderPageBackListener(OrderPageActivity.this));
	}
	
	/**
	 * Without network it shows a tip and closes the screen. Otherwise ShopTimeCallback receives
	 * the server time, and the loading dialog cannot be cancelled.
	 */
	private void loadSystemTime(){
		if(AppUtils.getNetworkType(this)==-1){
			DialogUtil.showTipDialog(this, getString(R.string.noconntect));
			finish();
		}else{
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.onWindowFocusChanged(true);
	    	loadingDialog.setCancelable(false);
        	loadingDialog.setCanceledOnTouchOutside(false);
        	loadingDialog.setMessage(getString(R.string.please_waiting));
	    	loadingDialog.show();
			SoapClient.requestShopTime(AppConfig.REQUEST_URL, 
					"http://service.com",
					"getCurrentSystemTime", new ShopTimeCallback(OrderPageActivity.this));
		}
	}
	
	/**
	 * Reuses voucherList when it already has entries; otherwise it fetches the list, and
	 * VoucherListCallback handles the reply. Without network the screen is closed.
	 */
	final void loadVouchers(){
		if(voucherList!=null&&voucherList.size()>0){
			showVoucherDialog(voucherList);
		}else if(AppUtils.getNetworkType(this)==-1){
			DialogUtil.showTipDialog(OrderPageActivity.this, getString(R.string.noconntect));
			finish();
		}else{
			loadingDialog = LoadingDialog.create(OrderPageActivity.this);
			loadingDialog.onWindowFocusChanged(true);
	    	loadingDialog.setCancelable(false);
        	loadingDialog.setCanceledOnTouchOutside(false);
        	loadingDialog.setMessage(getString(R.string.please_waiting));
	    	loadingDialog.show();
			SoapClient.callGetVoucherList(AppConfig.User_URL,
					"http://service.com", "getVoucherList", new VoucherListCallback(this));	
		}			
	}
	/**
	 * Dish total parsed from the "dishes_amount" extra; the base for every discount and the amount
	 * sent to the promotion lookup.
	 */
	float dishesTotal;

	/**
	 * Branches on resultCode, not requestCode. Result 1 carries a ContactInfo2 under "name" and
	 * refills the contact fields. MYCOUPONS carries a coupon and a "position" that sets the label
	 * suffix. The amount is not refreshed here; onResume runs after this on return and calls
	 * updatePayment.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(resultCode){
        	case 1:
        		if(data!=null){
        			ContactInfo2 contact =  (ContactInfo2) data.getSerializableExtra("name");
        			if(contact!=null){
        				addressInput.setText(contact.getAddress());
        				nameInput.setText(contact.getName());
        				phoneInput.setText(contact.getPhonenum());
        			}
        		}
        		break;
        	case AppConfig.MYCOUPONS:
        		selectedCoupon = (com.privinex.hotpot.model.Coupon) data.getSerializableExtra("data");
        		if(selectedCoupon!=null){
        			if("1".equals(data.getStringExtra("position"))){
        				couponButton.setText(selectedCoupon.title + "(优惠券)");
        			}else if("3".equals(data.getStringExtra("position"))){
        				couponButton.setText(selectedCoupon.title + "(代金券)");
        			}else{
        				couponButton.setText(selectedCoupon.title);
        			}        			
        			if(!AppUtils.isBlank(selectedCoupon.getAmount())){
        				// The coupon is capped at the dish total: a 50 coupon on 30 of dishes
        				// counts as 30.
        				couponAmount = Double.parseDouble(selectedCoupon.getAmount());
        				if(couponAmount>dishesTotal){
        					couponAmount = dishesTotal;
        				}
        			}else{
        				couponAmount = 0;
        			}        			       			
        			offerAmount.setText("¥" + couponAmount);
        			// A coupon and points cannot be used together, so choosing a coupon clears the
        			// points discount.
        			pointsDiscount = 0;
        		}
        		break;
        	default:
        }
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.choiceaddress:
				// Request code 1 matches result case 1 in onActivityResult.
				Intent i = new Intent(this,ContactInformation.class);
				startActivityForResult(i, 1);
				break;
			case R.id.ordernow:
				checkAndSubmit();				
				break;
		}
	}

	/**
	 * Runs on first show and after returning from any screen. It reloads the session, shows the
	 * address picker and coupon area for logged-in users without a promotion, and recomputes the
	 * payment so changes made while away show up.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		sessionId = prefs.getString("sessionid", "");
		if(!AppUtils.isBlank(sessionId)){
			addressChoiceIcon.setVisibility(View.VISIBLE);
			if(activityInfo==null
					&&activityDiscount==0){
				couponControl.setVisibility(View.VISIBLE);
			}
		}
		updatePayment(payMethodGroup.getCheckedRadioButtonId());
	}
	


}
