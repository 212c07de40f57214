/*
 * Text field that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties itself when a tap ends over that icon. Focus changes and text
 * changes both call setClearIconVisible, which swaps only the right drawable and keeps the other
 * three. Clearing the text fires onTextChanged, which hides the icon again while the field is
 * focused. A static helper builds a horizontal shake animation.
 */
package com.peldetec.wl.baby.activity.personal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.peldetec.wl.baby.R;

public class ClearEditText extends EditText implements TextWatcher,
		View.OnFocusChangeListener {
	/**
	 * Kept even while hidden, so showing the icon again only puts this drawable back into the
	 * right slot.
	 */
	private Drawable clearDrawable;
	/**
	 * Mirrors the last focus event; onTextChanged uses it so text set while unfocused never shows
	 * the icon.
	 */
	private boolean hasFocus;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Index 2 is the right drawable, so an icon given in XML is used before the default
		// cancel_btn.
		clearDrawable = getCompoundDrawables()[2];

		if (clearDrawable == null)
			clearDrawable = getResources().getDrawable(R.drawable.cancel_btn);

		// Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds variant,
		// draws with whatever bounds the drawable already has.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
		setOnFocusChangeListener(this);
		addTextChangedListener(this);
	}

	@Override
	public boolean onTouchEvent(android.view.MotionEvent event) {
		if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
			Drawable rd = getCompoundDrawables()[2];
			// True only between the start of the right padding area and the inner edge of the
			// plain padding; with width 300, paddingRight 10 and totalPaddingRight 60, x must lie
			// between 240 and 290.
			boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
					&& (event.getX() < (getWidth() - getPaddingRight()));
			// The right drawable is null while the icon is hidden, so taps in that area then do
			// nothing.
			if (rd != null && isInnerWidth)
				setText("");
		}
		return super.onTouchEvent(event);
	};

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFocus = hasFocus;

		if (hasFocus)
			setClearIconVisible(getText().length() > 0);
		else
			setClearIconVisible(false);
	}

	protected void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0],
				getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		if (hasFocus)
			setClearIconVisible(s.length() > 0);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 设置晃动动画
	 */
	public void setShakeAnimation() {
		// A 5-cycle shake over one second, built by shakeAnimation.
		this.setAnimation(shakeAnimation(5));
	}

	/**
	 * 晃动动画
	 * 
	 * @param counts
	 *            1秒钟晃动多少下
	 */
	public static Animation shakeAnimation(int counts) {
		// Moves 0 to 10 pixels on the x axis only; CycleInterpolator repeats that offset counts
		// times within the 1000 ms duration.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(1000);
		return translateAnimation;
	}

}
