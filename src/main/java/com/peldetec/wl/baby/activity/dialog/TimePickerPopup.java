/*
 * Presents a 24-hour TimePicker in a bottom popup with confirm and cancel buttons. The confirm and
 * cancel listeners read the package-visible timePicker and dismiss the popup.
 * TimePickerTouchListener closes the popup for taps above the picker panel. setTime lets callers
 * preload the time shown. Private helpers can search a layout for NumberPicker children and give
 * each one a fixed dp width with side margins.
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
import android.widget.TimePicker;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 这是用于进行时间选择的对话框 <p>
 */

public class TimePickerPopup extends PopupWindow {

	/**
	 * Package-visible so that TimePickerTouchListener can find the panel inside it.
	 */
	View contentView = null;

	private Activity activity;

	TimePicker timePicker;
	private Button confirmButton = null;
	private Button cancelButton = null;

	public interface TimeSetListener {
		public void onTimeSet(int hourOfDay, int minute);
	}

	public TimePickerPopup(Activity activity, TimeSetListener listener)
	{
		super(activity);
		this.activity = activity;
		contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.pop_window_time, null);

		timePicker = (TimePicker) contentView.findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);

		confirmButton = (Button) contentView.findViewById(R.id.sel_date_button);
		cancelButton = (Button) contentView.findViewById(R.id.cancel_button);

		cancelButton.setOnClickListener(new TimePickerCancelListener(this));

		confirmButton.setOnClickListener(new TimePickerConfirmListener(this, listener));

		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


		setFocusable(true);

		setAnimationStyle(R.style.AnimBottom);

		// A fully transparent background drawable.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new TimePickerTouchListener(this));
	}

	/**
	 * Adjusts size of Pickers numbers
	 * Looks for NumberPickers in the {@link ViewGroup} and resizes
	 * @param vg - root view to start search with
	 */
	private void adjustPickers(FrameLayout vg) {
		List<NumberPicker> pickers = findNumberPickers(vg);
		for (NumberPicker picker : pickers) {
			resizePicker(picker);
		}
	}

	/**
	 * Recursively looks for NumberPickers in provided {@link ViewGroup}
	 * @param viewGroup - {@link ViewGroup} to start search with
	 * @return a list of NumberPickers, can be empty but not <code>null</code>
	 */
	private List<NumberPicker> findNumberPickers(ViewGroup viewGroup){
		List<NumberPicker> npList = new ArrayList<NumberPicker>();
		if(viewGroup != null){
			// Only LinearLayout children are searched deeper; other ViewGroups are skipped.
			for(int i = 0; i != viewGroup.getChildCount(); ++i){
				View child = viewGroup.getChildAt(i);
				if(child instanceof NumberPicker){
					npList.add((NumberPicker) child);
				}
				else if(child instanceof LinearLayout){
					List<NumberPicker> result = findNumberPickers((ViewGroup)child);
					if(result.size() > 0){
						// The first nested LinearLayout that yields pickers ends the search, so
						// pickers found earlier at this level, and any in later siblings, are
						// dropped: a group holding picker A and then a layout with pickers B and C
						// returns just B and C.
						return result;
					}
				}
			}
		}
		return npList;
	}

	private void resizePicker(NumberPicker np){
		// 40 dp wide with 5 dp on each side, converted to pixels for the activity's screen
		// density.
		int width = DensityUtil.dip2px(activity, 40.0F);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtil.dip2px(activity, 5.0F), 0, DensityUtil.dip2px(activity, 5.0F), 0);
		np.setLayoutParams(params);
	}

	/**
	 * 设置时间
	 * @param hour 
	 * @param minute
	 */
	public void setTime(int hour,int minute)
	{
		// Does nothing when the picker is absent; otherwise the minute is applied before the hour.
		if(timePicker != null)
		{
			timePicker.setCurrentMinute(minute);
			timePicker.setCurrentHour(hour);
		}
	}

}
