package com.peldetec.wl.baby.custom_view.wheel;

/**
 * Advances the wheel's fling or settle by one animation frame.
 */
class WheelScrollStep implements Runnable {
    final LoopView view;

    WheelScrollStep(LoopView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.stepScroll();
    }
}
