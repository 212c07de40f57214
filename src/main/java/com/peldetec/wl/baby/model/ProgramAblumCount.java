/*
 * Response bean that adds a package count and an album count to the inherited message and state;
 * both ints read as 0 until set.
 */
package com.peldetec.wl.baby.model;

public class ProgramAblumCount extends BaseObjest {

    private int package_count;

    private int album_count;

    public int getPackage_count() {
        return package_count;
    }

    public void setPackage_count(int package_count) {
        this.package_count = package_count;
    }

    public int getAlbum_count() {
        return album_count;
    }

    public void setAlbum_count(int album_count) {
        this.album_count = album_count;
    }
}
