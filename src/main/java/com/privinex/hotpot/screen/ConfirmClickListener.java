/*
 * Confirm-button handler for a ChoiceRestaurantActivity dialog: it closes the dialog and asks the
 * activity for shop tools.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

class ConfirmClickListener
   implements View.OnClickListener
{
   final ChoiceRestaurantActivity activity;
   private final AlertDialog dialog;

   ConfirmClickListener(ChoiceRestaurantActivity activity, AlertDialog dialog)
   {
      super();
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view)
   {
      // The flag is set before the request, so the activity sees the prompt as suppressed while
      // handling it.
      this.activity.promptSuppressed = true;
      this.dialog.dismiss();
      this.activity.requestShopTools();
   }
}
