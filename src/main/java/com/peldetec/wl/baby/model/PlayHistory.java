/*
 * Serializable record of one played item that holds its category, name, play time and thumbnail as
 * plain strings, with no validation or conversion.
 */
package com.peldetec.wl.baby.model;

import java.io.Serializable;

public class PlayHistory implements Serializable {
    private String play_category;
    private String play_name;
    /**
     * Kept as text; nothing in this class parses or checks its format.
     */
    private String play_time;
    private String thumb;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getPlay_category() {
        return play_category;
    }

    public void setPlay_category(String play_category) {
        this.play_category = play_category;
    }

    public String getPlay_name() {
        return play_name;
    }

    public void setPlay_name(String play_name) {
        this.play_name = play_name;
    }


}
