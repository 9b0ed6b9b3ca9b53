package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

import com.privinex.hotpot.R;

class SureClickListener
   implements View.OnClickListener
{
   final ChoiceRestaurantActivity activity;
   private final AlertDialog dialog;

   SureClickListener(ChoiceRestaurantActivity paramChoiceRestaurantActivity, AlertDialog paramAlertDialog)
   {
      super();
      activity = paramChoiceRestaurantActivity;
      dialog = paramAlertDialog;
   }

   @Override
   public void onClick(View paramView)
   {
      switch (paramView.getId()) {
         case R.id.sure:
            dialog.dismiss();
            activity.goToOrder();
            break;
      }
   }
}
