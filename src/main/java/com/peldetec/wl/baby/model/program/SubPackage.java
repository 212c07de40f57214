/*
 * Describes one episode of a package by program id, package id, name and a playability flag. It
 * implements both Parcelable and Serializable, so it can travel in a Bundle or Intent as a parcel
 * and can also be written with Java serialization.
 */
package com.peldetec.wl.baby.model.program;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 节目包里的一期（package_detail.subProgramList 的条目），can_play 为 1 才能播放
 */
public class SubPackage implements Parcelable, Serializable {

    private int program_id;

    private int package_id;

    private String name;

    private int can_play;

    public SubPackage() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them: two ints, a string, then an
     * int. Changing either order without the other shifts every later value.
     */
    protected SubPackage(Parcel in) {
        program_id = in.readInt();
        package_id = in.readInt();
        name = in.readString();
        can_play = in.readInt();
    }

    public int getProgram_id() {
        return program_id;
    }

    public void setProgram_id(int program_id) {
        this.program_id = program_id;
    }

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCan_play() {
        return can_play;
    }

    public void setCan_play(int can_play) {
        this.can_play = can_play;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(program_id);
        dest.writeInt(package_id);
        dest.writeString(name);
        dest.writeInt(can_play);
    }

    /**
     * Android finds this field by name to rebuild SubPackage objects from a parcel, so it must
     * stay public, static, final and be named CREATOR.
     */
    public static final Creator<SubPackage> CREATOR = new Creator<SubPackage>() {
        @Override
        public SubPackage createFromParcel(Parcel source) {
            return new SubPackage(source);
        }

        @Override
        public SubPackage[] newArray(int size) {
            // Gives a typed array of the requested size with every slot null.
            return new SubPackage[size];
        }
    };
}
