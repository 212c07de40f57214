/*
 * Bridges the adapter's dismiss callback to the dialog, so that onDismiss from the list adapter
 * closes ParcelablePlayListDialog.
 */
package com.peldetec.wl.baby.activity.dialog;

class ParcelablePlayListDialogListenerAdapter implements ParcelablePlayListDialog.ParcelablePlayListDialogListener {
    final ParcelablePlayListDialog dialog;

    ParcelablePlayListDialogListenerAdapter(ParcelablePlayListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        this.dialog.dismiss();
    }
}
