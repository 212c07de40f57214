/*
 * Portrait player page with a left sliding menu that hosts a PersonalFragment, a RecyclerView of
 * the current play list, and a sleeping toggle kept in step with player state and a
 * cancel-sleeping broadcast. It requests portrait orientation on attach and keeps the host when it
 * is a MainPagerActivity. onResume handles flags in MyApplication to reload the avatar, play list
 * or home page, and may open the baby info screen once per login. Player state updates move the
 * list highlight and the playing flag, notifying only the rows that changed. The receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package com.peldetec.wl.baby.activity.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.PortraitProgramAdapter;
import com.peldetec.wl.baby.activity.dialog.AlbumListPopup;
import com.peldetec.wl.baby.activity.dialog.PersonalInfoDialog;
import com.peldetec.wl.baby.activity.personal.PersonalFragment;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.service.PlayerState;
import com.peldetec.wl.baby.util.DensityUtil;
import com.peldetec.wl.baby.util.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 播放页面Fragment
 *
 */
public class PlayerPortraitSubFragment extends PlayerBaseFragment
		implements CompoundButton.OnCheckedChangeListener{
	
	private RecyclerView playlistView;
	private PortraitProgramAdapter playlistAdapter;
	/**
	 * Set in onAttach only when the host is a MainPagerActivity, otherwise left null.
	 */
	MainPagerActivity mainActivity;
	private MyBroadcast receiver;
	@Override
	public void onDestroy() {
		super.onDestroy();
		playlistView = null;
		playlistAdapter = null;
		mainActivity = null;
		slidingMenu = null;
		topHomeLayout = null;
		personalImage = null;
		personalDialog = null;
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		View rootView = inflater.inflate(R.layout.fragment_player_portrait_sub, container, false);
		bindPortraitViews(rootView);
		return rootView;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof MainPagerActivity) {
			mainActivity = (MainPagerActivity) activity;
		}
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	private RelativeLayout topHomeLayout;
	private ImageView personalImage;
	private ToggleButton sleepingToggle;
	private ToggleButton recycleToggle;
	/**
	 * Base views and slider first, then the list, then the menu; loadAvatar at the end of
	 * bindMenuViews needs personalImage bound.
	 */
	private void bindPortraitViews(View rootView) {
		bindViews(rootView);
		initSlider(rootView);
		setupRecyclerView(rootView);
		bindMenuViews(rootView);
	}
	private AlbumListPopup personalDialog;
	private SlidingMenu slidingMenu;
	/**
	 * Binds the menu views and toggles and routes clicks to onClick. It sets the menu to open from
	 * the left with a shadow, embeds the personal page, attaches the open and close listeners,
	 * then loads the avatar.
	 */
	private void bindMenuViews(View rootView) {
		slidingMenu = (SlidingMenu) rootView.findViewById(R.id.slidingmenulayout);
		topHomeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_top_home_page);
		personalImage = (ImageView) rootView.findViewById(R.id.img_personal);
		sleepingToggle = (ToggleButton) rootView.findViewById(R.id.btn_sleeping);
		recycleToggle = (ToggleButton) rootView.findViewById(R.id.tgBtn_recycle);
		// bind listeners
		sleepingToggle.setOnCheckedChangeListener(this);
		recycleToggle.setOnCheckedChangeListener(this);
		
		rootView.findViewById(R.id.img_personal).setOnClickListener(this);
		rootView.findViewById(R.id.tv_play_history_list).setOnClickListener(this);
		rootView.findViewById(R.id.btn_program_list).setOnClickListener(this);
		rootView.findViewById(R.id.btn_full_screen).setOnClickListener(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.slide_shadow);
		addPersonalFragment();
		slidingMenu.setOnOpenListener(new MenuOpenListener(this));
		slidingMenu.setOnCloseListener(new PortraitMenuListener(this));
		loadAvatar();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each flag here is handled once and then cleared. needRefreshHomePage is not cleared here.
		if (MyApplication.needRefreshAvatar) {
			loadAvatar();
			MyApplication.needRefreshAvatar = false;
		}
		
		if (MyApplication.needRefreshPlayList) {
			onPlayListLoaded(getPlayList());
			MyApplication.needRefreshPlayList = false;
		}
		
		if (MyApplication.needRefreshHomePage) {
			requestHomePage();
		}
		
		showBabyInfoDialog();
	}

	@Override
	protected void onPageDataLoaded() {
		// The isAdded check keeps startActivity from running while the fragment is detached.
		if (isAdded()) {
			showBabyInfoDialog();
		}
	}

	/**
	 * 登录回复 has_baby 不为 1 时弹出宝贝信息框，每次登录只弹一次
	 */
	private void showBabyInfoDialog() {
		if (MyApplication.babyDialogPending && !MyApplication.hasBaby) {
			// The flag is cleared before starting the screen, so later resumes or page loads do
			// not open it again.
			MyApplication.babyDialogPending = false;
			startActivity(new Intent(getActivity(), PersonalInfoDialog.class));
		}
	}
	
	
	private void addPersonalFragment() {
		PersonalFragment fragment = new PersonalFragment();
		// 个人信息界面内嵌在播放页面中，所以用子FragmentManager getChildFragmentManager()
		getChildFragmentManager().beginTransaction()
				 .replace(R.id.fragment_personal, fragment).commit();
		
	}
	private void adjustTopPadding() {
		// Only on KitKat and later: the menu is set to overlay the action bar and the top bar is
		// padded by the status bar height. The layout height is set to that height plus 48 dp
		// converted to pixels, for example 72 + 144 = 216 when dpToPx gives 144.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			slidingMenu.setActionbarOverlay(true);
			int statusBarHeight = new StatusBarUtil(getActivity()).getConfig().getStatusBarHeight();
			topHomeLayout.setPadding(0, statusBarHeight, 0, 0);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topHomeLayout.getLayoutParams();
			params.width = FrameLayout.LayoutParams.MATCH_PARENT;
			params.height = statusBarHeight + DensityUtil.dpToPx(getActivity(), 48.0F);
		}
	}
	private void setupRecyclerView(View rootView) {
		//获得RecyclerView控件
		playlistView = (RecyclerView) rootView.findViewById(R.id.recycler_view_my);
		playlistView.setItemViewCacheSize(0);
		//创建adapter
		playlistAdapter = new PortraitProgramAdapter(getActivity(), new ArrayList<PlayProgram>());
		//给RecyclerView设置adapter
		playlistAdapter.setSelectedPosition(getPlayIndex());
		playlistView.setAdapter(playlistAdapter);
		//线性布局(纵向)
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		playlistView.setLayoutManager(layoutManager);
	}
	
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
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
	
	@Override
	public synchronized void onStateUpdated(int mode, int state) {
		super.onStateUpdated(mode, state);
		sleepingToggle.setOnCheckedChangeListener(null);
		sleepingToggle.setChecked(playerState.isSleeping());
		sleepingToggle.setOnCheckedChangeListener(this);
		currentMode = mode;
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Opens the program list screen with the play list passed as a Serializable extra and a
		// bottom slide-in transition.
		case R.id.btn_program_list:

			Intent intent = new Intent(getActivity(), ProgramListActivity.class);
			intent.putExtra("play_list", (Serializable) getPlayList());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);

			break;
		case R.id.img_personal:
			slidingMenu.toggle();
			break;
		case R.id.tv_play_history_list:
			Intent intentHis = new Intent(getActivity(), PlayHistoryActivity.class);
			// Started from the host activity, so its result with request code 0x101 goes to the
			// activity, not to this fragment.
			getActivity().startActivityForResult(intentHis, 0x101);
			break;
		case R.id.btn_full_screen:
			// 切换到横向播放界面
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		default:
			break;
		}
	}
	
	public void loadAvatar() {
		// With no baby info yet, the flag makes the next onResume try again.
		if (MyApplication.babyInfo != null) {
			ImageLoader.getInstance().displayImage(UrlConstants.IMAGE_HOST_URL + MyApplication.babyInfo.getPicture(),
					personalImage, ImageLoaderHelper.roundedDisplayOptions(R.drawable.no_photo, DensityUtil.dpToPx(activity, 17.0F)));
		} else {
			MyApplication.needRefreshAvatar = true;/* 稍后重新加载头像 */
		}
	}
	
	@Override
	protected void onPlayListLoaded(PlayList list) {
		super.onPlayListLoaded(list);
		if (list != null) {
			List<PlayProgram> programs = list.getPack_list();
			if (programs != null) {
				playlistAdapter.updatePrograms(programs);
				
			}
		}
	}
	@Override
	public void onPlayerStateUpdated() {
		int position = getPlayIndex();
		
		int selectedPosition = playlistAdapter.getSelectedPosition();
		boolean isPlaying = playerState.getStatus() == 
				PlayerState.STATE_STARTED ? true : false;
		if (position != selectedPosition) {
			playlistAdapter.setSelectedPosition(position);
			playlistAdapter.setPlaying(isPlaying);
			playlistAdapter.notifyItemChanged(selectedPosition);
			playlistAdapter.notifyItemChanged(position);
			if (position != -1) {
				playlistView.smoothScrollToPosition(position);/* 滚动到当前节目 */
			}
		} else {
			if (playlistAdapter.getPlaying() != isPlaying
					&& position != -1) {
				playlistAdapter.setPlaying(isPlaying);
				playlistAdapter.notifyItemChanged(position);
			}
		}
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new MyBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(MyBroadcast.CANCEL_SLEEPING_ACTION);
		activity.registerReceiver(receiver, filter);
	}
	/**
	 * Unchecks the sleeping toggle with its listener detached, so the service is not told to
	 * change the mode again.
	 */
	public class MyBroadcast extends BroadcastReceiver {

		public static final String CANCEL_SLEEPING_ACTION = "com.peldetec.wl.baby.cancel_sleeping";
		@Override
		public void onReceive(Context context, Intent intent) {
			if (CANCEL_SLEEPING_ACTION.equals(intent.getAction())) {
				sleepingToggle.setOnCheckedChangeListener(null);
				sleepingToggle.setChecked(false);
				sleepingToggle.setOnCheckedChangeListener(PlayerPortraitSubFragment.this);
			}
		}
	}
}
