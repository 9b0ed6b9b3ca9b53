/*
 * Lets the user pick a payment method for an order id passed in the intent and starts the matching
 * server request. Each payment click sets payType and calls a request method. That method checks
 * connectivity, shows a waiting dialog that cannot be cancelled, and hands SoapClient the order
 * id, the user and session ids from the "hotpot" preferences, and the type, with a callback bound
 * to this activity. Leaving, through either the back view or the back key, goes through
 * backToMain. backToMain reopens the main screen and possibly the order list unless the "agonopay"
 * extra was present.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;
import com.privinex.payment.install.PayHelper;
import com.privinex.res.pay.PayStarter;

/**
 * 选择支付类型
 */
public class PayMoneyActivity extends BaseActivity implements View.OnClickListener{
    String payResult="00";
    protected String payType;
    /**付款浮层：等待图片*/
    LoadingDialog waitDialog;
    /**付款任务*/
    protected PayStarter payTask;
    PayHelper payHelper;
    /**
     * Set in initView from the presence of the "agonopay" extra; when true, backToMain only
     * finishes.
     */
    private boolean noPayFlag=false;
    private String orderId;
    private SharedPreferences prefs;
	 /**
	  * Handed to each PayStarter created on a paypal click.
	  */
	 private Handler handler = new PayResultHandler(this);
	 
	@Override
	protected void initView() {
		this.setContentView(R.layout.sr_paymoney);
		Bundle data=getIntent().getExtras();
		orderId=data.getString("orderid");
		this.findViewById(R.id.back).setOnClickListener(this);	
		TextView t=(TextView)this.findViewById(R.id.title);
		t.setText(this.getString(R.string.payment_));
		
		this.findViewById(R.id.paypal).setOnClickListener(this);			
		this.findViewById(R.id.UnionPay_payment).setOnClickListener(this);	
		this.findViewById(R.id.Micro_channel_pay).setOnClickListener(this);	
		Bundle extra =getIntent().getExtras();
		if (extra!=null)
			noPayFlag=extra.containsKey("agonopay");
		// Read by the payment clicks and by backToMain for the user and session ids; missing
		// values default to empty strings.
		prefs = this.getSharedPreferences("hotpot", Context.MODE_PRIVATE);
	}

	@Override
	protected void initTitle() {
		
	}
    
   
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			backToMain();
		break;
		case R.id.paypal:
			// The type codes are passed through to the request unchanged.
			payType="1070";
			// A new PayStarter is created on every click, replacing any earlier one in payTask,
			// before the request goes out.
			payTask=new PayStarter(this,handler);
			requestPay(orderId ,prefs.getString("userid", ""),prefs.getString("sessionid", ""),payType);
		break;
		case R.id.UnionPay_payment:
			payType="1071";
			requestUnionPay(orderId ,prefs.getString("userid", ""),prefs.getString("sessionid", ""),payType);
		break;
		case R.id.Micro_channel_pay:
			payType="1072";
		break;
		

		}
	}
	  /**
     * 网络请求支付
     * @param OrderID
     * @param UserId
     * @param SessionId
     * @param PayType
     */
    private void requestPay(String OrderID,String UserId,String SessionId,String PayType){
    	// A network type of -1 is treated as no connection: only a tip dialog is shown and no
    	// request is sent.
    	if(AppUtils.getNetworkType(this)==-1){
    		DialogUtil.showTipDialog(this, this.getString(R.string.noconntect));
    	}
    	else{
    		waitDialog =LoadingDialog.create(this);	
			waitDialog.onWindowFocusChanged(true);
			// Back and outside touches cannot dismiss the dialog, so it stays until code closes
			// it. Each request creates a new dialog in waitDialog.
			waitDialog.setCancelable(false);
			waitDialog.setCanceledOnTouchOutside(false);
			waitDialog.setMessage(getString(R.string.please_waiting));
			waitDialog.show();
    		//调用WEBSERVICE
    		SoapClient.requestPayOrder(AppConfig.PAY_URL, "http://service.com",
    				"payOrder",new PayOrderCallback(this), OrderID,UserId,SessionId,PayType);
    		
    	
    	}
    	
    }
    /**
     * 网络请求银联支付
     * @param OrderID
     * @param UserId
     * @param SessionId
     * @param PayType
     */
    private void requestUnionPay(String OrderID,String UserId,String SessionId,String PayType){
    	if(AppUtils.getNetworkType(this)==-1){
    		DialogUtil.showTipDialog(this, this.getString(R.string.noconntect));
    	}
    	else{
    		waitDialog =LoadingDialog.create(this);	
			waitDialog.onWindowFocusChanged(true);
			waitDialog.setCancelable(false);
			waitDialog.setCanceledOnTouchOutside(false);
			waitDialog.setMessage(getString(R.string.please_waiting));
			waitDialog.show();
    		//调用WEBSERVICE
    		SoapClient.requestUpmpPay(AppConfig.PAY_URL, "http://service.com",
    				"payOrder",new UpmpPayCallback(this), OrderID,UserId,SessionId,PayType);

    	
    	}
    	
    }
    private void backToMain(){
    	if(!noPayFlag){//从下单界面来，切换到“我的”界面,取消付款则切换到我的订单列表界面
    		Intent toMainPage=new Intent();
    		toMainPage.setClass(this, MainActivity.class);
    		this.startActivity(toMainPage);
    		// The order list opens on top of the main screen only when a non-blank session id is
    		// stored.
    		if(!AppUtils.isBlank(prefs.getString("sessionid", ""))){
    			Intent toMyPage=new Intent();
    			toMyPage.setClass(this, UserOrderActivity.class);
    			toMyPage.putExtra("nopay","nopay");
    			this.startActivity(toMyPage);
    		}
    		
    	}
    	// Finishes in both cases, so this screen does not stay on the back stack after the user
    	// leaves.
    	this.finish();
    }
	//支付状态的主线程处理
	Handler uiHandler = new PayErrorHandler(this);
    
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
		if (data != null) {
			Bundle extras = data.getExtras();
			// The "pay_result" text is compared ignoring case, and only "success" leads to any
			// action here.
			String result = extras.getString("pay_result");
			if (result.equalsIgnoreCase("success")) {
				Window tipDialog =DialogUtil.showNoticeDialog(this, "充值成功").getWindow();
				Button sureButton=(Button) tipDialog.findViewById(R.id.sure);
				Button cancelButton=(Button) tipDialog.findViewById(R.id.cancel);
				// The notice dialog is reduced to a single confirm button, whose click is handled
				// by PayFinishClickListener.
				cancelButton.setVisibility(View.GONE);
				sureButton.setOnClickListener(new PayFinishClickListener(this));
				
			} else if (result.equalsIgnoreCase("fail")) {
				
				
			} else if (result.equalsIgnoreCase("cancel")) {
				
			}
		}
    }
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result;
    	// The back key is consumed and routed through backToMain, so it behaves like the on-screen
    	// back view.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		backToMain();
    		result=true;
    	} else {
    			result=super.onKeyDown(keyCode, event);
    		}
		return result;
	}

}
