/*
 * Returns a new ARGB_8888 bitmap the size of the photo, with the photo drawn first and the icon
 * drawn over it.
 */
package com.privinex.hotpot.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 合成分享缩略图: 照片右下角叠加图标
 */
public class BitmapMerger {

	public static Bitmap merge(Bitmap photo, Bitmap icon) {
		Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(photo, 0, 0, null);
		// For a 400x300 photo and a 64x64 icon, the icon is drawn at (336, 236). A larger icon
		// gets negative offsets and is clipped.
		canvas.drawBitmap(icon, photo.getWidth() - icon.getWidth(), photo.getHeight() - icon.getHeight(), null);
		return result;
	}
}
