/*
 * Hides the soft keyboard and opens a centred duration-picker popup for the count screen; the
 * chosen duration comes back through a CountDurationPickedCallback that holds this listener.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.view.Gravity;
import android.view.View;

import com.peldetec.wl.baby.activity.dialog.CountTimePopup;

/**
 *
 * 秒表点击事件
 *
 */
class AddCountClickListener implements View.OnClickListener
{
    final AddCountActivity activity;

    AddCountClickListener(AddCountActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.hideSoftInput();
        //声音设置
        activity.countDialog = new CountTimePopup(
                0,
                activity,
                new CountDurationPickedCallback(
                        AddCountClickListener.this)
        );
        // A focusable popup window takes focus, so its own controls get touch and key events.
        activity.countDialog.setFocusable(true);
        // Anchored to the window's decor view with CENTER gravity and zero offsets, so it appears
        // in the middle of the screen.
        activity.countDialog.showAtLocation(
                activity.getWindow().getDecorView(),
                Gravity.CENTER,
                0,
                0
        );
    }
}
