/*
 * Handles a tap on a recorded-sound row. Tapping the selected row deselects it; tapping another
 * row selects it alone, clears the built-in ring choice and previews the file. The state lives on
 * SoundRecordActivity (selectedFlags, ringPaths, hasRingSelected), and the adapter holds the
 * single preview player.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import java.io.IOException;

class SoundItemClickListener implements View.OnClickListener {

    SoundItemClickListener(SoundRecordActivity.SoundAdapter adapter, int position, SoundRecordActivity.SoundAdapter.SoundViewHolder viewHolder) {
        this.adapter = adapter;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // Any running preview stops and its player is released, and every click gets a fresh
        // MediaPlayer.
        adapter.stopPlayback();
        if (adapter.player != null) {
            adapter.player.release();
        }
        adapter.player = new MediaPlayer();
        // In the deselect branch, hasRingSelected ends true when no entry stays selected, and the
        // new player stays idle.
        if (adapter.activity.selectedFlags.get(position).booleanValue()) {
            adapter.activity.hasRingSelected = false;
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            viewHolder.selectIcon.setVisibility(View.INVISIBLE);
            adapter.activity.selectedFlags.set(position, Boolean.valueOf(false));
            // For example, flags [true, false] with a tap on row 0 give [false, false], so
            // hasRingSelected becomes true.
            if (!adapter.activity.selectedFlags.contains(Boolean.valueOf(true))) {
                adapter.activity.hasRingSelected = true;
            }
        } else {
            // Setting hasRingSelected true, the white ring row, stopPlayer and the hidden ring
            // icon together mark the built-in ring as not chosen.
            adapter.activity.hasRingSelected = true;
            adapter.activity.ringLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            adapter.activity.stopPlayer();

            viewHolder.itemView.setBackgroundColor(Color.parseColor("#F3FFDD"));
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
            // All flags are cleared before position is set at the end, so only one row stays
            // selected: tapping row 2 of [true, false, false] gives [false, false, true].
            for (int i = 0; i < adapter.activity.selectedFlags.size(); i++) {
                adapter.activity.selectedFlags.set(i, Boolean.valueOf(false));
            }
            // prepare() is synchronous, so start can follow directly when focus is granted.
            int focus = adapter.activity.audioManager.requestAudioFocus(adapter.activity.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            try {
                // The path is read by the same index as the flag, so both lists must be
                // index-aligned.
                adapter.player.setDataSource(adapter.activity.ringPaths.get(position));
                adapter.player.prepare();
            } catch (IOException e) {
                // A ring that cannot be read is selected but not played.
                e.printStackTrace();
                adapter.player.release();
                adapter.player = null;
            }
            if (adapter.player != null && focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                adapter.player.start();
            }
            adapter.activity.ringIcon.setVisibility(View.INVISIBLE);
            adapter.activity.selectedFlags.set(position, Boolean.valueOf(true));
        }
        // Hands the updated lists to the activity's adapter so the rows reflect selectedFlags.
        adapter.activity.adapter.updateData(adapter.activity.ringPaths, adapter.activity.selectedFlags);
    }

    final SoundRecordActivity.SoundAdapter adapter;
    final int position;
    final SoundRecordActivity.SoundAdapter.SoundViewHolder viewHolder;
}
