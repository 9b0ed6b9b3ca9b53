/*
 * On what code 1, clears the image view, decodes the share image and shows it. The path is tempDir
 * plus createFlag and ".jpg" when createFlag is positive, and tempDir itself otherwise; tempDir
 * "/x/" with createFlag 3 reads "/x/3.jpg".
 */
package com.privinex.hotpot.screen;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

class PicShareHandler extends Handler {
	final PicShareActivity activity;

	PicShareHandler(PicShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
				activity.imageView.setImageBitmap(null);
				if (activity.createFlag > 0) {
					activity.shareBitmap = BitmapFactory.decodeFile(activity.tempDir + activity.createFlag + ".jpg");
				} else {
					activity.shareBitmap = BitmapFactory.decodeFile(activity.tempDir);
				}
				activity.imageView.setImageBitmap(activity.shareBitmap);
		default:
			break;
		}
	}
}
