/*
 * Parcelable creator for PlayerState: it rebuilds an instance through its Parcel constructor and
 * allocates arrays of the requested size.
 */
package com.peldetec.wl.baby.service;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayerStateCreator implements Parcelable.Creator<PlayerState> {
    @Override
    public PlayerState createFromParcel(Parcel source) {
        return new PlayerState(source);
    }

    @Override
    public PlayerState[] newArray(int size) {
        return new PlayerState[size];
    }
}
