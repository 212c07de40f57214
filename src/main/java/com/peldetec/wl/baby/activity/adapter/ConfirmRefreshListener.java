/*
 * Closes the adapter's warning dialog whatever result the dialog reports; the result value itself
 * is not used.
 */
package com.peldetec.wl.baby.activity.adapter;

class ConfirmRefreshListener implements com.peldetec.wl.baby.activity.dialog.WarningDialogFragment.WarningCallback {
    final CountTimeAdapter adapter;

    ConfirmRefreshListener(CountTimeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResult(int result) {
        adapter.warningDialog.dismiss();
    }
}
