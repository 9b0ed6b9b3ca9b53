/*
 * Image callback handed to the image loader for the splash picture. Both methods have empty
 * bodies, so it reacts to neither the request nor the ready bitmap.
 */
package com.privinex.hotpot.screen;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.privinex.hotpot.callback.ImageCallback;

class SplashImageListener implements ImageCallback {

    final SplashPicCallback owner;

    SplashImageListener(SplashPicCallback owner) {
        this.owner = owner;
    }

    @Override
    public void requestImage(String url, ImageView imageView) {

    }

    @Override
    public void onImageReady(Bitmap bitmap, String url, ImageView imageView) {

    }
}
