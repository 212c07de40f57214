/*
 * A horizontal-layout view that inflates textview_repeat_day into itself and shows the given text
 * in its tv_week label.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetec.wl.baby.R;

/**
 * 计时的重复的一周定制View
 *
 * {@link CustomDay}
 */

public class CustomDay extends LinearLayout {
	
	private Context context;
	private boolean checked;
	private String text;
	private TextView label;

	public CustomDay(Context context, boolean checked, String text) {
		super(context);
		this.context = context;
		this.checked = checked;
		this.text = text;
		initView();
	}

	private void initView() {
		//初始化TextView的布局样式
		LayoutInflater.from(context).inflate(R.layout.textview_repeat_day, this, true);
		// Because inflation attached the layout to this view, findViewById on this view can reach
		// tv_week.
		label = (TextView) findViewById(R.id.tv_week);
		
		label.setText(text);
	}
	
}
