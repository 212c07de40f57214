/*
 * Title bar that inflates its own layout into itself, shows a title read from its first styleable
 * attribute, and sends click listeners to its back button.
 */
package com.peldetec.wl.baby.activity.personal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldetec.wl.baby.R;

public class MyTitleBarView extends RelativeLayout {

	private String title;
	private TextView titleView;
	private TextView backButton;
	
	public MyTitleBarView(Context context) {
		super(context);
		initView(null, 0);
	}

	public MyTitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs, 0);
	}
	
	public MyTitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(attrs, defStyle);
	}

	private void initView(AttributeSet attrs, int defStyle) {

        // The one-argument constructor passes null attrs, so no XML attribute value is read in
        // that case.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyTitleBarView, defStyle, 0);
        
        // 第一个属性为标题
        title = a.getString(0);
        // Recycled right after the single read; the array must not be used after this.
        a.recycle();
        // attachToRoot true adds the inflated children straight to this RelativeLayout, which is
        // why the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.sample_my_title_bar_view, this, true);

        titleView = (TextView) this.findViewById(R.id.tv_title);
        backButton = (TextView)findViewById(R.id.btn_return);

        titleView.setText(title);

    }
	
	
	
	/**
	 * Overridden so a caller's listener goes to the back button; the bar itself gets no click
	 * listener through this method.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}

	/**
	 * Returns the title read from XML, not text set later through setText.
	 */
	public String getTitle() {
		return title;
	}

	public void setText(String text) {
		this.titleView.setText(text);
	}
	
}
