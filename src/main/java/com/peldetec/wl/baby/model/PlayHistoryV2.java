/*
 * Serializable play-history entry, keyed by package, that names the program last played in it.
 * DBManager reads and writes it against the play_history table, where package_id decides whether a
 * save updates or inserts.
 */
package com.peldetec.wl.baby.model;

import java.io.Serializable;

public class PlayHistoryV2 implements Serializable {
    /**
     * Public and also wrapped by accessors; savePlayHistory uses it as the row key, so saving
     * through it keeps one row per package_id.
     */
    public int package_id;
    public String package_name;
    /**
     * Stored and read back as text by DBManager; nothing here parses it.
     */
    public String play_time_str;
    public String picture;
    public int program_id;
    public String program_name;
    public String extra;

    public int getPackage_id() {
        return package_id;
    }

    public void setPackage_id(int package_id) {
        this.package_id = package_id;
    }

    public String getPlay_time_str() {
        return play_time_str;
    }

    public void setPlay_time_str(String play_time_str) {
        this.play_time_str = play_time_str;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getProgram_id() {
        return program_id;
    }

    public void setProgram_id(int program_id) {
        this.program_id = program_id;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getProgram_name() {
        return program_name;
    }

    public void setProgram_name(String program_name) {
        this.program_name = program_name;
    }
}
