/*
 * Full-screen landscape player page built on PlayerBaseFragment, which supplies the shared views,
 * handler, player state and slider setup. It requests landscape orientation on attach, inflates
 * and binds its layout once, and keeps the seek bar, the sleeping and recycle toggles and the mute
 * box in step with the player service and the system music volume. A receiver registered in
 * onCreate refreshes the sleeping toggle and mute box when its broadcasts arrive. Tapping the
 * slider slides the top and bottom control bars out or back in, and while playerStatus is
 * STATE_STARTED or 262144 a delayed task hides them again after five seconds.
 */
package com.peldetec.wl.baby.activity.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.dialog.PlayListDialog;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.model.login.ShareInfo;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.service.PlayerState;
import com.peldetec.wl.baby.util.LogUtil;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 横屏播放页面Fragment
 *
 */
public class PlayerLandscapeSubFragment extends PlayerBaseFragment
		implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener{

	/**
	 * Passed directly to setRequestedOrientation by the return button to go back to the portrait
	 * page.
	 */
	private static final int PORTRAIT_ORIENTATION = 1;
	/**
	 *  内嵌rootView 完整的，全屏
	 */
	private View contentView;
	private RelativeLayout topPlayerLayout;
	private RelativeLayout bottomPlayerLayout;
	private ImageView loveAnimationView;
	/**
	 * True while the top and bottom bars are shown; it starts true because the layout shows them
	 * at first, and scheduleAutoHide only arms the hide task while it is true.
	 */
	boolean controlsVisible = true;
	private  CheckBox muteCheckBox;
	private  SeekBar progressSeekBar;
	private ToggleButton sleepingToggle;
	private ToggleButton recycleToggle;
	private TextView returnText;
	private PlayListDialog programListDialog;
	/**
	 * Last progress the user dragged to; only user-driven changes land here, and
	 * onStopTrackingTouch sends it to seekTo.
	 */
	private int progressValue;
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch, so the periodic refresh does not
	 * move the thumb out from under the user's finger.
	 */
	private boolean seeking;
	private MyBroadcast receiver;

	/**
	 * Drops every view reference and clears contentView, so the next createContentView inflates
	 * and binds a fresh layout. The receiver is unregistered and nulled here, so a second call
	 * skips it.
	 */
	@Override
	public void onDestroyView() {
		LogUtil.debug("onDestroyView");
		super.onDestroyView();
		topPlayerLayout = null;
		bottomPlayerLayout = null;
		loveAnimationView = null;
		controlsVisible = false;
		muteCheckBox = null;
		progressSeekBar = null;
		sleepingToggle = null;
		recycleToggle = null;
		returnText = null;
		// The open program list dialog is dismissed before its reference is dropped, so it does
		// not outlive the views.
		if (programListDialog != null) {
			programListDialog.dismiss();
		}
		programListDialog = null;
		seeking = false;
		contentView = null;
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}
	@Override
	public @android.support.annotation.Nullable View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.debug("onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Registers one receiver for both the cancel-sleeping and volume-change actions. The receiver
	 * is an inner class that writes to this fragment's views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new MyBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(MyBroadcast.CANCEL_SLEEPING_ACTION);
		filter.addAction(MyBroadcast.VOLUME_CHANGE_ACTION);
		activity.registerReceiver(receiver, filter);
	}

	/**
	 * Landscape is requested on every attach; the return button requests portrait, and the
	 * portrait page's full-screen button requests landscape, so the two pages switch by rotation.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * The bar is left alone while the user is dragging, and also while it is null, before the
	 * first inflate or after onDestroyView.
	 */
	@Override
	protected void onRefreshRequested() {
		super.onRefreshRequested();
		if (!seeking && progressSeekBar != null) {
			int pos = getPlayPosition();
			int allPos = getDuration();
			// The max comes from getDuration and the progress from getPlayPosition, as the base
			// class returns them.
			progressSeekBar.setMax(allPos);
			progressSeekBar.setProgress(pos);
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container) {
		// Inflates only once and hands back the same contentView on later calls. Views are bound and
		// the mute state is synced only on that first inflate.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_player_landscape_sub,
					container, false);// 横向播放页面
			bindLandscapeViews(contentView);
			updateMuteCheckBox();
		}
		return contentView;
	}

	/**
	 * 按当前音量同步静音按钮
	 */
	private void updateMuteCheckBox() {
		AudioManager audioService = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		int level = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Saved so that unmuting in setMute restores this level. If the volume is already
		// 0, unmuting restores 0.
		MyApplication.volumeLevel = level;
		// The listener is detached around setChecked so that syncing the box to the volume does
		// not call setMute and change the volume again.
		muteCheckBox.setOnCheckedChangeListener(null);
		muteCheckBox.setChecked(level <= 0);
		muteCheckBox.setOnCheckedChangeListener(this);
	}

	/**
	 * bindViews and initSlider from the base run first, then this page's own views are looked up.
	 * Buttons route to onClick and the toggles and seek bar route to this fragment's listeners.
	 * This must run before updateMuteCheckBox, which uses muteCheckBox.
	 */
	private void bindLandscapeViews(View rootView) {
		bindViews(rootView);
		initSlider(rootView);
		progressSeekBar = (SeekBar) rootView.findViewById(R.id.seekBar);
		sleepingToggle = (ToggleButton) rootView.findViewById(R.id.btn_sleeping);
		returnText = (TextView) rootView.findViewById(R.id.btn_return);
		topPlayerLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_top_media_player);
		bottomPlayerLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_bottom_player);
		loveAnimationView = (ImageView) rootView
				.findViewById(R.id.img_love_animation);
		muteCheckBox = (CheckBox) rootView.findViewById(R.id.btn_mute);
		recycleToggle = (ToggleButton) rootView.findViewById(R.id.tgBtn_recycle);

		rootView.findViewById(R.id.btn_share).setOnClickListener(this);
		rootView.findViewById(R.id.btn_weixin).setOnClickListener(this);
		returnText.setOnClickListener(this);
		rootView.findViewById(R.id.btn_program_list).setOnClickListener(this);

		muteCheckBox.setOnCheckedChangeListener(this);
		sleepingToggle.setOnCheckedChangeListener(this);
		recycleToggle.setOnCheckedChangeListener(this);
		progressSeekBar.setOnSeekBarChangeListener(this);
		progressSeekBar.setOnSeekBarChangeListener(this);
	}
	

	/**
	 * 先放大淡入，再缩小淡出并整体移动
	 */
	private void hideWithAnimation(View praiseView) {
		// Builds a set that shares one interpolator. From 0 to 600 ms the view scales up from
		// nothing and fades in, with the pivot at 2 px by 2 px. From 600 to 1400 ms it scales down
		// and fades out. From 600 to 1200 ms it moves by minus its left and top offsets, toward
		// its parent's top-left corner.
		praiseView.setVisibility(View.VISIBLE);
		int moveLeft = praiseView.getLeft();
		int moveTop = praiseView.getTop();
		AnimationSet mAnimationSet = new AnimationSet(true);// 动画集合，将多个动画放到集合中
		// 位置整体移动
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -moveLeft,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -moveTop);
		// 透明度
		AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		// 大小变化的动画  从无到全
		ScaleAnimation mScaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f,
				1.0f, 2f, 2f);
		// 淡出并缩小
		AlphaAnimation mAlphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
		ScaleAnimation mScaleAnimation1 = new ScaleAnimation(1.0f, 0.0f, 1.0f,
				0.0f, 2f, 2f);
		mTranslateAnimation.setDuration(600);
		mScaleAnimation.setDuration(600);
		mAlphaAnimation.setDuration(600);
		mScaleAnimation1.setDuration(800);
		mAlphaAnimation1.setDuration(800);

		mScaleAnimation1.setStartOffset(600);
		mAlphaAnimation1.setStartOffset(600);
		mTranslateAnimation.setStartOffset(600);
		mAnimationSet.addAnimation(mScaleAnimation);
		mAnimationSet.addAnimation(mAlphaAnimation);
		mAnimationSet.addAnimation(mScaleAnimation1);
		mAnimationSet.addAnimation(mAlphaAnimation1);
		mAnimationSet.addAnimation(mTranslateAnimation);
		praiseView.startAnimation(mAnimationSet);
		praiseView.setVisibility(View.GONE);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.btn_mute:
			if (isChecked) {
				setMute(true);
			} else {
				setMute(false);
			}
			break;
		case R.id.btn_sleeping:
			MyApplication.getInstance().getServiceHelper().setSleepingMode(isChecked);
			if (isChecked) {
				showPrompt("哄睡模式开启！", isChecked);
			} else {
				showPrompt("哄睡模式关闭！", isChecked);
			}
			break;
		case R.id.tgBtn_recycle:
			MyApplication.getInstance().getServiceHelper().setRecycleMode(isChecked);
			if (isChecked) {
				showPrompt("单曲模式开启！", isChecked);
			} else {
				showPrompt("顺序模式开启！", isChecked);
			}
			break;
		default:
			break;
		}
	}
	

	/**
	 * Checking saves the current music volume and sets it to 0, and unchecking restores the saved
	 * level. For example, muting at level 7 saves 7 and sets 0, then unmuting sets 7. Both calls
	 * use the flags that show the system volume UI and allow ringer mode changes.
	 */
	public void setMute(boolean isChecked) {
		AudioManager audioService = (AudioManager)activity.getSystemService(Context.AUDIO_SERVICE);
		if (isChecked) {
			int level = audioService.getStreamVolume(AudioManager.STREAM_MUSIC);
			MyApplication.volumeLevel = level;
			audioService.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
		} else {
			audioService.setStreamVolume(AudioManager.STREAM_MUSIC, MyApplication.volumeLevel,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
		}
	}
	
	/**
	 * Pending auto-hide runnable, or null when none is posted.
	 */
	private Runnable hideTask;
	/**
	 * Acts only in the two listed player statuses and only while the controls are shown.
	 * Cancelling first nulls hideTask, so a new task is always created and at most one is pending;
	 * each call restarts the 5000 ms countdown.
	 */
	private void scheduleAutoHide() {
		if (playerStatus == PlayerState.STATE_STARTED
			|| playerStatus == 262144) {
			if (controlsVisible) {
				cancelAutoHide();
				if (hideTask == null) {
					hideTask = new LandscapeAutoHideTask(this);
				}
				handler.postDelayed(hideTask, 5000);
			}
		}
	}

	/**
	 * Removes the pending hide from the handler and nulls it, so the next scheduleAutoHide posts a
	 * new task.
	 */
	private void cancelAutoHide() {
		if (hideTask != null) {
			handler.removeCallbacks(hideTask);
			hideTask = null;
		}
	}
	/**
	 * Slides the top bar up and the bottom bar down by their own heights over 400 ms and keeps the
	 * end state with fillAfter. It then sets both bars, the praise button and the seek bar to GONE
	 * and clears controlsVisible.
	 */
	final void hideControls() {
		TranslateAnimation hideTopAnimation = new TranslateAnimation(
				 TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				 TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				 TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				 TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		hideTopAnimation.setFillAfter(true);
		hideTopAnimation.setDuration(400);
		hideTopAnimation.setInterpolator(new DecelerateInterpolator());
		topPlayerLayout.startAnimation(hideTopAnimation);
		
		TranslateAnimation hideBottomAnimation = new TranslateAnimation(
				 TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				 TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				 TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				 TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
		
		hideBottomAnimation.setFillAfter(true);
		hideBottomAnimation.setDuration(400);
		hideBottomAnimation.setInterpolator(new DecelerateInterpolator());
		bottomPlayerLayout.startAnimation(hideBottomAnimation);
		
		topPlayerLayout.setVisibility(View.GONE);
		bottomPlayerLayout.setVisibility(View.GONE);
		praiseButton.setVisibility(View.GONE);
		progressSeekBar.setVisibility(View.GONE);
		controlsVisible = false;
	}
	
	/**
	 * Mirror of hideControls: the bars slide in from their own height above and below over 400 ms,
	 * then the bars, praise button and seek bar become VISIBLE and controlsVisible is set.
	 */
	private void showControls() {
		TranslateAnimation showTopAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		showTopAnimation.setFillAfter(true);
		showTopAnimation.setDuration(400);
		showTopAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		topPlayerLayout.startAnimation(showTopAnimation);

		TranslateAnimation showBottomAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

		showBottomAnimation.setFillAfter(true);
		showBottomAnimation.setDuration(400);
		showBottomAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		bottomPlayerLayout.startAnimation(showBottomAnimation);
		
		topPlayerLayout.setVisibility(View.VISIBLE);
		bottomPlayerLayout.setVisibility(View.VISIBLE);
		praiseButton.setVisibility(View.VISIBLE);
		progressSeekBar.setVisibility(View.VISIBLE);
		controlsVisible = true;
	}
	

	

	@Override
	public void onClick(View v) {
		// The base class handles its shared buttons first, then this switch handles the
		// landscape-only ones.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_return:
			getActivity().setRequestedOrientation(PORTRAIT_ORIENTATION);
			break;
		case R.id.slider:
			// Hiding cancels any pending auto-hide. Showing starts a new one through
			// scheduleAutoHide.
			if (controlsVisible) {
				hideControls();
				cancelAutoHide();
			} else {
				showControls();
				scheduleAutoHide();
			}
			break;
		case R.id.btn_program_list:
			// The bars are hidden before the check, so an empty list still leaves them hidden. A
			// null list, a null pack list or zero programs shows a toast and opens nothing.
			hideControls();
			PlayList playList = getPlayList();
			if (playList == null 
					|| playList.getPack_list() == null 
					|| playList.getPack_list().size() == 0) {
				ToastUtil.show(getActivity(), "节目表中无节目..");
				return;
			}
			
			programListDialog = new PlayListDialog();
			Bundle args = new Bundle();
			// The dialog reads the list under "play_list" and the current index under
			// "play_pisition", spelled as the dialog expects.
			args.putSerializable("play_list", playList);
			int position = getPlayIndex();
			args.putInt("play_pisition", position);
			programListDialog.setArguments(args);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			programListDialog.show(ft, "play_list_dialog");
			break;
		case R.id.btn_share:
			String title = null;
			String description = null;
			String imageUrl = null;
			String shareUrl = null;
			// Share text and link start from the configured share info and are replaced by the
			// current program's name and description. The link gets the pack id and program id
			// appended, for example a base link plus "12&programid=34". The host is cast to
			// MainPagerActivity to run the share.
			if (MyApplication.config != null) {
				ShareInfo shareInfo = MyApplication.config.getShare_info();
				description = shareInfo.getPackage_share_def_word();
				shareUrl = shareInfo.getPackage_share_url();
			}
			imageUrl = UrlConstants.IMAGE_HOST_URL + getPackPicture();
			PlayProgram program = getCurrentProgram();
			if (program != null) {
				title = program.getProgram_name();
				description = program.getProg_desc();
				shareUrl += program.getPack_id() + "&programid=" + program.getProgram_id();
			}
			((MainPagerActivity)getActivity()).setupShare(title, description, imageUrl, shareUrl);
			break;
		case R.id.btn_weixin:
			// ClickThrottle drops rapid repeat taps. The IWXAPI request opens the business profile
			// named in toUserName, with profileType 0 and an empty extMsg.
			if (!ClickThrottle.isThrottled()) {
				IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
				
				JumpToBizProfile.Req req = new JumpToBizProfile.Req();
				req.toUserName = "YOUR_WECHAT_ACCOUNT_ID";
				req.profileType = 0;
				req.extMsg = "";
				api.sendReq(req);
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			progressValue = progress;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		seeking = true;
	}

	/**
	 * Clears seeking so refreshes move the bar again, seeks the service to the dragged value, then
	 * restarts the base class's image finder for the new position.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		seeking = false;
		MyApplication.getInstance().getServiceHelper().seekTo(progressValue);
		startCurrentImageFinder();
	}
	
	/**
	 * Posts the token and the current album id to the delete URL, with FavoriteRemoveListener
	 * receiving the reply. The request is tagged with simpleName.
	 */
	private void deleteAlbum() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token_id", MyApplication.token);
		params.put("album_id", String.valueOf(playerState.albumId));
		FavoriteRemoveListener listener = new FavoriteRemoveListener(this);
		requestWithOptions(RequestFactory.postStringWithMapParams(
				UrlConstants.USER_ALBUM_DELETE_URL,
				listener, this, params), simpleName, false, false);
	}
	

	/**
	 * Same request as deleteAlbum, sent to the add URL with FavoriteAddListener as the reply
	 * handler.
	 */
	private void addAlbum() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token_id", MyApplication.token);
		params.put("album_id", String.valueOf(playerState.albumId));
		FavoriteAddListener listener = new FavoriteAddListener(this);
		requestWithOptions(RequestFactory.postStringWithMapParams(
				UrlConstants.USER_ALBUM_ADD_URL,
				listener, this, params), simpleName, false, false);
	}
	@Override
	public void onStateUpdated(int mode, int state) {
		super.onStateUpdated(mode, state);
		recycleToggle.setOnCheckedChangeListener(null);
		recycleToggle.setChecked(playerState.isRecycle());
		recycleToggle.setOnCheckedChangeListener(this);
		sleepingToggle.setOnCheckedChangeListener(null);
		sleepingToggle.setChecked(playerState.isSleeping());
		sleepingToggle.setOnCheckedChangeListener(this);
		syncProgramSelection();
		scheduleAutoHide();/* 5秒后自动关闭按钮 */
		// Status 720896 drops the auto-hide that scheduleAutoHide may just have armed.
		if (playerStatus == 720896) {
			cancelAutoHide();
		}
	}

	/**
	 * Does nothing when no program list dialog has been opened.
	 */
	private void syncProgramSelection() {
		if (programListDialog != null) {
			// The selected index comes from getPlayingIndex. The dialog is only touched when the
			// index differs.
			int selectedPosition = MyApplication.getInstance().getServiceHelper()
					.getPlayingIndex();
			if (selectedPosition != programListDialog.getSelectedPosition()) {
				programListDialog.setSelectedPosition(selectedPosition);
			}
		}
	}
	/**
	 * Inner receiver so it can reach the fragment's views. Cancel-sleeping unchecks the sleeping
	 * toggle without firing its listener and then re-reads the mute state. Volume-change only
	 * re-reads the mute state.
	 */
	public class MyBroadcast extends BroadcastReceiver {

		public static final String CANCEL_SLEEPING_ACTION = "com.peldetec.wl.baby.cancel_sleeping";
		public static final String VOLUME_CHANGE_ACTION = "com.peldetec.wl.baby.volume_change";
		@Override
		public void onReceive(Context context, Intent intent) {
			if (CANCEL_SLEEPING_ACTION.equals(intent.getAction())) {
				sleepingToggle.setOnCheckedChangeListener(null);
				sleepingToggle.setChecked(false);
				sleepingToggle.setOnCheckedChangeListener(PlayerLandscapeSubFragment.this);
				PlayerLandscapeSubFragment.this.updateMuteCheckBox();
			} else if (VOLUME_CHANGE_ACTION.equals(intent.getAction())) {
				PlayerLandscapeSubFragment.this.updateMuteCheckBox();
			}
			
		}
		
	}
}
