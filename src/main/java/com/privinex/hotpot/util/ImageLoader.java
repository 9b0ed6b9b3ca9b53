/*
 * Shows an image in an ImageView by trying, in order, a SoftReference map in memory, a file in a
 * storage directory, then the network through ImageDownloadTask. A cached bitmap or file is
 * applied only when the view's tag equals the URL, so a view that now shows another URL is left
 * alone. Running tasks are kept by URL, so one URL is not downloaded twice at once. Saving,
 * loading and deleting all pick external storage when it is mounted and the app files directory
 * otherwise, so their paths match.
 */
package com.privinex.hotpot.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privinex.hotpot.callback.ImageCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载网络图片
 * 
 */
public class ImageLoader {

	/**
	 * Maps URL to ImageDownloadTask; displayImage adds entries and removeTask takes them out when
	 * a task finishes.
	 */
	private HashMap runningTasks = new HashMap();// 任务集合

	private Activity currentActivity;// 当前操作的Activity

	// 创建一个以java软引用(SoftReference)作为其值的Map
	private Map softCache = new HashMap();

	// 删除图片文件
	void deleteCachedFile(String dir, Activity act, String imageName) {
		// A dir without a leading slash gets one, so "img" becomes "/img"; a null dir becomes
		// "/null" by string concatenation.
		try {
			String subDir = dir == null || !dir.startsWith("/") ? "/" + dir
					: dir;
			String savePath = "";
			if (AppUtil.getInstance().isExternalStorageMounted())// 如果有SDcard
			{
				savePath = AppUtil.getInstance().getExternalStoragePath()
						+ subDir;
			} else {
				savePath = AppUtil.getInstance().getFilesDirPath(act)
						+ subDir;
			}
			// 判断是否有这个文件
			File targetFile = new File(savePath, imageName);

			if (targetFile != null) {
				targetFile.delete();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null view always allows a download. Otherwise no download starts while a task for the
	 * view's tag URL is running.
	 */
	private boolean needsDownload(ImageView imageView) {
		if (imageView == null) {
			return true;
		} else {

			return !isTaskRunning((String) imageView.getTag());
		}
	}

	private boolean isTaskRunning(String url) {
		return runningTasks != null && runningTasks.get(url) != null ? true
				: false;
	}

	/**
	 * 保存图片缓存到本地
	 */
	final boolean saveBitmap(String dir, Activity act, String picName,
			Bitmap bitmap) {
		// Returns true only when every step completes. Any exception is printed and false is
		// returned, which makes ImageDownloadTask delete the file.
		boolean isSaved = false;
		try {
			String subDir = dir == null || !dir.startsWith("/") ? "/" + dir
					: dir;
			String savePath;
			if (AppUtil.getInstance().isExternalStorageMounted())// 如果有SDcard
			{
				savePath = AppUtil.getInstance().getExternalStoragePath()
						+ subDir;
			} else {
				savePath = AppUtil.getInstance().getFilesDirPath(act)
						+ subDir;
			}

			File targetFile = new File(savePath, picName);

			// The parent directory is created before createNewFile, which fails if the directory
			// is missing.
			if (!targetFile.exists()) {
				File classFile = new File(savePath + "/");
				classFile.mkdirs();
			}

			targetFile.createNewFile();
			// 文件输出流
			FileOutputStream fileout = null;

			if (AppUtil.getInstance().isExternalStorageMounted())// 如果有SDcard
				fileout = new FileOutputStream(targetFile);
			else
				fileout = new FileOutputStream(targetFile);

			// The format is chosen by substring: a name containing ".png" or ".PNG" anywhere, such
			// as "a.png.jpg", is saved as PNG. Any other name, or a null name, is saved as JPEG at
			// quality 90.
			if (picName == null
					|| (!picName.contains(".png") && !picName.contains(".PNG")))// 文件类型是JPG
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileout);
			else
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileout);

			fileout.flush();

			if (fileout != null)
				fileout.close();

			isSaved = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSaved;
	}

	/**
	 * Reads the whole stream into memory in 1 KB chunks until end of stream.
	 */
	byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = in.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.flush();
		outStream.close();

		return outStream.toByteArray();
	}

	/**
	 * Only existing keys are removed; null or unknown keys do nothing.
	 */
	final void removeTask(String taskKey) {
		if (taskKey != null && runningTasks != null
				&& runningTasks.get(taskKey) != null) {
			runningTasks.remove(taskKey);
			System.out.println("当前map的大小==" + runningTasks.size());
		}
	}

	/**
	 * 根据本地图片名字读取到BitMap
	 * 
	 * @param context
	 * @param filename
	 * @param dir
	 * @return
	 */
	public Bitmap loadBitmapFromFile(Context context, String filename,
			String dir) {
		// Returns null when filename is null, the file is missing or decoding fails, using the
		// same root-directory rule as saveBitmap.
		Bitmap bm = null;
		FileInputStream in = null;
		try {
			if (filename != null) {

				String subDir = dir == null || !dir.startsWith("/") ? "/"
						+ dir : dir;
				String savePath = "";
				if (AppUtil.getInstance().isExternalStorageMounted())// 如果有SDcard
				{
					savePath = AppUtil.getInstance().getExternalStoragePath()
							+ subDir;
				} else {
					savePath = AppUtil.getInstance().getFilesDirPath(context)
							+ subDir;
				}

				// 判断是否有这个文件
				File targetFile = new File(savePath, filename);

				if (targetFile.exists()) {
					in = new FileInputStream(targetFile);

					bm = BitmapFactory.decodeStream(in);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bm;
	}

	/**
	 * 异步获取图片文件
	 * 
	 * @param url
	 *            图片文件代表的URL
	 * @param imageView
	 *            获取返回的图片会赋值给的ImageView
	 * @param dir
	 *            本地缓存目录
	 * @param activity
	 *            activity
	 */
	public void displayImage(String url, ImageView imageView, String dir,
			Activity activity, ImageCallback callback, Boolean isSet, int w,
			int h) {
		// Each branch below writes only into a view whose tag equals url.
		currentActivity = activity;

		// The soft reference may have been cleared by the garbage collector, so get can return
		// null even on a cache hit.
		SoftReference localSoftReference = (SoftReference) softCache.get(url);

		Bitmap localBitmap = null;
		if (localSoftReference != null)
			localBitmap = (Bitmap) localSoftReference.get();

		String fileName = "";
		if (url != null)
			fileName = AppUtil.getInstance().getFileNameFromPath(url);

		// 从软引用中拿数据
		if (localSoftReference != null && imageView != null
				&& localBitmap != null && url.equals(imageView.getTag())) {
			System.out.println("从软引用中拿数据--imageName==" + fileName);
			// 放进Bitmap
			if (isSet) {
				// The sign of w picks the parent's layout-params type. A positive w uses
				// LinearLayout params, a negative w uses RelativeLayout params with width |w|, and
				// 0 keeps the current size. Example: w = -120, h = 80 sets RelativeLayout params
				// to 120x80. isSet draws the bitmap as the background instead of the image.
				if (w > 0) {
					LinearLayout.LayoutParams parames = (android.widget.LinearLayout.LayoutParams) imageView
							.getLayoutParams();
					parames.height = h;
					parames.width = w;
					imageView.setLayoutParams(parames);
				} else if (w < 0) {
					RelativeLayout.LayoutParams parames = (android.widget.RelativeLayout.LayoutParams) imageView
							.getLayoutParams();
					parames.height = h;
					parames.width = Math.abs(w);
					imageView.setLayoutParams(parames);
				}
				imageView.setBackgroundDrawable(new BitmapDrawable(localBitmap));
			} else
				imageView.setImageBitmap(localBitmap);
		}
		// 从本地文件中获取数据
		else if (imageView != null && url.equals(imageView.getTag())) {
			// Looks on disk under dir using the file name derived from the URL, the same name
			// ImageDownloadTask saves under.
			Bitmap fileBitmap = loadBitmapFromFile(activity, fileName, dir);

			if (fileBitmap != null) {
				if (isSet) {
					if (w > 0) {
						LinearLayout.LayoutParams parames = (android.widget.LinearLayout.LayoutParams) imageView
								.getLayoutParams();
						parames.height = h;
						parames.width = w;
						imageView.setLayoutParams(parames);
					} else if(w < 0) {
						RelativeLayout.LayoutParams parames = (android.widget.RelativeLayout.LayoutParams) imageView
								.getLayoutParams();
						parames.height = h;
						parames.width = Math.abs(w);
						imageView.setLayoutParams(parames);
					}
					imageView.setBackgroundDrawable(new BitmapDrawable(fileBitmap));
				} else
					imageView.setImageBitmap(fileBitmap);
			}
			// 从网络加载
			else if (url != null && needsDownload(imageView)) {
				ImageDownloadTask task = new ImageDownloadTask(this, url,
						imageView, dir, activity, callback);

				// 如果存在ImageView,则开启线程做异步任务（加载网络数据）
				if (imageView != null) {
					Log.i("imgdebug", "执行MyAsyncTask --> " + AppUtil.counter++);
					// 开启下载线程
					task.execute();

					// 把下载图片任务存入容器中
					runningTasks.put(url, task);
				}
			}
		}
	}
}
