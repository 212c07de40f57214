/*
 * Acts on the delete confirmation for a long-pressed record: confirm removes it from the
 * fragment's list and the local database and reports it to the server, and cancel closes the
 * dialog.
 */
package com.peldetec.wl.baby.activity.alarm;

class RecordDeleteDialogListener implements com.peldetec.wl.baby.activity.dialog.WarningDialogFragment.WarningCallback {

    RecordDeleteDialogListener(RecordLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int status) {
        //0表示cancel,1表示confirm
        switch(status) {
            // Both removals use the same instance id so list and database stay in step; other
            // status values do nothing.
            case 1:
                owner.host.removeRecordById(owner.record.getmInstanceId());
                owner.host.dbManager.deleteRecord(owner.record.getmInstanceId());
                owner.host.pushAlarmOperation(owner.record.getmAlarm(), 2);
                break;
            case 0:
                owner.dialog.dismiss();
                break;
        }
    }

    final RecordLongClickListener owner;
}
