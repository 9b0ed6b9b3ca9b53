/*
 * Dialog click handler that, for the "sure" button only, closes the dialog and sends the activity
 * to the order step.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

import com.privinex.hotpot.R;

class SureClickListener
   implements View.OnClickListener
{
   final ChoiceRestaurantActivity activity;
   private final AlertDialog dialog;

   SureClickListener(ChoiceRestaurantActivity activity, AlertDialog dialog)
   {
      super();
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view)
   {
      // Clicks from any other view id are ignored, so the dialog stays open.
      switch (view.getId()) {
         case R.id.sure:
            dialog.dismiss();
            activity.goToOrder();
            break;
      }
   }
}
