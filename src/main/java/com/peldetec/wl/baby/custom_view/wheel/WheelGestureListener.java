/*
 * Converts the detector's callbacks into wheel motion. Drags move the wheel by pixel distance
 * divided by row height, flings hand the velocity to LoopView.fling, and a new touch stops any
 * running animation.
 */
package com.peldetec.wl.baby.custom_view.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the wheel with a drag and flings it.
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView view;

    WheelGestureListener(LoopView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        view.scroller.forceFinished(true);
        // Returning true is needed for the detector to deliver the later scroll and fling
        // callbacks.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Converts pixels to items: with 64 px rows, a 32 px drag moves half an item.
        view.scrollByItems(distanceY / view.itemHeight());
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        view.fling(velocityY);
        return true;
    }
}
