/*
 * Receives the answer from the unsaved-changes warning shown by BackClickListener and either
 * leaves the screen or just closes the dialog.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

class BackConfirmListener implements WarningDialogFragment.WarningCallback {
    final BackClickListener clickListener;
    final Intent intent;

    BackConfirmListener(BackClickListener clickListener, Intent intent) {
        this.clickListener = clickListener;
        this.intent = intent;
    }

    @Override
    public void onResult(int resultCode) {
        // Code 1 confirms the exit: the dialog is dismissed, then the screen finishes with the
        // intent built by BackClickListener. Code 0 only dismisses, and any other code does
        // nothing.
        switch (resultCode) {
            case 1:
                clickListener.activity.warningDialog.dismiss();
                clickListener.activity.setResult(Activity.RESULT_OK, intent);
                clickListener.activity.finish();
                break;
            case 0:
                clickListener.activity.warningDialog.dismiss();
                break;
            default:
                break;
        }
    }
}
