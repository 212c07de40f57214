/*
 * Draws a divider between RecyclerView rows or columns with the theme's listDivider drawable and
 * reserves room for it next to each child. The constructor reads the drawable once. onDraw then
 * picks drawVertical or drawHorizontal by orientation, and getItemOffsets makes the matching gap,
 * so the drawn size and the reserved size both come from the drawable's intrinsic height or width.
 * dividerLeft and dividerRight inset the divider only in VERTICAL mode.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通用的ItemDecoration
 * 支持横向以及纵向
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single-entry attribute set, so index 0 of the TypedArray read in the constructor is
     * listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private Drawable divider;
    private int orientation;
    /**
     * Pixel insets from the left and right ends of each divider in VERTICAL mode; both start at 0,
     * and drawHorizontal does not use them.
     */
    private int dividerLeft, dividerRight;

    public void setDividerLeft(int dividerLeft) {
        this.dividerLeft = dividerLeft;
    }

    public void setDividerRight(int dividerRight) {
        this.dividerRight = dividerRight;
    }

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray is recycled once read; the drawable already taken from it stays usable.
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Any value other than HORIZONTAL (0) or VERTICAL (1) throws, so the else branch in onDraw and
     * getItemOffsets always means HORIZONTAL.
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }


    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider starts at the parent's left edge rather than its left padding, while the
        // right end stops at the padding. Example: width 1080, right padding 16, dividerLeft 32
        // and dividerRight 0 give a divider from x 32 to x 1064.
        final int left = 0;
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each divider sits just below the child and its bottom margin, inside the gap that
            // getItemOffsets added.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left + dividerLeft, top, right - dividerRight, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // In horizontal mode each divider starts right after the child and its right margin
            // and spans the padded height of the parent.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            // Only a bottom (or right) gap is added to every child, so the last item also gets
            // room after it.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

}
