/*
 * Plain bean for one package or album list item, with a private field and a getter and setter for
 * each value. The setter names follow the snake_case keys such as type_name and play_count, so
 * renaming them changes which JSON keys fill them.
 */
package com.peldetec.wl.baby.model.homepage;

/**
 * 节目包/专辑列表项（home 的 buy_packages/hot_packages，packet_search 的 items）
 */
public class BasePackage {

    private int id;

    private String name;

    private String picture;

    private int typeid;

    private String type_name;

    private int play_count;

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

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }
}
