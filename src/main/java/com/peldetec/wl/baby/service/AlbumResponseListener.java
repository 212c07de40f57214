/*
 * Parses an album response from Volley into an AblumBean and loads it into the shared
 * MediaPlayerManager. It stores the album and its track list, writes an "album" statistic row,
 * sets the pack name, auto-next and image path, and then prepares the first track's URL. When the
 * bean, the album or the track list is null or empty, it instead sets play state 0 with the
 * current mode and broadcasts the player state.
 */
package com.peldetec.wl.baby.service;

import android.content.ContentValues;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.AblumBean;
import com.peldetec.wl.baby.model.homepage.SubAlblum;
import com.peldetec.wl.baby.util.DateUtils;
import com.peldetec.wl.baby.util.LogUtil;

class AlbumResponseListener implements Response.Listener<String> {

    final MediaPlayerManager manager;

    AlbumResponseListener(MediaPlayerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String response) { handleAlbumResponse(response); }

    public void handleAlbumResponse(String json) {
        AblumBean ablumBean = FastJsonHelper.fromJson(json, AblumBean.class);
        if (ablumBean != null) {
            manager.album = ablumBean.getAlbum();
            if(manager.album != null) {
                // The album id is kept in state.albumId and is also written as p2 of the "album"
                // record.
                manager.state.albumId = manager.album.getId();

                ContentValues contentValues = new ContentValues();
                contentValues.put("p", "album");
                contentValues.put("p1", DateUtils.getNowDateTime());
                contentValues.put("p2", Integer.valueOf(manager.state.albumId));
                // p3 holds the player position at the moment the album arrives.
                contentValues.put("p3", Integer.valueOf(manager.state.getPosition()));
                manager.dbManager.insertStatistic(contentValues);

                manager.setPackName(manager.album.getName());

                int isLove = manager.album.getIs_collect();
                // Auto-next is on only when is_collect is exactly 1; 0 or any other value turns it
                // off.
                manager.setAutoNext(isLove == 1);
                LogUtil.debug("love = " + isLove);
                manager.albumTracks = manager.album.getSubStuffList();
                manager.state.imagePath = manager.album.getPicture();
                if(manager.albumTracks != null && manager.albumTracks.size() > 0) {
                    SubAlblum subAlblum = manager.albumTracks.get(0);
                    manager.state.subtitle = subAlblum.getTitle();
                    // The play time is stamped, the album saved and the history broadcast only
                    // when prepareUrl returns true. On false, nothing more happens here.
                    if(manager.prepareUrl(subAlblum.getUrl())) {
                        manager.album.setUser_play_time(DateUtils.getNowDateTime());
                        manager.dbManager.saveAlbum(manager.album);

                        manager.broadcastPlayHistory();
                    }
                }else {
                    // A non-null album with no tracks resets play state to 0 and keeps the current
                    // mode.
                    manager.setPlayState(0, manager.state.getMode());
                    manager.broadcastPlayerState();
                }
            }else {
                manager.setPlayState(0, manager.state.getMode());
                manager.broadcastPlayerState();
            }
        }else {
            manager.setPlayState(0, manager.state.getMode());
            manager.broadcastPlayerState();
        }
    }
}
