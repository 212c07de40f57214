/*
 * Finishes SoundRecordActivity with the chosen sound. Playback stops, the ring list is saved, and
 * the selected ring path, or "default", is returned under "count_path".
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SoundConfirmClickListener implements View.OnClickListener {

    SoundConfirmClickListener(SoundRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.audioManager.abandonAudioFocus(activity.focusListener);
        activity.adapter.stopPlayback();
        if (activity.player != null) {
            activity.player.stop();
            activity.player.reset();
            activity.player.release();
        }
        // With no flags at all the result is "default". For example, flags [false, true, false]
        // give ringPaths.get(1) and position 1, while all false give "default".
        if (activity.selectedFlags == null || activity.selectedFlags.size() <= 0) {
            activity.countPath = "default";
        } else {
            // the last selected entry wins; "default" while none is selected yet
            boolean hasSelect = false;
            for (int i = 0; i < activity.selectedFlags.size(); i++) {
                if (activity.selectedFlags.get(i)) {
                    hasSelect = true;
                    activity.countPath = activity.ringPaths.get(i);
                    position = i;
                }
                if (!hasSelect) {
                    activity.countPath = "default";
                }
            }
        }
        // Saved before the result is set and the activity finishes.
        activity.saveRings(activity.ringPaths);

        Intent intent = activity.getIntent();
        intent.putExtra("count_path", activity.countPath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    final SoundRecordActivity activity;
    /**
     * Index of the last selected entry; it keeps its previous value when nothing is selected.
     */
    int position;
}
