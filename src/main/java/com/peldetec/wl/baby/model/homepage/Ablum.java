/*
 * Album data kept in public fields that are read and written directly. The getters return those
 * fields, and only user_play_time has a setter.
 */
package com.peldetec.wl.baby.model.homepage;

import java.util.List;

/**
 * 专辑（user_play_album_list 的 album），也是 playlist 表的一行。字段公开，DBManager 直接读写
 */
public class Ablum {

    public int id;

    public int typeid;

    public String name;

    public String picture;

    /**
     * Each entry is one track. This list maps to the subStuffList TEXT column, so it must be
     * turned into a string to be stored.
     */
    public List<SubAlblum> subStuffList;

    /**
     * 用户最近播放时间
     */
    public String user_play_time;

    /**
     * 是否收藏：数据库中存 1/0
     */
    public boolean isLove;

    /**
     * 1 = 已收藏
     */
    public int is_collect;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public List<SubAlblum> getSubStuffList() {
        return subStuffList;
    }

    public String getUser_play_time() {
        return user_play_time;
    }

    public void setUser_play_time(String user_play_time) {
        this.user_play_time = user_play_time;
    }

    public int getIs_collect() {
        return is_collect;
    }
}
