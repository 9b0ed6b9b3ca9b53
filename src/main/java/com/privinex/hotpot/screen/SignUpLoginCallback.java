/*
 * Handles the login reply that follows sign-up. On state "500" it stores the account and session
 * values in the "hotpot" preferences, then either switches the main screen to the user tab or
 * returns LOGINFINISH to the caller, and finishes. Failures leave the screen open with an error
 * tip.
 */
package com.privinex.hotpot.screen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.LoginResult;
import com.privinex.hotpot.util.DialogUtil;
import com.privinex.hotpot.util.ResultCallback;

class SignUpLoginCallback
   implements ResultCallback
{
   final UserSignUpActivity activity;
   private final String password;
   private final String username;

   SignUpLoginCallback(UserSignUpActivity activity, String username, String password)
   {
      super();
      this.activity = activity;
      this.username = username;
      this.password = password;
   }

   public void onLoginResponse(ApiResponse apiResponse)
   {
      // The dialog left up by the sign-up step is closed here first, whatever the outcome.
      if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
         activity.loadingDialog.dismiss();

      if ((apiResponse == null) || (apiResponse.state == null))
         DialogUtil.showTipDialog(activity, activity.getString(R.string.common_error_notice));
      else
      {
         if ("500".equals(apiResponse.state))
         {

            SharedPreferences.Editor editor = activity.getSharedPreferences("hotpot", Context.MODE_PRIVATE).edit();

            editor.putString("usename", username);
            editor.putString("password", password);
            // userid, credits, level and sessionid come from the LoginResult payload, while
            // creditpercent is read from the response itself.
            editor.putString("userid", ((LoginResult)apiResponse.data).userid);
            editor.putInt("credits", ((LoginResult)apiResponse.data).credits);
            editor.putString("level", ((LoginResult)apiResponse.data).level);
            editor.putString("sessionid", ((LoginResult)apiResponse.data).sessionid);
            editor.putString("creditpercent", apiResponse.creditpercent);
            // commit writes synchronously, so the stored values are in place before the screen
            // finishes.
            editor.commit();

            Bundle bundle = activity.getIntent().getExtras();
            // Without a "from" extra the screen was not started for a result, so navigation goes
            // through MainActivity's tabs. If no MainActivity instance exists, the screen just
            // finishes.
            if ((bundle == null) || (!bundle.containsKey("from")))
            {
               if (MainActivity.getInstance() != null)
                  MainActivity.getInstance().selectTab("tab_usepage");
            }
            else
            {
               Intent intent = new Intent();
               Bundle bundle2 = new Bundle();
               // The caller receives the "from" marker with LOGINFINISH, letting it tell this
               // result apart from other returns.
               bundle2.putSerializable("from", "where");
               intent.putExtras(bundle2);

               activity.setResult(AppConfig.LOGINFINISH, intent);
            }
            // Reached from both success branches; failure paths never finish the screen.
            activity.finish();
         }
         else
         {
            // "702" shows the verification-error tip; any other non-"500" state shows the generic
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
      onLoginResponse((ApiResponse) obj);
   }
}
