/*
 * Personal page fragment: shows the baby's profile, phone-login status, program and collection
 * counts and image-cache size, and opens the related screens. Its data comes from MyApplication's
 * shared fields and PreferenceHelper. onResume refreshes a part only when the matching
 * MyApplication flag is set, then clears that flag. A receiver registered in onCreate and removed
 * in onDestroy refreshes counts and profile on login. Counts are requested only when a token
 * exists, and showCounts writes them into the two count labels.
 */
package com.peldetec.wl.baby.activity.personal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetFragment;
import com.peldetec.wl.baby.app.ActivityStackManager;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.cache.DataCleaner;
import com.peldetec.wl.baby.model.login.BaByInfo;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DateUtils;
import com.peldetec.wl.baby.util.DensityUtil;
import com.peldetec.wl.baby.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class PersonalFragment extends BaseNetFragment implements View.OnClickListener{
	/**
	 * Used for both the user-info and account screens; onActivityResult does not check the code
	 * and reacts to any RESULT_OK.
	 */
	private static final int REQUEST_CODE_USER_INFO = 0x00000001;
	private static final int REQUEST_CODE_EXTRA = 0x00000002;

	
	private TextView userNameText;
	private TextView userAgeText;
	private TextView loginStatusText;
	private TextView programCountText;
	private TextView loveCountText;
	private TextView cacheSizeText;
	private ImageView userPhotoView;
	private ImageView sexImage;
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Matches the registration in onCreate; the field is cleared after unregistering.
		getActivity().unregisterReceiver(loginReceiver);
		userNameText = null;
		userAgeText = null;
		loginStatusText = null;
		programCountText = null;
		loveCountText = null;
		cacheSizeText = null;
		userPhotoView = null;
		sexImage = null;
		loginReceiver =null;

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Listens only for ACTION_LOGIN on the host activity's context until onDestroy.
		loginReceiver = new LoginBroadCastReceiver();
		getActivity().registerReceiver(loginReceiver, new IntentFilter(LoginBroadCastReceiver.ACTION_LOGIN) );
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal, container, false);
		bindViews(view);
		// Counts are fetched every time the view is created, in addition to the onResume and
		// broadcast paths.
		requestCounts();
		return view;
	}
	
	private void bindViews(View view){
		
		userNameText = (TextView)view.findViewById(R.id.tv_user_name);
		loginStatusText = (TextView)view.findViewById(R.id.tv_is_login);
		userAgeText = (TextView)view.findViewById(R.id.tv_user_age);
		programCountText = (TextView)view.findViewById(R.id.tv_my_program_count);
		loveCountText = (TextView)view.findViewById(R.id.tv_my_love_count);
		cacheSizeText = (TextView)view.findViewById(R.id.tv_cahe_count);
		userPhotoView = (ImageView)view.findViewById(R.id.img_user_photo);
		sexImage = (ImageView)view.findViewById(R.id.img_sex);
		
		userPhotoView.setOnClickListener(this);
		view.findViewById(R.id.rl_accout).setOnClickListener(this);
		view.findViewById(R.id.rl_my_program).setOnClickListener(this);
		view.findViewById(R.id.rl_my_love_program).setOnClickListener(this);
		view.findViewById(R.id.rl_suggest).setOnClickListener(this);
		view.findViewById(R.id.tv_exit).setOnClickListener(this);
		view.findViewById(R.id.rl_clear_cache).setOnClickListener(this);
		view.findViewById(R.id.rl_about_us).setOnClickListener(this);
		
		
		try {
			// Size of the image loader's cache directory as formatted by DataCleaner; on any
			// exception the label keeps its layout text.
			cacheSizeText.setText(DataCleaner.getFormattedCacheSize(com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(this.getActivity()).getAbsoluteFile()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Runs after every view is found, since both refreshes write to them.
		refreshUserInfo();
		refreshLoginStatus();
		
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Each flag is cleared only after its refresh, so one set flag causes exactly one refresh
		// on the next resume.
		if(MyApplication.needRefreshUserInfo){
			refreshUserInfo();
			MyApplication.needRefreshUserInfo = false;
		}
		
		if(MyApplication.needRefreshLoginStatus){
			refreshLoginStatus();
			MyApplication.needRefreshLoginStatus = false;
		}
		
		if(MyApplication.needRefreshCounts){
			requestCounts();
			MyApplication.needRefreshCounts = false;
		}
		
	}
	
	
	private void refreshLoginStatus(){
		// Copies the stored flag into MyApplication.isPhoneLogin before showing it, so later
		// readers of that field see the same value.
		MyApplication.isPhoneLogin = PreferenceHelper.getBoolean("is_phone_login", false);
		loginStatusText.setText( MyApplication.isPhoneLogin? "已用手机号登陆" : "未用手机号登陆");
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void refreshUserInfo(){
		if(MyApplication.babyInfo != null){
			BaByInfo baby = MyApplication.babyInfo;
			userNameText.setText(baby.getName());
			String ageText = DateUtils.getAgeText(baby.getBirthday());
			userAgeText.setText(ageText);
			// Sex 1 shows the boy icon and 2 the girl icon; any other value leaves the icon as it
			// was.
			if(baby.getSex() == 1){
				sexImage.setImageResource(R.drawable.boy_ic);
			}else if(baby.getSex() == 2){
				sexImage.setImageResource(R.drawable.girl_ic);
			}
			// The picture path is appended to IMAGE_HOST_URL; the rounded options take 40 dp
			// converted to pixels by DensityUtil.
			ImageLoader.getInstance().displayImage(UrlConstants.IMAGE_HOST_URL + baby.getPicture(), userPhotoView, 
					ImageLoaderHelper.roundedDisplayOptions(R.drawable.no_photo, DensityUtil.dp2px(getActivity(), 40.0F)));
		}
	}

	
	public class LoginBroadCastReceiver extends BroadcastReceiver{
		
		/**
		 * Only broadcasts with this exact action cause a refresh; other actions are ignored.
		 */
		public static final String ACTION_LOGIN = "com.peldetec.wl.baby.login";

		@Override
		public void onReceive(Context context, Intent intent) {
			if(ACTION_LOGIN.equals(intent.getAction())){
				// Refreshes counts and profile, but not the login status text.
				requestCounts();
				refreshUserInfo();
			}
		}
	}
	
	private LoginBroadCastReceiver loginReceiver;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 用户信息
		case R.id.img_user_photo:
			startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), REQUEST_CODE_USER_INFO);
			break;
		// 账户设置
		case R.id.rl_accout:
			startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE_USER_INFO);
			break;
			// 我的节目
		case R.id.rl_my_program:
			Intent programIntent = new Intent(getActivity(), MyProgramActivity.class);
			programIntent.putExtra("activity_type", MyProgramActivity.MY_PROGRAM_TYPE);
			startActivity(programIntent);
			break;
		// 我的收藏
		case R.id.rl_my_love_program:
			Intent loveProgram = new Intent(getActivity(), MyProgramActivity.class);
			loveProgram.putExtra("activity_type", MyProgramActivity.LOVE_PROGRAM_TYPE);
			startActivity(loveProgram);
			break;
		// 清除缓存
		case R.id.rl_clear_cache:
			DataCleaner.clearExternalCache(getActivity());
			// The label is set to "0 KB" directly rather than measuring the directory again.
			cacheSizeText.setText("0 KB");
			break;
		// 意见反馈
		case R.id.rl_suggest:
			startActivity(new Intent(getActivity(), SuggestFeedbackActivity.class));
			break;
		// 关于我们
		case R.id.rl_about_us:
			startActivity(new Intent(getActivity(), AbortUsActivity.class));
			break;
		// 退出登录
		case R.id.tv_exit:
			// Logs out through the application's service helper, then lets ActivityStackManager
			// exit the app from this activity.
			MyApplication.getInstance().getServiceHelper().logout();
			ActivityStackManager.getInstance().exitApp(getActivity());
			break;
		}
		
	}
	
	public void requestCounts() {
		// Skipped for a null or empty token, which leaves the count labels unchanged.
		if(!(MyApplication.token == null || "".equals(MyApplication.token) )){
			Map<String, String> params = new HashMap<String, String>();
			params.put("token_id", MyApplication.token);

			// The reply goes to an AlbumCountResponseListener that is given this fragment.
			requestWithOptions(RequestFactory.postStringWithMapParams(
					UrlConstants.USER_PACKAGE_ALBUM_COUNT_URL,
					new AlbumCountResponseListener(this), this, params), simpleName, false, true);
		}
		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Status text here reads "已登陆" or "未登录", unlike refreshLoginStatus, and the photo uses the
		// non-rounded display options.
		if(resultCode == Activity.RESULT_OK){
			
			MyApplication.isPhoneLogin = PreferenceHelper.getBoolean("is_phone_login", false);
			loginStatusText.setText( MyApplication.isPhoneLogin? "已登陆" : "未登录");
			
			if(MyApplication.babyInfo != null){
				BaByInfo baby = MyApplication.babyInfo;
				userNameText.setText(baby.getName());
				String ageText = DateUtils.getAgeText(baby.getBirthday());
				userAgeText.setText(ageText);
				if(baby.getSex() == 1){
					sexImage.setImageResource(R.drawable.boy_ic);
				}else if(baby.getSex() == 2){
					sexImage.setImageResource(R.drawable.girl_ic);
				}
				ImageLoader.getInstance().displayImage(UrlConstants.IMAGE_HOST_URL + baby.getPicture(), userPhotoView, ImageLoaderHelper.displayOptions(R.drawable.no_photo));
			}
		}
		
	}
	
    /**
     * Writes each count as plain decimal text, so 12 becomes "12".
     */
    void showCounts(int programCount,int loveCount){
    	programCountText.setText(String.valueOf(programCount));
    	loveCountText.setText(String.valueOf(loveCount));
    }
}
