/*
 * Inflates the album-list layout into a wrap-content, focusable popup that uses the AnimBottom
 * animation and hands its own content view to PlainAlbumListTouchListener.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.peldetec.wl.baby.R;

/**
 * Wrap-content popup that closes when touched outside its content.
 */
public class PlainAlbumListPopup extends PopupWindow {
    private Context context;
    View contentView = null;

    public PlainAlbumListPopup(Context context){
        this.context = context;

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the width and height set on the popup below decide its size.
        contentView = mInflater
                .inflate(R.layout.pop_window_album_list, null);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key and touch focus.
        setFocusable(true);

        setAnimationStyle(R.style.AnimBottom);

        // The listener sits on contentView itself, so the touch coordinates it checks are relative
        // to that view.
        contentView.setOnTouchListener(new PlainAlbumListTouchListener(this));

    }

}
