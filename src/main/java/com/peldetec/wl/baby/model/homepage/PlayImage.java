/*
 * One picture in a programme and the second at which it starts. The picture is also sent through a
 * Parcel, as a string followed by an int.
 */
package com.peldetec.wl.baby.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 节目配图：PlaySegment.content 里的 [{picture,start}]，start 为秒
 */
public class PlayImage implements Parcelable {

    private String picture;

    private int start;

    public PlayImage() {
    }

    /**
     * Must read in the same order that writeToParcel writes: the picture string first, then start.
     */
    protected PlayImage(Parcel in) {
        picture = in.readString();
        start = in.readInt();
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picture);
        dest.writeInt(start);
    }

    /**
     * Required by Parcelable so Parcel.createTypedArrayList and similar calls can rebuild
     * PlayImage objects.
     */
    public static final Creator<PlayImage> CREATOR = new Creator<PlayImage>() {
        @Override
        public PlayImage createFromParcel(Parcel source) {
            return new PlayImage(source);
        }

        @Override
        public PlayImage[] newArray(int size) {
            return new PlayImage[size];
        }
    };
}
