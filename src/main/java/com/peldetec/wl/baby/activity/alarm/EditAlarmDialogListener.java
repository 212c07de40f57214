/*
 * Callback for the save screen's validation warning dialog: either button (0 or 1) just closes it,
 * leaving the user on the edit screen to supply the missing name or time.
 */
package com.peldetec.wl.baby.activity.alarm;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

class EditAlarmDialogListener implements WarningDialogFragment.WarningCallback
{
    final private SaveAlarmClickListener saveAlarmClickListener;

    EditAlarmDialogListener(SaveAlarmClickListener saveAlarmClickListener)
    {
        this.saveAlarmClickListener = saveAlarmClickListener;
    }

    @Override
    public void onResult(int flag)
    {
        switch (flag)
        {
        case 0:
            saveAlarmClickListener.editActivity.warningDialog.dismissDialog();
            break;

        case 1:
            saveAlarmClickListener.editActivity.warningDialog.dismissDialog();
            break;
        }
    }
}
