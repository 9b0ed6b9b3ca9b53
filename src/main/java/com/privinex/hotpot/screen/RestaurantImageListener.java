/*
 * Image callback for the restaurant header: it shows a placeholder while the image is requested
 * and the bitmap once it arrives.
 */
package com.privinex.hotpot.screen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.callback.ImageCallback;

class RestaurantImageListener
        implements ImageCallback {
        final RestaurantInfoCallback parent;

        RestaurantImageListener(final RestaurantInfoCallback callback) {
            super();
            parent = callback;
        }

        @Override
        public void onImageReady(final Bitmap bitmap, final String s, final ImageView imageView) {
            // A null view means there is nothing to draw into, so the bitmap is dropped.
            if (imageView != null)
                imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }

        @Override
        public void requestImage(final String s, final ImageView imageView) {
            // The placeholder is set unconditionally here, so the imageView must be non-null when
            // this is called.
            imageView.setBackgroundResource(R.drawable.shopname);
        }
    }
