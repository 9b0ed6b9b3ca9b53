/*
 * Applies a shop-info reply to ChoiceRestaurantActivity. When state is "500" it sets the
 * introduction and hot-group summary. It then sizes the header image view and starts an image load
 * through a lazily created ImageLoader shared on the activity. Other replies change nothing.
 */
package com.privinex.hotpot.screen;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.ShopInfo;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.ImageLoader;
import com.privinex.hotpot.util.ResultCallback;

class RestaurantInfoCallback implements ResultCallback {
   final ChoiceRestaurantActivity activity;
   private final TextView nameView;

   RestaurantInfoCallback(final ChoiceRestaurantActivity choicerestaurantactivity, final TextView nameView) {
      super();
      activity = choicerestaurantactivity;
      this.nameView = nameView;
   }

   public void onRestaurantLoaded(final ApiResponse response) {
      if (response != null && response.state != null &&
          "500".equals(response.state)) {
         final String imageUrl = ((ShopInfo) response.data).getPicture();

         // A blank introduction keeps the view's current text instead of clearing it.
         if (!AppUtils.isBlank(((ShopInfo) response.data).getIntroduction()))
            nameView.setText(((ShopInfo) response.data).getIntroduction());

         final String hotInfo = ((ShopInfo) response.data).hotgroup;

         // The summary is the hot-group text, a newline, then the "hot" label; it is skipped when
         // hotgroup is blank.
         if (!AppUtils.isBlank(hotInfo))
            activity.summaryView.setText((new StringBuilder(String.valueOf(hotInfo))).append("\n").append(activity.getString(R.string.hot)).toString());

         // Created once and kept on the activity, so later replies reuse the same loader.
         if (activity.imageLoader == null)
            activity.imageLoader = new ImageLoader();
         // The tag is set to the URL even when it is blank, before the length check decides
         // whether a load starts.
         activity.backIcon.setTag(imageUrl);

         // URLs of five characters or fewer are treated as absent, and the header keeps its
         // current size and background.
         if (!AppUtils.isBlank(imageUrl) && imageUrl.length() > 5) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.backIcon.getLayoutParams();
            // Height is width × 31 / 58 in integer arithmetic, e.g. width 580 gives 17 980 / 58 =
            // 310.
            layoutParams.height = AppUtils.getWidthPercent(activity, 9) * 31 / 58;
            layoutParams.width = AppUtils.getWidthPercent(activity, 9);
            activity.backIcon.setLayoutParams(layoutParams);
            activity.imageLoader.displayImage(imageUrl, activity.backIcon, "/hotpot", activity, new RestaurantImageListener(this), Boolean.valueOf(true), -layoutParams.width, layoutParams.height);
         }
      }
   }

   @Override
   public void onResult(Object obj) {
      onRestaurantLoaded((ApiResponse) obj);
   }
}
