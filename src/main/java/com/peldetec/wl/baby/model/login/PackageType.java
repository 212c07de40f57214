/*
 * Describes one category entry by id, name and picture, and is serializable so it can be written
 * as part of Config.
 */
package com.peldetec.wl.baby.model.login;

import java.io.Serializable;

/**
 * 节目包/专辑分类
 */
public class PackageType implements Serializable {

    private int id;

    private String name;

    private String picture;

    /**
     * Leaves id at 0 and both strings null, for tools that create the object first and fill it
     * through setters.
     */
    public PackageType() {
    }

    /**
     * Sets all three fields at once without checking any value.
     */
    public PackageType(int id, String name, String picture) {
        this.id = id;
        this.name = name;
        this.picture = picture;
    }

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
