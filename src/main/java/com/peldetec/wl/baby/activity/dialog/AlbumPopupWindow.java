/*
 * Creates a focusable, bottom-animated popup from the album list layout, sized to wrap its
 * content. Unlike AlbumListPopup, it attaches no adapter and no item listener. Its only behaviour
 * is closing itself through AlbumPopupTouchListener, which reads the package-visible contentView
 * field to get the bounds.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.peldetec.wl.baby.R;

/**
 * @className AlbumPopupWindow
 * @packageName com.peldetec.wl.baby.activity.dialog
 * @describe 剧集、分类弹出窗
 */
public class AlbumPopupWindow extends PopupWindow{

    private Context context_local;
    View contentView;

    public AlbumPopupWindow(Context context)
    {
        super();

        context_local = context;
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window_album_list,null);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setAnimationStyle(R.style.AnimBottom);

        contentView.setOnTouchListener(new AlbumPopupTouchListener(this));
    }

}
