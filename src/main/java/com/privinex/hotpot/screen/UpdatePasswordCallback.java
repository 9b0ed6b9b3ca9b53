/*
 * Processes the change-password reply for UserInfoChangeActivity. On state "500" it writes the new
 * password to the "hotpot" preferences and shows a notice whose only button, via
 * SuccessDialogListener, logs the user out and closes the screen. State "706" opens the session
 * error confirm dialog and "704" reports a wrong old password. Every other outcome shows the
 * generic error text.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

class UpdatePasswordCallback implements ResultCallback {
	final UserInfoChangeActivity activity;
	/**
	 * Kept only so the success branch can store it in preferences.
	 */
	private final String newPassword;

	UpdatePasswordCallback(UserInfoChangeActivity activity, String newPassword) {
		this.activity = activity;
		this.newPassword = newPassword;
	}

	public void onResponse(ApiResponse result) {
		if(activity.progressDialog != null && activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
		if (result != null && result.state != null) {
			if("500".equals(result.state)){
				// 口令修改成功后，确认即注销登录
				SharedPreferences settings = activity.getSharedPreferences("hotpot",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putString("password", newPassword);
				editor.commit();
				
				final AlertDialog noticeDiaog = DialogUtil.showNoticeDialog(activity, activity.getString(R.string.changpasswordsuccess));
				// Together with the line below, this stops back presses and outside taps from
				// closing the notice, so the sure button is the only way out and the logout in
				// SuccessDialogListener runs.
				noticeDiaog.setCancelable(false);
				noticeDiaog.setCanceledOnTouchOutside(false);
				Window windowNotice = noticeDiaog.getWindow();
				Button btnSure = (Button)windowNotice.findViewById(R.id.sure);
				Button cancelBtn = (Button)windowNotice.findViewById(R.id.cancel);
				// The notice layout also has a cancel button, and hiding it leaves sure as the
				// single choice.
				cancelBtn.setVisibility(View.GONE);
				btnSure.setOnClickListener(new SuccessDialogListener(this, noticeDiaog));
			} else if("706".equals(result.state)) {
				DialogUtil.showConfirmDialog(activity, activity.getString(R.string.session_error), Boolean.FALSE,Boolean.FALSE,Boolean.TRUE, "tab_usepage",Boolean.FALSE,Boolean.FALSE,Boolean.FALSE);
			}else if("704".equals(result.state)) {
				activity.errorText.setText(activity.getString(R.string.oldpassworderror));
			} else {
				activity.errorText.setText(activity.getString(R.string.common_error_notice));
			}
		} else {
			activity.errorText.setText(activity.getString(R.string.common_error_notice));
		}
	}

	@Override
	public void onResult(Object result) {
		this.onResponse((ApiResponse) result);
	}
}
