/*
 * Full-screen player screen that controls a playback service through MyApplication's service
 * helper and mirrors its state. onCreate reads the package, the program list and the start index
 * from the intent, builds the image pager, requests the program detail, starts a one-second
 * progress timer and registers two broadcast receivers, and onDestroy undoes these steps. Player
 * state arrives through onPlayerStateChanged(PlayerState) and PlayerHandler messages and updates
 * the play button, the toggles and the auto-hide timer. The completion and position broadcasts
 * move position through subPrograms and reload the detail via switchProgram. The image pager
 * follows playback time: selecting a page seeks to that image's start second, and a delayed task
 * is posted for the next image's start.
 */
package com.peldetec.wl.baby.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.sso.UMSsoHandler;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.activity.dialog.ParcelablePlayListDialog;
import com.peldetec.wl.baby.aidl.IMediaService;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.broadcast.PlayerStateListener;
import com.peldetec.wl.baby.broadcast.RefreshDataBroadCast;
import com.peldetec.wl.baby.custom_view.animviewpager.AnimPagerAdapter;
import com.peldetec.wl.baby.custom_view.animviewpager.JazzyViewPager;
import com.peldetec.wl.baby.custom_view.animviewpager.slider.AnimImageRequest;
import com.peldetec.wl.baby.custom_view.animviewpager.slider.ImageLoaderBuilder;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.homepage.PlayImage;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.model.homepage.PlaySegment;
import com.peldetec.wl.baby.model.program.SubPackage;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.service.PlayerState;
import com.peldetec.wl.baby.service.ServiceCallback;
import com.peldetec.wl.baby.util.LogUtil;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own click, toggle, seek bar and page listener, and also the
 * PlayerStateListener and ServiceCallback, so every control and player callback on this screen
 * lands on one object and shares its fields.
 */
public class FullScreenPlayerActivity extends BaseNetCompatActivity implements ViewPager.OnPageChangeListener,
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
		PlayerStateListener, ServiceCallback {

	protected TextView promptTextView;
	// 播放暂停按钮
	protected ImageButton playButton = null;

	protected ImageButton prevButton, nextButton;
	/**
	 * Holds the last state pushed through onPlayerStateChanged(PlayerState); getPlayMode,
	 * getPlayerStatus and the other accessors read it and fall back to 0, false or null while it
	 * is unset.
	 */
	public PlayerState playerState;
	/**
	 * Message codes that PlayerHandler dispatches on; for MSG_SET_PAGE and MSG_INIT_PAGER, arg1
	 * carries a page index.
	 */
	public static final int MSG_PLAYER_STATE = 1;
	public static final int MSG_REFRESH_IMAGES = 2;
	private static final int MSG_UPDATE_PROGRESS = 3;
	private static final int MSG_SET_PAGE = 4;
	private static final int MSG_INIT_PAGER = 5;
	JazzyViewPager imagePager; // 轮播图像

	int packageId; // 专辑id
	int programId; // 本期节目id

	private ArrayList<SubPackage> subPrograms; // 所有期号
	String programName; // 期号
	/**
	 * Index into subPrograms; the previous and next buttons, the completion broadcast and
	 * switchProgram move it, and it is passed to the program list dialog.
	 */
	private int position; // 当前播放节目在节目组里的位置
	/**
	 * Set only by user drags and sent to the service when the drag ends, in the same units as
	 * getProgress, since the bar's max comes from getDuration.
	 */
	private int seekProgress; // 滚动条移动后的进度。
	String packageName; // 专辑名
	private String packageDesc; // 专辑描述
	PlayProgram program; // 本期节目详细数据
	List<PlaySegment> segments;
	private CheckBox muteCheckBox;
	private SeekBar seekBar;
	private ToggleButton sleepToggle, recycleToggle;
	/**
	 * True while the thumb is being dragged, so updateProgress stops overwriting the position the
	 * user is choosing.
	 */
	private boolean seeking;
	boolean controlsVisible = true;
	protected TextView titleTextView;
	/**
	 * Created while the activity is constructed on the main thread, so its posts and messages run
	 * there; onDestroy sets it to null.
	 */
	Handler handler = new PlayerHandler();
	protected RefreshDataBroadCast refreshReceiver;
	Button likeButton;
	private ImageView loveAnimationView; // 爱心图像
	private RelativeLayout topPlayerLayout, bottomPlayerLayout;// 顶部和底部播放控件
	private ParcelablePlayListDialog programListDialog;
	private MyBroadcast playerReceiver;
	/**
	 * hideControlsTask is created lazily and set back to null by cancelHideControls;
	 * pageChangeTask holds the pending page advance so it can be removed before a new one is
	 * posted.
	 */
	private Runnable hidePromptTask = new ClearTextRunnable(this), hideControlsTask = null, pageChangeTask;
	private ShareHelper shareHelper;
	int praiseCount;
	String picturePath;
	List<PlayImage> playImages; // 播放配图
	/**
	 * One scheduled executor per activity, created by startProgressTimer and shut down in
	 * onDestroy.
	 */
	protected ScheduledExecutorService progressExecutor; // 进度条刷新定时器
	protected ScheduledFuture progressTask;// 进度条刷新定时任务
	/**
	 * Copy of the state from the last onPlayerStateChanged(int, int) call; scheduleHideControls
	 * reads it to decide whether to auto-hide.
	 */
	public int playbackStatus;// 本地维护的播放状态
	public int pendingSeek;
	/**
	 * Page currently shown by imagePager; onPageSelected uses it to pick the image whose start
	 * time drives the seek and the next advance.
	 */
	public int pagerPosition;
	private TextView backTextView; // 退出播放器
	DBManager dbManager;
	/**
	 * Set from the server by updateLikeState and flipped by a like click, so a second click only
	 * shows a toast.
	 */
	private boolean liked;

	@Override
	public void onClick(View v) {
		// All buttons share one throttle, so quick repeated taps are dropped before the switch.
		if (!ClickThrottle.isThrottled()) {
			switch (v.getId()) {
			case R.id.btn_return:
				onBackPressed();
				break;
			case R.id.slider: // 图像翻转
				// Hiding also cancels the pending auto-hide; showing schedules one, which
				// scheduleHideControls posts only while playback is in a playing state.
				if (controlsVisible) {
					hideControls();
					cancelHideControls();
				} else {
					showControls();
					scheduleHideControls();
				}
				break;
			case R.id.btn_program_list: // 节目列表
				if (subPrograms == null || subPrograms.size() == 0) {
					ToastUtil.showToast(this, "无可播放节目..");
				} else {
					// The dialog receives the filtered program list and the current index;
					// syncDialogIndex later keeps its selection in step with the service.
					hideControls();
					programListDialog = new ParcelablePlayListDialog();
					Bundle bundle = new Bundle();
					bundle.putParcelableArrayList("play_list", subPrograms);
					bundle.putInt("play_pisition", position);
					programListDialog.setArguments(bundle);
					programListDialog.show(getSupportFragmentManager(), "play_list_dialog");
				}
				break;
			case R.id.btn_last_play: // 上一期
				if (subPrograms == null || subPrograms.size() == 0) {
					showPrompt("无节目资源！", false);
				} else {
					int size = subPrograms.size();
					// Stepping below the first program puts position back to 0, shows a prompt and
					// leaves without a request; e.g. position 0 becomes -1, is reset to 0, and
					// nothing is loaded.
					position--;
					if (position < 0) {
						position = 0;
						showPrompt("已是第一期！", false);
						break;
					}
					// Clamps an index that was already past the end, so get() below stays in
					// range.
					if (position >= size - 1) {
						position = size - 1;
					}
					SubPackage sp = subPrograms.get(position);
					// Here the title is the program name alone, unlike onCreate and switchProgram,
					// which prefix the package name.
					setProgramTitle(sp.getName());
					programId = sp.getProgram_id();
					programName = sp.getName();
					// History is saved after programId and programName are updated, so the new
					// program is recorded before its detail is requested.
					savePlayHistory();
					loadProgramDetail(programId);
				}
				break;
			case R.id.btn_play: // 播放
				// The cached state is written right after the service call, so a second tap
				// toggles correctly before the service reports back; pause writes the state value
				// 720896, resume writes STATE_STARTED.
				if (isPlayingState()) {
					MyApplication.getInstance().getServiceHelper().pause();
					setPlayState(720896);
					updatePlayButton(false);
				} else {
					MyApplication.getInstance().getServiceHelper().replay();
					setPlayState(PlayerState.STATE_STARTED);
					updatePlayButton(true);
				}
				break;
			case R.id.btn_next_play: // 播放下一期
				if (subPrograms == null || subPrograms.size() == 0) {
					showPrompt("无节目资源！", false);
				} else {
					int size = subPrograms.size();
					// Stepping past the last program keeps position on it and shows a prompt; e.g.
					// with three programs, position 2 becomes 3, is reset to 2, and nothing is
					// loaded.
					position++;
					if (position >= size) {
						position = size - 1;
						showPrompt("已是最后一期！", false);
						break;
					}
					if (position <= 0) {
						position = 0;
					}
					SubPackage sp = subPrograms.get(position);
					setProgramTitle(sp.getName());
					programId = sp.getProgram_id();
					programName = sp.getName();
					savePlayHistory();
					loadProgramDetail(programId);
				}
				break;
			case R.id.btn_share: // 分享
				// The helper is kept in a field because onActivityResult uses its social service
				// to finish single sign-on.
				shareHelper = new ShareHelper(this);
				String shareUrl = MyApplication.config == null ? null : MyApplication.config
						.getShare_info()
						.getPackage_share_url(); // 分享地址
				String content = programName; // 分享标题
				String imageUrl = UrlConstants.IMAGE_HOST_URL + picturePath; // 分享图片地址
				// The link appends packageId, then "&programid=" and programId to the configured
				// share URL; e.g. package 12 and program 34 add "12&programid=34".
				String url = shareUrl + packageId + "&" + "programid=" + programId; // 分享链接
				String description = packageDesc; // 分享描述
				shareHelper.shareToAllPlatforms(content, description, imageUrl, url);
				shareHelper.openShare();
				break;
			case R.id.btn_weixin:
				// 进入公众号
				String appid = "YOUR_WECHAT_APP_ID"; // 开发者在微信开放平台审核通过应用的appid
				// Builds a profile-jump request with the messaging SDK and sends it through an API
				// object created for this activity.
				IWXAPI api = WXAPIFactory.createWXAPI(this, appid);
				JumpToBizProfile.Req req = new JumpToBizProfile.Req();
				req.toUserName = "YOUR_WECHAT_ACCOUNT_ID";// 公众号的ID
				req.profileType = 0;
				req.extMsg = "";
				api.sendReq(req);
				break;
			case R.id.ck_good:
				// 点赞
				if (liked) {
					ToastUtil.showToast(this, "已点赞！");
				} else {
					// The button image and the flag change right after the request is sent,
					// without waiting for the server's reply.
					submitPraise(programId, packageId);
					likeButton.setBackgroundResource(R.drawable.selector_check_no_good);
					// 更改喜欢状态
					liked = !liked;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Posts the program id and the session token to the praise URL; FullScreenPraiseListener is
	 * created with both ids to handle the reply. A programId of -1 only shows a toast.
	 */
	protected void submitPraise(int programId, int packageId) {
		// 上传点赞服务器
		if (programId == -1) {
			ToastUtil.showToast(this, "未获取到节目！");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("program_id", String.valueOf(programId));
			params.put("token_id", MyApplication.token);
			requestWithOptions(RequestFactory.postStringWithMapParams(
					UrlConstants.PRAISE_CLICK_URL,
					new FullScreenPraiseListener(this, programId, packageId), this, params),
					simpleName, false, true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		super.onSaveInstanceState(outState, outPersistentState);
		LogUtil.info("full screen player onSaveInstanceState");
	}

	// 播放相关广播
	public class MyBroadcast extends BroadcastReceiver {

		/**
		 * Actions handled by MyBroadcast; onCreate registers the receiver for all four and
		 * onDestroy unregisters it.
		 */
		public static final String ACTION_VOLUME_CHANGE = "com.peldetec.wl.baby.volume_change";
		public static final String ACTION_PLAY_COMPLETED = "com.peldetec.wl.baby.playback_play_completed"; // 播放完毕广播
		public static final String ACTION_CANCEL_SLEEPING = "com.peldetec.wl.baby.cancel_sleeping";
		public static final String ACTION_POSITION_CHANGED = "com.peldetec.wl.baby.playback_position_changed";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_CANCEL_SLEEPING.equals(intent.getAction())) { // 自动停止睡眠播放
				// The listener is detached around setChecked so a state pushed from outside does
				// not call setSleeping or show the toggle prompt again.
				sleepToggle.setOnCheckedChangeListener(null);
				sleepToggle.setChecked(false);
				sleepToggle.setOnCheckedChangeListener(FullScreenPlayerActivity.this);
				updateMuteCheckBox();
			} else if (ACTION_VOLUME_CHANGE.equals(intent.getAction())) {
				updateMuteCheckBox();
			} else if (ACTION_POSITION_CHANGED.equals(intent.getAction())) {// position改变的广播
				// The extra defaults to the current position and switchProgram runs without force,
				// so an unchanged index reloads nothing.
				int index = intent.getIntExtra("position", position);
				switchProgram(index, false);
			} else if (ACTION_PLAY_COMPLETED.equals(intent.getAction())) {// 播放完成广播
				// Completion moves to the next program and wraps to 0; e.g. with three programs,
				// position 2 becomes 3 and wraps to 0. Force is set so a one-program list reloads
				// program 0 again.
				position++;
				if (subPrograms == null || position > subPrograms.size() - 1) {
					position = 0;
				}
				switchProgram(position, true);
			}
		}
	}

	/**
	 * Playback position from the service; the image sync treats it as milliseconds, dividing it by
	 * 1000 to compare with image start seconds.
	 */
	public int getProgress() {
		return MyApplication.getInstance().getServiceHelper().getPosition();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.info("full screen player onCreate");
		// 全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_player);
		// 检索初始化变量
		packageId = getIntent().getIntExtra("package_id", 0);
		programId = getIntent().getIntExtra("program_seg_id", 0);
		praiseCount = getIntent().getIntExtra("praise_count", 0);
		picturePath = getIntent().getStringExtra("picture");
		packageName = getIntent().getStringExtra("package_name");
		packageDesc = getIntent().getStringExtra("package_desc");
		subPrograms = getIntent().getParcelableArrayListExtra("sub_programs");
		dbManager = new DBManager(this);
		removeHiddenPrograms(subPrograms); // 过滤隐藏节目
		programName = getIntent().getStringExtra("program_name");
		position = getIntent().getIntExtra("position", 0);
		savePlayHistory();
		// 初始化页面
		initControls();
		// 设置播放期名称
		if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(programName)) {
			this.setProgramTitle(packageName + "  (" + programName + ")");
		} else {
			setProgramTitle(packageName);
		}
		// The pager is built before the detail request; with no images from the service it shows a
		// single default image.
		refreshImagePager();
		loadProgramDetail(programId);
		// Progress ticks start after 1 second and repeat every second.
		startProgressTimer(1);
		// 实时刷新数据
		refreshReceiver = new RefreshDataBroadCast(handler);
		IntentFilter dataFilter = new IntentFilter();
		dataFilter.addAction("com.peldetec.wl.baby.play_imgs_dataset");
		dataFilter.addAction("com.peldetec.wl.baby.notify_media_player_state");
		registerReceiver(refreshReceiver, dataFilter);
		// 重要广播 直接动态注册
		playerReceiver = new MyBroadcast();
		IntentFilter playerFilter = new IntentFilter(); // 播放广播
		playerFilter.addAction(MyBroadcast.ACTION_CANCEL_SLEEPING);
		playerFilter.addAction(MyBroadcast.ACTION_POSITION_CHANGED);
		playerFilter.addAction(MyBroadcast.ACTION_VOLUME_CHANGE);
		playerFilter.addAction(MyBroadcast.ACTION_PLAY_COMPLETED);
		registerReceiver(playerReceiver, playerFilter);
	}

	/**
	 * Walks by index and steps i back after each removal, because the next element shifts into
	 * slot i; e.g. can_play values [0, 0, 1] remove the first, recheck the second at index 0,
	 * remove it too, and keep the third. A null list is left alone.
	 */
	private void removeHiddenPrograms(ArrayList<SubPackage> programs) {
		if (programs == null) {
			return;
		}
		for (int i = 0; i < programs.size(); i++) {
			if (programs.get(i).getCan_play() == 0) { // 0：不能播放
				programs.remove(i);
				i--;
			}
		}
	}

	protected void initControls() {
		initViews();
		updateMuteCheckBox();
	}

	/**
	 * Stores the music stream volume in MyApplication.volumeLevel as the level to restore, checks
	 * the box only at volume 0, and detaches the listener so setChecked does not call setMute.
	 */
	private void updateMuteCheckBox() {
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		int volume =audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) ;
		MyApplication.volumeLevel = volume;
		muteCheckBox.setOnCheckedChangeListener(null);
		muteCheckBox.setChecked(volume > 0 ? false : true);
		muteCheckBox.setOnCheckedChangeListener(this);
	}

	/**
	 * initButtons and initPager run first; the remaining views are looked up before any listener
	 * is attached to them.
	 */
	private void initViews() {
		initButtons();
		initPager();
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		sleepToggle = (ToggleButton) findViewById(R.id.btn_sleeping);
		backTextView = (TextView) findViewById(R.id.btn_return);
		topPlayerLayout = (RelativeLayout) findViewById(R.id.rl_top_media_player);
		bottomPlayerLayout = (RelativeLayout) findViewById(R.id.rl_bottom_player);
		loveAnimationView = (ImageView) findViewById(R.id.img_love_animation);
		muteCheckBox = (CheckBox) findViewById(R.id.btn_mute);
		recycleToggle = (ToggleButton) findViewById(R.id.tgBtn_recycle);
		findViewById(R.id.btn_share).setOnClickListener(this);
		backTextView.setOnClickListener(this);
		findViewById(R.id.btn_program_list).setOnClickListener(this);
		muteCheckBox.setOnCheckedChangeListener(this);
		sleepToggle.setOnCheckedChangeListener(this);
		recycleToggle.setOnCheckedChangeListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		seekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * Null when the service is not running; refreshImagePager treats null and an empty list alike.
	 */
	protected List<PlayImage> getPlayImages() {
		return MyApplication.getInstance().isServiceRunning() ? MyApplication.getInstance()
				.getServiceHelper().getImages() : null;
	}

	/**
	 * Fallback adapter with one default image; MSG_INIT_PAGER then resets the pager, and with no
	 * images it keeps page arg1 and posts no advance.
	 */
	private void initPagerAdapter(AnimPagerAdapter adapter) {
		ImageLoaderBuilder builder = new ImageLoaderBuilder(this);
		builder.setTag("img")
				.setDefaultImage(R.drawable.no_img1)
				.setScaleType(AnimImageRequest.ScaleType.CenterInside)
				.setClickCallback(new FullScreenImageClickCallback(this));
		adapter.addBuilder(builder);
		imagePager.setAdapter(adapter);
		pagerPosition = 0;
		Message msg = Message.obtain();
		msg.arg1 = pagerPosition;
		msg.what = MSG_INIT_PAGER;
		handler.sendMessage(msg);
	}

	protected void refreshImagePager() {
		playImages = getPlayImages();
		AnimPagerAdapter adapter = new AnimPagerAdapter(this);
		// With no images the fallback adapter is used; otherwise one builder per image loads
		// IMAGE_HOST_URL plus that image's picture path.
		if (playImages == null || playImages.size() == 0) {
			initPagerAdapter(adapter);
		} else {
			for (int i = 0; i < playImages.size(); i++) {
				PlayImage playImage = playImages.get(i);
				ImageLoaderBuilder builder = new ImageLoaderBuilder(this);
				builder.setTag("img")
						.setUrl(UrlConstants.IMAGE_HOST_URL + playImage.getPicture())
						.setScaleType(AnimImageRequest.ScaleType.Fit)
						.setPlaceholder(R.drawable.no_img1)
						.setErrorImage(R.drawable.no_img1)
						.setClickCallback(new FullScreenImageClickCallback(this));
				adapter.addBuilder(builder);
			}
			// The index thread starts only once this adapter is attached to the pager.
			if (imagePager != null) {
				imagePager.setAdapter(adapter); // 图文动画播放
				startImageIndexThread();
			}
		}
	}

	/**
	 * Starts a new CurrentImageIndexThread on each call; nothing starts once onDestroy has set
	 * handler to null.
	 */
	protected void startImageIndexThread() {
		if (handler != null) {
			CurrentImageIndexThread imageIndexThread = new CurrentImageIndexThread(this);
			imageIndexThread.start();
		}
	}

	protected void initPager() {
		imagePager = (JazzyViewPager) findViewById(R.id.slider);
		// Gap between pages, in pixels.
		imagePager.setPageMargin(30);
		imagePager.addOnPageChangeListener(this);
	}

	public void initButtons() {
		playButton = (ImageButton) findViewById(R.id.btn_play);
		likeButton = (Button) findViewById(R.id.ck_good);
		promptTextView = (TextView) findViewById(R.id.tv_prompt_msg);
		findViewById(R.id.btn_next_play).setOnClickListener(this);
		findViewById(R.id.btn_last_play).setOnClickListener(this);
		findViewById(R.id.btn_weixin).setOnClickListener(this);
		titleTextView = (TextView) findViewById(R.id.tv_title);
		playButton.setOnClickListener(this);
		likeButton.setOnClickListener(this);
	}

	// 按钮同步
	public void onPlayerStateChanged(int mode, int state) {
		// STATE_STARTED and 262144 both count as playing and show the pause image; any other state
		// shows the play image. playerState must already be set, as
		// onPlayerStateChanged(PlayerState) does before calling this.
		switch (state) {
		case PlayerState.STATE_STARTED:
		case 262144:
			updatePlayButton(true);
			break;
		default:
			updatePlayButton(false);
			break;
		}
		// The toasts for states 65536 and 0 appear only when the cached state's mode is 3145728.
		if (playerState.getMode() == 3145728) {
			if (state == 65536) {
				ToastUtil.showToast(this, "音乐文件地址解析错误.");
			}
			if (state == 0) { // 当前节目没内容
				ToastUtil.showToast(this, "本期节目无内容。请选择其他节目");
			}
		}
		playbackStatus = state;
		// Each toggle is set with its listener detached, so syncing from the service does not call
		// setRepeat or setSleeping or show a prompt; recycleToggle follows isPlaying and
		// sleepToggle follows isPaused.
		recycleToggle.setOnCheckedChangeListener(null);
		recycleToggle.setChecked(playerState.isPlaying());
		recycleToggle.setOnCheckedChangeListener(this);
		sleepToggle.setOnCheckedChangeListener(null);
		sleepToggle.setChecked(playerState.isPaused());
		sleepToggle.setOnCheckedChangeListener(this);
		syncDialogIndex();// 同步节目下标
		// Auto-hide is rescheduled on each state change; at state 720896 the pending hide is
		// cancelled so the controls stay up.
		scheduleHideControls();
		if (playbackStatus == 720896) {
			cancelHideControls();
		}
	}

	private void syncDialogIndex() {
		if (programListDialog != null) {
			// The service helper's getProgramIndex value is used as the dialog's selected index and is
			// set only when it differs.
			int index = MyApplication.getInstance().getServiceHelper().getProgramIndex();
			if (index != programListDialog.getSelectedPosition()) {
				programListDialog.setSelectedPosition(index);
			}
		}
	}

	public void refreshImages() {
		refreshImagePager();
	}

	/**
	 * 设置标题
	 */
	public void setProgramTitle(String title) {
		this.titleTextView.setText(title);
	}

	private void updatePlayButton(boolean isPlaying) {
		if (isPlaying) {
			playButton.setBackgroundResource(R.drawable.pause_btn);
		} else {
			playButton.setBackgroundResource(R.drawable.play_btn);
		}
	}

	/**
	 * 显示提示信息
	 */
	protected void showPrompt(String prompt, boolean success) {
		// Removing the pending clear first gives each new prompt its full 1000 ms; otherwise an
		// earlier post could clear it early.
		handler.removeCallbacks(hidePromptTask);
		if (success) {
			promptTextView.setTextColor(getResources().getColor(R.color.color_light_green));
			promptTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
					R.drawable.green_ok_ic), null, null, null);
		} else {
			promptTextView.setTextColor(getResources().getColor(R.color.color_red_light));
			promptTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
					R.drawable.red_remind_ic), null, null, null);
		}
		promptTextView.setText(prompt);
		promptTextView.setVisibility(View.VISIBLE);
		handler.postDelayed(hidePromptTask, 1000); // 1s后自动移除
	}

	/**
	 * Rebuilds the pager once the service binder arrives, since getPlayImages returns null while
	 * the service is not running.
	 */
	@Override
	public void onBinderReady(IMediaService service) {
		refreshImagePager();
	}

	public void onPlayerIdle() {

	}

	protected void initData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = shareHelper.getSocialService().getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Runs on the main thread and dispatches on the MSG_ codes; onDestroy drops the activity's
	 * reference to it.
	 */
	public class PlayerHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_UPDATE_PROGRESS) {
				updateProgress();
			} else if (msg.what == MSG_PLAYER_STATE) {
				Bundle data = msg.getData();
				onPlayerStateChanged((PlayerState) data.getParcelable("media_play_state"));
			} else if (msg.what == MSG_REFRESH_IMAGES) {
				refreshImages();
			} else if (msg.what == MSG_SET_PAGE) {
				if (imagePager != null) {
					imagePager.setCurrentItem(msg.arg1, true);
				}
			} else if (msg.what == MSG_INIT_PAGER) {
				if (imagePager != null) {
					// The listener is detached while the page is set so onPageSelected does not
					// seek playback to the image's start; the next image is scheduled here instead.
					// The page and the delay come from one reading of the position (after a drag the
					// index thread may have read the position from before the seek).
					int progress = getProgress();
					// Example: if progress is 12000 ms, indexAt returns image 1 for 12 s and image
					// 2 starts at 25 s, the page is set to 1 and the advance is posted after 25 *
					// 1000 - 12000 = 13000 ms.
					int index = playImages != null && playImages.size() > 0 ? CurrentImageFinder.indexAt(playImages, progress / 1000) : msg.arg1;
					pagerPosition = index;
					imagePager.removeOnPageChangeListener(FullScreenPlayerActivity.this);
					imagePager.setCurrentItem(index, true);
					imagePager.addOnPageChangeListener(FullScreenPlayerActivity.this);
					removeCallbacks(pageChangeTask);
					if (playImages != null && index + 1 < playImages.size()) {
						pageChangeTask = new FullScreenPageAdvanceTask(FullScreenPlayerActivity.this);
						postDelayed(pageChangeTask, playImages.get(index + 1).getStart() * 1000 - progress);
					}
				}
			}
		}
	}

	/**
	 * hasPraise 1 marks the program as liked; any other value clears the flag. The count becomes
	 * the button text.
	 */
	final void updateLikeState(int hasPraise, int praiseCount) {
		if (hasPraise == 1) {
			likeButton.setBackgroundResource(R.drawable.selector_check_no_good);
			liked = true;
		} else {
			likeButton.setBackgroundResource(R.drawable.selector_check_good);
			liked = false;
		}
		likeButton.setText(praiseCount + "");
	}

	// 根据programId请求节目数据
	protected void loadProgramDetail(int programId) {
		// Posts the session token and the program id; PlayProgramLoadListener handles the reply
		// for the id it was created with.
		String url = UrlConstants.PROGRAM_STRUFF_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put("token_id", MyApplication.token);
		params.put("program_id", String.valueOf(programId));
		requestWithOptions(RequestFactory.postStringWithMapParams(url,
				new PlayProgramLoadListener(FullScreenPlayerActivity.this, programId),
				FullScreenPlayerActivity.this, params), simpleName, false, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.info("full screen player onResume");

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		LogUtil.debug("onPageSelected");
		// Only one advance task stays pending; the previous one is removed before a new one may be
		// posted.
		if (handler != null && pageChangeTask != null) {
			handler.removeCallbacks(pageChangeTask);
		}
		pagerPosition = position;
		if (playImages == null) {
			return;
		}
		int size = playImages.size();
		int currentTime = playImages.get(pagerPosition).getStart();
		// Selecting a page seeks playback to that image's start; start values are seconds, so they
		// are multiplied by 1000.
		seekTo(currentTime * 1000);
		// 预加载下一张，最后一张不预加载
		if (pagerPosition + 1 <= size - 1) {
			// 1.加载下一张图片
			PlayImage next = playImages.get(pagerPosition + 1);
			// 加载网络图片
			ImageLoader.getInstance().loadImage(UrlConstants.IMAGE_HOST_URL + next.getPicture(),
					ImageLoaderHelper.displayOptions(R.drawable.no_img1), null);
			// 2.进行下一张轮播
			int nextStart = next.getStart();
			// The advance waits for the gap between the two start times; e.g. images starting at
			// 10 s and 25 s give 15000 ms.
			if (handler != null) {
				pageChangeTask = new FullScreenPageAdvanceTask(this);
				handler.postDelayed(pageChangeTask, (nextStart - currentTime) * 1000);
			}
		}
		// The previous image is loaded into the image loader's cache as well, so paging back has
		// it ready.
		if (pagerPosition - 1 >= 0) {
			// 1.加载上一张图片
			PlayImage prev = playImages.get(pagerPosition - 1);
			// 加载网络图片
			ImageLoader.getInstance().loadImage(UrlConstants.IMAGE_HOST_URL + prev.getPicture(),
					ImageLoaderHelper.displayOptions(R.drawable.no_img1), null);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		LogUtil.debug("onPageScrollStateChanged");
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Mute goes to setMute; sleep and repeat go to the service helper, and their prompt is
		// green when the mode turns on and red when it turns off.
		switch (buttonView.getId()) {
		case R.id.btn_mute:
			if (isChecked) {
				setMute(true);
			} else {
				setMute(false);
			}
			break;
		case R.id.btn_sleeping: // 哄睡模式
			MyApplication.getInstance().getServiceHelper().setSleeping(isChecked);
			if (isChecked) {
				showPrompt("哄睡模式开启！", isChecked);
			} else {
				showPrompt("哄睡模式关闭！", isChecked);
			}
			break;
		case R.id.tgBtn_recycle: // 单曲循环
			MyApplication.getInstance().getServiceHelper().setRepeat(isChecked);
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
	 * 设置是否静音
	 */
	public void setMute(boolean mute) {
		// Muting saves the current music volume first so unmuting can restore it; e.g. volume 7 is
		// saved, set to 0, and later set back to 7. Both calls show the system volume UI.
		AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (mute) {
			MyApplication.volumeLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
		} else {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, MyApplication.volumeLevel,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_ALLOW_RINGER_MODES);
		}
	}

	private void scheduleHideControls() {
		// Posts only while playing with the controls shown; cancelHideControls nulls the field, so
		// a fresh runnable is posted each time and only one is pending.
		if ((playbackStatus == PlayerState.STATE_STARTED || playbackStatus == 262144)
				&& controlsVisible) {
			cancelHideControls();
			// 5秒后自动隐藏控制栏
			if (hideControlsTask == null) {
				hideControlsTask = new HideControlsRunnable(this);
			}
			handler.postDelayed(hideControlsTask, 5000);
		}
	}

	private void cancelHideControls() {
		if (hideControlsTask != null) {
			handler.removeCallbacks(hideControlsTask);
			hideControlsTask = null;
		}
	}

	final void hideControls() {
		// Slides the top bar up by its own height and the bottom bar down by its own height over
		// 400 ms; fill-after holds the end offset, then both bars, the like button and the seek
		// bar are set GONE.
		TranslateAnimation topAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				-1);
		topAnimation.setFillAfter(true);
		// 设置播放时长
		topAnimation.setDuration(400);
		topAnimation.setInterpolator(new DecelerateInterpolator());
		// 开始播放
		topPlayerLayout.startAnimation(topAnimation);
		TranslateAnimation bottomAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				1);
		bottomAnimation.setFillAfter(true);
		// 设置播放时长
		bottomAnimation.setDuration(400);
		bottomAnimation.setInterpolator(new DecelerateInterpolator());
		// 开始播放
		bottomPlayerLayout.startAnimation(bottomAnimation);
		topPlayerLayout.setVisibility(View.GONE);
		bottomPlayerLayout.setVisibility(View.GONE);
		likeButton.setVisibility(View.GONE);
		seekBar.setVisibility(View.GONE);
		controlsVisible = false;
	}

	private void showControls() {
		// Reverse of hideControls: each bar starts one own height off screen and slides back into
		// place before being made VISIBLE.
		TranslateAnimation topAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				-1,
				Animation.RELATIVE_TO_SELF,
				0);
		topAnimation.setFillAfter(true);
		// 设置播放时长
		topAnimation.setDuration(400);
		topAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		// 开始播放
		topPlayerLayout.startAnimation(topAnimation);
		TranslateAnimation bottomAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				0,
				Animation.RELATIVE_TO_SELF,
				1,
				Animation.RELATIVE_TO_SELF,
				0);
		bottomAnimation.setFillAfter(true);
		// 设置播放时长
		bottomAnimation.setDuration(400);
		bottomAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		// 开始播放
		bottomPlayerLayout.startAnimation(bottomAnimation);
		topPlayerLayout.setVisibility(View.VISIBLE);
		bottomPlayerLayout.setVisibility(View.VISIBLE);
		likeButton.setVisibility(View.VISIBLE);
		seekBar.setVisibility(View.VISIBLE);
		controlsVisible = true;
	}

	/**
	 * Only user drags are stored, because setProgress in updateProgress also triggers this with
	 * fromUser false.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// 进度发生改变，记住当前进度
		if (fromUser) {
			seekProgress = progress;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// 开始拖动进度
		seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// 停止拖动进度
		seeking = false;
		// Seeks once on release rather than on every change, then starts an image index thread.
		MyApplication.getInstance().getServiceHelper().seek(seekProgress);
		startImageIndexThread();
	}

	/**
	 * Reloads only when the index differs or force is set. position is updated even when the list
	 * is empty, and index is used without a range check, so callers must pass an index inside
	 * subPrograms.
	 */
	private void switchProgram(int index, boolean force) {
		if (index != position || force) {
			this.position = index;
			if (subPrograms == null || subPrograms.size() == 0) {
				return;
			} else {
				programName = subPrograms.get(index).getName();
				if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(programName)) {
					this.setProgramTitle(packageName + "  (" + programName + ")");
				} else {
					setProgramTitle(packageName);
				}
				programId = subPrograms.get(index).getProgram_id();
				savePlayHistory();
				loadProgramDetail(programId);
			}
		}
	}

	protected void updateProgress() {
		// Skipped during a drag; the max is set on every tick so it follows the service's current
		// duration.
		if (!seeking && seekBar != null) {
			int progress = getProgress();
			seekBar.setMax(getMaxProgress());
			seekBar.setProgress(progress);
		}
	}

	protected int getMaxProgress() {
		return MyApplication.getInstance().getServiceHelper().getDuration();
	}

	/**
	 * Pass-throughs to the service helper, each guarded by isServiceRunning with false or no
	 * action as the fallback.
	 */
	public boolean playSegments() {
		return MyApplication.getInstance().isServiceRunning() ? MyApplication.getInstance()
				.getServiceHelper().playSegments() : false;
	}

	public void setSegments(List<PlaySegment> segments) {
		if (MyApplication.getInstance().isServiceRunning()) {
			MyApplication.getInstance().getServiceHelper().setSegments(segments);
		}
	}

	/**
	 * The repeat state is kept in the cached state's playing flag; a null state reads as false and
	 * ignores writes.
	 */
	public boolean isRecycleEnabled() {
		return playerState != null ? playerState.isPlaying() : false;
	}

	public void setRecycleEnabled(boolean enabled) {
		if (playerState != null) {
			playerState.setPlaying(enabled);
		}
	}

	public String getCurrentTitle() {
		return playerState != null ? playerState.getTitle() : null;
	}

	public boolean isPlayerLoaded() {
		return playerState != null ? playerState.isLoaded() : false;
	}

	/**
	 * Creates the executor only once; the first run comes after 1 second and later runs every
	 * interval seconds, on the executor's thread rather than the main thread.
	 */
	protected void startProgressTimer(long interval) {
		if (progressExecutor == null) {
			progressExecutor = Executors.newSingleThreadScheduledExecutor();
			ProgressCheckRunnable progressRunnable = new ProgressCheckRunnable(this);
			progressTask = progressExecutor.scheduleAtFixedRate(
					progressRunnable,
					1,
					interval,
					TimeUnit.SECONDS);
		}
	}

	/**
	 * Reads the state straight from the service, unlike the accessors that use the cached
	 * playerState field.
	 */
	protected PlayerState getPlayerState() {
		return MyApplication.getInstance().isServiceRunning() ? MyApplication.getInstance()
				.getServiceHelper().getCurrentState() : null;
	}

	/**
	 * Same pair of playing states as in onPlayerStateChanged and scheduleHideControls; with no
	 * cached state the status is 0 and this returns false.
	 */
	protected boolean isPlayingState() { // 处于播放状态
		return getPlayerStatus() == 262144
				|| getPlayerStatus() == PlayerState.STATE_STARTED;
	}

	protected int getPlayMode() {
		return playerState != null ? playerState.getMode() : 0;
	}

	protected int getPlayerStatus() {
		return playerState != null ? playerState.getState() : 0;
	}

	protected void setPlayState(int state) {
		if (playerState != null) {
			playerState.setState(state);
		}
	}

	protected PlayList getPlayList() {
		return MyApplication.getInstance().isServiceRunning() ? MyApplication.getInstance()
				.getServiceHelper().getCurrentPlayList() : null;
	}

	public void seekTo(int position) {
		if (MyApplication.getInstance().isServiceRunning()) {
			MyApplication.getInstance().getServiceHelper().seek(position);
		}
	}

	/**
	 * Returns -1 when the service is not running.
	 */
	public int getCurrentIndex() {
		return MyApplication.getInstance().isServiceRunning() ? MyApplication.getInstance()
				.getServiceHelper().getProgramIndex() : -1;
	}

	/**
	 * Each call starts a new thread for SavePlayHistoryRunnable, keeping that work off the main
	 * thread.
	 */
	public void savePlayHistory() {
		new Thread(new SavePlayHistoryRunnable(this)).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.info("full screen player onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.info("full screen player onStop");
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.info("full screen player onStart");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.info("full screen player onNewIntent");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.info("full screen player onRestart");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.info("full screen player onDestroy");
		if (handler != null) {
			handler = null;
		}
		// Both receivers registered in onCreate are unregistered during teardown.
		unregisterReceiver(refreshReceiver);
		refreshReceiver = null;
		playButton = null;
		titleTextView = null;
		playbackStatus = 0;
		pendingSeek = 0;
		playerState = null;
		playImages = null;
		// Cancelling with interruption and shutting the executor down stop further progress ticks.
		if (progressTask != null) {
			progressTask.cancel(true);
			progressTask = null;
		}
		if (progressExecutor != null) {
			progressExecutor.shutdown();
			progressExecutor = null;
		}
		if (imagePager != null) {
			imagePager.removeOnPageChangeListener(this);
			imagePager = null;
		}
		topPlayerLayout = null;
		bottomPlayerLayout = null;
		loveAnimationView = null;
		controlsVisible = false;
		muteCheckBox = null;
		seekBar = null;
		sleepToggle = null;
		recycleToggle = null;
		backTextView = null;
		// The dialog is dismissed before its reference is dropped.
		if (programListDialog != null) {
			programListDialog.dismiss();
		}
		programListDialog = null;
		seeking = false;
		if (playerReceiver != null) {
			unregisterReceiver(playerReceiver);
			playerReceiver = null;
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving the screen marks it closed in MyApplication and stops the service's playback
		// before finishing.
		MyApplication.fullScreenPlayerClosed = true;
		stopPlayback();
		finish();
	}

	private void stopPlayback() {
		MyApplication.getInstance().getServiceHelper().stop();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}

	@Override
	public void onLoginSuccess() {
		super.onLoginSuccess();
	}

	@Override
	public void showNoNetwork() {
		super.showNoNetwork();
	}

	public void onPlayerUpdate() {

	}

	/**
	 * Caches the new state, then runs the UI sync with its mode and status; onPlayerUpdate is an
	 * empty hook here.
	 */
	@Override
	public void onPlayerStateChanged(PlayerState state) {
		this.playerState = state;
		onPlayerStateChanged(getPlayMode(), getPlayerStatus());
		onPlayerUpdate();
	}

}
