/*
 * Collects a baby's name, birthday and sex and posts them to the binding endpoint. The birthday
 * comes from a DatePickerPopup whose selection goes to BirthdaySelectListener, and the sex comes
 * from a radio group handled by SexCheckedListener. The OK button reads the fields and calls
 * submitBabyInfo, which checks them before building the request. After the base class reports a
 * login success, the same submission runs again with the current field values. Back navigation
 * finishes only while canExit is true and otherwise shows a hint.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetCompatActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.KeyboardUtil;
import com.peldetec.wl.baby.util.PreferenceHelper;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoDialog extends BaseNetCompatActivity implements
		View.OnClickListener
{

	EditText nameEdit;
	TextView birthdayText;
	/**
	 * submitBabyInfo treats zero as "no choice made", and zero is also the int default before any
	 * radio change.
	 */
	int sex;
	boolean canExit;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_personal_info);
		initViews();

		PreferenceHelper.init(this);
	}

	private void initViews()
	{
		nameEdit = (EditText) findViewById(R.id.et_user_name);
		birthdayText = (TextView) findViewById(R.id.tv_user_age);
		((RadioGroup) findViewById(R.id.rg_sex))
				.setOnCheckedChangeListener(new SexCheckedListener(this));
		birthdayText.setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_user_age:
				KeyboardUtil.hideKeyboard(nameEdit, this);

				DatePickerPopup popup = new DatePickerPopup(this,
						new BirthdaySelectListener(this));
				popup.hideTimePicker(true);
				// GregorianCalendar months are zero-based, so the 0 here is January; this is the
				// earliest selectable day, and today is the latest.
				GregorianCalendar calendar = new GregorianCalendar(2005,0, 1);
				popup.setMaxDate(Calendar.getInstance());
				popup.setMinDate(calendar);
				popup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				break;
			case R.id.btn_ok:
				submitBabyInfo(nameEdit.getText().toString(), birthdayText.getText()
						.toString(), sex);
				break;
			default:
				break;
		}
	}

	// 提交宝贝信息与后台
	public void submitBabyInfo(String name, String birthday, int sex) {
		// The placeholder text or an empty label means no birthday was picked; the sex check runs
		// only once a birthday is present.
		if ("请选择".equals(birthday) || "".equals(birthday)) {
			ToastUtil.showToast(this, "请填写宝贝生日！");
		} else {
			if (sex == 0) {
				ToastUtil.showToast(this, "请选择宝贝性别！");
				return;
			}

			Map<String, String> map = new HashMap<>();
			map.put("baby_birthday", birthday);
			map.put("baby_sex", String.valueOf(sex));
			map.put("name", name);
			map.put("token_id", MyApplication.token);

			requestWithOptions(RequestFactory.postStringWithMapParams(
					UrlConstants.BINDING_BABY_URL,
					new BindBabyResponseListener(this),
					this, map), simpleName, true, true);
		}

	}

	@Override
	public void onLoginSuccess() {
		super.onLoginSuccess();

		submitBabyInfo(nameEdit.getText().toString(), birthdayText.getText()
				.toString(), sex);
	}

	@Override
	public void onBackPressed() {
		if (canExit) {
			finish();
		} else {
			ToastUtil.showToastWithDuration(this,"宝贝信息更利于为您提供更准确的节目", Toast.LENGTH_SHORT);
		}
	}
}
