/*
 * Static helpers for formatting the current time, keeping a bind flag in the default
 * SharedPreferences, encoding a Bitmap as PNG bytes and reading a string from the manifest
 * meta-data. saveBindFlag and isBindFlagOk share the key "bind_flag", so one reads what the other
 * wrote. The storage-path helpers are instance methods reached through getInstance.
 */
package com.privinex.hotpot.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtil {

	public static String text = "";
	
	public static int counter = 0;

	/**
	 * A new SimpleDateFormat is built on each call because that class keeps mutable state; the
	 * pattern uses the default locale.
	 */
	public static String formatTime(String pattern) {
		Date curDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
		return dateFormat.format(curDate);
	}

	public static String currentTimeText() {
		return formatTime("yyyy-MM-dd  HH:mm:ss");
	}

	/*
	 * Bind flag state
	 */
	public static void saveBindFlag(Context context, boolean bindOk) {

		// The flag is stored as text, and any value other than "ok" (compared ignoring case) reads
		// back as false.
		String flagText = bindOk == true ? "ok" : "not";

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("bind_flag", flagText);
		// commit writes synchronously before returning.
		editor.commit();

	}

	public static boolean isBindFlagOk(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key yields "", so the flag reads false until saveBindFlag(context, true) has
		// run.
		String flagText = preferences.getString("bind_flag", "");
		return "ok".equalsIgnoreCase(flagText);
	}

	
	public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean reclyed) {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		// PNG is lossless, so the quality 100 has no effect. When reclyed is true the bitmap is
		// recycled and the caller must not use it afterwards.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
		if (reclyed) {
			bitmap.recycle();
		}
		byte[] result = bao.toByteArray();
		try {
			bao.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
	
	public static final Date currentDate() {
		return new Date(System.currentTimeMillis());
	}

	/*
	 * Meta-data info
	 */
	public static String getMetaDataString(Context context, String name) {
		// 读取MetaData属性
		String value = null;
		// Returns null when context or name is null, the package lookup fails, there is no
		// meta-data, or the entry is absent or not a String.
		if (context != null && name != null) {
			ApplicationInfo appInfo;
			try {
				appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

				Bundle metaData = null;
				if (appInfo != null) {
					metaData = appInfo.metaData;
				}

				if (metaData != null) {
					value = metaData.getString(name);
				}

			} catch (PackageManager.NameNotFoundException e) {
			}
		}

		return value;
	}

	private static AppUtil instance;

	private AppUtil() {

	}

	public static AppUtil getInstance() {
		// The instance is created on the first call, and later calls return the same object.
		if (instance == null) {
			instance = new AppUtil();
		}
		return instance;
	}

	public String getFilesDirPath(Context mContext) {
		return mContext.getFilesDir().toString();
	}

	public boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public String getExternalStoragePath() {
		if (isExternalStorageMounted()) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		// An empty string, not null, signals that external storage is not mounted.
		return "";
	}

	public String getFileNameFromPath(String path) {
		if (path != null) {

			// lastIndexOf gives -1 when there is no slash, so the whole string comes back;
			// "a/b/c.png" gives "c.png" and a trailing slash gives "".
			return path.substring(path.lastIndexOf("/") + 1);
		}
		return "";
	}

}
