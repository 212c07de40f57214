/*
 * Runs playback as an Android service. A MediaPlayerManager does the playing, and bound clients
 * reach it through an AIDL binder whose methods forward one to one to the manager. A foreground
 * notification with pause, next and previous buttons is rebuilt by showNotification. Its buttons
 * send broadcasts that ControlReceiver turns into player calls, and PlayStateHandler calls
 * showNotification again for each state message. onCreate sets up the player, receivers, database,
 * preferences and a startup runtime report, and onStartCommand starts a once-a-minute end-time
 * recorder. onDestroy unregisters the receivers, removes the notification, stops the scheduler and
 * releases the player last.
 */
package com.peldetec.wl.baby.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.player.MainPagerActivity;
import com.peldetec.wl.baby.aidl.IMediaService;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.broadcast.RefreshDataBroadCast;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.homepage.PlayImage;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.model.homepage.PlaySegment;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.LogUtil;
import com.peldetec.wl.baby.util.PreferenceHelper;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MediaService extends Service {
	private final String logTag = getClass().getSimpleName();
	/**
	 * Public so other code can send this action; a start intent carrying it makes onStartCommand
	 * call scheduleSleepTimer on the player.
	 */
	public final static String soundChangedAction = "com.peldetec.wl.baby.action.sound.changed";
	private static final String pauseAction = "com.peldetec.wl.baby.pause.broadcast";
	private static final String nextAction = "com.peldetec.wl.baby.next.broadcast";
	private static final String previousAction = "com.peldetec.wl.baby.pre.broadcast";
	/**
	 * These are the values of the FLAG extra on the notification button broadcasts.
	 * ControlReceiver switches on them, and a missing extra reads as -1, which falls to the
	 * default case.
	 */
	private static final int PAUSE_FLAG = 1;
	private static final int NEXT_FLAG = 2;
	private static final int PREVIOUS_FLAG = 3;
	MediaPlayerManager player;
	private NotificationManager notificationManager;
	private ControlReceiver controlReceiver;
	private RefreshDataBroadCast refreshReceiver;
	/**
	 * A fixed id, so every startForeground call replaces the same notification and
	 * removeNotification cancels it.
	 */
	private int notificationId = 1;
	DBManager dbManager;
	/**
	 * Created only on the first onStartCommand, so repeated start commands do not add more
	 * end-time tasks; shut down and cleared in onDestroy.
	 */
	private ScheduledExecutorService scheduler;

	/**
	 * Built at field initialisation, so it uses the looper of the thread that constructs the
	 * service; onCreate hands it to RefreshDataBroadCast.
	 */
	private Handler stateHandler = new PlayStateHandler(this);
	private final IBinder binder = new RemoteBinder();
	
    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayerManager(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        controlReceiver = new ControlReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(pauseAction);
        filter.addAction(nextAction);
        filter.addAction(previousAction);
		registerReceiver(controlReceiver, filter);

        // The refresh receiver is given stateHandler; PlayStateHandler expects a PlayerState under
        // media_play_state in each message and redraws the notification from it.
        refreshReceiver = new RefreshDataBroadCast(stateHandler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.peldetec.wl.baby.notify_media_player_state");
        registerReceiver(refreshReceiver, intentFilter);
		// Posts the notification in the idle state at once, so the service is in the foreground
		// before any playback starts.
		showNotification(null, "轻松养育", "", PlayerState.STATE_IDLE);
		// dbManager and PreferenceHelper must be ready before RuntimeReportThread starts, because
		// its run method reads both.
		dbManager = new DBManager(this);
        PreferenceHelper.init(this);
        new RuntimeReportThread(this).start();
		// The call state listener only logs each change; it does not pause or resume playback.
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(new CallStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent may be null, for example when the system restarts the service, so it is
		// checked before its action is read.
		if (intent != null && soundChangedAction.equals(intent.getAction())) {
			if (player != null) {
				player.scheduleSleepTimer();
			}
		}
		if (scheduler == null) {
			// stores the app end time once a minute
			scheduler = Executors.newSingleThreadScheduledExecutor();
			// The first run comes 60 seconds after the first start command, then every 60 seconds
			// after that, on the executor's single background thread.
			scheduler.scheduleAtFixedRate(new EndTimeRunnable(this), 60, 60, TimeUnit.SECONDS);
		}
		return super.onStartCommand(intent, flags, startId);
	}
    
    /**
     * Builds a fresh RemoteViews and Notification on each call. The pause button shows the pause
     * icon while the state is STARTED or PAUSED and the play icon otherwise. For example,
     * STATE_IDLE (0) matches neither, so play_btn is shown.
     */
    final void showNotification(String imagePath, String title,
        String text, int stateCode) {
    	RemoteViews reViews = new RemoteViews(getPackageName(), R.layout.notification);
    	
    	Intent nitification = new Intent(getApplicationContext(), MainPagerActivity.class);
		nitification.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With FLAG_ACTIVITY_CLEAR_TOP, tapping the notification returns to MainPagerActivity and
		// clears any activities above an existing instance; FLAG_UPDATE_CURRENT refreshes the
		// extras of a PendingIntent that already exists.
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, nitification, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notify = new Notification();
		notify.icon = R.drawable.ic_laucher;
		notify.tickerText = title;
		notify.contentIntent = contentIntent;
		notify.contentView = reViews;
		notify.flags |= Notification.FLAG_ONGOING_EVENT;
		
		// All three button PendingIntents use request code 0, and only their distinct actions keep
		// them apart. PendingIntent matching ignores extras, so the FLAG extra alone would not
		// separate them.
		Intent pauseBtn = new Intent(pauseAction);
		pauseBtn.putExtra("FLAG", PAUSE_FLAG);
		reViews.setOnClickPendingIntent(R.id.iv_pause, PendingIntent.getBroadcast(this, 0, pauseBtn, 0));
		
		Intent nextBtn = new Intent(nextAction);
		nextBtn.putExtra("FLAG", NEXT_FLAG);
		reViews.setOnClickPendingIntent(R.id.iv_next, PendingIntent.getBroadcast(this, 0, nextBtn, 0));
		
		Intent preBtn = new Intent(previousAction);
		preBtn.putExtra("FLAG", PREVIOUS_FLAG);
		reViews.setOnClickPendingIntent(R.id.iv_previous, PendingIntent.getBroadcast(this, 0, preBtn, 0));
		
		// The loader answers later through NotificationImageListener, which writes into reViews,
		// the same views object that startForeground receives below.
		ImageLoader.getInstance().loadImage(UrlConstants.IMAGE_HOST_URL + imagePath, ImageLoaderHelper.displayOptions(R.drawable.program_packet_img),new NotificationImageListener(this, reViews));

		if(stateCode == PlayerState.STATE_STARTED || stateCode == PlayerState.STATE_PAUSED){
    		reViews.setImageViewResource(R.id.iv_pause, R.drawable.pause_btn);
    	}else{
    		reViews.setImageViewResource(R.id.iv_pause, R.drawable.play_btn);
    	}
		reViews.setTextViewText(R.id.title, title);
    	reViews.setTextViewText(R.id.text, text);
		// Calling startForeground with the same id updates the shown notification in place and
		// keeps the service in the foreground.
		startForeground(notificationId, notify);
    }
    
    private void removeNotification(){
    	// stopForeground(true) drops the foreground state and removes the notification; cancel
    	// then clears it by id as well.
    	stopForeground(true);
    	notificationManager.cancel(notificationId);
    }
    
	@Override
	public IBinder onBind(Intent paramIntent) {
		return binder;
	}
	
	/**
	 * Each AIDL method forwards directly to player, so its results are those of
	 * MediaPlayerManager; player is set in onCreate and set to null in onDestroy.
	 */
	private class RemoteBinder extends IMediaService.Stub {

		@Override
		public void setPlayList(PlayList playList) throws RemoteException {
			player.setPlayList(playList);
		}

		@Override
		public PlayList getPlayList() throws RemoteException {
			return player.getPlayList();
		}

		@Override
		public boolean playWithType(int mode, int id) throws RemoteException {
			return player.playWithType(mode, id);
		}

		@Override
		public boolean pause() throws RemoteException {
			return player.pause();
		}

		@Override
		public boolean replay() throws RemoteException {
			return player.replay();
		}

		@Override
		public int getPosition() throws RemoteException {
			return player.getPosition();
		}

		@Override
		public int getDuration() throws RemoteException {
			return player.getDuration();
		}

		@Override
		public boolean seekTo(int position) throws RemoteException {
			return player.seekTo(position);
		}

		@Override
		public int getProgramIndex() throws RemoteException {
			return player.getProgramIndex();
		}

		@Override
		public List<PlayImage> getImages() throws RemoteException {
			return player.getImages();
		}

		@Override
		public void setSegments(List<PlaySegment> segments) throws RemoteException {
			player.setSegments(segments);
		}

		@Override
		public boolean playSegments() throws RemoteException {
			return player.playSegments();
		}

		@Override
		public void reset() throws RemoteException {
			player.reset();
		}

		@Override
		public PlayerState getPlayerState() throws RemoteException {
			return player.getPlayerState();
		}

		@Override
		public PlayProgram getCurrentProgram() throws RemoteException {
			return player.getCurrentProgram();
		}

		@Override
		public void setTimingEnabled(boolean enabled) throws RemoteException {
			player.setTimingEnabled(enabled);
		}

		@Override
		public void setLooping(boolean loop) throws RemoteException {
			player.setLooping(loop);
		}

		@Override
		public void setAutoNext(boolean autoNext) throws RemoteException {
			player.setAutoNext(autoNext);
		}

		@Override
		public boolean playNext() throws RemoteException {
			return player.playNext();
		}

		@Override
		public boolean playPrevious() throws RemoteException {
			return player.playPrevious();
		}

		@Override
		public int getPlayIndex() throws RemoteException {
			return player.getPlayIndex();
		}

		@Override
		public void setStreamVolume2(int volume) throws RemoteException {
			player.setStreamVolume2(volume);
		}
	};
	/**
	 * Maps the button FLAG to a player call. For the pause button it calls pause when the state is
	 * STARTED or PAUSED and replay in any other state; for example, from STATE_COMPLETED it calls
	 * replay.
	 */
	private class ControlReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			int flag = intent.getIntExtra("FLAG", -1);
			switch(flag){
				case PAUSE_FLAG:
					if(player.getPlayerState().getState() == PlayerState.STATE_STARTED || player.getPlayerState().getState() == PlayerState.STATE_PAUSED){
						player.pause();
					}else{
						player.replay();
					}
					break;
				case NEXT_FLAG:
					player.playNext();
					break;
				case PREVIOUS_FLAG:
					player.playPrevious();
					break;
				default : break;
			}
		}
	}
	@Override
	public void onDestroy() {
		LogUtil.log("service onDestroy");
		super.onDestroy();
		if(controlReceiver != null){
			unregisterReceiver(controlReceiver);
		}
		if(refreshReceiver != null){
			unregisterReceiver(refreshReceiver);
		}
		// Cancels queued data requests tagged with MediaPlayerManager.TAG before the player is
		// released.
		MyApplication.getInstance().getDataHelper().cancelAll(MediaPlayerManager.TAG);
		removeNotification();
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler = null;
		}
		player.release();
		player = null;
	}
	/**
	 * Logs the three known call states by name, then passes the event on to the base class;
	 * nothing else here reacts to calls.
	 */
	public class CallStateListener extends PhoneStateListener {
		/**
		 * Callback invoked when device call state changes.
		 * @param state call state
		 * @param incomingNumber incoming call phone number
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					LogUtil.log("CALL_STATE_IDLE");
					break;
				case TelephonyManager.CALL_STATE_RINGING:
					LogUtil.log("CALL_STATE_RINGING");
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					LogUtil.log("CALL_STATE_OFFHOOK");
					break;
				default:
					break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}
}
