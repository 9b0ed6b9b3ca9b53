/*
 * Handles the install prompt's cancel button by dismissing the dialog, with no other action.
 */
package com.privinex.payment.install;

import android.content.DialogInterface;

/**
 * 安装取消监听器
 */
class InstallCancelListener implements DialogInterface.OnClickListener {
    final PayHelper owner;

    InstallCancelListener(PayHelper owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
