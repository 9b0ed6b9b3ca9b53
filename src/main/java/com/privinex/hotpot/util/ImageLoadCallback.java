/*
 * ImageCallback for the menu dialog's image load. On success it sizes the ImageView to the width
 * and height computed in showMenuDialog and shows the bitmap as the view's background; on
 * requestImage it shows the errormenu drawable instead.
 */
package com.privinex.hotpot.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privinex.hotpot.R;
import com.privinex.hotpot.callback.ImageCallback;

class ImageLoadCallback implements ImageCallback{
	private final int imageHeight;
	private final int imageWidth;


	ImageLoadCallback(int imageHeight, int imageWidth) {
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
	}


	@Override
	public void onImageReady(Bitmap bmp, String imageUrl, ImageView iv) {
		if(iv != null){
			Log.i("imagedebug", "图片的宽度="+iv.getWidth()+"&&"+iv.getHeight());
			// The stored size is reapplied so the view keeps the box set by showMenuDialog
			// whatever the bitmap's own dimensions; the cast needs a LinearLayout parent.
			LayoutParams params = iv.getLayoutParams();
			((LinearLayout.LayoutParams) params).height = imageHeight;
			((LinearLayout.LayoutParams) params).width = imageWidth;
			iv.setLayoutParams(params);
			Drawable drawable = new BitmapDrawable(bmp);
			iv.setBackgroundDrawable(drawable);
		}
	}
	@Override
	public void requestImage(String imageUrl, ImageView iv) {
		iv.setBackgroundResource(R.drawable.errormenu);
	}

}
