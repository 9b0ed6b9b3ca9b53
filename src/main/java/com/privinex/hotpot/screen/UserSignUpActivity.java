/*
 * Three-step sign-up: phone number, verification code, then password, each held in its own layout.
 * The phone step needs a valid number and the agreement box ticked. It requests a code unless
 * AppConfig.signUpCodeTime is still in the future, in which case it only hides the phone layout.
 * The code step hides its layout once the field is non-blank. The password step sends the phone,
 * code and MD5 of the password to addRegister. The back button and back key step one layout back
 * rather than leaving, except from the phone step.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;

/**
 * 用户注册
 */
public class UserSignUpActivity extends BaseActivity implements View.OnClickListener{	
	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;

	/**
	 * Recreated for each request. Nothing in this class dismisses it.
	 */
	LoadingDialog loadingDialog;

	LinearLayout phoneLayout;
	private LinearLayout codeLayout;
	private LinearLayout passwordLayout;
	private Button phoneNextButton;
	private Button codeNextButton;
	private Button passwordNextButton;

	private ImageView backButton;
    private TextView titleView;
	
	private CheckBox agreeBox;

	private TextView agreementView;

	@Override
	protected void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        titleView=(TextView) findViewById(R.id.title);
		phoneLayout=(LinearLayout) findViewById(R.id.ll_phonenumber);
		codeLayout=(LinearLayout) findViewById(R.id.ll_yzm);
		passwordLayout=(LinearLayout) findViewById(R.id.ll_password);

		phoneNextButton=(Button) findViewById(R.id.phone_next);	
		codeNextButton=(Button) findViewById(R.id.yzm_next);	
		passwordNextButton=(Button) findViewById(R.id.password_next);
		
		phoneEdit=(EditText) findViewById(R.id.phonenumber);
		codeEdit=(EditText) findViewById(R.id.yzm);
		passwordEdit=(EditText) findViewById(R.id.password);

        // Pre-fills the number read from the device through AppUtils.getPhoneNumber.
        phoneEdit.setText(AppUtils.getPhoneNumber(this));
		phoneNextButton.setOnClickListener(this);
		codeNextButton.setOnClickListener(this);
		passwordNextButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        titleView.setText(getString(R.string.usersignup));
		agreeBox = (CheckBox) findViewById(R.id.agree);
		agreementView = (TextView) findViewById(R.id.webview);
		agreementView.setOnClickListener(this);
	}

	
	/**
	 * With no network (type -1), only a tip is shown. Otherwise it shows a blocking dialog and
	 * sends the phone number as the only SOAP argument.
	 */
	private void requestCheckCode(String phoneNum){
		int type = AppUtils.getNetworkType(this);
		if (type == -1) {
			DialogUtil.showTipDialog(this,
					getString(R.string.noconntect));
		}else{
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.onWindowFocusChanged(true);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setMessage(getString(R.string.please_waiting));
			loadingDialog.show();

			String url = AppConfig.User_URL;
			String nameSpace = "http://service.com";
			String methodName = "obtainCheckCodeForRegister";
			SoapClient.requestStatus(url, nameSpace, methodName, new RegisterCheckCodeCallback(this), new Object[]{phoneNum});


		}
	}
	
	/**
	 * 用户登录
	 */
	final void login(String un, String pwd) {
		String url = AppConfig.User_URL;
		String nameSpace = "http://service.com";
		String methodName = "getLoginService";
		// The same name and password go both to the request and to SignUpLoginCallback. login is
		// not called from this class.
		SoapClient.requestLogin(url, nameSpace, methodName, new SignUpLoginCallback(this, un, pwd), new Object[]{un, pwd});
	}
	
	/**
	 * 注册
	 */

	private void register(String phoneNumber, String checkCode, String password){
		int type = AppUtils.getNetworkType(this);
		if (type == -1) {
			DialogUtil.showTipDialog(this, getString(R.string.noconntect));
		}else{
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.onWindowFocusChanged(true);
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setMessage(getString(R.string.please_waiting));
			loadingDialog.show();
			String url = AppConfig.User_URL;
			String nameSpace = "http://service.com";
			String methodName = "addRegister";
			SoapClient.requestStatus(url, nameSpace, methodName, new RegisterCallback(this, phoneNumber, password), new Object[]{phoneNumber, password, checkCode, 1});

		}
	}

	@Override
	protected void preInit() {
		setContentView(R.layout.sr_usersignup_activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				// Steps go forward by setting the current layout GONE, so going back makes the
				// earlier layout visible again. Only the phone step closes the screen.
				if(phoneLayout.isShown()){
					finish();
				}else if(codeLayout.isShown()){
					phoneLayout.setVisibility(View.VISIBLE);
				}else{
					codeLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.webview:
				Intent intent =  new Intent(this, WebUrl.class);
				intent.putExtra("url", AppConfig.ADDUSERAGREEMENT);
				intent.putExtra("title", getString(R.string.agree_service));
				startActivity(intent);
				break;
			case R.id.phone_next:
				boolean regexp = AppUtils.isPhoneNumber(phoneEdit.getText().toString());
				if (!regexp) {
					AppUtils.showToast(UserSignUpActivity.this, getString(R.string.inpput_rightnumber));
				}else{
					if (agreeBox.isChecked()) {
						// A signUpCodeTime still ahead of the current clock means a code request
						// is still pending. For example, now+30000 ms skips the request and moves
						// straight to the code step.
						if (AppConfig.signUpCodeTime > System.currentTimeMillis()) {
							phoneLayout.setVisibility(View.GONE);
						}else{
							requestCheckCode(phoneEdit.getText().toString());
						}
					}else{
						AppUtils.showToast(this, getString(R.string.please_agree));
					}
				}
				break;
			case R.id.yzm_next:
				// The code is only checked for blankness here. Its value is sent and judged only
				// at registration.
				if (AppUtils.isBlank(codeEdit.getText().toString())) {
					AppUtils.showToast(UserSignUpActivity.this, getString(R.string.nocontent));
				}else{
                    codeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.password_next:
                if (AppUtils.isBlank(passwordEdit.getText().toString())) {
                    AppUtils.showToast(UserSignUpActivity.this, getString(R.string.nocontent));
                }else{
                    // Only the MD5 hash of the password is sent.
                    register(phoneEdit.getText().toString(), codeEdit.getText().toString(), AppUtils.md5(passwordEdit.getText()	.toString()));
                }
                break;
            default:
                break;
        }
    }
	
	/**
	 * 返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats the back-button step logic and returns true so the key does not also close the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(phoneLayout.isShown()){
                finish();
            }else if(codeLayout.isShown()){
                phoneLayout.setVisibility(View.VISIBLE);
            }else{
                codeLayout.setVisibility(View.VISIBLE);
            }
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
