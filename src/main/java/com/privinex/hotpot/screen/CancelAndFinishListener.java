/*
 * Dialog button handler that dismisses the given dialog and then finishes InviteSendGiftActivity,
 * leaving the screen.
 */
package com.privinex.hotpot.screen;

import android.app.AlertDialog;
import android.view.View;

class CancelAndFinishListener implements View.OnClickListener {

    final InviteSendGiftActivity activity;

    private final AlertDialog dialog;

    CancelAndFinishListener(InviteSendGiftActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }

}
