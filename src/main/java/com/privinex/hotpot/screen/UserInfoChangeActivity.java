/*
 * Lets the user change either the password or the phone number by switching panels of one layout
 * on and off: a choice panel, a password panel, and a phone panel shown together with a
 * verification-code panel. Every button reports to the single onClick handler, and each input
 * field gets its own watcher built with this activity. A password change is checked locally first.
 * It then sends the stored "userid" and "sessionid" and MD5 digests of both passwords to the SOAP
 * service, behind a loading dialog the user cannot dismiss, and UpdatePasswordCallback receives
 * the reply. The phone path checks the number and asks the service for a code. Back, from either
 * the title button or the hardware key, climbs one panel before leaving.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;

/**
 * 个人信息的修改<br>
 * 分为密码修改和电话号码的修改
 * 
 */
public class UserInfoChangeActivity extends BaseActivity implements
		View.OnClickListener {
	// 顶部title的左按钮以及中间的标题
	private ImageView backButton;
	private TextView titleText;
	// 选择页面，密码修改页面，验证码页面
	private LinearLayout choiceLayout, changePasswordLayout,
			codeLayout;
	// 电话修改页面
	LinearLayout phoneNumberLayout;
	// 按钮，密码修改按钮和电话修改按钮
	private Button changePasswordButton, changePhoneButton;
	// 错误提示语
	TextView errorText;
	// 密码修改页面的原密码输入EditText
	private EditText agoPasswordField;
	// 密码修改页面的新密码输入EditText
	private EditText newPasswordField;
	// 电话号码修改页面的新电话号码输入EditText
	private EditText phoneNumberField;
	// 密码修改页面的提交按钮
	private Button confirmButton;
	// 电话修改页面的下一步按钮
	private Button phoneNextButton;
	// 原密码的清除按钮
	ImageView deleteAgoPasswordButton;
	// 新密码的清除按钮
	ImageView deleteNewPasswordButton;
	// 电话号码的清楚按钮
	ImageView deletePhoneButton;
	// 自定义弹出框
	LoadingDialog progressDialog;
	// 数据存储对象
	private SharedPreferences preferences;

	/**
	 * The "hotpot" preferences opened here are the same file UserLoginActivity reads, and the
	 * confirm branch of onClick later pulls "userid" and "sessionid" from it.
	 */
	@Override
	protected void initContent() {
		setContentView(R.layout.sr_userinfochange);
		backButton = (ImageView) findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title);

		backButton.setOnClickListener(this);
		titleText.setText(getString(R.string.UseInfo));
		errorText = (TextView) findViewById(R.id.errorshow);
		preferences = getSharedPreferences("hotpot", Context.MODE_PRIVATE);
	}

	@Override
	protected void initViews() {
		choiceLayout = (LinearLayout) findViewById(R.id.choice_change);
		changePasswordLayout = (LinearLayout) findViewById(R.id.ll_changepassword);
		phoneNumberLayout = (LinearLayout) findViewById(R.id.ll_phonenumber);
		codeLayout = (LinearLayout) findViewById(R.id.ll_yzm);
		changePasswordButton = (Button) findViewById(R.id.changepassword);
		changePhoneButton = (Button) findViewById(R.id.changephonenumber);
		agoPasswordField = (EditText) findViewById(R.id.agopassword);
		newPasswordField = (EditText) findViewById(R.id.newpassword);
		confirmButton = (Button) findViewById(R.id.confirm);
		phoneNumberField = (EditText) findViewById(R.id.phonenumber);
		deleteAgoPasswordButton = (ImageView) findViewById(R.id.deleteagopassword);
		deleteNewPasswordButton = (ImageView) findViewById(R.id.deletenewpassword);
		deletePhoneButton = (ImageView) findViewById(R.id.deletephonenumber);
		phoneNextButton = (Button) findViewById(R.id.phone_next);

		changePasswordButton.setOnClickListener(this);
		changePhoneButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		deleteAgoPasswordButton.setOnClickListener(this);
		deleteNewPasswordButton.setOnClickListener(this);
		deletePhoneButton.setOnClickListener(this);
		phoneNextButton.setOnClickListener(this);

		// Each watcher receives this activity as its only argument; the reaction to edits lives in
		// the watcher classes.
		agoPasswordField.addTextChangedListener(new AgoPasswordWatcher(this));
		newPasswordField.addTextChangedListener(new NewPasswordWatcher(this));
		phoneNumberField.addTextChangedListener(new PhoneNumberWatcher(this));
	}

	/**
	 * 系统监听方法
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 根据当前显示的页面返回上一层
			handleBack();
			break;
		case R.id.changepassword:// 如果是密码修改，就需要显示密码修改页面，隐藏其他页面，同时把标题修改
			titleText.setText(getString(R.string.changepassword));
			showChangePasswordView();
			break;
		case R.id.changephonenumber:// 如果是电话号码修改，就需要显示电话号码修改页面，隐藏其他页面
			showPhoneNumberView();
			break;
		case R.id.confirm:// 密码修改的提交按钮被点击后，要进行一系列的校验
			// The old message is cleared first, so a submit that passes every check leaves no
			// error from an earlier attempt on screen.
			errorText.setText("");
			// 密码为空，为空，新旧密码至少6位
			if (AppUtils.isBlank(agoPasswordField.getText()
					.toString())
					|| AppUtils.isBlank(newPasswordField
							.getText().toString())) {
				errorText.setText(getString(R.string.nullpassword));
			} else {
				// Reached only when neither field is blank, so an empty field shows nullpassword
				// rather than passwordtooshort. Lengths are counted on the raw text: "abc12" (5
				// chars) fails and "abc123" passes. Both values are then MD5-hashed, and missing
				// preference keys become empty strings.
				if (agoPasswordField.getText().toString().length() < 6
						|| newPasswordField.getText().toString()
								.length() < 6) {
					errorText.setText(getString(R.string.passwordtooshort));
				} else {
					// 全部校验通过，提交密码修改
					updatePassword(preferences.getString(
							"userid", ""), AppUtils.md5(agoPasswordField
							.getText().toString()), AppUtils.md5(newPasswordField
							.getText().toString()), preferences.getString(
							"sessionid", ""));
				}
			}
			break;
		case R.id.deleteagopassword:// 以下的都是清空内容的按钮点击事件
			agoPasswordField.setText("");
			break;
		case R.id.deletenewpassword:
			newPasswordField.setText("");
			break;
		case R.id.deletephonenumber:
			phoneNumberField.setText("");
			break;
		case R.id.phone_next:// 点击电话号码下一步
			// 。。。校验电话号码是否正确
			if (!AppUtils.isPhoneNumber(phoneNumberField
					.getText().toString())) {
				// A number rejected by isPhoneNumber only raises a toast and leaves the panel as
				// it is; an accepted one is passed unchanged to requestCheckCode.
				AppUtils.showToast(
						UserInfoChangeActivity.this,
						getString(R.string.inpput_rightnumber));
			} else {
				requestCheckCode(phoneNumberField.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	// 连接服务器获得验证码
	private void requestCheckCode(String code) {
		// The number typed on the phone panel is the single positional SOAP argument, and
		// CheckCodeCallback gets this activity to handle the reply.
		String url = AppConfig.User_URL;
		String namespace = "http://service.com";
		String methodname = "obtainCheckCodeForRegister";
		Object[] param = new Object[] { code };
		// 第一个参数，soap的路径；第二个参数，命名空间；第三个参数，方法名称；第四个参数，回调；第五个参数，参数数组；
		SoapClient.requestStatus(
				url,
				namespace,
				methodname,
				new CheckCodeCallback(
						UserInfoChangeActivity.this),
				param);

	}

	// 修改密码时的服务器通信
	private void updatePassword(String userId, String agoPassword,
			String newPassword, String sessionId) {
		// A network type of -1 is taken to mean no connection: only a tip dialog appears and
		// nothing is sent.
		if (AppUtils.getNetworkType(UserInfoChangeActivity.this) == -1) {
			DialogUtil.showTipDialog(UserInfoChangeActivity.this,
					getString(R.string.noconntect));
		} else {
			String url = AppConfig.User_URL;
			String namespace = "http://service.com";
			String methodname = "updatePassword";
			// The order here is the positional order of the service arguments: user id, old
			// digest, new digest, session id.
			Object[] param = new Object[4];
			param[0] = userId;
			param[1] = agoPassword;
			param[2] = newPassword;
			param[3] = sessionId;
			// The dialog is kept in a field and made non-cancelable by back or outside touch, so
			// it stays up while the request is pending. The callback also receives the new
			// password, which at this point is already the MD5 digest, not the typed text.
			progressDialog = LoadingDialog.create(UserInfoChangeActivity.this);
			progressDialog.onWindowFocusChanged(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(R.string.please_waiting));
			progressDialog.show();
			// 第一个参数，soap的路径；第二个参数，命名空间；第三个参数，方法名称；第四个参数，回调；第五个参数，参数数组；
			SoapClient.requestStatus(url, namespace,
					methodname, new UpdatePasswordCallback(
							UserInfoChangeActivity.this,
							newPassword), param);
		}
	}

	// 以下都是界面转换函数
	private void showPhoneNumberView() {
		// The phone and code panels appear together. Unlike the password path, the title is left
		// unchanged.
		choiceLayout.setVisibility(ViewGroup.GONE);
		phoneNumberLayout.setVisibility(ViewGroup.VISIBLE);
		codeLayout.setVisibility(ViewGroup.VISIBLE);
		changePasswordLayout.setVisibility(ViewGroup.GONE);
	}

	private void showChangePasswordView() {
		choiceLayout.setVisibility(ViewGroup.GONE);
		phoneNumberLayout.setVisibility(ViewGroup.GONE);
		codeLayout.setVisibility(ViewGroup.GONE);
		changePasswordLayout.setVisibility(ViewGroup.VISIBLE);
	}

	/**
	 * Panels are tested in a fixed order with isShown, and the first visible one decides. Only
	 * choiceLayout is made visible again; the panel that was open is not hidden. The next back
	 * press therefore finds the choice panel shown and finishes the activity.
	 */
	private void handleBack() {
		if (choiceLayout.isShown()) {
			finish();
		} else if (changePasswordLayout.isShown()) {
			choiceLayout.setVisibility(ViewGroup.VISIBLE);
			titleText.setText(getString(R.string.UseInfo));
		} else if (phoneNumberLayout.isShown()) {
			choiceLayout.setVisibility(ViewGroup.VISIBLE);
		} else {
			// Reached only when none of the choice, password or phone panels is shown; it brings
			// the phone panel back.
			phoneNumberLayout.setVisibility(ViewGroup.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the system does not close the activity and
		// handleBack alone decides. Every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
