/*
 * On a "500" reply, saves the splash picture address in the "hotpot" preferences under "showpic".
 * When that address is not blank and longer than five characters, it also asks the image loader to
 * fetch it into an off-screen ImageView tagged with the address, using the "/hotpot" path. Any
 * other reply does nothing.
 */
package com.privinex.hotpot.screen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.privinex.hotpot.model.ApiResponse;
import com.privinex.hotpot.model.SplashPicInfo;
import com.privinex.hotpot.util.AppUtils;
import com.privinex.hotpot.util.ImageLoader;
import com.privinex.hotpot.util.ResultCallback;

class SplashPicCallback implements ResultCallback {

    final MainHomeActivity activity;

    SplashPicCallback(MainHomeActivity activity) {
        this.activity = activity;
    }

    private ImageLoader imageLoader;

    public void handleResult(ApiResponse response) {
        if (response == null || response.state == null) {
            return;
        }
        if ("500".equals(response.state)) {
            // The loader is created on the first success and reused by later replies to this
            // callback.
            if (imageLoader == null) {
                imageLoader = new ImageLoader();
            }
            String showpic = ((SplashPicInfo) response.data).address;
            // prefs is reassigned to the "hotpot" file on each success, replacing whatever the
            // activity held.
            activity.prefs = activity.getSharedPreferences("hotpot",
                    Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("showpic", showpic);
            editor.commit();
            ImageView imageView = new ImageView(activity);
            imageView.setTag(showpic);
            // A blank or short address is still saved above; it just skips the fetch.
            if (!AppUtils.isBlank(showpic) && showpic.length() > 5) {
                imageLoader.displayImage(showpic, imageView, "/hotpot", activity, new SplashImageListener(this),
                        true, 0, 0);
            }
        }
    }

    @Override
    public void onResult(Object obj) {
        handleResult((ApiResponse) obj);
    }

}
