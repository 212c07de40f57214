/*
 * Wraps one Android MediaPlayer and drives it through three sources: the segments of a program
 * from the PlayList given to setPlayList, album tracks fetched by type id, and a segment list
 * handed in from outside. Entry methods choose the list and index. prepareUrl then loads that item
 * asynchronously, and onPrepared starts it, pauses it, or swaps in a newer queued URL.
 * onCompletion, playNext and playPrevious move the index and call prepareUrl again. Every change
 * is kept in the shared PlayerState and pushed out by broadcast intents, together with image and
 * program changes. A Wi-Fi lock and audio focus are held from construction until release, and a
 * sleep timer and loop flag are kept alongside, with records and settings saved on background
 * threads.
 */
package com.peldetec.wl.baby.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.os.PowerManager;
import android.util.Log;

import com.android.volley.Request;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.Ablum;
import com.peldetec.wl.baby.model.homepage.PlayImage;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.model.homepage.PlaySegment;
import com.peldetec.wl.baby.model.homepage.SubAlblum;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DateUtils;
import com.peldetec.wl.baby.util.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds playback for three modes, each set by its entry method: 1048576 by playProgram, 2097152 by
 * playAlbum, 3145728 by playSegments. Several PlayerState fields are reused as positions.
 * state.totalCount is the current program id, state.currentIndex its pack id and state.duration the
 * segment index in program mode.
 * state.volume is the track index and state.position the album type id in album mode.
 * state.programId is the index into pendingSegments.
 */
public class MediaPlayerManager implements AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	private MediaPlayer mediaPlayer;
	private ExecutorService executor;
	private Context context;
	/**
	 * URLs asked for while an async prepare is in flight; onPrepared plays only the last one and
	 * drops the rest.
	 */
	private LinkedList<String> pendingUrls;
	WifiManager.WifiLock wifiLock;
	/**
	 * Pack list of the current playList, searched by program id and replaced on each setPlayList.
	 */
	private List<PlayProgram> programs;
	/**
	 * Segments of the current program, indexed by state.duration in program mode; filled by
	 * findProgram.
	 */
	private List<PlaySegment> programSegments;
	List<SubAlblum> albumTracks;
	Ablum album;
	private PlayList playList;
	/**
	 * Id of the item last passed to prepareUrl, read from the track or segment at the mode's
	 * current index; prepareTime records when that prepare began.
	 */
	int stuffId;
	private PlayProgram currentProgram;
	PlayerState state;
	/**
	 * When set, the next successful prepare pauses instead of starting; setPlayList sets it before
	 * auto-loading the latest program, and each failure path clears it.
	 */
	private boolean pendingPlay;
	private List<PlayImage> images;
	public String playStartTime;
	String prepareTime;
	/**
	 * Serialises the stream volume reads and writes made through getStreamVolume2 and
	 * setStreamVolume2.
	 */
	private Object volumeLock = new Object();
	private Timer sleepTimer;
	private List<PlaySegment> pendingSegments;
	public static final long SLEEP_TIMEOUT = 1200000;//20分钟计时
	public static final String TAG = MediaPlayerManager.class.getSimpleName();
	/**
	 * startTime is the millisecond clock when timing was enabled (0 when off); elapsedTime is
	 * recomputed from it in scheduleSleepTimer.
	 */
	public long elapsedTime = 0L;
	public int lastVolume = -1;
	public long startTime = 0L;
	DBManager dbManager;

	/**
	 * The Wi-Fi lock is acquired here and held until release. A refused audio focus request is
	 * only logged, so construction finishes without focus.
	 */
	public MediaPlayerManager(Context c) {
		this.context = c;
		initMediaPlayer();
		executor = Executors.newFixedThreadPool(5);
		pendingUrls = new LinkedList<String>();
		initWifiLock();
		acquireWifiLock();
		state = new PlayerState();
		dbManager = new DBManager(context);
		AudioManager am = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
		int avRequestResult = am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		if (avRequestResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			LogUtil.log("media player cannot get focus");
		}
	}

	private void initMediaPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		// A partial wake lock keeps the CPU running while the player plays with the screen off.
		mediaPlayer.setWakeMode(context.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Focus loss only pauses the player and leaves the state code untouched, so a later gain
		// restarts playback while the state is still STARTED or the prepared code 262144; a user
		// pause sets 720896, which gain does not undo.
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			LogUtil.log("");
			if (state.getState() == PlayerState.STATE_STARTED || state.getState() == 262144) {
				mediaPlayer.start();
				// Sets the level back after the ducking case lowers it to 0.1.
				mediaPlayer.setVolume(0.5f, 0.5f);
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
			LogUtil.log("AUDIOFOCUS_LOSS");
			if (mediaPlayer.isPlaying())
				mediaPlayer.pause();

			break;

		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			LogUtil.log("AUDIOFOCUS_LOSS_TRANSIENT");

			if (mediaPlayer.isPlaying())
				mediaPlayer.pause();
			break;

		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			LogUtil.log("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");

			if (mediaPlayer.isPlaying())
				mediaPlayer.setVolume(0.1f, 0.1f);
			break;
		}
	}

	// wifi锁
	private void initWifiLock() {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
	}

	private void acquireWifiLock() {
		wifiLock.acquire();
	}

	private void releaseWifiLock() {
		if (wifiLock.isHeld()) {
			wifiLock.release();
		}
	}

	/**
	 * Segment index of the current item; in segment mode updatePlayIndex copies state.programId
	 * here as well.
	 */
	public int getPlayIndex() {
		return state.duration;
	}

	/**
	 * Position in programs of the current program id (state.totalCount); -1 outside program mode,
	 * with no programs, or when the id isn't in the list.
	 */
	public int getProgramIndex() {
		if (state.getMode() == 1048576 && state.totalCount != -1) {
			if (programs != null && programs.size() != 0) {
				int size = programs.size();
				for (int i = 0; i < size; i++) {
					PlayProgram program = programs.get(i);
					if (program.getProgram_id() == state.totalCount) {
						return i;
					}
				}
			}
		}
		return -1;

	}

	/**
	 * 获取最新一期的节目
	 */
	private int findLatestProgramId() {
		// Keeps the program whose play_time_str is the greatest one not after now, e.g. for play
		// times A < B < now < C the id of B wins. Times are compared as strings, so the order
		// holds only when both use the same fixed-width format. With no programs, or none at or
		// before now, it returns -1.
		int retProgramId = -1;
		String toComparateTime = null;
		String currentDate = DateUtils.getNowTime();
		if (programs != null && programs.size() != 0) {
			int size = programs.size();
			for (int i = 0; i < size; i++) {
				PlayProgram program = programs.get(i);
				String playTimestr = program.getPlay_time_str();
				if (currentDate.compareTo(playTimestr) >= 0) {
					if (toComparateTime == null) {
						toComparateTime = playTimestr;
						retProgramId = program.getProgram_id();
					} else {
						// 大于表示在此 playTimestr 之后
						int ret2 = toComparateTime.compareTo(playTimestr);
						// 如果在后面,需要更新
						if (ret2 < 0) {
							toComparateTime = playTimestr;
							retProgramId = program.getProgram_id();
						}
						// 如果在前面,不需要更新
					}
				}
			}
		}
		return retProgramId;
	}

	/**
	 * Starts the player only from STARTED, the prepared code 262144 or the paused code 720896,
	 * then marks STARTED and broadcasts; other states do nothing. It returns true in every case,
	 * even when start throws.
	 */
	private boolean resumePlayback() {
		Log.e("media", "start start");
		try {
			if (state.getState() == PlayerState.STATE_STARTED || state.getState() == 262144
					|| state.getState() == 720896) {
				mediaPlayer.start();
				setPlayState(PlayerState.STATE_STARTED, state.getMode());
				broadcastPlayerState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("media", "start end");
		return true;
	}

	/**
	 * Any status other than 1048576 is treated as album mode, with typeId as the album type id.
	 */
	public boolean playWithType(int status, int typeId) {
		if (status == 1048576) {
			return playProgram(typeId);
		} else {
			return playAlbum(typeId);
		}
	}

	/**
	 * Must be called before playSegments; the list reference is stored as given.
	 */
	public void setSegments(List<PlaySegment> segements) {
		this.pendingSegments = segements;
	}

	/**
	 * Drops the segment list, titles and images, then sets state 327680 in mode 0 and tells
	 * receivers. The program-changed broadcast goes out with a null program before the player is
	 * reset.
	 */
	public void reset() {
		pendingSegments = null;
		state.setProgramId(-1);
		state.subtitle = null;
		state.album = null;
		state.title = null;
		images = null;
		state.setState(327680);
		state.setMode(0);
		broadcastPlayerState();
		broadcastImagesDataset();
		currentProgram = null;
		broadcastProgramChanged();
		mediaPlayer.reset();
	}

	/**
	 * Starts at index 0 of pendingSegments. With a null or empty list it sets state 0, broadcasts
	 * and returns false. Otherwise it returns prepareUrl's result, which is true only when an
	 * async prepare was started.
	 */
	public boolean playSegments() {
		state.setMode(3145728);
		boolean prepareResult = false;
		state.setProgramId(-1);
		if (pendingSegments != null && pendingSegments.size() != 0) {
			state.setProgramId(0);
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.reset();
			}
			String url = pendingSegments.get(0).getUrl();
			prepareResult = prepareUrl(url);
		} else {
			setPlayState(0, 3145728);
			broadcastPlayerState();
		}

		return prepareResult;
	}

	/**
	 * The mode is set before updatePlayIndex(0) so the 0 lands in the album track index rather
	 * than the segment index. An albumId of -1 falls back to the last type id in state.position,
	 * and if both are -1 the state becomes 0. True means only that the album request was sent,
	 * since playback waits for its response.
	 */
	public boolean playAlbum(int albumId) {
		mediaPlayer.reset();
		clearPlaybackState();
		boolean result = false;
		state.setMode(2097152);
		updatePlayIndex(0);
		images = null;
		setPackName(null);
		if (albumId != -1 || state.position != -1) {
			int realPosition = -1;
			if (-1 != albumId) {
				realPosition = albumId;
			} else {
				realPosition = state.position;
			}
			state.position = realPosition;
			requestTypeAlbums(realPosition);
			result = true;
		} else {
			setPlayState(0, state.getMode());
			broadcastPlayerState();
		}
		return result;
	}

	/**
	 * Clears program-mode data; totalCount -1 makes playProgram skip its same-program resume
	 * check.
	 */
	private void clearPlaybackState() {
		state.totalCount = -1;
		state.duration = -1;
		currentProgram = null;
		programSegments = null;
		state.subtitle = null;
		state.imagePath = null;
	}

	/**
	 * Clears album-mode data, including the type id that playAlbum(-1) would otherwise fall back
	 * to.
	 */
	private void clearAlbumState() {
		state.volume = -1;
		album = null;
		albumTracks = null;
		state.position = -1;
		state.albumId = -1;
		state.setBuffering(false);
		state.subtitle = null;
		state.imagePath = null;

	}

	// 播放完成 走这里了
	public boolean playProgram(int programId) {
		LogUtil.log("play --------------- thread--" + Thread.currentThread().getName());
		Log.e("media", "play start");
		boolean result = false;
		this.state.setMode(1048576);
		// 专辑状态信息清空
		clearAlbumState();
		// Asking for the program already set does not restart it. While it is loading (458752 or
		// 131072) the call returns true, and when started, prepared or paused it resumes. In any
		// other state it falls through and loads again.
		if (this.state.totalCount != -1) {
			if (this.state.totalCount == programId) {
				if (pendingPlay) {
					pendingPlay = false;
				}
				if (this.state.getState() == 458752 || this.state.getState() == 131072) {
					return true;
				} else if (this.state.getState() == 720896 || this.state.getState() == PlayerState.STATE_STARTED
						|| this.state.getState() == 262144) {
					return resumePlayback();
				}
			}
		}
		// -1 means the latest program by play time, as findLatestProgramId picks it.
		if (programId == -1) {
			programId = findLatestProgramId();
		}
		// retryCount is zeroed here, then set to the program's praise count by findProgram when
		// the id is found.
		this.state.retryCount = 0;
		updatePlayIndex(0);
		setPackName(null);
		setSecondTitle(null);
		this.state.totalCount = programId;
		images = null;

		// No program to play: the player is reset and receivers get state 0 and an empty image
		// set.
		if (programId == -1) {
			mediaPlayer.reset();
			clearPlaybackState();
			setPlayState(0, state.getMode());
			broadcastPlayerState();
			broadcastImagesDataset();

			if (pendingPlay) {
				pendingPlay = false;
			}

		} else {
			// findProgram fills titles, currentProgram and programSegments as a side effect. That
			// is why the program-changed broadcast follows it, and it goes out even when no URL is
			// found.
			String url = findProgram(programId);
			broadcastProgramChanged();
			// With a URL, a play record is saved and reported on the executor before prepare
			// starts; without one the state becomes 65536.
			if (url != null) {
				// 保存播放记录并上报
				executor.execute(new SavePlayRecordTask(this, programId));
				LogUtil.log("play --------------- thread--" + Thread.currentThread().getName() + ",play end time");
				Log.e("media", "play end");
				result = prepareUrl(url);
			} else {
				setPlayState(65536, state.getMode());
				broadcastPlayerState();
				if (pendingPlay) {
					pendingPlay = false;
				}

			}
		}
		return result;

	}

	/**
	 * currentProgram is null after reset, so receivers can get a null extra.
	 */
	private void broadcastProgramChanged() {
		Intent intent = new Intent("com.peldetec.wl.baby.program.changed");
		intent.putExtra("current_program", (Parcelable) currentProgram);
		context.sendBroadcast(intent);
	}

	/**
	 * Posts the token and the given id as pack_id; the success listener only logs and errors are
	 * ignored, so nothing here changes playback.
	 */
	void requestAlbumList(int programId) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("token_id", MyApplication.token);
		paramsMap.put("pack_id", String.valueOf(programId));

		Request<String> req = RequestFactory.postStringWithMapParams(
				UrlConstants.USER_PLAY_ALBUM_LIST_URL,
				new PlayRecordUploadListener(this), new PlayRecordUploadErrorListener(this), paramsMap);
		MyApplication.getInstance().getDataHelper().addRequest(req, TAG, context);
	}

	/**
	 * Sends the current PlayerState as the extra, so a state change reaches receivers only with
	 * the next call.
	 */
	final void broadcastPlayerState() {
		Intent intent = new Intent("com.peldetec.wl.baby.notify_media_player_state");
		intent.putExtra("media_play_state", state);
		context.sendBroadcast(intent);
	}

	/**
	 * Sets the mode before the state and does not broadcast, so callers send broadcastPlayerState
	 * themselves when receivers need the change.
	 */
	final void setPlayState(int playState, int mode) {
		state.setMode(mode);
		state.setState(playState);
	}

	public void onIdle() {

	}

	/**
	 * Album mode stores the index in state.volume and always sets the looping flag. Other modes
	 * store it in state.duration and set the flag only for an index above 0, e.g. 0 clears it and
	 * 2 sets it.
	 */
	private void updatePlayIndex(int index) {
		if (state.getMode() == 2097152) {
			if (state.volume != index)
				state.volume = index;
			state.setLooping(true);
		} else {
			if (state.duration != index)
				state.duration = index;
			if (index > 0) {
				state.setLooping(true);
			} else {
				state.setLooping(false);
			}
		}

	}

	public void setPackName(String title) {
		this.state.title = title;
	}

	public void setSecondTitle(String title) {
		this.state.album = title;
		LogUtil.log("changePlayerSecondTitle" + title);
	}

	public void broadcastPlayHistory() {
		Intent intent = new Intent("com.peldetec.wl.baby.play_history");

		context.sendBroadcast(intent);
	}

	public void broadcastPlaybackCompleted() {
		Intent intent = new Intent("com.peldetec.wl.baby.playback_play_completed");
		context.sendBroadcast(intent);
	}

	/**
	 * 重新播放
	 * 
	 */
	public boolean replay() {
		// After state 0 or 65536 (nothing found or prepare failed), it reloads the mode's source:
		// the album by type id or the program by id, while segment mode returns false. Any other
		// state resumes.
		boolean ret = false;
		Log.e("media", "replay start");
		if (state.getState() == 0 || state.getState() == 65536) {
			if (state.getMode() == 3145728) {
				return false;
			} else if (state.getMode() == 2097152) {
				ret = playAlbum(state.position);
			} else {
				ret = playProgram(state.totalCount);
			}
		} else {
			ret = resumePlayback();
		}
		return ret;
	}

	/**
	 * 暂停
	 */
	public boolean pause() {
		// Sets 720896 and broadcasts even when the player was not playing, so a pause during
		// loading still marks the state as paused.
		Log.e("media", "pause start");
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
		setPlayState(720896, state.getMode());
		broadcastPlayerState();
		Log.e("media", "pause end");
		return true;

	}

	/**
	 * 上一曲
	 */
	public boolean playPrevious() {
		boolean result = false;
		// The record for the item being left is saved first, with fromCompletion false.
		saveProgramRecord(false);
		if (state.getMode() == 2097152 && albumTracks != null) {
			LogUtil.log("上一曲，专辑模式" + "  url个数 = " + albumTracks.size() + ",当前是位置=" + state.volume);
			// Pre-decrement: from track 0 the index becomes -1 and the album is fetched again,
			// which restarts at track 0.
			if (--state.volume >= 0) {
				LogUtil.log("即将播放位置=" + state.volume);
				String url = albumTracks.get(state.volume).getUrl();
				result = prepareUrl(url);
			} else {
				LogUtil.log("没有上一曲了，重新从网络获取专辑");
				result = playAlbum(state.position);
			}
		} else if (state.getMode() == 3145728) {
			// Segment mode steps through pendingSegments by state.programId, as onCompletion does.
			if (pendingSegments != null && state.programId > 0) {
				updatePlayIndex(--state.programId);
				result = prepareUrl(pendingSegments.get(state.programId).getUrl());
			}
		} else if (programSegments != null) {
			LogUtil.log("上一曲，电台" + "  url个数 = " + programSegments.size() + ",当前是位置=" + state.duration);
			// From segment 0 the index ends at -1 with nothing prepared; a later playNext
			// increments it back to 0.
			if (--state.duration >= 0) {
				LogUtil.log("即将播放位置=" + state.duration);
				String url = programSegments.get(state.duration).getUrl();
				updatePlayIndex(state.duration);
				result = prepareUrl(url);
			} else {
				LogUtil.log("没有上一曲了");
				updatePlayIndex(-1);
			}
		}
		return result;
	}

	private void broadcastImagesDataset() {
		Intent intent = new Intent("com.peldetec.wl.baby.play_imgs_dataset");
		context.sendBroadcast(intent);
	}

	/**
	 * Each branch saves the record, advances its own index and prepares that item. The ends
	 * differ: the album is fetched again from the start, segment mode stops and returns false, and
	 * program mode moves to the latest program.
	 */
	public boolean playNext() {
		boolean result = false;
		saveProgramRecord(false);
		if (state.getMode() == 2097152 && albumTracks != null) {
			int size = albumTracks.size();

			if (++state.volume < size) {
				String url = albumTracks.get(state.volume).getUrl();
				result = prepareUrl(url);
			} else {
				result = playAlbum(state.position);
			}
		} else if (state.getMode() == 3145728) {
			if (pendingSegments != null && state.programId + 1 < pendingSegments.size()) {
				updatePlayIndex(++state.programId);
				result = prepareUrl(pendingSegments.get(state.programId).getUrl());
			}
		} else {
			// No segments are loaded for the program, so state 0 and a cleared pack name are
			// broadcast.
			if (programSegments == null) {
				setPlayState(0, state.getMode());
				setPackName(null);
				broadcastPlayerState();
			} else {
				int size = programSegments.size();
				// E.g. with 3 segments and index 2, the index becomes 3, which is not below 3, so
				// playProgram(-1) loads the latest program.
				if (++state.duration < size) {
					String url = programSegments.get(state.duration).getUrl();
					updatePlayIndex(state.duration);
					result = prepareUrl(url);
				} else {
					result = playProgram(-1);
				}
			}
		}
		return result;
	}

	/**
	 * Reads the player only in STARTED or the paused code 720896; other states return 0 without
	 * touching the player. The value is in milliseconds, as MediaPlayer reports it.
	 */
	public int getPosition() {
		Log.e("media", "position start");
		int seconds = 0;
		if (state.getState() == PlayerState.STATE_STARTED || state.getState() == 720896) {
			Log.e("media", "position get succ");
			seconds = mediaPlayer.getCurrentPosition();
		} else {
			Log.e("media", "position end");
		}
		return seconds;
	}

	/**
	 * Same state guard as getPosition; returns milliseconds or 0.
	 */
	public int getDuration() {
		Log.e("media", "duration start");
		int seconds = 0;
		if (state.getState() == PlayerState.STATE_STARTED || state.getState() == 720896) {
			seconds = mediaPlayer.getDuration();
		} else {
			Log.e("media", "duration end");
		}
		return seconds;
	}

	/**
	 * Seeks only in STARTED or 720896, where getDuration returns the real length that
	 * clampPosition compares against; otherwise returns false.
	 */
	public boolean seekTo(int seekto) {
		if (state.getState() == PlayerState.STATE_STARTED || state.getState() == 720896) {
			seekto = clampPosition(seekto);
			mediaPlayer.seekTo(seekto);
			return true;
		}
		return false;
	}

	/** Clamps a negative position to 0 and a position past the duration to 100. */
	private int clampPosition(int position) {
		// With a 60000 ms duration, -5 becomes 0 and 70000 becomes 100.
		if (position < 0) {
			position = 0;
		} else if (position > getDuration()) {
			position = 100;
		}
		return position;
	}

	/**
	 * A null list is ignored. An empty pack list clears and resets program playback unless album
	 * mode is active. A non-empty list acts only in program mode or mode 0. There, if the current
	 * program id is missing from it, which is always so while totalCount is -1, the latest program
	 * is prepared with pendingPlay set, so onPrepared pauses it instead of starting it.
	 */
	public void setPlayList(PlayList playList) {
		if (playList == null) {
			return;
		}
		this.playList = playList;
		this.programs = this.playList.getPack_list();
		if (programs == null || programs.size() == 0) {
			if (state.getMode() == 2097152) {
				return;
			}
			setPlayState(0, state.getMode());
			setPackName(null);
			clearPlaybackState();
			updatePlayIndex(0);
			broadcastPlayerState();
			images = null;
			broadcastImagesDataset();
			mediaPlayer.reset();
		} else {
			if (state.getMode() != 1048576 && state.getMode() != 0) {
				return;
			}
			if (!containsProgram(state.totalCount, playList)) {
				pendingPlay = true;
				playProgram(-1);
			}
		}
	}

	/**
	 * Linear scan of the given list, not the stored programs; false for a null or empty list.
	 */
	public boolean containsProgram(int programId, PlayList playList) {
		List<PlayProgram> programs = playList.getPack_list();
		if (programs != null && programs.size() != 0) {
			int size = programs.size();
			for (int i = 0; i < size; i++) {
				PlayProgram program = programs.get(i);
				if (program.getProgram_id() == programId) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * On the first program with the id, it fills titles, pack id, image path, retryCount and
	 * programSegments, then returns the first segment's URL with its title as subtitle. These
	 * fields are set even when the program has no segments and null is returned; an id not in the
	 * list changes nothing.
	 */
	private String findProgram(int programId) {
		if (programs != null && programs.size() != 0) {
			for (int i = 0; i < programs.size(); i++) {
				PlayProgram program = programs.get(i);
				if (program.getProgram_id() == programId) {
					setPackName(program.getPack_name());
					setSecondTitle(program.getProgram_name());
					currentProgram = program;
					state.currentIndex = program.getPack_id();
					state.imagePath = currentProgram.getPack_pic();
					state.retryCount = currentProgram.getPraise_count();
					programSegments = currentProgram.getProg_list();
					if (programSegments != null && programSegments.size() != 0) {
						PlaySegment segment = programSegments.get(0);
						state.subtitle = segment.getTitle();
						return segment.getUrl();
					} else {
						return null;
					}
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * Starts a new thread on each call, passing whether the call came from onCompletion.
	 */
	private void saveProgramRecord(boolean fromCompletion) {
		new ProgramStatusThread(this, fromCompletion).start();
	}

	/**
	 * The active mode's list must be set and its index valid, because the stuff id is read from it
	 * without a null check. Subtitle and images are updated and broadcast before loading, even
	 * when the URL only gets queued.
	 */
	boolean prepareUrl(String url) {
		Log.e("media", "prepare start");
		boolean startLoading = true;

		if (state.getMode() == 2097152) {
			stuffId = albumTracks.get(state.getVolume()).getStuff_id();
		} else if (state.getMode() == 3145728) {

			stuffId = pendingSegments.get(state.getProgramId()).getId();
		} else {
			stuffId = programSegments.get(state.getDuration()).getId();
		}
		prepareTime = DateUtils.getNowTime();
		// 更新图片及字

		String imagesStr = null;
		if (state.getMode() == 2097152) {
			if (albumTracks != null && albumTracks.size() > 0) {
				SubAlblum subAlblum = albumTracks.get(state.getVolume());
				imagesStr = subAlblum.getContent();
				state.subtitle = subAlblum.getTitle();

			}
		} else if (state.getMode() == 3145728) {
			if (pendingSegments != null && pendingSegments.size() > 0) {
				PlaySegment segment = pendingSegments.get(state.getProgramId());
				imagesStr = segment.getContent();
				state.subtitle = segment.getTitle();
			}
		} else {
			if (programSegments != null && programSegments.size() > 0) {
				PlaySegment segment = programSegments.get(state.getDuration());
				imagesStr = segment.getContent();
				state.subtitle = segment.getTitle();
			}
		}
		// The item's content string is parsed as a JSON list of PlayImage; no content means no
		// images.
		if (imagesStr != null) {
			images = FastJsonHelper.fromJsonList(imagesStr, PlayImage.class);
		} else {
			images = null;
		}

		broadcastImagesDataset();
		// While an async prepare is in flight (131072), the URL is queued and false returned;
		// onPrepared then prepares the last queued URL.
		if (state.getState() == 131072) {
			pendingUrls.add(url);
			Log.e("media", "prepare add to mq");
			startLoading = false;
		} else {

			// Reset returns the player to idle so setDataSource is allowed. The state then steps
			// through 327680, 458752 and 131072, and only the last one is broadcast.
			mediaPlayer.reset();
			Log.e("media", "prepare reset");
			/**
			 * 更改播放器状态为初始化成功
			 */
			setPlayState(327680, state.getMode());
			try {
				// Reapplies the loop flag kept in state to each new source.
				mediaPlayer.setLooping(state.isPlaying());
				// The stored URL is a path relative to IMAGE_HOST_URL.
				String audioUrl = UrlConstants.IMAGE_HOST_URL + url;
				Log.e("media", "prepare path" + audioUrl);

				mediaPlayer.setDataSource(audioUrl);
				/**
				 * 更改播放器状态为异步加载
				 */
				setPlayState(458752, state.getMode());
				/**
				 * 开始异步加载资源
				 */
				mediaPlayer.prepareAsync();
				/**
				 * 上个状态的异步加载开始成功
				 */
				setPlayState(131072, state.getMode());
				broadcastPlayerState();
				Log.e("media", "prepare end");
			} catch (Exception e) {
				Log.e("media", "Exception e");
				e.printStackTrace();
				// A failing setDataSource or prepareAsync leaves 65536, which replay treats as a
				// reason to reload.
				setPlayState(65536, state.getMode());
				broadcastPlayerState();
				if (pendingPlay) {
					pendingPlay = false;
				}
				startLoading = false;
			}
		}
		return startLoading;
	}

	private void releasePlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Marks the prepared code 262144, which resumePlayback accepts. A queued URL wins over the one
	 * just prepared: only the newest is prepared and the queue is emptied. Otherwise a pendingPlay
	 * load is paused once, and a normal load starts.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.e("media", "onPrepared start");
		setPlayState(262144, state.getMode());
		/**
		 * 判断是否是预加载
		 */
		if (pendingUrls.size() > 0) {
			prepareUrl(pendingUrls.getLast());
			pendingUrls.clear();
		} else if (pendingPlay) {
			pendingPlay = false;
			pause();
		} else {
			Log.e("media", "onPrepared end");
			resumePlayback();
		}
	}

	public int getStateCode() {
		return state.getState();
	}

	public int getPlayType() {
		return state.getMode();
	}

	/**
	 * Only 1048576 and 2097152 are accepted; other values are ignored and the state code is kept.
	 */
	public void updatePlayType(int type) {
		switch (type) {
		case 2097152:
		case 1048576:
			setPlayState(state.getState(), type);
			break;
		}
	}

	public PlayList getPlayList() {
		return playList;
	}

	/**
	 * Saves the record with fromCompletion true, then stops if the loop flag from setLooping is
	 * on. Otherwise the mode's index moves on: an album past its end is fetched again, a program
	 * past its end gives way to the latest program, and segment mode past its end broadcasts
	 * playback completed.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		LogUtil.log("media onCompletion");
		Log.e("media", "onCompletion start");
		setPlayState(655360, state.getMode());
		if (state.getState() == 65536 || state.getState() == 0) {
			return;
		}
		saveProgramRecord(true);
		if (state.isPlaying()) {
			return;
		}

		switch (state.getMode()) {
		case 2097152: {
			if (albumTracks == null) {
				return;
			}
			int size = albumTracks.size();

			if (++state.volume < size) {
				String url = albumTracks.get(state.volume).getUrl();
				prepareUrl(url);
			} else {
				playAlbum(state.position);
			}
			break;
		}
		case 1048576: {
			if (programSegments == null) {
				return;
			}
			int size = programSegments.size();

			if (++state.duration < size) {
				updatePlayIndex(state.duration);
				String url = programSegments.get(state.duration).getUrl();
				prepareUrl(url);
			} else {
				playProgram(-1);
			}
			break;
		}
		case 3145728: {

			if (pendingSegments == null) {
				return;
			}
			int size = pendingSegments.size();

			if (++state.programId < size) {
				updatePlayIndex(state.programId);
				String url = pendingSegments.get(state.programId).getUrl();
				prepareUrl(url);
			} else {
				broadcastPlaybackCompleted();
			}
			break;
		}
		}

		Log.e("media", "onCompletion end");

	}

	/**
	 * The manager cannot be used after this, because state and mediaPlayer are nulled. The Wi-Fi
	 * lock and the audio focus taken in the constructor are given back whatever the state.
	 */
	public void release() {
		// Audio focus is abandoned before context is nulled, since it is reached through context.
		releaseWifiLock();
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
		context = null;
		playList = null;
		programs = null;
		currentProgram = null;
		programSegments = null;
		albumTracks = null;
		album = null;
		images = null;
		state = null;
		mediaPlayer.stop();
		mediaPlayer.release();
		mediaPlayer = null;
		wifiLock = null;
		// Cancelling the timer stops any further PlayTimerTask runs scheduled by
		// scheduleSleepTimer.
		if (sleepTimer != null) {
			sleepTimer.cancel();
		}
		if (dbManager != null) {
			dbManager.close();
			dbManager = null;
		}
	}

	/**
	 * Posts the token and typeid to the album list URL; AlbumResponseListener and
	 * AlbumErrorListener get the result, with this manager as owner.
	 */
	private void requestTypeAlbums(int typeId) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("token_id", MyApplication.token);
		paramsMap.put("typeid", String.valueOf(typeId));
		Request<String> req = RequestFactory.postStringWithMapParams(
				UrlConstants.USER_PLAY_ALBUM_LIST_URL, new AlbumResponseListener(
				this), new AlbumErrorListener(this), paramsMap);
		MyApplication.getInstance().getDataHelper().addRequest(req, MediaPlayerManager.TAG, context);
	}

	/**
	 * Clears pendingPlay, then resets the player and leaves state 327680 after passing through
	 * 524288, a state resumePlayback won't start from. Nothing is broadcast here.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogUtil.log("media onError, what=" + what + ", extra=" + extra);
		Log.e("media", "onError start");
		if (pendingPlay) {
			pendingPlay = false;
		}
		setPlayState(524288, state.getMode());

		if (mediaPlayer != null) {
			mediaPlayer.reset();
			setPlayState(327680, state.getMode());
		}
		Log.e("media", "onError end");
		return false;
	}

	public List<PlayImage> getImages() {
		return images;
	}

	public String getPackName() {
		return state.title;
	}

	public PlayerState getPlayerState() {
		return state;
	}

	public void setAutoNext(boolean autoNext) {
		state.setBuffering(autoNext);
	}

	/**
	 * Reads the system music stream volume, not the MediaPlayer level set by focus changes.
	 */
	final int getStreamVolume2() {
		synchronized (volumeLock) {
			return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
		}
	}

	/**
	 * FLAG_SHOW_UI shows the system volume panel on each change.
	 */
	final void setStreamVolume2(int volume) {
		synchronized (volumeLock) {
			((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
		}
	}

	/**
	 * Acts only when timing is on (state.isPaused, set by setTimingEnabled), the stream volume
	 * differs from lastVolume, and less than SLEEP_TIMEOUT has passed since startTime. The time
	 * left is split by the current volume: e.g. 5 minutes elapsed leaves 900000 ms, so at volume
	 * 10 PlayTimerTask runs every 90000 ms. At volume 0 the whole remainder is one interval, and a
	 * remainder smaller in ms than the volume schedules nothing.
	 */
	public void scheduleSleepTimer() {
		int v = getStreamVolume2();
		LogUtil.log("当前音量=" + v);
		if (lastVolume != v) {
			if (state.isPaused()) {
				elapsedTime = System.currentTimeMillis() - startTime;
				LogUtil.log("已用时间=" + elapsedTime / 1000 + "s");
				if (elapsedTime < SLEEP_TIMEOUT) {
					long rest = SLEEP_TIMEOUT - elapsedTime;
					LogUtil.log("剩余时间=" + rest / 1000 + "s");
					if (rest < v) {
						return;
					}
					// 剩余时间按当前音量平分为执行间隔
					long timeoutPerInterval = rest;
					if (v != 0) {
						timeoutPerInterval = rest / (long) v;
					}
					LogUtil.log("间隔多长执行一次=" + timeoutPerInterval / 1000 + "s");
					// Any earlier timer is cancelled so only one schedule runs.
					if (sleepTimer != null) {
						sleepTimer.cancel();
						sleepTimer = null;
					}
					sleepTimer = new Timer();
					sleepTimer.scheduleAtFixedRate(new PlayTimerTask(this), timeoutPerInterval,
							timeoutPerInterval);
				}
			}
		}
	}

	/**
	 * Enabling records the start as a date string and in milliseconds, then schedules the timer.
	 * Disabling uploads start and end on a thread and then clears them; lastVolume goes back to -1
	 * only if a timer was running.
	 */
	public void setTimingEnabled(boolean enabled) {
		state.setPaused(enabled);
		if (enabled) {
			playStartTime = DateUtils.getNowDateTime();
			startTime = System.currentTimeMillis();
			scheduleSleepTimer();
		} else {
			uploadPlayTime(playStartTime, DateUtils.getNowDateTime());
			playStartTime = null;
			startTime = 0L;
			if (sleepTimer != null) {
				sleepTimer.cancel();
				sleepTimer = null;
				lastVolume = -1;
			}
		}
	}

	void uploadPlayTime(String startTime, String endTime) {
		new SleepSettingThread(this, startTime, endTime).start();
	}

	final void broadcastCancelSleep() {
		Intent intent = new Intent("com.peldetec.wl.baby.cancel_sleeping");
		context.sendBroadcast(intent);
	}

	/**
	 * Stores the flag in state, where onCompletion and prepareUrl read it, applies it to the
	 * player now, and persists it on a thread.
	 */
	public void setLooping(boolean loop) {
		state.setPlaying(loop);
		mediaPlayer.setLooping(loop);
		persistLooping(loop);
	}

	private void persistLooping(boolean loop) {
		new PlayModeThread(this, loop).start();
	}

	public PlayProgram getCurrentProgram() {
		return currentProgram;
	}

}
