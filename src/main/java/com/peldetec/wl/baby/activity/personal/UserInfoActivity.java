/*
 * Edit screen for the baby's name, birthday, gender and photo. onCreate wires the views and fills
 * them from MyApplication.babyInfo. The photo row opens a TakePhotoPopup whose result returns
 * through onActivityResult and onValueSelected. The birthday text opens a date picker, and the
 * save button uploads all fields plus any new photo file. Package listener classes write gender,
 * birthdayText, photoView and birthdayChanged directly, and SaveUserInfoResponseListener copies
 * the saved values into babyInfo once the server accepts them.
 */
package com.peldetec.wl.baby.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.activity.dialog.DatePickerPopup;
import com.peldetec.wl.baby.activity.dialog.PictureDialogHelper;
import com.peldetec.wl.baby.activity.dialog.StringResultListener;
import com.peldetec.wl.baby.activity.dialog.TakePhotoPopup;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DebugLog;
import com.peldetec.wl.baby.util.DensityUtil;
import com.peldetec.wl.baby.util.KeyboardUtil;
import com.peldetec.wl.baby.util.LogUtil;
import com.peldetec.wl.baby.util.ToastUtil;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * 用户编辑
 */
public class UserInfoActivity extends BaseNetCompatActivity
		implements View.OnClickListener, StringResultListener {

	/**
	 * Holds 1 for boy and 2 for girl, set by GenderCheckedListener. It stays 0 when the stored sex
	 * is neither 1 nor 2 and no button is checked, and is sent as is.
	 */
	int gender;
	private EditText nameInput;
	ImageView photoView;
	TextView birthdayText;
	private RadioButton boyRadio, girlRadio;
	private TakePhotoPopup photoPopup;
	/**
	 * Local file returned by the photo popup. A non-null value means there is a new photo to
	 * preview and upload.
	 */
	private String photoPath;
	/**
	 * Full URL of the stored picture, used for the large preview when no new photo was taken.
	 */
	private String photoUrl;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		// initViews registers the gender listener before populateUserInfo checks a radio button,
		// so the stored sex reaches the gender field.
		initViews();
		populateUserInfo();
	}
	/**
	 * Set by BirthdayPickListener and cleared by SaveUserInfoResponseListener after a successful
	 * save. It decides whether the home page is refreshed.
	 */
	boolean birthdayChanged;

	/**
	 *显示个人信息
	 */
	private void populateUserInfo() {

		if (MyApplication.babyInfo!=null){
			nameInput.setText(MyApplication.babyInfo.getName());
			birthdayText.setText(MyApplication.babyInfo.getBirthday());
			if (MyApplication.babyInfo.getSex()==1){
				boyRadio.setChecked(true);
			}else if (MyApplication.babyInfo.getSex()==2){
				girlRadio.setChecked(true);
			}
			String apiPath=MyApplication.babyInfo.getPicture();
			if (apiPath!=null){
				// The stored picture value is a path appended to IMAGE_HOST_URL.
				photoUrl=UrlConstants.IMAGE_HOST_URL+apiPath;
				ImageLoader.getInstance().displayImage(photoUrl, photoView, ImageLoaderHelper.roundedDisplayOptions(R.drawable.no_photo,DensityUtil.dpToPx(this, 17.0F)));
			}
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		nameInput = (EditText) findViewById(R.id.et_user_name);
		birthdayText = (TextView) findViewById(R.id.tv_user_age);
		photoView = (ImageView) findViewById(R.id.img_photo);
		RadioGroup genderGroup = (RadioGroup) findViewById(R.id.rg_sex);
		boyRadio = (RadioButton) findViewById(R.id.rb_boy);
		girlRadio = (RadioButton) findViewById(R.id.rb_girl);

		((MyTitleBarView)findViewById(R.id.title_bar)).setOnClickListener(new UserInfoCloseListener(this));


		genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
		birthdayText.setOnClickListener(this);
		photoView.setOnClickListener(this);
		findViewById(R.id.btn_save_person_info).setOnClickListener(this);
		findViewById(R.id.rl_photo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_photo:
				photoPopup = new TakePhotoPopup(this, this);
				photoPopup.showAtLocation((View) getWindow().getDecorView().findViewById(android.R.id.content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.img_photo:
				// A new local photo takes precedence over the stored one. With neither, url ends
				// up null.
				String url="";
				if (photoPath!=null){
					url="file://"+photoPath;
				}else {
					url=photoUrl;
				}
				PictureDialogHelper.showBigPicture(url,this);
				break;
			case R.id.tv_user_age:
				KeyboardUtil.hideKeyboard(nameInput, this);

				String birthday = birthdayText.getText().toString();
				DatePickerPopup datePicker = new DatePickerPopup(this, new BirthdayPickListener(this));
				datePicker.setDate(birthday);
				datePicker.hideTimePicker(true);

				Calendar maxDate = Calendar.getInstance();
				// The picker range runs from 1 January 2005 (month 0 is January) to the current
				// moment.
				Calendar minDate = new GregorianCalendar(2005, 0, 1);
				datePicker.setMaxDate(maxDate);
				datePicker.setMinDate(minDate);
				datePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				break;
			case R.id.btn_save_person_info:
				// Saving is blocked while the birthday text still equals this prompt label,
				// meaning no date has been chosen.
				if ("请选择".equals(birthdayText.getText().toString())) {
					ToastUtil.show(this,"请填写宝贝生日");
					return;
				}
				uploadBabyInfo(nameInput.getText().toString(), birthdayText.getText().toString(),
						gender, photoPath, MyApplication.babyInfo != null ? MyApplication.babyInfo.getId() : 0);
				break;

		}
	}

	@Override
	public void onValueSelected(String path) {//拍照回调
		DebugLog.log("OnOutPicPath ========"+path);
		photoPath=path;
		String picPath="file://" + path;
		// Loads a 40x40 version of the new photo, which PhotoLoadListener places into photoView.
		ImageLoader.getInstance().loadImage(picPath, new com.nostra13.universalimageloader.core.assist.ImageSize(40, 40), new PhotoLoadListener(this));
	}

	/**
	 * 向服务器发出保存用户信息的请求
	 *
	 * @param birthday 出生日期
	 * @param gender 性别：1：男，2，女
	 */
	private void uploadBabyInfo(final String name, final String birthday, final int gender, final String photo, final int babyId) {
		HashMap<String, String> params = new HashMap<>();
		// The file entry is added only for a new photo, and the same path becomes the uploaded
		// File below.
		if (photo != null) {
			params.put("file", photo);
		}
		LogUtil.log("filename ========="+photo);
		params.put("baby_id", String.valueOf(babyId));
		params.put("baby_birthday", birthday);
		params.put("baby_sex", String.valueOf(gender));
		params.put("name", name);
		params.put("token_id", MyApplication.token);
		File file = photo != null ? new File(photo) : null;
		Request request = RequestFactory.uploadFile("file", UrlConstants.UPDATE_BABY_INFO_URL,
				new SaveUserInfoResponseListener(this, gender, name, birthday), this, params, file);
		requestWithOptions(request, simpleName,true,false);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only once the photo row has created a popup; before that they are
		// ignored here.
		if (photoPopup != null) {
			photoPopup.handleActivityResult(requestCode, resultCode, data);
		}
	}
}
