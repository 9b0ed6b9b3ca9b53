package com.privinex.hotpot.widget;

import android.graphics.drawable.Drawable;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.util.LoadCallback;

import java.lang.ref.SoftReference;

/**
 * Shows the loaded drawable on the NetImageView, or its error picture, and caches it by URL.
 */
class ImageLoadCallback implements LoadCallback {

	final NetImageView view;

	ImageLoadCallback(NetImageView view) {
		this.view = view;
	}

	@Override
	public void onLoaded(Object image, String imageUrl) {
		view.setDrawableOrError((Drawable) image);
		// The cache holds only a SoftReference, so a later lookup can find the drawable already
		// reclaimed.
		AppConfig.Cache.put(imageUrl, new SoftReference<Drawable>((Drawable) image));
	}
}
