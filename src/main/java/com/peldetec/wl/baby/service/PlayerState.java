/*
 * Carries a snapshot of player state across process boundaries as a Parcelable. Four boolean
 * flags, a playback state and a play mode are packed into the single int flags and are read or
 * written through masks. The remaining fields are counts, ids and texts, with -1 meaning not yet
 * set. Accessors are synchronized on the instance. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR lets the platform rebuild instances.
 */
package com.peldetec.wl.baby.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 播放器当前状态描述对象
 */
public class PlayerState implements Parcelable {

	/**
	 * 正在播放
	 */
	public final static int FLAG_PLAYING = 1;
	/**
	 * 暂停
	 */
	public final static int FLAG_PAUSED = 1 << 4;
	/**
	 * 缓冲
	 */
	public final static int FLAG_BUFFERING = 1 << 8;

	/**
	 * 循环
	 */
	public final static int FLAG_LOOPING = 1 << 12;
	/**
	 * 播放状态
	 */
	public final static int STATE_IDLE = 0;
	/**
	 * States are n << 16 for n from 1 to 12, so each fits in the four bits of STATE_MASK (bits 16
	 * to 19). This keeps them clear of the flag bits 0, 4, 8 and 12 and of the mode bits.
	 */
	public final static int STATE_PREPARING = 1 << 16;
	public final static int STATE_PREPARED = 2 << 16;
	public final static int STATE_STARTED = 3 << 16;
	public final static int STATE_PAUSED = 4 << 16;
	public final static int STATE_STOPPED = 5 << 16;
	public final static int STATE_COMPLETED = 6 << 16;
	public final static int STATE_ERROR = 7 << 16;// ERROR
	public final static int STATE_SEEKING = 8 << 16;
	public final static int STATE_BUFFERING = 9 << 16;
	public final static int STATE_RELEASED = 10 << 16;
	public final static int STATE_STALLED = 11 << 16;
	public final static int STATE_ENDED = 12 << 16;
	/**
	 * 播放模式
	 */
	public final static int MODE_SEQUENTIAL = 0;// 顺序播放
	/**
	 * Modes use bits 20 and 21, and SHUFFLE, 3 << 20 = 0x300000, is the largest value MODE_MASK
	 * can hold.
	 */
	public final static int MODE_REPEAT_ONE = 1 << 20;// 单项循环
	public final static int MODE_REPEAT_ALL = 2 << 20;// 列表循环
	public final static int MODE_SHUFFLE = 3 << 20;// 随机播放
	/**
	 * For example, flags holding FLAG_PLAYING, STATE_STARTED and MODE_SHUFFLE is 0x1 | 0x30000 |
	 * 0x300000 = 0x330001.
	 */
	public final static int STATE_MASK = 0xf << 16;
	public final static int MODE_MASK = 0x3 << 20;
	public final static int DEFAULT_FLAG = 0;

	/**
	 * 标记
	 */
	private int flags = DEFAULT_FLAG;
	/**
	 * 总部分数
	 */
	public int totalCount = -1;
	/**
	 * 当前节目所属节目包的 id（点赞时上报）
	 */
	public int currentIndex = -1;
	/**
	 * 当前播放部分的时长
	 */
	public int duration = -1;
	/**
	 * 当前播放的位置
	 */
	public int position = -1;
	/**
	 * 当前音量
	 */
	public int volume = -1;
	/**
	 * 播放的列表类型（专辑或节目单）
	 */
	public int programId = -1;
	/**
	 * 专辑名称
	 */
	public String title, album;

	public String subtitle;

	/**
	 * 专辑 id（专辑模式）
	 */
	public int albumId = -1;
	/**
	 * 重试总数
	 */
	public int retryCount = 0;

	public String imagePath;

	public PlayerState() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes. Reordering or adding a field on one side
	 * without the other shifts every later value.
	 */
	protected PlayerState(Parcel in) {
		flags = in.readInt();
		totalCount = in.readInt();
		currentIndex = in.readInt();
		duration = in.readInt();
		position = in.readInt();
		volume = in.readInt();
		programId = in.readInt();
		title = in.readString();
		album = in.readString();
		albumId = in.readInt();
		retryCount = in.readInt();
		imagePath = in.readString();
		subtitle = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.flags);
		dest.writeInt(this.totalCount);
		dest.writeInt(this.currentIndex);
		dest.writeInt(this.duration);
		dest.writeInt(this.position);
		dest.writeInt(this.volume);
		dest.writeInt(this.programId);
		dest.writeString(this.title);
		dest.writeString(this.album);
		dest.writeInt(this.albumId);
		dest.writeInt(this.retryCount);
		dest.writeString(this.imagePath);
		dest.writeString(this.subtitle);
	}

	/**
	 * 获取播放部分的位置
	 * 
	 * @return
	 */
	public synchronized int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 设置播放部件的位置
	 * 
	 * @param currentIndex
	 */
	public synchronized void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public synchronized int getProgramId() {
		return programId;
	}

	public synchronized void setProgramId(int playType) {
		this.programId = playType;
	}

	public synchronized int getMode() {
		return flags & MODE_MASK;
	}

	/**
	 * Clears the mode bits, then keeps only the masked part of mode, so a raw small value is lost.
	 * For example, setMode(1) stores 0 because bit 0 lies outside MODE_MASK; pass the MODE_
	 * constants.
	 */
	public synchronized void setMode(int mode) {
		flags &= ~MODE_MASK;
		flags |= mode & MODE_MASK;
	}

	public synchronized int getState() {
		return flags & STATE_MASK;
	}

	/**
	 * Uses the same masking as setMode: only bits 16 to 19 survive, and the other flag bits stay
	 * unchanged. setState(3) therefore leaves STATE_IDLE, while setState(STATE_STARTED) stores
	 * 0x30000.
	 */
	public synchronized void setState(int state) {
		flags &= ~STATE_MASK;
		flags |= state & STATE_MASK;
	}

	public synchronized boolean isPlaying() {
		// Tests a single bit; the paused, buffering and looping checks follow the same pattern.
		return (flags & FLAG_PLAYING) == FLAG_PLAYING;
	}

	public synchronized void setPlaying(boolean playing) {
		if (playing)
			flags |= FLAG_PLAYING;
		else
			flags &= ~FLAG_PLAYING;
	}

	public synchronized boolean isPaused() {
		return (flags & FLAG_PAUSED) == FLAG_PAUSED;
	}

	public synchronized void setPaused(boolean paused) {
		if (paused)
			flags |= FLAG_PAUSED;
		else
			flags &= ~FLAG_PAUSED;
	}

	public synchronized boolean isBuffering() {
		return (flags & FLAG_BUFFERING) == FLAG_BUFFERING;
	}

	public synchronized void setBuffering(boolean buffering) {
		if (buffering)
			flags |= FLAG_BUFFERING;
		else
			flags &= ~FLAG_BUFFERING;
	}

	public synchronized boolean isLooping() {
		return (flags & FLAG_LOOPING) == FLAG_LOOPING;
	}

	public synchronized void setLooping(boolean looping) {
		if (looping)
			flags |= FLAG_LOOPING;
		else
			flags &= ~FLAG_LOOPING;
	}

	/**
	 * 哄睡模式：MediaPlayerManager.setTimingEnabled 置 FLAG_PAUSED
	 */
	public synchronized boolean isSleeping() {
		return isPaused();
	}

	/**
	 * 单曲循环：MediaPlayerManager.setLooping 置 FLAG_PLAYING
	 */
	public synchronized boolean isRecycle() {
		return isPlaying();
	}

	/**
	 * Returns the same value as getState.
	 */
	public synchronized int getStatus() {
		return getState();
	}

	/**
	 * Reads FLAG_LOOPING, the same bit that isLooping reads.
	 */
	public synchronized boolean isLoaded() {
		return isLooping();
	}

	public synchronized int getTotalCount() {
		return totalCount;
	}

	public synchronized void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public synchronized int getDuration() {
		return duration;
	}

	public synchronized void setDuration(int duration) {
		this.duration = duration;
	}

	public synchronized int getPosition() {
		return position;
	}

	public synchronized void setPosition(int position) {
		this.position = position;
	}

	public synchronized int getVolume() {
		return volume;
	}

	public synchronized void setVolume(int volume) {
		this.volume = volume;
	}

	public synchronized String getTitle() {
		return title;
	}

	public synchronized void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The platform looks up this static CREATOR to rebuild instances from a Parcel; it is supplied
	 * by PlayerStateCreator.
	 */
	public static final Parcelable.Creator<PlayerState> CREATOR = new PlayerStateCreator();
}
