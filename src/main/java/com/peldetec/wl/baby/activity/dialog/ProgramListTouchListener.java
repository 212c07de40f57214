/*
 * Closes its dialog fragment when a touch ends above, left of or right of the program list.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击外部关闭
 *
 */
class ProgramListTouchListener implements View.OnTouchListener {

    final ProgramListDialogFragment fragment;

    ProgramListTouchListener(ProgramListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int top = fragment.programList.getTop();
            int left = fragment.programList.getLeft();
            int right = fragment.programList.getRight();

            // Bounds are in the root view's coordinates; the bottom is not checked, so a tap below
            // the list leaves the dialog open.
            if (y < top || x < left || x > right) {
                fragment.dismiss();
            }
        }
        return true;
    }
}
