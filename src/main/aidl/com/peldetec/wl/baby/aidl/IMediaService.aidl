package com.peldetec.wl.baby.aidl;

import com.peldetec.wl.baby.model.homepage.PlayImage;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.model.homepage.PlaySegment;
import com.peldetec.wl.baby.service.PlayerState;

/**
 * Binder of MediaService; each method runs the MediaPlayerManager method of the same name.
 */
interface IMediaService {
    void setPlayList(in PlayList playList);
    PlayList getPlayList();
    boolean playWithType(int mode, int id);
    boolean pause();
    boolean replay();
    int getPosition();
    int getDuration();
    boolean seekTo(int position);
    int getProgramIndex();
    List<PlayImage> getImages();
    void setSegments(in List<PlaySegment> segments);
    boolean playSegments();
    void reset();
    PlayerState getPlayerState();
    PlayProgram getCurrentProgram();
    void setTimingEnabled(boolean enabled);
    void setLooping(boolean loop);
    void setAutoNext(boolean autoNext);
    boolean playNext();
    boolean playPrevious();
    int getPlayIndex();
    void setStreamVolume2(int volume);
}
