/*
 * Holds a baby's id, name, birthday, sex code and picture as plain bean properties. It has no
 * serialVersionUID, so the JVM derives one from the class shape, and adding or renaming a field
 * makes older serialized copies unreadable.
 */
package com.peldetec.wl.baby.model.login;

import java.io.Serializable;

/**
 * 宝宝信息，sex：1 男孩，2 女孩
 */
public class BaByInfo implements Serializable {

    private int id;

    private String name;

    /**
     * Kept as a String, so no date format is checked here and parsing is left to callers.
     */
    private String birthday;

    private int sex;

    private String picture;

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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
