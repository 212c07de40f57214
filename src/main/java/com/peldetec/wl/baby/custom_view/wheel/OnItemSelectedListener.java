package com.peldetec.wl.baby.custom_view.wheel;

/**
 * Told the index of the item a LoopView settles on after a scroll or fling.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
