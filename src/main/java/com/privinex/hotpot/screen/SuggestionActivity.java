/*
 * Feedback form that sends a message and a phone number together with the stored user name.
 * prepareViews hides the number field and fills it with the "usename" preference when one exists,
 * and otherwise shows it empty. On upload, bindViews checks in order that the content is
 * non-blank, the content has at most 160 characters, the number is non-blank, and the number
 * passes AppUtils.isPhoneNumber. It shows the tip for the first failing rule. submitFeedback
 * checks the network, shows a non-cancelable dialog and sends "addUserFeedback" through
 * SoapClient.requestStatus. SuggestionResponseCallback handles the reply.
 */
package com.privinex.hotpot.screen;

import com.privinex.config.AppConfig;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.SoapClient;
import com.privinex.hotpot.widget.LoadingDialog;

/**
 * 问题反馈
 */
public class SuggestionActivity extends BaseActivity {
	EditText contentEdit;
	EditText numberEdit;
	private Button uploadButton;
	LoadingDialog progressDialog;
	SharedPreferences preferences;

	@Override
	protected void prepareViews() {
		setContentView(R.layout.sr_suggestion);

		contentEdit = (EditText) findViewById(R.id.content);
		numberEdit = (EditText) findViewById(R.id.number);

		uploadButton = (Button) findViewById(R.id.upload);

		((TextView) findViewById(R.id.title)).setText(getString(R.string.Suggestions));
		findViewById(R.id.back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		preferences = getSharedPreferences("hotpot", Context.MODE_PRIVATE);
		String usename = preferences.getString("usename", "");
		if (AppUtils.isBlank(usename)) {
			numberEdit.setVisibility(View.VISIBLE);
		} else {
			// The hidden field keeps the saved name as its text. The upload check therefore
			// validates that value with isPhoneNumber and sends it as the number.
			numberEdit.setText(usename);
			numberEdit.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindViews() {
		uploadButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String contentStr = contentEdit.getText().toString();
				String numberStr = numberEdit.getText().toString();
				// Read again at click time; an empty string when no user name is stored.
				String username = preferences.getString("usename", "");
				if (AppUtils.isBlank(contentStr)) {
					DialogUtil.showTipDialog(SuggestionActivity.this, getString(R.string.contcantnull));
				} else if (contentStr.length() > 160) {
					DialogUtil.showTipDialog(SuggestionActivity.this, getString(R.string.maxcont));
				} else if (AppUtils.isBlank(numberStr)) {
					DialogUtil.showTipDialog(SuggestionActivity.this, getString(R.string.phonenumcantnull));
				} else if (!AppUtils.isPhoneNumber(numberStr)) {
					DialogUtil.showTipDialog(SuggestionActivity.this, getString(R.string.phonenumtrue));
				} else {
					submitFeedback(contentStr, numberStr, username);
				}

			}
		});
	}

	/**
	 * 提交反馈信息
	 */
	final void submitFeedback(String content, String number, String user) {
		// Offline, only a tip dialog appears and nothing is sent.
		if (AppUtils.getNetworkType(SuggestionActivity.this) == -1) {
			DialogUtil.showTipDialog(SuggestionActivity.this, getString(R.string.noconntect));
		} else {
			progressDialog = LoadingDialog.create(SuggestionActivity.this);
			progressDialog.onWindowFocusChanged(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);// 不能通过点击窗口外，隐藏提示框
			progressDialog.setMessage(getString(R.string.please_waiting));
			progressDialog.show();

			// The dialog is still showing when this returns. The callback receives this activity.
			// The arguments are content, number, stored user name and the literal "1", in that
			// order.
			SoapClient.requestStatus(AppConfig.User_URL, "http://service.com",
					"addUserFeedback", new SuggestionResponseCallback(this), content, number, user, "1");
		}
	}
}
