/*
 * Decodes a drawable for one URL on an AsyncTask worker through ImageFileUtil.decodeDrawable,
 * which downloads into the given file when it is missing. The result, which may be null, is passed
 * with its URL to the callback on the main thread.
 */
package com.privinex.hotpot.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.File;

class DrawableLoadTask extends AsyncTask {
	private final Context context;

	private final String url;

	private final File file;

	private final LoadCallback callback;

	DrawableLoadTask(Context context, String url, File file,
			LoadCallback callback) {
		super();
		this.context = context;
		this.url = url;
		this.file = file;
		this.callback = callback;
	}

	protected Drawable loadInBackground(Void... params) {
		return ImageFileUtil.decodeDrawable(context, url, file);
	}

	protected void notifyCallback(Drawable result) {
		if (callback != null) {
			callback.onLoaded(result, url);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadInBackground();
	}

	@Override
	protected void onPostExecute(Object result) {
		notifyCallback((Drawable) result);
	}
}
