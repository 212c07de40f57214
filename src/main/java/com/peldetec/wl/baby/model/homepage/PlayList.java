/*
 * Wraps the list of programmes in the schedule. The list round-trips through a Parcel as a typed
 * list rebuilt with PlayProgram.CREATOR, and each entry carries its own segments.
 */
package com.peldetec.wl.baby.model.homepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的节目表（home / user_subscribe_* 返回的 playList）。放进 Bundle 时用 Serializable，经过播放服务时用 Parcelable
 */
public class PlayList implements Serializable, Parcelable {

    private List<PlayProgram> pack_list;

    public PlayList() {
    }

    protected PlayList(Parcel in) {
        // createTypedArrayList reads the length written by writeTypedList; a list written as null
        // comes back as null.
        pack_list = in.createTypedArrayList(PlayProgram.CREATOR);
    }

    public List<PlayProgram> getPack_list() {
        return pack_list;
    }

    public void setPack_list(List<PlayProgram> pack_list) {
        this.pack_list = pack_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the constructor: one typed list and nothing else.
        dest.writeTypedList(pack_list);
    }

    public static final Creator<PlayList> CREATOR = new Creator<PlayList>() {
        @Override
        public PlayList createFromParcel(Parcel source) {
            return new PlayList(source);
        }

        @Override
        public PlayList[] newArray(int size) {
            return new PlayList[size];
        }
    };
}
