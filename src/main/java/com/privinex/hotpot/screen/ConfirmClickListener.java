package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

class ConfirmClickListener
   implements View.OnClickListener
{
   final ChoiceRestaurantActivity activity;
   private final AlertDialog dialog;

   ConfirmClickListener(ChoiceRestaurantActivity paramChoiceRestaurantActivity, AlertDialog paramAlertDialog)
   {
      super();
      activity = paramChoiceRestaurantActivity;
      this.dialog = paramAlertDialog;
   }

   @Override
   public void onClick(View paramView)
   {
      this.activity.promptSuppressed = true;
      this.dialog.dismiss();
      this.activity.requestShopTools();
   }
}
