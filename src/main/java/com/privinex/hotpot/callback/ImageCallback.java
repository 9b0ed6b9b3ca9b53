/*
 * Declares the image-loading callbacks: one requests a URL's image for a view, the other delivers
 * its bitmap.
 */
package com.privinex.hotpot.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片的加载回调监听
 *
 */
public interface ImageCallback {
	void requestImage(String imageUrl,ImageView img);
	void onImageReady(Bitmap bitmap,String imageUrl,ImageView img);
}
