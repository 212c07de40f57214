/*
 * Wrapper around the single album object in the response.
 */
package com.peldetec.wl.baby.model.homepage;

/**
 * user_play_album_list（按 typeid 取专辑）的返回
 */
public class AblumBean {

    private Ablum album;

    public Ablum getAlbum() {
        return album;
    }

    public void setAlbum(Ablum album) {
        this.album = album;
    }
}
