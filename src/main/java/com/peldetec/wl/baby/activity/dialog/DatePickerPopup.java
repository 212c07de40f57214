/*
 * Bottom-anchored popup holding a DatePicker and a 24-hour TimePicker taken from the inflated
 * layout. After inflation it narrows the inner number wheels of both pickers, wires the cancel,
 * confirm and outside-touch handlers, and sets a dimmed background. The confirm handler receives
 * only the popup, and the pickers and listener are package-visible fields. Callers can preset the
 * date, the min and max limits, and whether the time picker shows.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.util.DateUtils;
import com.peldetec.wl.baby.util.DensityUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerPopup extends PopupWindow {
	View contentView = null;

	private Button confirmButton = null;
	private Button cancelButton = null;
	DatePicker datePicker = null;
	TimePicker timePicker;
	private Activity activity;
	/**
	 * Package-visible, so classes in this package that hold the popup can reach the callback.
	 */
	DateTimeSelectListener listener;

	public DatePickerPopup(Activity context, DateTimeSelectListener listener) {
		super(context);
		activity = context;
		this.listener = listener;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mInflater
				.inflate(R.layout.dialog_date_view, null);
		// 查找DatePicker控件
		datePicker = (DatePicker) contentView
				.findViewById(R.id.sel_datePicker_pop);

		timePicker = (TimePicker) contentView.findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);

		styleNumberPickers(datePicker);
		styleNumberPickers(timePicker);

		// 确定按钮
		confirmButton = (Button) contentView.findViewById(R.id.sel_date_button);
		cancelButton = (Button) contentView.findViewById(R.id.cancel_button);

		cancelButton.setOnClickListener(new DatePickerCancelListener(this));
		confirmButton.setOnClickListener(new DatePickerConfirmListener(this));

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		setAnimationStyle(R.style.AnimBottom);

		// An alpha of 0xB0 is 176 out of 255, which puts black at about 69% opacity behind the
		// pickers.
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		setBackgroundDrawable(dw);

		contentView.setOnTouchListener(new DatePickerOutsideTouchListener(this));

	}




	private void styleNumberPickers(FrameLayout parent){
		for(NumberPicker picker : findNumberPickers(parent)){
			applyPickerLayout(picker);
		}
	}

	/**
	 * Walks the children of parent and collects each NumberPicker. The first LinearLayout whose
	 * recursive search finds any pickers replaces the collected list and ends the scan, so wheels
	 * nested in one inner layout come back together. A null parent gives an empty list.
	 */
	private List<NumberPicker> findNumberPickers(ViewGroup parent) {
		List<NumberPicker> npList = new ArrayList<>();
		if(parent != null){
			for(int i=0 ;i <parent.getChildCount();i++){
				View child = parent.getChildAt(i);
				if(child instanceof NumberPicker){
					npList.add((NumberPicker) child);
				}
				else if (child instanceof LinearLayout){
					List<NumberPicker> result = findNumberPickers((ViewGroup)child);
					if(result.size()>0)
					{
						npList = result;
						break;
					}
				}
			}
		}
		return npList;
	}

	/**
	 * Sets a fixed width of 40 dp with left and right margins of 5 dp, converted to pixels through
	 * DensityUtil.
	 */
	private void applyPickerLayout(NumberPicker picker) {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(activity,40),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtil.dp2px(activity,5), 0, DensityUtil.dp2px(activity,5), 0);
		picker.setLayoutParams(params);

	}

	/**
	 * If DateUtils returns no Calendar, the picker is left unchanged. Calendar.MONTH is
	 * zero-based, which matches what updateDate expects.
	 */
	public void setDate(String time){
		Calendar calendar = DateUtils.parseDateToCalendar(time);
		if(calendar!=null){
			datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}
	}

	/**
	 * Passing false does nothing, so this method cannot bring back a hidden picker.
	 */
	public void hideTimePicker(boolean hide){
		if(hide){
			timePicker.setVisibility(View.GONE);
		}
	}

	/**
	 * Both limits take epoch milliseconds, and getTime().getTime() gives the same value as
	 * getTimeInMillis().
	 */
	public void setMinDate(Calendar date){
		datePicker.setMinDate(date.getTime().getTime());
	}

	public void setMaxDate(Calendar date){
		datePicker.setMaxDate(date.getTimeInMillis());
	}

}
