/*
 * On a long press, shows the shared warning dialog with a fresh RecordDeleteDialogListener bound
 * to this record.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.view.View;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

class RecordLongClickListener implements View.OnLongClickListener {

    RecordLongClickListener(RecordFragment host, WarningDialogFragment dialog, CustomItemRecord record) {
        this.host = host;
        this.dialog = dialog;
        this.record = record;
    }

    @Override
    public boolean onLongClick(View v) {
        dialog.setCallback(new RecordDeleteDialogListener(this));
        dialog.show(host.getFragmentManager(), "record");
        // Returning true consumes the press, so the view's ordinary click handler does not also
        // fire.
        return true;
    }

    final RecordFragment host;
    final WarningDialogFragment dialog;
    final CustomItemRecord record;
}
