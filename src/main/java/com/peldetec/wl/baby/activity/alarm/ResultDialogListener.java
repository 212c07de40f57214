/*
 * Callback for the edit screen's warning dialog that carries a ready result Intent. Button 0
 * closes the dialog and keeps the screen open. Button 1 closes it, returns resultIntent with
 * RESULT_OK and finishes the activity.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

class ResultDialogListener implements WarningDialogFragment.WarningCallback
{
    final private EditAlarmActivity activity;
    final private Intent resultIntent;

    ResultDialogListener(EditAlarmActivity activity, Intent resultIntent)
    {
        this.activity = activity;
        this.resultIntent = resultIntent;
    }

    @Override
    public void onResult(int flag)
    {
        // Values other than 0 and 1 leave both the dialog and the activity as they are.
        switch (flag)
        {
        case 0:
            activity.warningDialog.dismissDialog();
            break;

        case 1:
            activity.warningDialog.dismissDialog();
            activity.setResult(Activity.RESULT_OK,
                    resultIntent);
            activity.finish();
            break;
        }

    }
}
