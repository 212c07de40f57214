/*
 * Summarises one package for a category listing: id, name, picture, play count, the category it
 * belongs to and a boolean that marks it as first. It is not Serializable, so it cannot be written
 * with Java serialization.
 */
package com.peldetec.wl.baby.model.program;

/**
 * packet_home 中一个分类下的节目包；type_id/type_name 由所在分类填入，isFisrt 标记分类的第一项
 */
public class PacketSmall {

    private int package_id;

    private String name;

    private String picture;

    /**
     * A plain int count with no bound enforced.
     */
    private int play_count;

    /**
     * Each item carries its own type_id and type_name, so an item can be read on its own, without
     * the PacketBig that lists it.
     */
    private int type_id;

    private String type_name;

    /**
     * Defaults to false; only setIsFisrt changes it.
     */
    private boolean isFisrt;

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

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public boolean isFisrt() {
        return isFisrt;
    }

    public void setIsFisrt(boolean isFisrt) {
        this.isFisrt = isFisrt;
    }
}
