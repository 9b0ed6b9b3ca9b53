/*
 * Downloads an APK on a background thread and reports progress in a status-bar notification and,
 * optionally, an in-app progress dialog. Call startUpdate first. It records the activity, the name
 * and the install flag, marks the download as busy, sets the target file and builds the
 * notification, then starts a DownloadTask thread. downloadFile posts what=2 messages through
 * handler, and UpdateHandler reads this object's package fields to update the UI. checkDownloadEnv
 * is a static pre-check that blocks a new download while isDownloading is set.
 */
package com.privinex.hotpot.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RemoteViews;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;
import com.privinex.hotpot.screen.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdater {
	/**
	 * The same id is used for every notify and cancel call, so each update replaces one
	 * notification instead of adding another.
	 */
	int notificationId = 0;

	/**
	 * Static so UpdateHandler can build the view or install Uri from it after the download ends.
	 */
	static File apkFile;

	String appName;

	PendingIntent pendingIntent;

	Notification notification;

	private Intent intent;

	Activity activity;

	AlertDialog progressDialog;

	RemoteViews notificationView;

	NotificationManager notificationManager;

	ProgressBar progressBar;

	/**
	 * Unboxed by UpdateHandler on success, so startUpdate must set it before any message arrives.
	 */
	Boolean installAfterDownload;

	/**
	 * Set by startUpdate and cleared only by UpdateHandler, so checkDownloadEnv sees a download in
	 * progress across all AppUpdater instances.
	 */
	static boolean isDownloading = false;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * messages from the download thread run there.
	 */
	final Handler handler = new UpdateHandler(this);

	/**
	 * The checks run in order (network type -1, a download already running, external storage not
	 * mounted). The first one that fails picks the tip shown and makes the result false, and
	 * showTip false suppresses all UI.
	 */
	public static Boolean checkDownloadEnv(Context context, Boolean showTip) {
		Boolean result = true;
		if (AppUtils.getNetworkType(context) == -1) {
			if (showTip)
				DialogUtil.showTipDialog(context,
						context.getString(R.string.noconntect));
			result = false;
		} else if (isDownloading) {
			if (showTip)
				AppUtils.showToast(context,
						context.getString(R.string.isdown));
			result = false;
		} else if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (showTip)
				AppUtils.showToast(context,
						context.getString(R.string.sduse));
			result = false;
		}
		return result;
	}

	/**
	 * 下载文件
	 * 
	 * @param urlStr
	 * @param filePath
	 * @return byte
	 */
	public long downloadFile(String urlStr, String filePath,
			Boolean showProgress) {
		// Returns the number of bytes written. Any Throwable, checked or not, is rethrown
		// unchanged through sneakyThrow.
		try {
			long len = 0;
			URL url = new URL(urlStr);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(1000 * 10);
			con.setReadTimeout(1000 * 10);
			// 取得内容大小
			int max = con.getContentLength();
			// Only a 404 is turned into an exception here; other status codes go on to
			// getInputStream.
			if (con.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
				throw new Exception("fail!");

			// This first what=2 message carries the content length. UpdateHandler uses it only to
			// create the dialog while progressDialog is still null and does not apply arg1 as
			// progress.
			if (showProgress) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				msg.arg1 = max;
				msg.sendToTarget();
			}

			InputStream is = con.getInputStream();
			// Append is false, so any earlier file at this path is truncated.
			OutputStream fos = new FileOutputStream(filePath, false);
			byte[] buffer = new byte[1024];
			int ch = 0;
			int progress = 0;
			while ((ch = is.read(buffer)) != -1) {
				fos.write(buffer, 0, ch);
				len += ch;
				// Progress moves in steps of 5. The first chunk always sets it to 5, and later
				// chunks are skipped until percent - 5 reaches progress. Example: max 100000,
				// 1024-byte reads: after 2048 bytes the percent is 2, and 2 - 5 < 5, so it is
				// skipped. At 10240 bytes the percent is 10, so progress becomes 10.
				if (progress != 0
						&& ((len * 100 / max) - 5) < progress) {
					continue;
				} else
					progress += 5;
				if (showProgress) {
					Message msg = handler.obtainMessage();
					msg.what = 2;
					msg.arg1 = progress;
					msg.sendToTarget();
				}

				// The notification is updated even when showProgress is false, so showNotification
				// must have run before this method.
				this.notificationView.setTextViewText(R.id.progressTv,
						"已下载" + progress + "%");
				notificationView.setProgressBar(R.id.progressBar, 100,
						progress, false);
				notificationManager.notify(notificationId, notification);
			}
			if (con != null) {
				con.disconnect();
			}
			is.close();
			fos.close();
			return len;
		} catch (Throwable e) {
			// sneakyThrow never returns; the throw keyword only satisfies the compiler.
			throw sneakyThrow(e);
		}
	}

	/**
	 * 显示软件更新状态栏
	 */
	public void showNotification() {
		// Reads this.activity, so startUpdate must assign it first. The manager, notification and
		// view are kept in fields for downloadFile and UpdateHandler to update later.
		notificationManager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notificationView = new RemoteViews(activity.getPackageName(),
				R.layout.notification_item);
		notificationView.setTextViewText(R.id.progressTv, "已下载0%");
		notificationView.setProgressBar(R.id.progressBar, 100, 0, false);
		notification.contentView = notificationView;
		notification.icon = R.drawable.ic_launcher;
		intent = new Intent(activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		pendingIntent = PendingIntent.getActivity(activity, 0, intent, 0);
		notification.contentIntent = pendingIntent;
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * 显示软件更新对话框
	 */
	public void showUpdateDialog(Activity activity, int versionCode,
			String url, Boolean forceUpdate) {
		AlertDialog dialog = DialogUtil.showMessageDialog(activity,
				activity.getString(R.string.softup),
				activity.getString(R.string.findnewversion));
		Window window = dialog.getWindow();

		// The message dialog's layout must contain views with ids sure and cancel, or these
		// lookups return null.
		Button sureButton = (Button) window.findViewById(R.id.sure);
		Button cancelButton = (Button) window.findViewById(R.id.cancel);
		cancelButton.setVisibility(View.VISIBLE);
		sureButton.setText(activity.getString(R.string.resush));

		// Both listeners get this updater, the dialog, the activity, the version code and the URL.
		sureButton.setOnClickListener(new UpdateConfirmListener(this, dialog,
				activity, versionCode, url, forceUpdate));

		cancelButton.setOnClickListener(new RemindLaterListener(this, activity,
				versionCode, url, dialog));
	}

	/**
	 * 开始下载应用
	 * 
	 * @param activity
	 * @param apkName
	 * @param downloadUrl
	 * @param install
	 */
	public void startUpdate(Activity activity, String apkName,
			String downloadUrl, Boolean install) {
		this.activity = activity;
		appName = apkName;
		installAfterDownload = install;
		// Both busy flags are raised here; UpdateHandler clears them on success, failure or 100
		// percent.
		AppConfig.ISLOAD = true;
		isDownloading = true;
		apkFile = new File(AppUtils.getCacheDirPath(activity, "apk"), apkName);
		// The notification must exist before the thread starts, because downloadFile writes to it
		// on every progress step.
		showNotification();
		downloadInBackground(downloadUrl, installAfterDownload);
	}

	/**
	 * 后台下载
	 * 
	 * @param downloadUrl
	 * @param install
	 */
	public void downloadInBackground(final String downloadUrl,
			final Boolean install) {

		// Runs off the calling thread; results come back only through handler messages.
		new Thread(new DownloadTask(this, downloadUrl, install)).start();
	}

	// 原样抛出异常，不需在方法上声明受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as it is,
		// with no throws clause needed on callers.
		throw (T) thrown;
	}

}
