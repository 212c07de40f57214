/*
 * Builds a focusable popup that lists package types and reports the one chosen. The adapter and
 * the item-click listener receive the same list, so a clicked position maps to the entry the
 * adapter showed. The click listener sends that entry's id to the callback and dismisses the
 * popup. A touch listener on the root view dismisses it for taps outside the content.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.PackageAdapter;
import com.peldetec.wl.baby.activity.player.PackageSelectedCallback;
import com.peldetec.wl.baby.model.login.PackageType;

import java.util.List;

/**
 * @className AlbumListPopup
 * @packageName com.peldetec.wl.baby.activity.dialog
 * @describe 剧集列表
 */
public class AlbumListPopup extends PopupWindow{

    private Context contextLocal;
    View contentView;

    public AlbumListPopup(Activity context, List<PackageType> packageTypes, PackageSelectedCallback callback)
    {
        super();

        contextLocal = context;
        // Inflated with a null parent, so the root's XML layout parameters are not applied; the
        // popup sizes the view from the wrap-content values set below.
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_window_album_list,null);

        ListView listView = (ListView) contentView.findViewById(R.id.recycler_view);
        PackageAdapter adapter = new PackageAdapter(context, packageTypes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PackageItemClickListener(this, packageTypes, callback));
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setAnimationStyle(R.style.AnimBottom);

        contentView.setOnTouchListener(new AlbumListTouchListener(this));

    }


}
