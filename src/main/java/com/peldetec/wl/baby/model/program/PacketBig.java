/*
 * Groups packages under one category identified by type_id and type_name. Unlike the detail
 * classes it is not Serializable, so Java serialization of it fails.
 */
package com.peldetec.wl.baby.model.program;

import java.util.List;

/**
 * packet_home 的一个分类及其节目包
 */
public class PacketBig {

    private int type_id;

    private String type_name;

    private List<PacketSmall> packages;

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

    /**
     * Returns the stored list itself, not a copy, and null if none was set.
     */
    public List<PacketSmall> getPackages() {
        return packages;
    }

    public void setPackages(List<PacketSmall> packages) {
        this.packages = packages;
    }
}
