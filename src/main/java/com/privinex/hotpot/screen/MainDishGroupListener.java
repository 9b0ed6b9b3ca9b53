/*
 * Dialog button handler that closes the dialog and scrolls the dish list to the group named by
 * activity.mainDishMenu.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

class MainDishGroupListener
   implements View.OnClickListener
{
   final ChoiceRestaurantActivity activity;
   private final AlertDialog dialog;

   MainDishGroupListener(ChoiceRestaurantActivity activity, AlertDialog dialog)
   {
      super();
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view)
   {
      dialog.dismiss();
      // A linear search stops at the first name equal to mainDishMenu. If no name matches, the
      // dialog still closes and the list selection stays as it was.
      for(int i = 0; i < activity.categoryNames.size(); i++)
         if(activity.categoryNames.get(i).equals(activity.mainDishMenu))
         {
            activity.dishListView.setSelectedGroup(i);
            break;
         }
   }
}
