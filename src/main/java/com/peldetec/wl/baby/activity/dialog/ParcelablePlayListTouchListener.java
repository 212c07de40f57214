/*
 * Closes ParcelablePlayListDialog when a touch on its root view is released above the list or past
 * its left or right edge. A release below the list keeps the dialog open, and every touch is
 * consumed.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.MotionEvent;
import android.view.View;

class ParcelablePlayListTouchListener implements View.OnTouchListener {
    final ParcelablePlayListDialog dialog;
    ParcelablePlayListTouchListener(ParcelablePlayListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = ((int) event.getX());
            int y = ((int) event.getY());

            int top = dialog.recyclerView.getTop();
            int left = dialog.recyclerView.getLeft();
            int right = dialog.recyclerView.getRight();

            if(y<top || x<left || x>right){
                this.dialog.dismiss();
            }
        }
        return true;
    }
}
