/*
 * Forwards a selection from the restaurant's category widget to the dish list.
 */
package com.privinex.hotpot.screen;

import com.privinex.hotpot.widget.OnItemSelectedListener;

import java.util.ArrayList;

class RestaurantGroupListener
   implements OnItemSelectedListener
{
   final ChoiceRestaurantActivity activity;

   RestaurantGroupListener(ChoiceRestaurantActivity activity)
   {
      super();
      this.activity = activity;
   }

   @Override
   public void onItemSelected(int index)
   {
      // The index is used directly as the group position, so the widget's items must be in the
      // same order as the list's groups.
      activity.dishListView.setSelectedGroup(index);
   }
}
