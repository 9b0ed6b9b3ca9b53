/*
 * Handles the sign-up reply for UserSignUpActivity. On state "500" it logs in straight away with
 * the username and password it was built with. Other replies close the loading dialog and show an
 * error tip, a specific one for "702".
 */
package com.privinex.hotpot.screen;


import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

class RegisterCallback
   implements ResultCallback
{
   final UserSignUpActivity activity;
   private final String password;
   private final String username;

   RegisterCallback(UserSignUpActivity activity, String username, String password)
   {
      super();
      this.activity = activity;
      this.username = username;
      this.password = password;
   }

   public void onSignUpResponse(ApiResponse apiResponse)
   {
      // A null response or state means no usable reply, so the generic error is shown.
      if ((apiResponse == null) || (apiResponse.state == null))
      {
         if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
            activity.loadingDialog.dismiss();

         DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
      }
      else
      {
         if ("500".equals(apiResponse.state))
         {
            // The loading dialog is not dismissed on this path, so it stays up while the login
            // runs.
            activity.login(username, password);
         }
         else
         {
            if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
               activity.loadingDialog.dismiss();

            // "702" gets the verification-error text; every other non-"500" state gets the generic
            // notice.
            if ("702".equals(apiResponse.state))
               DialogUtil.showTipDialog(activity, activity.getString(R.string.verification_error));
            else
               DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
         }
      }
   }

   @Override
   public void onResult(Object obj) {
      onSignUpResponse((ApiResponse) obj);
   }
}
