/*
 * Activity that resets a password by phone number in two steps: request a verification code, then
 * submit the phone, the code and the new password. initData sets the layout and initView then
 * finds the views, so initData must run first. A "get code" tap checks the phone field and the
 * code button's label before sendCheckCode, which creates a 60-second VerifyCodeTimer and calls
 * obtainCheckCodeForRestPassword. A confirm tap validates all fields and calls resetPassword with
 * the MD5 of the new password. onResume restarts the countdown from AppConfig.resetPasswordTime.
 */
package com.privinex.hotpot.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;

public class UserFindPasswordActivity extends BaseActivity implements
		OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private Button confirmButton;
	TextView errorText;

	private SharedPreferences prefs;

	/**
	 * Offline, shows a tip dialog and returns before any dialog or timer is created.
	 */
	private void sendCheckCode(final String phoneNum) {
		if (AppUtils.getNetworkType(this) == -1) {
			DialogUtil.showTipDialog(this,
					getString(R.string.noconntect));
			return;
		}
		progressDialog = LoadingDialog.create(UserFindPasswordActivity.this);
		progressDialog.onWindowFocusChanged(true);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(R.string.please_waiting));
		progressDialog.show();
		// Creates a 60000 ms timer ticking every 1000 ms; this method does not start it.
		countDownTimer = new VerifyCodeTimer(this, 60000L, 1000L);
		SoapClient.requestStatus(AppConfig.User_URL,
				"http://service.com", "obtainCheckCodeForRestPassword",
				new VerifyCodeCallback(this), new Object[] { phoneNum });
	}

	private void submitPasswordReset(final String phoneNum,
			final String verifyCode, final String newPassword) {
		if (AppUtils.getNetworkType(this) == -1) {
			DialogUtil.showTipDialog(this,
					getString(R.string.noconntect));
			return;
		}
		progressDialog = LoadingDialog.create(UserFindPasswordActivity.this);
		progressDialog.onWindowFocusChanged(true);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getString(R.string.please_waiting));
		progressDialog.show();
		// Sends phone, new password and code in that order, unlike this method's parameter order.
		SoapClient.requestStatus(AppConfig.User_URL,
				"http://service.com", "resetPassword",
				new PasswordResetCallback(this),
				new Object[] { phoneNum, newPassword, verifyCode });
	}

	private EditText phoneEdit, codeEdit, passwordEdit;
	Button codeButton;

	@Override
	protected void initData() {
		setContentView(R.layout.sr_userfindpassword_activity);
	}

	@Override
	protected void initView() {
		prefs = getSharedPreferences("hotpot", Context.MODE_PRIVATE);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title);
		confirmButton = (Button) findViewById(R.id.confirm);
		errorText = (TextView) findViewById(R.id.errorshow);

		phoneEdit = (EditText) findViewById(R.id.phonenumber);
		// Prefills the phone field from the "usename" preference, or leaves it empty when that key
		// is missing.
		phoneEdit.setText(prefs.getString("usename", ""));
		findViewById(R.id.deletePhone).setOnClickListener(this);
		codeButton = (Button) findViewById(R.id.getyzm);
		codeButton.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.yzm);
		passwordEdit = (EditText) findViewById(R.id.password);
		findViewById(R.id.deletepassword).setOnClickListener(this);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		titleText.setText(getString(R.string.forgetpassword));

	}

	@Override
	public void onClick(View v) {
		// Clears the error line on every click, so only the latest check's message stays.
		errorText.setText("");
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.getyzm:
			if (AppUtils.isBlank(phoneEdit.getText().toString())) {
				errorText.setText(getString(R.string.nullphone));
				return;
			}
			if (!AppUtils.isPhoneNumber(phoneEdit.getText().toString())) {
				errorText.setText(getString(R.string.inpput_rightnumber));
				return;
			}
			String temp = codeButton.getText().toString();
			// A button label without the get-code text is treated as a countdown still running, so
			// a tap then shows the waiting message instead of requesting another code.
			if (temp != null && !temp.contains(getString(R.string.getvercode))) {
				errorText.setText(getString(R.string.please_waiting));
			} else
				sendCheckCode(phoneEdit.getText().toString());
			break;
		case R.id.confirm:
			// Checks run in order (password, phone, code, then phone format), and only the first
			// failure is shown.
			if (AppUtils.isBlank(passwordEdit.getText().toString())) {
				errorText.setText(getString(R.string.nullpassword));
				return;
			}
			if (AppUtils.isBlank(phoneEdit.getText().toString())) {
				errorText.setText(getString(R.string.nullphone));
				return;
			}
			if (AppUtils.isBlank(codeEdit.getText().toString())) {
				errorText.setText(getString(R.string.verification_code_hint));
				return;
			}
			if (!AppUtils.isPhoneNumber(phoneEdit.getText().toString())) {
				errorText.setText(getString(R.string.inpput_rightnumber));
				return;
			}
			// The new password goes through AppUtils.md5 before sending; the phone and code are
			// sent as typed.
			submitPasswordReset(phoneEdit.getText().toString(), codeEdit
					.getText().toString(), AppUtils.md5(passwordEdit.getText()
					.toString()));
			break;
		case R.id.deletePhone:
			phoneEdit.setText("");
			break;
		case R.id.deletepassword:
			passwordEdit.setText("");
			break;
		default:
			break;
		}
	}

	CountDownTimer countDownTimer;
	LoadingDialog progressDialog;

	@Override
	protected void onResume() {
		super.onResume();
		long currentTime = System.currentTimeMillis();
		// 仍在上次验证码的倒计时内时继续倒计时
		if (currentTime - AppConfig.resetPasswordTime < 0) {
			countDownTimer = new VerifyCodeTimer(this, AppConfig.resetPasswordTime
					- currentTime, 1000);
			countDownTimer.start();
		}
	}
}
