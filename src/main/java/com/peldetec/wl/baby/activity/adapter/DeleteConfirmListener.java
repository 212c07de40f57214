package com.peldetec.wl.baby.activity.adapter;

/**
 * Button 0 only closes the dialog. Button 1 removes durations at position, redraws the rows,
 * passes the list to countActivity and then closes. Other ids do nothing.
 */
class DeleteConfirmListener implements com.peldetec.wl.baby.activity.dialog.WarningDialogFragment.WarningCallback {
    final CountTimeAdapter adapter;
    final CountTimeAdapter.ReminderViewHolder holder;
    final int position;

    DeleteConfirmListener(CountTimeAdapter adapter, CountTimeAdapter.ReminderViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        // position is fixed when this callback is created, so it must still point at the same
        // entry when the user confirms.
        this.position = position;
    }

    @Override
    public void onResult(int btnId) {
        switch (btnId) {
            case 0:
                holder.dialog.dismiss();
                return;
            case 1:
                adapter.durations.remove(position);
                adapter.notifyDataSetChanged();
                adapter.countActivity.setCountTimes(adapter.durations);
                holder.dialog.dismiss();
                return;
            default:
                return;
        }
    }
}
