/*
 * Describes one program package in full: its texts, picture, play and praise counts, an
 * in-playlist flag, a daily play time and the episodes it contains. It is Serializable, so writing
 * it also writes the episode list; SubPackage implements Serializable, so each element can be
 * written, provided the List implementation is serializable as well.
 */
package com.peldetec.wl.baby.model.program;

import java.io.Serializable;
import java.util.List;

/**
 * packet_detail 的 package_detail。in_playlist 为 1 表示已在节目表中
 */
public class PackageDetails implements Serializable {

    private int id;

    private String name;

    private String description;

    private String picture;

    /**
     * Counts are plain ints with no bounds check; a negative or overflowing value from the data is
     * kept as it is.
     */
    private int play_count;

    private int praise_count;

    /**
     * An int flag, read and written without any mapping to a boolean.
     */
    private int in_playlist;

    /**
     * 每天播放时间 HH:mm
     */
    private String play_time_str;

    /**
     * May be null or empty; the getter hands back this same list object, so changes made through
     * it change this package.
     */
    private List<SubPackage> subProgramList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getIn_playlist() {
        return in_playlist;
    }

    public void setIn_playlist(int in_playlist) {
        this.in_playlist = in_playlist;
    }

    public String getPlay_time_str() {
        return play_time_str;
    }

    /**
     * Stored as given; the HH:mm form named in the field comment is not checked here.
     */
    public void setPlay_time_str(String play_time_str) {
        this.play_time_str = play_time_str;
    }

    public List<SubPackage> getSubProgramList() {
        return subProgramList;
    }

    public void setSubProgramList(List<SubPackage> subProgramList) {
        this.subProgramList = subProgramList;
    }
}
