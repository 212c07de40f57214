/*
 * Applies the delete confirmation for one sound row: confirm removes the path and its flag at the
 * row's position, refreshes the adapter and closes the dialog, and cancel only closes it.
 */
package com.peldetec.wl.baby.activity.alarm;

class SoundDeleteDialogListener implements com.peldetec.wl.baby.activity.dialog.WarningDialogFragment.WarningCallback {

    SoundDeleteDialogListener(SoundRecordActivity.SoundAdapter adapter, SoundRecordActivity.SoundAdapter.SoundViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onResult(int status) {
        switch (status) {
            // Any other status leaves everything unchanged.
            default:
                break;

            case 1:
                // Both lists lose the same index so they stay aligned; position must still be
                // valid when the dialog answers.
                adapter.activity.ringPaths.remove(position);
                adapter.activity.selectedFlags.remove(position);
                adapter.updateData(adapter.activity.ringPaths, adapter.activity.selectedFlags);
                holder.dialog.dismiss();
                break;

            case 0:
                holder.dialog.dismiss();
                break;
        }
    }

    final SoundRecordActivity.SoundAdapter.SoundViewHolder holder;
    final SoundRecordActivity.SoundAdapter adapter;
    final int position;
}
