package com.peldetec.wl.baby.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.peldetec.wl.baby.aidl.IMediaService;
import com.peldetec.wl.baby.model.MusicInfo;
import com.peldetec.wl.baby.model.homepage.PlayImage;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.model.homepage.PlaySegment;

import java.util.List;

/**
 * The app's service helper (MyApplication.getServiceHelper()): it binds MediaService and passes the
 * screens' calls through IMediaService to MediaPlayerManager. Most calls return 0, false or null
 * when the service is not bound yet or throws RemoteException, so callers cannot tell a failure
 * from a real zero, false or null.
 */
public class MediaServiceClient {

    boolean connected;

    public MediaServiceClient(Context context) {
        initConnection();
        this.context = context;
    }

    /**
     * Set true on connect and false on disconnect or logout.
     */
    public boolean isConnected(){
        return connected;
    }

    public IMediaService mediaService;

    private ServiceConnection connection;

    private void initConnection() {
        connection = new MediaServiceConnection(this);
    }

    private Context context;

    private Intent serviceIntent() {
        Intent intent = new Intent("com.peldetec.wl.baby.service.MediaService");
        // setPackage makes the action intent explicit to this app, which bindService and
        // stopService require on Android 5.0 and later.
        intent.setPackage("com.peldetec.wl.baby");
        return intent;
    }

    /**
     * Starts and binds the media service. Started as well, so that playback and the service's
     * end-time timer (onStartCommand) go on while no screen holds it.
     */
    public void bindMediaService() {
        context.startService(serviceIntent());
        // BIND_AUTO_CREATE starts the service if needed. mediaService is assigned later, in the
        // connection callback, not when this call returns.
        context.bindService(serviceIntent(), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds and stops the media service, which releases the player (exit from the personal panel).
     */
    public void logout() {
        if (connected) {
            context.unbindService(connection);
        }
        connected = false;
        mediaService = null;
        context.stopService(serviceIntent());
    }

    public void unbindMediaService() {
        logout();
    }

    public void setPlayList(PlayList playList) {
        // A null playList, or an unbound service, makes this a silent no-op.
        if ((playList != null) && (mediaService != null))
            try {
                mediaService.setPlayList(playList);
            }catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    public void savePlayList(PlayList playList) {
        setPlayList(playList);
    }

    public PlayList getPlayList() {
        PlayList playList = null;
        try {
            if ((mediaService != null))
                playList = mediaService.getPlayList();
        }catch (RemoteException e) {
            e.printStackTrace();
        }
        return playList;
    }

    public PlayList getCurrentPlayList() {
        return getPlayList();
    }

    /**
     * Plays program id of the play list (mode 1048576; -1 is the latest program) or the album of
     * type id (mode 2097152).
     */
    public void sendCommand(int mode, int id) {
        playTrack(mode, id);
    }

    /**
     * Like sendCommand; returns whether loading started.
     */
    public boolean playTrack(int mode, int id) {
        if (mediaService != null)
            try {
                return mediaService.playWithType(mode, id);
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        return false;
    }

    public boolean playNext() {
        if (mediaService != null)
            try {
                return mediaService.playNext();
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        return false;
    }

    public boolean playPrevious() {
        if (mediaService != null)
            try {
                return mediaService.playPrevious();
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        return false;
    }

    /**
     * Whether the playback service is bound; screens check it before reading the current program.
     */
    public boolean isBound() {
        return mediaService != null;
    }

    /**
     * Pauses playback (the play button's pause branch).
     */
    public void pause() {
        pausePlayback();
    }

    public void pausePlayback() {
        if (this.mediaService != null) {
            try {
                this.mediaService.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resumes playback, or loads the current item again after an error (the play button's play
     * branch).
     */
    public void replay() {
        if (mediaService != null)
            try {
                mediaService.replay();
            }catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    /**
     * The playback position in ms.
     */
    public int getPosition() {
        return getProgress();
    }

    public int getProgress() {
        if (mediaService != null)
            try {
                return mediaService.getPosition();
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        return 0;
    }

    /**
     * The duration of the current audio in ms.
     */
    public int getDuration() {
        if (mediaService != null)
            try {
                return mediaService.getDuration();
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        return 0;
    }

    public void seekTo(int position) {
        if (mediaService != null)
            try {
                mediaService.seekTo(position);
            }catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    public void seek(int position) {
        seekTo(position);
    }

    /**
     * Sets the music stream volume.
     */
    public void setVolume(int volume) {
        if (mediaService != null)
            try {
                mediaService.setStreamVolume2(volume);
            }catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    /**
     * The index of the playing program in the play list, or -1 (also outside program mode).
     */
    public int getProgramIndex() {
        if (mediaService != null)
            try {
                return mediaService.getProgramIndex();
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        return -1;
    }

    public int getPlayingIndex() {
        return getProgramIndex();
    }

    public int getCurrentProgramIndex() {
        return getProgramIndex();
    }

    /**
     * The index of the playing segment within the current program.
     */
    public int getCurrentIndex() {
        if (mediaService != null)
            try {
                return mediaService.getPlayIndex();
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        return 0;
    }

    /**
     * The id of the playing program, or -1.
     */
    public int getCurrentProgramId() {
        PlayerState state = getPlayerState();
        return state != null ? state.totalCount : -1;
    }

    public int getCurrentId() {
        if (mediaService != null)
            try {
                PlayerState state = mediaService.getPlayerState();
                return state != null ? state.totalCount : 0;
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        return 0;
    }

    /**
     * The slideshow images of the playing audio.
     */
    public List<PlayImage> getImages() {
        return getPlayImages();
    }

    public List<PlayImage> getCurrentImages() {
        return getImages();
    }

    public List<PlayImage> getPlayImages() {
        if (mediaService != null)
            try {
                return mediaService.getImages();
            }catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }

    public MusicInfo getMusicInfo() {
        return null;
    }

    ServiceCallback callback;

    /**
     * Set this before the connection arrives. onBinderReady fires only if a callback is already
     * present when it does.
     */
    public void registerCallback(ServiceCallback serviceCallback) {
        this.callback = serviceCallback;
    }

    /**
     * Sleep mode: lowers the volume step by step over 20 minutes, then stops.
     */
    public void setSleepingMode(boolean enabled) {
        if (mediaService != null)
            try {
                mediaService.setTimingEnabled(enabled);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    public void setSleeping(boolean enabled) {
        setSleepingMode(enabled);
    }

    /**
     * Single-loop mode: the current audio repeats.
     */
    public void setRecycleMode(boolean loop) {
        setLooping(loop);
    }

    public void setRepeat(boolean loop) {
        setRecycleMode(loop);
    }

    public void setLooping(boolean loop) {
        if (this.mediaService != null) {
            try {
                this.mediaService.setLooping(loop);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Auto-advance through a favourite album.
     */
    public void setAutoNext(boolean autoNext) {
        setAutoNextMode(autoNext);
    }

    public void setAutoNextMode(boolean autoNext) {
        if (mediaService != null)
            try {
                mediaService.setAutoNext(autoNext);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    /**
     * Whether auto-advance (setAutoNext) is on.
     */
    public boolean isAutoNext() {
        if (mediaService != null)
            try {
                PlayerState state = mediaService.getPlayerState();
                return state != null && state.isBuffering();
            }catch (RemoteException e) {
                e.printStackTrace();
            }
        return false;
    }

    /**
     * Returns null when the service is unbound or the call fails, so callers must null-check.
     */
    public PlayerState getPlayerState() {
        if (this.mediaService != null) {
            try {
                return this.mediaService.getPlayerState();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public PlayerState getCurrentState() {
        return getPlayerState();
    }

    /**
     * Whether a prepare is in flight (states 458752 and 131072).
     */
    public boolean isBuffering() {
        if (this.mediaService != null) {
            try {
                PlayerState state = this.mediaService.getPlayerState();
                return state != null && (state.getState() == 458752 || state.getState() == 131072);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * A null list, or an unbound service, makes this a silent no-op.
     */
    public void setSegments(List<PlaySegment> list) {
        if ((list != null) && (this.mediaService != null)) {
            try {
                this.mediaService.setSegments(list);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Drops the segments given to setSegments.
     */
    public void clearQueue() {
        if (mediaService != null)
            try {
                mediaService.setSegments(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    /**
     * Plays the segments given to setSegments from the first one.
     */
    public boolean playSegments() {
        if (this.mediaService != null) {
            try {
                return this.mediaService.playSegments();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Stops playback and clears the current item (leaving the full-screen player).
     */
    public void stop() {
        stopPlayback();
    }

    public void stopPlayback() {
        if (mediaService != null)
            try {
                mediaService.reset();
            }catch (RemoteException e) {
                e.printStackTrace();
            }
    }

    /**
     * Stops playback, then unbinds and stops the service; pass the context that did the binding.
     */
    public void release(Context context) {
        if (mediaService != null)
            try {
                mediaService.reset();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        if (connected) {
            context.unbindService(connection);
        }
        connected = false;
        mediaService = null;
        context.stopService(serviceIntent());
    }

    public PlayProgram getCurrentProgram() {

        if (this.mediaService != null) {
            try {
                return this.mediaService.getCurrentProgram();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
