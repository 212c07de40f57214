package com.peldetec.wl.baby.activity.alarm;

import android.view.View;

import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

class RecordLongClickListener implements View.OnLongClickListener {

    RecordLongClickListener(RecordFragment _this, WarningDialogFragment warningdialogfragment, CustomItemRecord customitemrecord) {
        host = _this;
        dialog = warningdialogfragment;
        record = customitemrecord;
    }

    @Override
    public boolean onLongClick(View v) {
        // The callback is set again on every long press, so the shared dialog acts on this record.
        // Returning true consumes the event.
        dialog.setCallback(new RecordDeleteDialogListener(this));
        dialog.show(host.getFragmentManager(), "record");
        return true;
    }

    final RecordFragment host;
    final WarningDialogFragment dialog;
    final CustomItemRecord record;
}
