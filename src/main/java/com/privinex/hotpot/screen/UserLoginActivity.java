/*
 * Acts as both the login screen and the user centre, and decides between them each time the
 * activity resumes. refreshState rereads the stored password and session id from the "hotpot"
 * preferences. If either is blank, the login panel shows; otherwise the user-centre scroll view
 * shows. Either way both panels' views are rebound. Login checks the phone number and password
 * locally, then sends the number and an MD5 digest of the password to the SOAP login service
 * behind a loading dialog the user cannot dismiss, and LoginCallback handles the reply. Most
 * user-centre entries recheck "sessionid" on each click. A "sessionerror" launch extra shows the
 * back button and hides the about-us button. A "from" extra is passed on to sign-up so that its
 * result can also finish this screen.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;

/**
 * 用户登录界面
 * 
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
	// 消息提示，比如密码为空
	TextView errorText;
	// 返回按钮
	private ImageView backButton;
	// title
	private TextView titleText;
	// 忘记密码，未注册
	private TextView forgetPasswordText, signUpText;
	// 电话号码输入，密码输入
	private EditText phoneNumberField, passwordField;
	// 号码和密码输入的监听，每次刷新时替换上一次的
	private TextWatcher phoneWatcher, passwordWatcher;
	// 确认登陆按钮
	private Button confirmButton;
	// 删除号码的按钮
	ImageView deletePhoneButton;
	// 删除密码的按钮
	ImageView deletePasswordButton;
	// 自定义弹出框
	LoadingDialog progressDialog;
	// 存储对象
	SharedPreferences preferences;
	// 用户登录层
	private LinearLayout loginLayout;
	// 用户中心层
	private ScrollView centerScrollView;
	// 用户中心自定义控件，用于控制显示
	private TextView nameText, changeInfoText,
			couponsText, integrationCenterText, goldLevelText;
	// 用户中心的更多
	private Button moreButton;
	// 用户中心的总积分
	private int points;
	// 用户中心的总积分
	private TextView pointText;
	// 从存储中读取的sessionid和密码
	private String sessionId, password;
	// 启动时的额外数据，用来区分用户登陆是正常启动的还是session失效启动的
	Bundle extras;

	/**
	 * 主要对sessionId和password进行有无判断，进而控制
	 */
	final void refreshState() {
		// Preferences are reread on every call, so values written since the last refresh take
		// effect when the screen resumes.
		preferences = getSharedPreferences("hotpot", MODE_PRIVATE);
		password = preferences.getString("password", "");
		sessionId = preferences.getString("sessionid", "");
		titleText.setText(getString(R.string.residemenu_user_center));
		// 这里对数据库中的sessionId和passWord进行判断
		if (AppUtils.isBlank(sessionId) || AppUtils.isBlank(password)) {
			// Both values must be non-blank for the user centre. For example, a stored session id
			// with an empty password still shows the login panel.
			loginLayout.setVisibility(ViewGroup.VISIBLE);
			centerScrollView.setVisibility(ViewGroup.GONE);
		} else {
			loginLayout.setVisibility(ViewGroup.GONE);
			centerScrollView.setVisibility(ViewGroup.VISIBLE);
		}
		// initLoginPart already ends by calling initUserCenterPart, so this call binds the centre
		// views and rereads "credits" a second time. Both parts are rebuilt whichever panel is
		// visible.
		initLoginPart();
		initUserCenterPart();
	}

	/**
	 * The launch extras are captured once here, then read by initViews and by every initLoginPart
	 * call.
	 */
	@Override
	protected void initContent() {
		setContentView(R.layout.sr_userlogin);

		preferences = getSharedPreferences("hotpot", MODE_PRIVATE);

		// getExtras can return null when the intent carries no extras, which is why every later
		// use checks extras for null first.
		extras = getIntent().getExtras();
	}

	@Override
	protected void initViews() {
		loginLayout = (LinearLayout) findViewById(R.id.uselogin);
		centerScrollView = (ScrollView) findViewById(R.id.usecener);

		backButton = (ImageView) findViewById(R.id.back);

		// The back button is visible only when the launch carried "sessionerror". INVISIBLE keeps
		// its space in the title bar, so the title does not shift.
		if (extras != null) {
			if (extras.containsKey("sessionerror")) {
				backButton.setVisibility(View.VISIBLE);
			} else {
				backButton.setVisibility(View.INVISIBLE);
			}
		} else {
			backButton.setVisibility(View.INVISIBLE);
		}
		titleText = (TextView) findViewById(R.id.title);
	}

	/**
	 * Runs on every refreshState, not just once. The more button mirrors the back button: it is
	 * removed (GONE) for a "sessionerror" launch and shown otherwise.
	 */
	protected void initLoginPart() {
		moreButton = (Button) findViewById(R.id.txt_more);
		if (extras != null) {
			if (extras.containsKey("sessionerror")) {
				moreButton.setVisibility(View.GONE);
			} else {
				moreButton.setVisibility(View.VISIBLE);
			}
		} else {
			moreButton.setVisibility(View.VISIBLE);
		}
		moreButton.setTextColor(Color.WHITE);
		moreButton.setText(getString(R.string.residemenu_about_us));
		signUpText = (TextView) findViewById(R.id.nosignup);
		errorText = (TextView) findViewById(R.id.errorshow);
		passwordField = (EditText) findViewById(R.id.password);
		confirmButton = (Button) findViewById(R.id.confirm);
		confirmButton.setText(getString(R.string.login));
		deletePhoneButton = (ImageView) findViewById(R.id.deletePhone);
		deletePasswordButton = (ImageView) findViewById(R.id.deletepassword);
		forgetPasswordText = (TextView) findViewById(R.id.forgetpassword);
		phoneNumberField = (EditText) findViewById(R.id.phonenumber);

		// When a "usename" is stored, the phone field is refilled and the password field cleared.
		// Because this runs on each resume, a password typed before leaving the screen is wiped
		// when it comes back.
		if (!AppUtils.isBlank(preferences.getString(
				"usename", ""))) {
			phoneNumberField.setText(preferences.getString(
					"usename", ""));
			deletePhoneButton.setVisibility(View.VISIBLE);
			passwordField.setText("");
			deletePasswordButton.setVisibility(View.INVISIBLE);
		}

		signUpText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		deletePasswordButton.setOnClickListener(this);
		deletePhoneButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		// The previous watcher is removed before a new one is added. Without this, each refresh
		// would stack one more watcher on the same field; the field always holds the last one
		// added.
		phoneNumberField.removeTextChangedListener(phoneWatcher);
		phoneNumberField.addTextChangedListener(phoneWatcher = new LoginPhoneWatcher(this));
		passwordField.removeTextChangedListener(passwordWatcher);
		passwordField.addTextChangedListener(passwordWatcher = new LoginPasswordWatcher(this));

		// 初始化用户中心界面
		initUserCenterPart();
	}

	/**
	 * "credits" defaults to 0 when absent, which puts a user with no stored points in the bronze
	 * tier.
	 */
	protected void initUserCenterPart() {
		nameText = (TextView) findViewById(R.id.name);
		changeInfoText = (TextView) findViewById(R.id.changeINfo);
		couponsText = (TextView) findViewById(R.id.coupons);
		integrationCenterText = (TextView) findViewById(R.id.integration_center);
		goldLevelText = (TextView) findViewById(R.id.golder);

		preferences = getSharedPreferences("hotpot", MODE_PRIVATE);

		points = preferences.getInt("credits", 0);

		changeInfoText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		couponsText.setOnClickListener(this);
		integrationCenterText.setOnClickListener(this);

		pointText = (TextView) findViewById(R.id.point_text);
		// The point_total string is used as a format pattern with the integer points as its single
		// argument.
		pointText.setText(String.format(getString(R.string.point_total),
				points));

		String name = preferences.getString("usename",
				"");
		// A blank stored name leaves nameText with whatever text it already had.
		if (!AppUtils.isBlank(name)) {
			nameText.setText(name);
		}
		goldLevelText = (TextView) findViewById(R.id.golder);
		// Tier bounds: under 100 is bronze, 100 to 499 silver, 500 and up gold. For example, 99
		// gives bronze, 100 silver and 500 gold.
		if (points < 100) {
			goldLevelText.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.bronze), null, null,
					null);
			goldLevelText.setText(getString(R.string.bronze));
		} else if (points < 500) {
			goldLevelText.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.silver), null, null,
					null);
			goldLevelText.setText(getString(R.string.silver));
		} else {
			goldLevelText.setCompoundDrawablesWithIntrinsicBounds(
					getResources().getDrawable(R.drawable.gold), null, null,
					null);
			goldLevelText.setText(getString(R.string.golder));
		}

		// 退出登陆及用户中心各入口
		findViewById(R.id.exit).setOnClickListener(this);
		findViewById(R.id.mygift).setOnClickListener(this);
		findViewById(R.id.myorder).setOnClickListener(this);
		findViewById(R.id.mymenu).setOnClickListener(this);
		findViewById(R.id.residemenu_myvoucher).setOnClickListener(this);
	}

	/**
	 * The switch tests resultCode, not requestCode. When sign-up finishes with LOGINFINISH and
	 * non-null data, this screen returns SESSIONERRORBACK with a "from" entry to its own caller
	 * and closes. With null data nothing happens.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册页面返回结果码5时，带着from标记结束本页面
		switch (resultCode) {
		case AppConfig.LOGINFINISH:
			if (data != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("from", "where");
				intent.putExtras(bundle);
				setResult(AppConfig.SESSIONERRORBACK, intent);
				finish();
			}

			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回
			finish();
			break;
		case R.id.nosignup:// 注册用户
			// Sign-up is started for a result only when this screen was launched with "from". The
			// break inside that branch leaves the switch, so the plain startActivity below is
			// skipped. Otherwise sign-up starts without a result.
			Intent i = new Intent(this, UserSignUpActivity.class);
			// 做区分，如果启动时带有from标记
			if (extras != null) {
				if (extras.containsKey("from")) {
					// 区分完毕，需要继续传递这个from key值
					i.putExtra("from", "where");
					startActivityForResult(i, AppConfig.LOGINFINISH);
					break;
				}
			}

			startActivity(i);
			break;
		case R.id.confirm:// 登陆
			// The checks run in order and the first failure wins. For example, an empty phone
			// number with an empty password shows only nullphone, and the number's format is
			// checked only once both fields are filled.
			errorText.setText("");
			// 对三种不可登陆的情况分开处理
			if (AppUtils.isBlank(phoneNumberField
					.getText().toString())) {
				errorText.setText(getString(R.string.nullphone));
			} else {
				if (AppUtils.isBlank(passwordField
						.getText().toString())) {
					errorText.setText(getString(R.string.nullpassword));
				} else {
					if (!AppUtils.isPhoneNumber(phoneNumberField
							.getText().toString())) {
						errorText.setText(getString(R.string.name_error));
					} else {
						// Only the password is hashed before sending; the phone number goes as
						// typed.
						doLogin(phoneNumberField
								.getText().toString(), AppUtils.md5(passwordField
								.getText().toString()));
					}

				}
			}
			break;
		case R.id.deletePhone:// 清空号码输入和密码输入
			phoneNumberField.setText("");
			break;
		case R.id.deletepassword:
			passwordField.setText("");
			break;
		case R.id.forgetpassword:
			startActivity(new Intent(this, UserFindPasswordActivity.class));
			break;

		// 用户中心这块的点击事件需要对sessionId的有无进行判断
		case R.id.changeINfo:// 点击修改个人信息
			// The session id is read fresh from preferences rather than from the cached field.
			// When it is blank, refreshState finds it blank too and switches back to the login
			// panel. The same pattern guards mymenu, myorder, mygift and the coupon entries.
			if (AppUtils.isBlank(preferences.getString(
					"sessionid", ""))) {
				AppUtils.showToast(this,
						getString(R.string.session_error));
				refreshState();
			} else {
				startActivity(new Intent(this, UserInfoChangeActivity.class));
			}
			break;
		// 我的订餐
		case R.id.mymenu:
			if (AppUtils.isBlank(preferences.getString(
					"sessionid", ""))) {
				AppUtils.showToast(this,
						getString(R.string.session_error));
				refreshState();
			} else {
				Intent tent = new Intent();
				tent.setClass(UserLoginActivity.this, UserDishesActivity.class);
				startActivity(tent);
			}
			break;
		// 我的订单
		case R.id.myorder:
			if (AppUtils.isBlank(preferences.getString(
					"sessionid", ""))) {
				AppUtils.showToast(this,
						getString(R.string.session_error));
				refreshState();
			} else {
				Intent intent = new Intent();
				intent.setClass(UserLoginActivity.this, UserOrderActivity.class);
				startActivity(intent);
			}
			break;
		// 赠送券
		case R.id.mygift:
			if (AppUtils.isBlank(preferences.getString(
					"sessionid", ""))) {
				AppUtils.showToast(this,
						getString(R.string.session_error));
				refreshState();
			} else {
				// 需要去赠送券的界面，直接去提交页面
				Intent d = new Intent(this, MyCouponsAcitvity.class);
				// The "fromgift" extra is the only difference from the coupon branch below; both
				// open MyCouponsAcitvity.
				d.putExtra("fromgift", "true");

				startActivity(d);
			}
			break;
		// 我的抵用券
		case R.id.residemenu_myvoucher:
		// The side-menu voucher id and the coupons id share one branch.
		case R.id.coupons:
			if (AppUtils.isBlank(preferences.getString(
					"sessionid", ""))) {
				AppUtils.showToast(this,
						getString(R.string.session_error));
				refreshState();
			} else {
				// 唯一不同的是这里是不需要直接去提交赠送券的页面
				startActivity(new Intent(this, MyCouponsAcitvity.class));

			}
			break;
		// 积分兑换中心
		case R.id.integration_center:
			AppUtils.showToast(this, "未知界面");
			break;
		// 退出登陆
		case R.id.exit:
			showExitDialog();
			break;
		case R.id.txt_more:// 更多
			startActivity(new Intent(this, AboutUsActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog's sure button gets an ExitDialogClickListener holding this activity and the
	 * dialog; the logout steps themselves live in that class.
	 */
	private void showExitDialog() {
		AlertDialog d = DialogUtil.showNoticeDialog(
				UserLoginActivity.this, getString(R.string.exitnotice));
		((Button) d.getWindow().findViewById(R.id.sure))
				.setOnClickListener(new ExitDialogClickListener(this, d));

	}

	// 用户登陆中心，开辟异步，请求登陆方法
	private void doLogin(String loginname, String loginpassword) {
		// With no network (type -1), only a tip dialog appears and no request is made.
		if (AppUtils.getNetworkType(UserLoginActivity.this) == -1) {
			DialogUtil.showTipDialog(UserLoginActivity.this,
					getString(R.string.noconntect));
		} else {
			String url = AppConfig.User_URL;
			String namespace = "http://service.com";
			String methodname = "getLoginService";
			Object[] param = new Object[] { loginname, loginpassword };
			// The dialog cannot be dismissed while the login request runs. LoginCallback receives
			// the phone number and the hashed password along with the activity.
			progressDialog = LoadingDialog.create(UserLoginActivity.this);
			progressDialog.onWindowFocusChanged(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(R.string.please_waiting));
			progressDialog.show();
			// 第一个参数，soap的路径；第二个参数，命名空间；第三个参数，方法名称；第四个参数，回调；第五个参数，参数数组；
			SoapClient.requestLogin(url, namespace, methodname,
					new LoginCallback(UserLoginActivity.this, loginname,
							loginpassword), param);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume makes a return from sign-up, info change or any user-centre
		// page recheck the stored session and pick the panel again.
		refreshState();
	}
}
