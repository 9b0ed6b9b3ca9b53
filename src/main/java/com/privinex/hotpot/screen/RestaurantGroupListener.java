package com.privinex.hotpot.screen;

import com.privinex.hotpot.widget.OnGroupSelectedListener;

import java.util.ArrayList;

class RestaurantGroupListener
   implements OnGroupSelectedListener
{
   final ChoiceRestaurantActivity activity;

   RestaurantGroupListener(ChoiceRestaurantActivity paramChoiceRestaurantActivity)
   {
      super();
      activity = paramChoiceRestaurantActivity;
   }

   @Override
   public void onGroupSelected(int paramInt)
   {
      activity.extraItems = new ArrayList();
      activity.dishListView.setSelectedGroup(paramInt);
   }
}
