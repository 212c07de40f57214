package com.peldetec.wl.baby.activity.player;

import android.os.Message;

class CurrentImageIndexThread extends Thread {
    final FullScreenPlayerActivity activity;

    CurrentImageIndexThread(FullScreenPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        int progress = 0;
        int pos = 0;

        if (activity.playImages != null) {
            // Divided by 1000 with truncation.
            progress = activity.getProgress() / 1000;

            // last image whose start time has been reached: the reached slide with the greatest
            // start, so order in the list does not matter. Ties keep the earlier index. Starts
            // [0, 10, 20] at progress 15 give index 1.
            pos = CurrentImageFinder.indexAt(activity.playImages, progress);
        }

        // A null or empty list leaves pos at 0.
        activity.pagerPosition = pos;

        Message msg = Message.obtain();
        msg.arg1 = pos;
        msg.what = 5;

        // Runs off the main thread, so the index reaches the UI through the handler as message 5
        // with arg1.
        activity.handler.sendMessage(msg);
    }
}
