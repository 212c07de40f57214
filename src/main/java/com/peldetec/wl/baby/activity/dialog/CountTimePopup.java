/*
 * Bottom-anchored popup with two wheel pickers, one for hours 0 to 23 and one for minutes 0 to 59.
 * The constructor fills the label lists, builds the LoopView wheels and adds them to the layout's
 * picker container. It also wires the confirm, cancel and outside-touch handlers, which are
 * separate classes that read hourLoop, minuteLoop and contentView directly. Confirming sends the
 * two wheel selections to the CountTimeSelectListener.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.custom_view.wheel.LoopView;
import com.peldetec.wl.baby.util.DensityUtil;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class CountTimePopup extends PopupWindow {

	/**
	 * Package-visible so that CountTimeConfirmListener can read the selections.
	 */
	LoopView hourLoop;
	LoopView minuteLoop;

	/**
	 * Read by CountTimeOutsideTouchListener to find the top edge of the panel.
	 */
	View contentView = null;
	private Button confirmButton = null;
	private Button cancelButton = null;
	private RelativeLayout timeRootLayout;
	private LinearLayout pickerLayout;

	private ArrayList<String> hours;
	private ArrayList<String> minutes;

	private Activity activity;

	public CountTimePopup(int type,Activity context,final CountTimeSelectListener listener) {

		super(context);
		activity = context;

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mInflater
				.inflate(R.layout.popwindow_count_time, null);

		/*** BEGIN 初始化滚轮数据 ***/
		hours = new ArrayList<String>();
		minutes = new ArrayList<String>();
		// Type 0 uses one pair of label suffixes, and any other value uses a second pair with
		// extra text around the numbers. Both give 24 hour entries and 60 minute entries, and
		// entry i always carries the number i.
		if (type == 0) {
			for (int i = 0; i < 24; i++) {
				hours.add(i + "小时");
			}
			for (int i = 0; i < 60; i++) {
				minutes.add(i + "分钟");
			}
		} else {
			for (int i = 0; i < 24; i++) {
				hours.add("剩余" + i + "小时");
			}
			for (int i = 0; i < 60; i++) {
				minutes.add(i + "分钟时");
			}
		}

		hourLoop = new LoopView(activity);
		minuteLoop = new LoopView(activity);

		hourLoop.setArrayList(hours);
		minuteLoop.setArrayList(minutes);

		hourLoop.setNotLoop();
		minuteLoop.setNotLoop();

		hourLoop.setTextSize(15);
		minuteLoop.setTextSize(15);

		// Both wheels open on their first entry, which is the label for 0.
		hourLoop.setPosition(0);
		minuteLoop.setPosition(0);

		GregorianCalendar calendar = new GregorianCalendar(1900, 1, 1);

		// 确定和取消按钮
		confirmButton = (Button) contentView.findViewById(R.id.bt_count_ensure);
		cancelButton = (Button) contentView.findViewById(R.id.bt_count_cancle);

		timeRootLayout = (RelativeLayout) contentView
				.findViewById(R.id.rl_count_time);
		pickerLayout=(LinearLayout)contentView.findViewById(R.id.pop_count);
		pickerLayout.addView(hourLoop);
		pickerLayout.addView(minuteLoop);

		cancelButton.setOnClickListener(new CountTimeCancelListener(this));

		confirmButton.setOnClickListener(new CountTimeConfirmListener(this, listener));

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);

		// An alpha of 0 makes the popup background fully transparent, unlike the dimmed background
		// of DatePickerPopup.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new CountTimeOutsideTouchListener(this));
	}

	private void styleNumberPickers(FrameLayout parent) {
		for (NumberPicker picker : findNumberPickers(parent)) {
			applyPickerLayout(picker);
		}
	}

	/**
	 * Collects the NumberPicker children of parent. When a LinearLayout child yields any pickers
	 * from the recursive search, that result replaces everything collected so far and the scan
	 * stops. For example, three pickers inside one inner LinearLayout come back as exactly those
	 * three. A null parent gives an empty list.
	 */
	private List<NumberPicker> findNumberPickers(ViewGroup parent) {
		List<NumberPicker> npList = new ArrayList<>();
		if (parent != null) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				View child = parent.getChildAt(i);
				if (child instanceof NumberPicker) {
					npList.add((NumberPicker) child);
				} else if (child instanceof LinearLayout) {
					List<NumberPicker> result = findNumberPickers((ViewGroup) child);
					if (result.size() > 0) {
						npList = result;
						break;
					}
				}
			}
		}
		return npList;
	}

	/**
	 * Gives each picker a fixed width of 40 dp and side margins of 5 dp, converted to pixels
	 * through DensityUtil.
	 */
	private void applyPickerLayout(NumberPicker picker) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(activity,40),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtil.dp2px(activity,5), 0, DensityUtil.dp2px(activity,5), 0);
		picker.setLayoutParams(params);

	}

	public interface CountTimeSelectListener {
		public void onTimeSelected(int hour, int minute);
	}




}
