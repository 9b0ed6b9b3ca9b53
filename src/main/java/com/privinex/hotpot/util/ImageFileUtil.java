/*
 * Caches images on disk under the app's image directory, naming each file with the MD5 hex of its
 * trimmed URL. getOrDownloadFile downloads a missing file, shrinks it to fit AppConfig's maximum
 * size and writes it as JPEG. decodeDrawable builds on it for DrawableLoadTask, and loadDrawable
 * either answers at once from an existing file or starts that task.
 */
package com.privinex.hotpot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.privinex.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ImageFileUtil {

	// 获取图片缓存目录
	public static File getImageDir(Context context) {
		return AppUtils.getImageDir(context, "Image", true);
	}

	// 以URL的MD5值作为缓存文件名
	private static final File getCacheFile(final Context context, String url) {
		// A blank URL returns null. Each digest byte is masked to 0..255 and zero-padded, so the
		// 16 bytes give 32 hex characters. Example: byte 0x0A becomes "0a".
		if (!AppUtils.isBlank(url)) {
			StringBuilder sb = new StringBuilder(32);

			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				// Trimming makes URLs that differ only by surrounding spaces share one file;
				// getBytes uses the platform default charset.
				digest.update(url.trim().getBytes());

				byte[] digests = digest.digest();
				for (int i = 0; i < digests.length; ++i) {
					int value = digests[i] & 0xFF;
					if (value < 0x10) {
						sb.append("0");
					}
					sb.append(Integer.toHexString(value));
				}

				return new File(getImageDir(context), sb.toString());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static final File getOrDownloadFile(Context context, String url,
			File targetFile, boolean ensureFileComplete) {

		// 未指定文件时按URL取缓存文件
		if (targetFile == null)
			targetFile = getCacheFile(context, url);
		// An existing file is returned without further checks. With ensureFileComplete false or
		// network type 0 or less, the file is returned even though it does not exist.
		if (targetFile != null && !targetFile.exists()) {
			if (ensureFileComplete && AppUtils.getNetworkType(context) > 0)
			{
				try {
					// 解析网络图片数据
					byte data[] = readStream(new URL(url).openStream());

					// byte[] 转换成bitmap
					Bitmap result = BitmapFactory.decodeByteArray(data, 0,
							data.length);

					// 压缩图片
					if (result.getWidth() > AppConfig.MAX_PIC_WIDTH || result.getHeight() > AppConfig.MAX_PIC_HEIGHT) {
						// Taking the smaller ratio keeps the aspect ratio and fits both limits.
						// Example with both limits at 800: 1600x1200 gives min(0.5, 0.667) = 0.5,
						// so 800x600.
						float scale = Math.min((float) AppConfig.MAX_PIC_WIDTH / result.getWidth(), (float) AppConfig.MAX_PIC_HEIGHT / result.getHeight());
						result = Bitmap.createScaledBitmap(result, Math.round(result.getWidth() * scale),
								Math.round(result.getHeight() * scale), false);
					}

					// 保存图片到本地
					OutputStream output = new FileOutputStream(targetFile);
					// Always saved as JPEG at quality 80, whatever the source format.
					result.compress(Bitmap.CompressFormat.JPEG, 80, output);
					output.flush();
					output.close();
				} catch (Exception e) {
					// Errors are swallowed; callers detect failure by checking whether the file
					// exists.
					e.fillInStackTrace();
				}
			}
		}

		return targetFile;
	}

	public static final void loadDrawable(final Context context,
			final String url, final LoadCallback callback) {
		// An existing file is decoded on the calling thread and the callback runs at once. A blank
		// URL calls back with a null image.
		File target = getCacheFile(context, url);
		if (target != null && !target.exists()) {
			new DrawableLoadTask(context, url, target, callback).execute();
		} else {
			if (callback != null) {
				callback.onLoaded(
						target == null ? null : Drawable.createFromPath(target
								.toString()), url);
			}
		}
	}

	private static byte[] readStream(InputStream in) throws IOException {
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

	static final Drawable decodeDrawable(final Context context, String url,
			File target) {

		if (context == null || AppUtils.isBlank(url)) {
			return null;
		}

		// Trimmed here as well as in getCacheFile, so the download URL matches the hashed one.
		url = url.trim();

		target = getOrDownloadFile(context, url, target, true);

		if (target != null && target.exists()) {
			return BitmapDrawable.createFromPath(target.toString());
		}

		return null;

	}

}
