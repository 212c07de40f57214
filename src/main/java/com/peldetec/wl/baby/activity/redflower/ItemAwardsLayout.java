/*
 * Compound view for one award row. It inflates list_item_awards into itself, keeps the flower
 * count and award text views, and fills them from an Awards object when one is given. Rows built
 * from code pass the Awards; rows inflated from XML pass none and keep the layout's own text.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.model.redflower.Awards;

public class ItemAwardsLayout extends LinearLayout{
    private Awards awards;

    private TextView flowerCountText;
    private TextView awardsOptionText;
    private LinearLayout contentLayout;
    public ItemAwardsLayout(Context context, Awards awards) {
        super(context);
        initView(null,0, awards);

    }

    public ItemAwardsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0, null);
    }

    public ItemAwardsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr, null);

    }

    /**
     * Colours only the inner content layout, not this outer view. This int overload sits beside
     * View.setBackground(Drawable) rather than replacing it, and it relies on initView having
     * already found contentLayout.
     */
    public void setBackground(@ColorInt int backgroundColor) {
        contentLayout.setBackgroundColor(backgroundColor);
    }
    private void initView(AttributeSet attrs, int defStyleAttr, Awards awards) {
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_awards, this, true);
        flowerCountText = (TextView) findViewById(R.id.tv_current_flower_count);
        awardsOptionText = (TextView) findViewById(R.id.tv_awards_option);
        // Lets the award text scroll inside its bounds when it is longer than the view.
        awardsOptionText.setMovementMethod(ScrollingMovementMethod.getInstance());
        contentLayout = (LinearLayout) findViewById(R.id.linearLayout);

        if (awards != null) {
            awardsOptionText.setText(awards.getFlower_reward());
            // The count is shown with the unit suffix appended, e.g. a count of 5 appears as 5
            // followed by the suffix.
            flowerCountText.setText(awards.getFlower_num()+"朵");
        }
    }
}
