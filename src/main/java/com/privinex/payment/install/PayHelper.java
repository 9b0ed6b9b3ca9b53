/*
 * Starts a payment by passing a trade number and mode to com.a.a.a. When that call returns 2 or
 * -1, it shows an install prompt dialog. The dialog's confirm button runs InstallConfirmListener
 * and its cancel button runs InstallCancelListener.
 */
package com.privinex.payment.install;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class PayHelper {

    private Context context;

    public PayHelper(Context context) {
        this.context = context;
    }

    /**
     * 显示安装提示
     */
    public void showInstallPrompt(final Context context, String tradeNumber, String mode) {

        // The context parameter, not the field, is used here and must be an Activity, since the
        // cast fails with ClassCastException otherwise.
        int startResult = com.a.a.a((Activity) context, null, null, tradeNumber, mode);
        if (startResult == 2 || startResult == -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

            builder.setNegativeButton("确定", new InstallConfirmListener(this, context));

            builder.setPositiveButton("取消", new InstallCancelListener(this));
            builder.create().show();
        }
    }
}
