/*
 * Applies AppUpdater's download messages on the thread the updater was created on: what 1 is
 * success, 0 is failure and 2 is progress. It reads and changes the updater's package fields
 * directly. With what 2 the first message creates the progress dialog, later ones set its
 * progress, and 100 opens the APK.
 */
package com.privinex.hotpot.util;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ProgressBar;

import com.privinex.config.AppConfig;
import com.privinex.hotpot.R;

class UpdateHandler extends Handler {
	final AppUpdater owner;

	UpdateHandler(AppUpdater appupdater) {
		super();

		owner = appupdater;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Success clears both busy flags. With installAfterDownload the notification is just
		// cancelled. Otherwise its text and tap target switch to a view intent for apkFile with
		// the APK MIME type.
		case 1:// 下载成功
			AppConfig.ISLOAD = false;// 改变状态为完成
			AppUpdater.isDownloading = false;
			if (owner.progressDialog != null && owner.progressDialog.isShowing())// 退出时防止异常
				owner.progressDialog.dismiss();
			if (owner.installAfterDownload) {// 取消通知
				owner.notificationManager.cancel(owner.notificationId);
			} else {// 如果是下载到本地
				Uri uri = Uri.fromFile(owner.apkFile);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				owner.pendingIntent = PendingIntent.getActivity(owner.activity,
						0, intent, 0);
				owner.notificationView.setTextViewText(R.id.progressTv, owner.appName + " "
						+ owner.activity.getString(R.string.downloadsuccess));
				owner.notification.contentIntent = owner.pendingIntent;
				owner.notificationManager.notify(owner.notificationId,
						owner.notification);
			}
			break;
		// Failure keeps the notification and changes only its text.
		case 0:// 下载失败
			AppConfig.ISLOAD = false;
			AppUpdater.isDownloading = false;
			if (owner.progressDialog != null && owner.progressDialog.isShowing())// 退出时防止异常
				owner.progressDialog.dismiss();
			owner.notificationView.setTextViewText(R.id.progressTv, owner.appName + " "
					+ owner.activity.getString(R.string.downloaderror));
			owner.notificationManager.notify(owner.notificationId, owner.notification);
			break;
		case 2:// 正在下载
			// The first what=2 message, the one carrying the content length, only builds the
			// dialog, and its arg1 is not applied.
			if (owner.progressDialog == null) {
				owner.progressDialog = new AlertDialog.Builder(owner.activity)
						.create();
				// The layout is set after show, when the AlertDialog has already installed its own
				// content, so this one replaces it. The width comes from
				// AppUtils.getNinetyPercentWidth.
				owner.progressDialog.show();
				Window window = owner.progressDialog.getWindow();
				window.setContentView(R.layout.dialog_downloadprogress);
				owner.progressBar = (ProgressBar) window
						.findViewById(R.id.progressbar);
				owner.progressBar.setMax(100);
				owner.progressBar.setProgress(0);
				owner.progressDialog.getWindow().setLayout(
						AppUtils.getNinetyPercentWidth(owner.activity),
						LayoutParams.WRAP_CONTENT);
			} else {
				owner.progressBar.setProgress(msg.arg1);
				// downloadFile reaches 100 only when the byte count reaches the content length.
				// This branch clears the flags, closes the dialog and notification and opens
				// apkFile with a view intent.
				if (100 == msg.arg1) {// 如果下载完成
					AppConfig.ISLOAD = false;// 改变状态为完成
					AppUpdater.isDownloading = false;
					owner.progressDialog.dismiss();
					owner.notificationManager.cancel(owner.notificationId);
					Uri uri = Uri.fromFile(owner.apkFile);
					Intent startInstall = new Intent();
					startInstall.setAction(android.content.Intent.ACTION_VIEW);
					startInstall.setDataAndType(uri,
							"application/vnd.android.package-archive");
					owner.activity.startActivity(startInstall);
				}
			}
			break;
		}
	}
}
