/*
 * Shared base for the player screens: it mirrors the media service into a title, a play button, a
 * praise button and an image slider whose pages follow the audio timeline. The broadcast receiver,
 * the per-second ProgressTicker and helper threads all report through PlayerHandler message codes.
 * onCreate registers the receiver. onCreateView builds the view once and either reads service
 * state at once or binds the service and waits for onBinderReady. Selecting a page seeks to that
 * image's start and schedules the next page, and onDestroy removes pending tasks, nulls the
 * handler and stops the scheduler.
 */
package com.peldetec.wl.baby.activity.player;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetPromptFragment;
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
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.service.PlayerState;
import com.peldetec.wl.baby.service.ServiceCallback;
import com.peldetec.wl.baby.util.DateUtils;
import com.peldetec.wl.baby.util.LogUtil;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class PlayerBaseFragment extends BaseNetPromptFragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener, PlayerStateListener, ServiceCallback {

	/**
	 * Message codes read by PlayerHandler. ProgressTicker, AutoPageAdvanceTask and
	 * CurrentImageFinder send 3, 4 and 5 as literals, so these values must stay in step with them.
	 */
	public static final int MSG_PLAYER_STATE = 1;
	public static final int MSG_RELOAD_IMAGES = 2;
	private static final int MSG_PROGRAM_TICK = 3;
	private static final int MSG_SWITCH_IMAGE = 4;
	private static final int MSG_RESET_IMAGE = 5;
	public static final int MSG_RELOAD_PROGRAM = 6;
	/**
	 * Set to null in onDestroy; callers that null-check it stop posting after that.
	 */
	protected Handler handler = new PlayerHandler();
	/**
	 * Single-thread scheduler running ProgressTicker. It is created only while null, and shut down
	 * and cleared in onDestroy.
	 */
	protected ScheduledExecutorService scheduler;
	protected ScheduledFuture schedulerFuture;
	protected TextView titleView;
	protected TextView promptView;
	protected RefreshDataBroadCast refreshReceiver;
	public int playerStatus;
	public int currentMode;
	public PlayerState playerState;
	protected ImageButton playButton;
	protected Button praiseButton;
	public boolean dataReady;
	JazzyViewPager imagePager;
	/**
	 * Timed images from the service, each with a start second; null or empty gives a single
	 * placeholder page.
	 */
	List<PlayImage> imageList;
	/**
	 * Index of the shown or due image, written by the handler, onPageSelected, AutoPageAdvanceTask
	 * and the CurrentImageFinder thread.
	 */
	public int currentImageIndex;
	/**
	 * Pending auto-advance task; both scheduling sites remove the previous task before posting a
	 * new one.
	 */
	private Runnable switchTask;
	private Runnable pendingTask;
	PlayProgram currentProgram;
	DBManager dbManager;
	/**
	 * Whether the current program counts as praised, taken from the local database or set on tap;
	 * when true, a tap only toasts.
	 */
	private boolean praised;
	int praiseCount;
	/**
	 * Cached content view; onCreateView builds and initialises only while it is null, so a
	 * recreated view reuses it.
	 */
	private View rootView;
	private Runnable hidePromptTask = new HidePromptTask(this);

	public class PlayerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_PROGRAM_TICK) {
				onRefreshRequested();
			} else if (msg.what == MSG_PLAYER_STATE) {
				Bundle data = msg.getData();
				// The sender must store the state under this key.
				final PlayerState playerState = data.getParcelable("media_play_state");
				onPlayerStateChanged(playerState);
			} else if (msg.what == MSG_RELOAD_IMAGES) {
				onImagesChanged();
			} else if (msg.what == MSG_SWITCH_IMAGE) {
				if (imagePager != null) {
					// Scrolling fires onPageSelected, which seeks to the image's start and
					// schedules the following advance.
					imagePager.setCurrentItem(msg.arg1, true);
				}
			} else if (msg.what == MSG_RESET_IMAGE) {
				if (imagePager != null) {
					// 切换页面时不触发onPageSelected回调（不跳转播放进度），在此设置下一张图片的定时任务；
					// 显示的图片与定时取自同一次播放进度读取（拖动后查找线程可能读到跳转前的进度）
					int position = getPlayPosition();
					// Recomputed from a fresh position when images exist: for example, 12500 ms
					// with starts 0, 10, 25 gives second 12 and index 1. With no images, the
					// sender's index is used.
					int index = imageList != null && imageList.size() > 0 ? CurrentImageFinder.indexAt(imageList, position / 1000) : msg.arg1;
					currentImageIndex = index;
					imagePager.removeOnPageChangeListener(PlayerBaseFragment.this);
					imagePager.setCurrentItem(index, true);
					imagePager.addOnPageChangeListener(PlayerBaseFragment.this);
					// Clear any earlier advance before scheduling from the new position.
					removeCallbacks(switchTask);
					if (imageList != null && index + 1 < imageList.size()) {
						switchTask = new AutoPageAdvanceTask(PlayerBaseFragment.this);
						// The delay is the next start in milliseconds minus the position; for
						// example, start 25 at 12500 ms posts after 12500 ms.
						postDelayed(switchTask, imageList.get(index + 1).getStart() * 1000 - position);
					}
				}
			} else if (msg.what == MSG_RELOAD_PROGRAM) {
				refreshPraiseState();
			}
		}
	}

	/**
	 * Hook run for each MSG_PROGRAM_TICK, which ProgressTicker sends about once a second while
	 * playing; empty here.
	 */
	protected void onRefreshRequested() {
	}

	protected int getDuration() {

		return MyApplication.getInstance().getServiceHelper().getDuration();

	}

	public PlayProgram getCurrentProgram() {
		PlayProgram program = null;

		if (MyApplication.getInstance().getServiceHelper().isBound()) {
			program = MyApplication.getInstance().getServiceHelper().getCurrentProgram();

		}

		return program;
	}

	/**
	 * Callers treat this as milliseconds: they divide it by 1000 for seconds and compare it with
	 * start times multiplied by 1000.
	 */
	public int getPlayPosition() {

		return MyApplication.getInstance().getServiceHelper().getPosition();

	}

	/**
	 * Only the first call takes effect until onDestroy clears the scheduler. The first tick comes
	 * after 1 second, then every rate seconds.
	 */
	protected void startScheduledRefresh(long rate) {
		if (scheduler == null) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
			schedulerFuture = scheduler.scheduleAtFixedRate(new ProgressTicker(this), 1, rate, TimeUnit.SECONDS);
		}
	}

	protected PlayerState getPlayerState() {
		PlayerState state = null;
		if (MyApplication.getInstance().isServiceRunning()) {
			state = MyApplication.getInstance().getServiceHelper().getCurrentState();
		}
		return state;
	}

	/**
	 * Uses the same two states that onStateUpdated maps to the pause icon. It reads the local
	 * playerState, which onClick updates before the service replies.
	 */
	protected boolean isPlaying() {
		int mode = this.getPlayState();
		return mode == 262144 || mode == PlayerState.STATE_STARTED;
	}

	/**
	 * Both this and getPlayState return 0 until a state has arrived.
	 */
	protected int getPlayMode() {
		return playerState != null ? playerState.getMode() : 0;
	}

	protected int getPlayState() {
		return playerState != null ? playerState.getState() : 0;
	}

	protected void setPlayState(int mode) {
		if (playerState != null) {
			playerState.setState(mode);
		}
	}

	protected PlayList getPlayList() {
		PlayList list = null;

		if (MyApplication.getInstance().isServiceRunning()) {
			list = MyApplication.getInstance().getServiceHelper().getCurrentPlayList();
		}

		return list;
	}

	public int getPlayIndex() {
		int index = -1;

		if (MyApplication.getInstance().isServiceRunning()) {
			index = MyApplication.getInstance().getServiceHelper().getProgramIndex();
		}

		return index;
	}

	/**
	 * Ignored while the service is not running; onPageSelected passes milliseconds.
	 */
	public void seekTo(int position) {
		if (MyApplication.getInstance().isServiceRunning()) {
			MyApplication.getInstance().getServiceHelper().seek(position);
		}
	}

	public boolean isRecycleEnabled() {

		return playerState != null ? playerState.isPlaying() : false;
	}

	public void setRecycleEnabled(boolean enabled) {

		if (playerState != null) {
			playerState.setPlaying(enabled);
		}
	}

	public String getProgramTitle() {

		return playerState != null ? playerState.getTitle() : null;
	}

	/**
	 * Taken from the state's currentIndex; -1 without a state. The value is stored with the local
	 * praise record.
	 */
	public int getPackId() {

		return playerState != null ? playerState.currentIndex : -1;
	}

	/**
	 * Taken from the state's total count; -1 without a state, which requestPraise treats as no
	 * program.
	 */
	public int getProgramId() {

		return playerState != null ? playerState.getTotalCount() : -1;
	}

	public String getPackPicture() {

		return playerState != null ? playerState.imagePath : null;
	}

	public String getProgramSubtitle() {

		return playerState != null ? playerState.album : null;
	}

	public boolean isAutoNext() {

		return playerState != null ? playerState.isBuffering() : false;
	}

	protected List<PlayImage> getImageList() {
		List<PlayImage> images = null;

		if (MyApplication.getInstance().isServiceRunning()) {
			images = MyApplication.getInstance().getServiceHelper().getCurrentImages();
		}

		return images;
	}

	/**
	 * Rebuilds the slider from the service's image list. With no images it adds one placeholder
	 * page and itself sends MSG_RESET_IMAGE for index 0. Otherwise it adds one page per image in
	 * list order and starts a CurrentImageFinder, whose message 5 selects the page for the current
	 * position.
	 */
	protected void refreshImages() {
		imageList = getImageList();
		AnimPagerAdapter animPagerAdapter1 = new AnimPagerAdapter(activity);
		if (imageList == null || imageList.size() == 0) {
			ImageLoaderBuilder builder0 = new ImageLoaderBuilder(activity);
			builder0.setTag("img").setDefaultImage(R.drawable.no_img1)
					.setScaleType(AnimImageRequest.ScaleType.CenterInside)
					.setClickCallback(new ImageClickCallback(this));

			animPagerAdapter1.addBuilder(builder0);
			imagePager.setAdapter(animPagerAdapter1);
			currentImageIndex = 0;
			Message message = Message.obtain();
			message.arg1 = currentImageIndex;
			message.what = PlayerBaseFragment.MSG_RESET_IMAGE;
			handler.sendMessage(message);
		} else {
			for (int i = 0; i < imageList.size(); i++) {
				PlayImage image = imageList.get(i);
				ImageLoaderBuilder builder = new ImageLoaderBuilder(activity);
				// The page URL is the image host plus the picture path; the same drawable serves
				// as placeholder and error image.
				builder.setTag("img").setUrl(UrlConstants.IMAGE_HOST_URL + image.getPicture())
						.setScaleType(AnimImageRequest.ScaleType.Fit).setPlaceholder(R.drawable.no_img1)
						.setErrorImage(R.drawable.no_img1).setClickCallback(new ImageClickCallback(this));

				animPagerAdapter1.addBuilder(builder);

			}
			imagePager.setAdapter(animPagerAdapter1);
			startCurrentImageFinder();
		}
	}

	/**
	 * Skipped once the handler is null, since the finder sends its result to it.
	 */
	protected void startCurrentImageFinder() {
		if (handler != null) {
			CurrentImageFinder finder = new CurrentImageFinder(this);
			finder.start();
		}
	}

	public void onImagesChanged() {
		refreshImages();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			handler.removeCallbacks(switchTask);
			handler.removeCallbacks(hidePromptTask);
			handler = null;
		}
		activity.unregisterReceiver(refreshReceiver);
		refreshReceiver = null;
		playButton = null;

		titleView = null;
		playerStatus = 0;
		currentMode = 0;
		playerState = null;
		imageList = null;

		if (schedulerFuture != null) {
			schedulerFuture.cancel(true);
			schedulerFuture = null;
		}
		if (scheduler != null) {
			scheduler.shutdown();
			scheduler = null;
		}
		rootView = null;
		if (imagePager != null) {
			imagePager.removeOnPageChangeListener(this);
			imagePager = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Hook called last in onPlayerStateChanged, after the title and play button are updated; empty
	 * here.
	 */
	public void onPlayerStateUpdated() {

	}

	/**
	 * Resets the button to the unpraised look and removes it from layout.
	 */
	private void hidePraiseButton() {
		praiseButton.setText(null);
		praiseButton.setBackgroundResource(R.drawable.selector_check_good);
		praiseButton.setVisibility(View.GONE);
	}

	/**
	 * Reloads the current program from the service; without one, the praise button is hidden.
	 * Otherwise the count comes from the program and the praised flag from the local database,
	 * where 1 means praised. Only the portrait subclass makes the button visible here.
	 */
	private void refreshPraiseState() {
		currentProgram = getCurrentProgram();
		if (currentProgram == null) {
			hidePraiseButton();
		} else {
			if (simpleName.equals("PlayerPortraitSubFragment")) {
				praiseButton.setVisibility(View.VISIBLE);
			}
			praiseCount = currentProgram.getPraise_count();
			int isPraised = dbManager.getPraise(currentProgram.getProgram_id());
			if (isPraised == 1) {
				praiseButton.setBackgroundResource(R.drawable.selector_check_no_good);
				praised = true;
			} else {
				praiseButton.setBackgroundResource(R.drawable.selector_check_good);
				praised = false;
			}

			praiseButton.setText(praiseCount + "");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built with the handler from the field initialiser; registered for three actions and
		// unregistered in onDestroy.
		refreshReceiver = new RefreshDataBroadCast(handler);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.peldetec.wl.baby.play_imgs_dataset");
		filter.addAction("com.peldetec.wl.baby.notify_media_player_state");
		filter.addAction("com.peldetec.wl.baby.program.changed");

		activity.registerReceiver(refreshReceiver, filter);
	}

	/**
	 * A null list, a null pack list or an empty pack list counts as no data. In that case the
	 * praise button is hidden and, in the portrait subclass only, the no-data prompt is shown;
	 * otherwise nothing changes.
	 */
	protected void handlePlayList(PlayList playList) {
		if (playList == null || playList.getPack_list() == null || playList.getPack_list().size() == 0) {
			hidePraiseButton();
			if (simpleName.equals("PlayerPortraitSubFragment")) {
				showNoDataPrompt();
			}
		}
	}

	@android.support.annotation.Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Builds once per instance. With the service running, the playlist, state, images and
		// praise are read at once. Otherwise it binds the service and registers this callback so
		// that onBinderReady loads the data later. In both cases the refresh scheduler starts at a
		// 1-second rate.
		if (rootView == null) {
			dbManager = new DBManager(getActivity());
			// createContentView must set up the pager, buttons and title view, since the calls
			// below use them.
			rootView = createContentView(inflater, container);
			if (MyApplication.getInstance().isServiceRunning()) {
				onPlayListLoaded(getPlayList());
				onPlayerStateChanged(getPlayerState());
				refreshImages();
				refreshPraiseState();
				handlePlayList(getPlayList());
			} else {
				MyApplication.getInstance().getServiceHelper().bindMediaService();

				MyApplication.getInstance().getServiceHelper().registerCallback(this);
			}
			startScheduledRefresh(1);
		}
		return rootView;
	}

	protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

	/**
	 * The margin is in pixels. Registering this fragment as the listener makes swipes seek
	 * playback.
	 */
	protected void initSlider(View view) {
		imagePager = (JazzyViewPager) view.findViewById(R.id.slider);
		imagePager.setPageMargin(30);
		imagePager.addOnPageChangeListener(this);
	}

	public void bindViews(View view) {
		playButton = (ImageButton) view.findViewById(R.id.btn_play);
		praiseButton = (Button) view.findViewById(R.id.ck_good);
		promptView = (TextView) view.findViewById(R.id.tv_prompt_msg);
		titleView = (TextView) view.findViewById(R.id.tv_title);

		playButton.setOnClickListener(this);
		praiseButton.setOnClickListener(this);

		// Portrait shows the title alone; the others show "title (subtitle) " only when both are
		// non-empty.
		if (simpleName.equals("PlayerPortraitSubFragment")) {
			titleView.setText(getProgramTitle());
		} else {
			if (TextUtils.isEmpty(getProgramTitle()) || TextUtils.isEmpty(getProgramSubtitle())) {
				titleView.setText(getProgramTitle());
			} else {
				titleView.setText(getProgramTitle() + " (" + getProgramSubtitle() + ") ");
			}

		}
	}

	/**
	 * Play states STATE_STARTED and 262144 show the pause icon, and other states show the play
	 * icon. While the held state's mode is 1048576, states 65536 and 0 raise toasts. The mode is
	 * read from playerState, so a state must be held.
	 */
	public void onStateUpdated(int playMode, int playState) {
		if (playState == PlayerState.STATE_STARTED || playState == 262144) {
			updatePlayButton(true);
		} else {
			updatePlayButton(false);
		}
		if (playerState.getMode() == 1048576) {
			if (playState == 65536) {

				ToastUtil.show(getActivity(), "音乐文件地址解析错误。");

			}

			if (playState == 0) {
				ToastUtil.show(getActivity(), "当前节目无播放内容。");
			}
		}
		this.playerStatus = playState;
	}

	public void updateTitle(String title) {
		if (simpleName.equals("PlayerPortraitSubFragment")) {
			titleView.setText(getProgramTitle());
		} else {
			LogUtil.debug("getProgramSecondTitle" + getProgramSubtitle());
			if (TextUtils.isEmpty(getProgramTitle()) || TextUtils.isEmpty(getProgramSubtitle())) {
				titleView.setText(getProgramTitle());
			} else {

				titleView.setText(getProgramTitle() + " (" + getProgramSubtitle() + ") ");
			}

		}

	}

	private void updatePlayButton(boolean playing) {
		if (playing) {
			playButton.setBackgroundResource(R.drawable.pause_btn);
		} else {
			playButton.setBackgroundResource(R.drawable.play_btn);
		}
	}

	/**
	 * Normal prompts use green text with the ok icon, others red text with the remind icon. The
	 * earlier pending hide is cancelled so the new text stays for the full 1000 ms.
	 */
	protected void showPrompt(String info, boolean isNormal) {
		handler.removeCallbacks(hidePromptTask);
		if (isNormal) {
			promptView.setTextColor(getResources().getColor(R.color.color_light_green));
			promptView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.green_ok_ic),
					null, null, null);
		} else {
			promptView.setTextColor(getResources().getColor(R.color.color_red_light));
			promptView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.red_remind_ic),
					null, null, null);
		}
		promptView.setText(info);
		promptView.setVisibility(View.VISIBLE);
		handler.postDelayed(hidePromptTask, 1000);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btn_play:
			// The local state is set at once so the icon and the next tap's isPlaying agree before
			// the service reports back.
			if (isPlaying()) {
				MyApplication.getInstance().getServiceHelper().pause();
				// 这里显示暂停
				setPlayState(720896);
				updatePlayButton(false);
			} else {

				MyApplication.getInstance().getServiceHelper().replay();
				// 这里显示播放
				setPlayState(PlayerState.STATE_STARTED);
				updatePlayButton(true);
			}
			break;
		case R.id.ck_good:
			// The look and the flag switch before the server replies, so a repeated tap only
			// toasts; the count is set by PraiseResponseListener.
			if (praised) {
				ToastUtil.show(getActivity(), "已点赞！");
			} else {
				requestPraise(getProgramId(), getPackId());
				praiseButton.setBackgroundResource(R.drawable.selector_check_no_good);
				praised = !praised;
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onBinderReady(IMediaService service) {
		requestHomePage();
		refreshImages();
	}

	protected void onPlayListLoaded(PlayList playList) {
		handlePlayList(playList);
	}

	protected void onPageDataLoaded() {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

		LogUtil.info("onPageSelected");
		if (handler != null && switchTask != null) {
			handler.removeCallbacks(switchTask);
		}
		// 正在显示第几张图片
		currentImageIndex = position;
		if (imageList != null) {
			int size = imageList.size();
			// 这张图片的开始时刻
			int startSecond = imageList.get(position).getStart();
			// 设置当前播放时刻
			seekTo(startSecond * 1000);
			// 判断是否已是最后一张，若未到最后一张，则准备下一张图片
			if (currentImageIndex + 1 <= size - 1) {
				// 取下一张图片，并预加载
				PlayImage nextImage = imageList.get(currentImageIndex + 1);
				ImageLoader.getInstance().loadImage(UrlConstants.IMAGE_HOST_URL + nextImage.getPicture(),
						ImageLoaderHelper.displayOptions(R.drawable.no_img1), null);
				int startSecond1 = nextImage.getStart();
				// 设置定时任务
				if (handler != null) {
					switchTask = new AutoPageAdvanceTask(this);
					handler.postDelayed(switchTask, (startSecond1 - startSecond) * 1000);
				}

			}

			if (currentImageIndex - 1 >= 0) {
				// 预加载上一张图片
				PlayImage nextImage = imageList.get(currentImageIndex - 1);
				ImageLoader.getInstance().loadImage(UrlConstants.IMAGE_HOST_URL + nextImage.getPicture(),
						ImageLoaderHelper.displayOptions(R.drawable.no_img1), null);
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

		LogUtil.info("onPageScrollStateChanged");
	}

	/**
	 * Sends the request to the home URL with the token; HomePageResponseListener handles the body
	 * and this fragment handles errors. The portrait subclass shows a loading prompt first, and
	 * the token is masked in the log.
	 */
	protected void requestHomePage() {

		if (simpleName.equals("PlayerPortraitSubFragment")) {
			showLoadingPrompt();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("token_id", MyApplication.token);
		LogUtil.debug("getProgramPackets token = " + (MyApplication.token != null ? "***" : null));
		LogUtil.debug("getProgramPackets date = " + DateUtils.getNowDateTime());
		Request<String> request = RequestFactory.getStringWithUrlParams(
				UrlConstants.HOME_URL, new HomePageResponseListener(
						this), this, params);

		requestWithOptions(request, simpleName, false, true);
	}

	/**
	 * -1 is getProgramId's no-state value. Only program_id and the token are sent, while pack_id
	 * goes to the listener for the local record.
	 */
	protected void requestPraise(final int program_id, final int pack_id) {

		if (program_id == -1) {
			ToastUtil.show(getActivity(), "未获取到节目！");

		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("program_id", program_id + "");
			params.put("token_id", MyApplication.token);

			Request<String> request = RequestFactory.postStringWithMapParams(
					UrlConstants.PRAISE_CLICK_URL,
					new PraiseResponseListener(this, program_id, pack_id), this, params);
			requestWithOptions(request, simpleName, false, true);
		}
	}

	@Override
	public void onRetry() {
		requestHomePage();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
	}

	@Override
	public void onLoginSuccess() {
		super.onLoginSuccess();
		requestHomePage();
	}

	@Override
	public void onNoNetwork() {
		// Only the portrait subclass shows the no-network prompt.
		super.onNoNetwork();
		if (simpleName.equals("PlayerPortraitSubFragment")) {
			showNoNetworkPrompt();
		}
	}

	@Override
	public void onPlayerStateChanged(PlayerState state) {
		playerState = state;
		updateTitle(getProgramTitle());
		int playerMode = getPlayMode();
		int playerStatus = getPlayState();
		onStateUpdated(playerMode, playerStatus);
		onPlayerStateUpdated();
	}
}
