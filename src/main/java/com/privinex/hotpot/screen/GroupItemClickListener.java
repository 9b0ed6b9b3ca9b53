package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

class GroupItemClickListener
   implements View.OnClickListener
{
   final ChoiceRestaurantActivity activity;
   private final AlertDialog dialog;

   GroupItemClickListener(ChoiceRestaurantActivity paramChoiceRestaurantActivity, AlertDialog paramAlertDialog)
   {
      super();
      activity = paramChoiceRestaurantActivity;
      dialog = paramAlertDialog;
   }

   @Override
   public void onClick(View paramView)
   {
      dialog.dismiss();
      for(int i = 0; i < activity.categoryNames.size(); i++)
         if(((String)activity.categoryNames.get(i)).equals(activity.mainDishMenu))
         {
            activity.dishListView.setSelectedGroup(i);
            break;
         }
   }
}
