/*
 * Fetches one image URL for ImageLoader on an AsyncTask worker, decodes it and saves it to the
 * loader's storage directory. On the main thread it reports the bitmap or a failure to the
 * ImageCallback and removes the URL from the loader's running-task map.
 */
package com.privinex.hotpot.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.privinex.hotpot.callback.ImageCallback;

import java.net.URL;

class ImageDownloadTask extends AsyncTask {
	private String imageUrl;

	private ImageView imageView;

	private String fileName;

	private Activity activity;

	private ImageCallback listener;

	/**
	 * Supplies readStream, saveBitmap, deleteCachedFile and removeTask; the task's key in the
	 * loader's map is imageUrl.
	 */
	final ImageLoader owner;

	public ImageDownloadTask(ImageLoader imageloader, String imageUrl,
			ImageView imageView, String fileName, Activity activity,
			ImageCallback listener) {
		super();

		owner = imageloader;
		this.imageView = imageView;
		this.imageUrl = imageUrl;
		this.fileName = fileName;
		this.activity = activity;
		this.listener = listener;
	}

	// download bmp in the worker thread
	protected Bitmap downloadBitmap(String... params) {
		Bitmap result = null;
		// Any exception is printed and null is returned, which onBitmapLoaded treats as a failed
		// load.
		try {
			if (imageUrl != null) {
				// 解析网络图片数据
				byte data[] = owner.readStream(new URL(imageUrl).openStream());

				// byte[] 转换成bitmap
				result = BitmapFactory.decodeByteArray(data, 0, data.length);

				// 保存图片到本地
				String imageName = AppUtil.getInstance().getFileNameFromPath(
						imageUrl);
						
				// The file name is derived from the URL the same way ImageLoader.displayImage
				// does, so a later file lookup finds it. A failed save deletes the file so a
				// half-written image is not read back.
				boolean isSuccessed = owner.saveBitmap(fileName,
						activity, imageName, result);

				if (!isSuccessed)
					owner.deleteCachedFile(fileName, activity, imageName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// called from onPostExecute
	protected void onBitmapLoaded(Bitmap result) {
		// A null result sends the request back through requestImage instead of onImageReady.
		if (listener != null) {
			// set image view background
			if (result != null) {// 加载图片成功
				listener.onImageReady(result, imageUrl, imageView);
			} else {// 加载图片失败，使用默认图片
				listener.requestImage(imageUrl, imageView);
			}
			// delete running task
			owner.removeTask(imageUrl);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	// after onPreExecute
	@Override
	protected Object doInBackground(Object... params) {
		return downloadBitmap();
	}

	// after doInBackground
	@Override
	protected void onPostExecute(Object result) {
		onBitmapLoaded((Bitmap) result);
	}

}
