/*
 * Main-thread handler for the about screen's version check. Message what 1 shows a tip that a
 * download is running when the global AppConfig.ISLOAD flag is true, and otherwise opens the
 * update dialog with arg1 and the text of obj. What -1 shows a tip that the app is already the
 * newest version.
 */
package com.privinex.hotpot.screen;

import android.os.Handler;
import android.os.Message;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUpdater;
import com.privinex.hotpot.util.DialogUtil;

class AboutUsHandler extends Handler {
    final AboutUsActivity activity;

    AboutUsHandler(AboutUsActivity activity) {
        this.activity = activity;
    }



    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 1:
                //更新应用
                if (com.privinex.config.AppConfig.ISLOAD!=null&& com.privinex.config.AppConfig.ISLOAD) {
                    DialogUtil.showTipDialog(activity, activity.getString(R.string.isdown));
                }else {
                    AppUpdater updater = new AppUpdater();
                    updater.showUpdateDialog(activity, msg.arg1, msg.obj.toString(), true);
                }
                break;
            case -1:
                //判断应用是否最新
                DialogUtil.showTipDialog(activity, activity.getString(R.string.newversion));
                break;
            default:
                break;
        }
    }
}
