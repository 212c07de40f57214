// Plain stand-in for SlidingMenu (jfeinstein10), not the real library: it is not served on Maven Central.
// A small working menu written for this app: it has no sliding gestures or animation. Declared in a
// layout, its last child is the menu and the children before it are the content. toggle() shows the
// menu over the left 80% of the view or hides it; a tap on the uncovered content hides it too.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {
    /** The menu is on the left; the only mode this stand-in has. */
    public static final int LEFT = 0;

    private View menu;
    private Drawable shadow;
    private int shadowWidth;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public SlidingMenu(Context context) {
        super(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            menu = getChildAt(getChildCount() - 1);
            menu.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            menu.setClickable(true); // touches on the menu do not reach the content below
            menu.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (menu != null) {
            menu.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) * 4 / 5;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && isMenuShowing()) {
            shadow.setBounds(menu.getRight(), 0, menu.getRight() + shadowWidth, getHeight());
            shadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isMenuShowing() && ev.getX() >= menu.getRight()) {
            toggle();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** Only LEFT exists here. */
    public void setMode(int mode) {
    }

    /** The width of the shadow drawn along the open menu's right edge. */
    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    @SuppressWarnings("deprecation")
    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /** The library fits the view under the action bar with this; the stand-in lays out as given. */
    public void setActionbarOverlay(boolean overlay) {
    }

    /** Shows the menu if it is hidden, hides it otherwise, and tells the matching listener. */
    public void toggle() {
        if (menu == null) {
            return;
        }
        if (isMenuShowing()) {
            menu.setVisibility(GONE);
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else {
            menu.setVisibility(VISIBLE);
            if (openListener != null) {
                openListener.onOpen();
            }
        }
        invalidate();
    }

    private boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == VISIBLE;
    }
}
