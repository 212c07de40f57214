/*
 * position is a fractional item index that every gesture and animation updates. A drag changes it
 * directly through scrollByItems. Flings and settles run a Scroller in pixels (position times
 * itemHeight), and WheelScrollStep calls stepScroll each frame to convert the result back. Every
 * scroll ends in onScrollEnd, which either starts a settle onto a whole item or, once aligned,
 * reports the selected index to the listener.
 */
package com.peldetec.wl.baby.custom_view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A vertical wheel of text items; the item on the middle row is the selected one. Drag or fling to
 * turn it; it settles on a whole item and then tells the listener. It wraps around unless
 * setNotLoop was called.
 */
public class LoopView extends View {
    /**
     * Sets both the measured height and the rows drawn around the middle.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Package-visible so WheelGestureListener can stop it when a finger touches down.
     */
    final Scroller scroller;
    private final GestureDetector gestureDetector;
    private ArrayList<String> items = new ArrayList<>();
    private boolean loop = true;
    /** Scroll position in items: 2.5 is halfway between item 2 and item 3. */
    private float position;
    private OnItemSelectedListener listener;
    /**
     * One Runnable is posted again for every frame instead of creating a new one each time.
     */
    private final Runnable scrollStep = new WheelScrollStep(this);

    public LoopView(Context context) {
        super(context);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setArrayList(ArrayList<String> items) {
        // Null becomes an empty list. The given list is kept as is, so later changes to it show on
        // the next draw.
        this.items = items != null ? items : new ArrayList<String>();
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
    }

    /** Text size in sp. */
    public void setTextSize(int size) {
        // The size is converted from sp to pixels, and row height is derived from it, so the view
        // is re-measured.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setPosition(int index) {
        // Stops any running fling first, so the next frame cannot overwrite the new position. The
        // listener is not told.
        scroller.forceFinished(true);
        position = index;
        invalidate();
    }

    public int getSelectedItem() {
        // Rounds to the nearest row: with 5 items in loop mode, position -0.6 rounds to -1 and
        // wraps to 4.
        return indexAt(Math.round(position));
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int indexAt(int i) {
        int n = items.size();
        if (n == 0) {
            return 0;
        }
        // The double modulo keeps negatives in range, e.g. i=-1, n=5: -1%5 is -1, plus 5 is 4, and
        // 4%5 is 4. Without looping, the index is clamped to 0..n-1.
        return loop ? ((i % n) + n) % n : Math.max(0, Math.min(n - 1, i));
    }

    int itemHeight() {
        // A text size of 32 px gives 64 px rows.
        return (int) (paint.getTextSize() * 2);
    }

    /**
     * delta is in items; a positive delta moves toward later items.
     */
    void scrollByItems(float delta) {
        position += delta;
        if (!loop) {
            // Upper bound is n-1, and 0 for an empty list, so position stays at 0 then.
            position = Math.max(0, Math.min(Math.max(0, items.size() - 1), position));
        }
        invalidate();
    }

    void fling(float velocityY) {
        int h = itemHeight();
        // The Scroller works in pixels. Looping gets huge bounds so a fling is practically
        // unbounded; otherwise the last item sits at (n-1)*h.
        int max = loop ? Integer.MAX_VALUE / 2 : Math.max(0, items.size() - 1) * h;
        int min = loop ? -Integer.MAX_VALUE / 2 : 0;
        // The velocity is negated because a downward finger should bring earlier items in, which
        // lowers Y here.
        scroller.fling(0, (int) (position * h), 0, (int) -velocityY, 0, 0, min, max);
        postOnAnimation(scrollStep);
    }

    /** Turns to the nearest whole item; the listener is told once it is reached. */
    void settle() {
        int h = itemHeight();
        int from = (int) (position * h);
        // Example: position 2.3 with h=64 gives from=147 and target 128, so it scrolls -19 px over
        // 200 ms.
        scroller.startScroll(0, from, 0, Math.round(position) * h - from, 200);
        postOnAnimation(scrollStep);
    }

    /** One frame of a fling or settle; schedules the next until the scroller is done. */
    void stepScroll() {
        if (scroller.computeScrollOffset()) {
            position = (float) scroller.getCurrY() / itemHeight();
            // A zero step still applies the non-loop clamp and requests a redraw.
            scrollByItems(0);
            if (scroller.isFinished()) {
                onScrollEnd();
            } else {
                postOnAnimation(scrollStep);
            }
        }
    }

    private void onScrollEnd() {
        // A fling that stops between rows starts a settle. The settle ends on round(position)*h,
        // and dividing that by h gives a whole number, so the second pass notifies.
        if (position != Math.round(position)) {
            settle();
        } else if (listener != null) {
            listener.onItemSelected(getSelectedItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The detector runs first, so a fling has already started the scroller and its last frame
        // will end the scroll. A plain drag leaves the scroller finished, so the scroll ends here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            onScrollEnd();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (String item : items) {
            widest = Math.max(widest, paint.measureText(item));
        }
        // Adds one text height of padding on each side of the widest item.
        int padding = (int) paint.getTextSize();
        setMeasuredDimension(resolveSize((int) widest + 2 * padding, widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(Color.parseColor("#DDDDDD"));
        // These two lines frame the middle row; they are drawn even when the list is empty.
        canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
        canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
        if (items.isEmpty()) {
            return;
        }
        // One extra row above and below covers rows that are partly visible. For example, position
        // 4.3 gives first=1 and draws rows 1 through 8.
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (!loop && (i < 0 || i >= items.size())) {
                continue;
            }
            float distance = Math.abs(i - position);
            // Only the row within half an item of the centre is drawn dark.
            paint.setColor(distance < 0.5f ? Color.parseColor("#282828") : Color.parseColor("#A0A0A0"));
            // Subtracting half of descent plus ascent centres the glyphs vertically on the row's
            // middle.
            float baseline = centerY + (i - position) * h - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(indexAt(i)), centerX, baseline, paint);
        }
    }
}
