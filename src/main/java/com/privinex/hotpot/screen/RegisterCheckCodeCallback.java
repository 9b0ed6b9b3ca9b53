/*
 * Handles the reply to a sign-up code request. On state "500" it records when the code wait ends
 * and hides the phone layout. On "701" it shows the has-user tip; other failures show the generic
 * notice.
 */
package com.privinex.hotpot.screen;

import android.view.View;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

class RegisterCheckCodeCallback
   implements ResultCallback
{
   final UserSignUpActivity activity;

   RegisterCheckCodeCallback(UserSignUpActivity activity)
   {
      super();
      this.activity = activity;
   }

   public void onSendCodeResponse(ApiResponse apiResponse)
   {
      // The dialog is closed first, so every outcome below runs with it dismissed.
      if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
         activity.loadingDialog.dismiss();

      if ((apiResponse == null) || (apiResponse.state == null))
         DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
      else if ("500".equals(apiResponse.state))
      {
         // A deadline 60 000 ms ahead is stored in a static field, e.g. now 1 000 000 gives 1 060
         // 000. It outlives this screen instance.
         AppConfig.signUpCodeTime = 60000L + System.currentTimeMillis();
         // The phone layout is hidden only after the reply, so a failed request leaves it visible
         // for another try.
         activity.phoneLayout.setVisibility(View.GONE);
      }
      else if ("701".equals(apiResponse.state))
         DialogUtil.showTipDialog(activity, activity.getString(R.string.hasuser));
      else
         DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
   }

   @Override
   public void onResult(Object obj) {
      onSendCodeResponse((ApiResponse) obj);
   }
}
