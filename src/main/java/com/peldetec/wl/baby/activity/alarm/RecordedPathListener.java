/*
 * Takes the path from the recording popup and appends a new entry to SoundRecordActivity's ring
 * list.
 */
package com.peldetec.wl.baby.activity.alarm;

class RecordedPathListener implements RecordPopupWindow.RecordPathCallback {

    RecordedPathListener(SoundAddClickListener addClickListener) {
        listener = addClickListener;
    }

    @Override
    public void onPathSelected(String recordPath) {
        if (recordPath.equals("") || recordPath.equals("default")) {
            return;
        } else {
            // The path and an unselected flag are appended together so ringPaths and selectedFlags
            // keep the same length and stay index-aligned.
            listener.activity.ringPaths.add(recordPath);
            listener.activity.selectedFlags.add(Boolean.valueOf(false));
            listener.activity.adapter.updateData(listener.activity.ringPaths, listener.activity.selectedFlags);
        }
    }

    final SoundAddClickListener listener;
}
