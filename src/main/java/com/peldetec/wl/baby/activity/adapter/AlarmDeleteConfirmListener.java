/*
 * Acts on the answer from an alarm-time row's delete dialog: button 0 just closes it, button 1
 * removes the time at the captured position and refreshes the list, and other ids do nothing.
 */
package com.peldetec.wl.baby.activity.adapter;

class AlarmDeleteConfirmListener implements com.peldetec.wl.baby.activity.dialog.WarningDialogFragment.WarningCallback {
    final AlarmTimeAdapter adapter;
    final AlarmTimeAdapter.AlarmTimeViewHolder holder;
    final int position;

    AlarmDeleteConfirmListener(AlarmTimeAdapter adapter, AlarmTimeAdapter.AlarmTimeViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onResult(int btnId) {
        switch (btnId) {
            case 0:
                holder.deleteDialog.dismiss();
                return;
            case 1:
                adapter.times.remove(position);
                // Passing the same list back only triggers notifyDataSetChanged, so every row
                // rebinds and gets listeners holding its new index.
                adapter.setTimes(adapter.times);
                holder.deleteDialog.dismiss();
                adapter.alarmActivity.setTimeList(adapter.times);
                return;
            default:
                return;
        }
    }
}
