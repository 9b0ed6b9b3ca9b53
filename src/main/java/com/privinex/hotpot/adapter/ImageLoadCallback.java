/*
 * Image callback for the rows of ShopListAdapter. A placeholder shows while an image is requested.
 * When the bitmap is ready it goes to whichever view in the adapter's list view still carries the
 * image URL as its tag.
 */
package com.privinex.hotpot.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.callback.ImageCallback;

class ImageLoadCallback
    implements ImageCallback {

    ImageLoadCallback(ShopListAdapter shoplistadapter) {
        imageHost = shoplistadapter;
    }

    public void onImageReady(Bitmap bitmap, String imageUrl, ImageView imageview) {
        // Looking the view up by tag, instead of using the passed view, means a recycled row now
        // tagged with another URL gets nothing.
        ImageView hostView = (ImageView)imageHost.listView.findViewWithTag(imageUrl);
        if(hostView != null)
        {
            hostView.setBackgroundDrawable(new BitmapDrawable(bitmap));
            // Clears the tag so a later lookup for the same URL no longer matches this view.
            hostView.setTag("");
        }
    }

    public void requestImage(String imageUrl, ImageView imageview) {
        // Shows the default placeholder background while the real image loads.
        imageview.setBackgroundResource(R.drawable.defaultbussiness);
    }

    final ShopListAdapter imageHost;
}
