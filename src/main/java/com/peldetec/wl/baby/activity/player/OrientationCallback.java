package com.peldetec.wl.baby.activity.player;

public interface OrientationCallback {
    void setOrientation(int orientation);
}
