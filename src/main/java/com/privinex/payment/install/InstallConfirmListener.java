/*
 * Handles the install prompt's confirm button: it passes the stored context to com.a.a.a, then
 * dismisses the dialog.
 */
package com.privinex.payment.install;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 安装确认监听器
 */
class InstallConfirmListener implements DialogInterface.OnClickListener {
    private final Context context;
    final PayHelper owner;

    InstallConfirmListener(PayHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public void onClick(DialogInterface dialog, int which) {
        com.a.a.a(context);
        dialog.dismiss();
    }
}
