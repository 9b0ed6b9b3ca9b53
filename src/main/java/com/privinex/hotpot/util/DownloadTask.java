/*
 * Runs a download for the owning updater: it calls owner.downloadFile with the URL,
 * AppUpdater.apkFile as a path string and the force flag. It sends message 1 to the owner's
 * handler when the returned size is positive and message 0 on any exception. A size of zero or
 * less sends no message.
 */
package com.privinex.hotpot.util;

import android.os.Message;

class DownloadTask implements Runnable {

	final AppUpdater owner;
	private final String url;
	private final Boolean forceUpdate;

	DownloadTask(AppUpdater owner, String url, Boolean forceUpdate) {
		this.owner = owner;
		this.url = url;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public void run() {
		try {
			final long file_size = owner.downloadFile(this.url,
					AppUpdater.apkFile.toString(), forceUpdate);
			if (file_size > 0) {
				Message message = owner.handler.obtainMessage();
				message.what = 1;
				message.sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message message = owner.handler.obtainMessage();
			message.what = 0;
			message.sendToTarget();
		}
	}
}
