/*
 * Shows a dialog with no title and an animated waiting image while data is fetched.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.peldetec.wl.baby.R;

/**
 * @className WaitingDialogFragment
 * @packageName com.peldetec.wl.baby.activity.dialog
 * @describe 网络获取数据时的响应页面
 */
public class WaitingDialogFragment extends DialogFragment{

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested before the layout is inflated into the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);  // no title bar
        View view = inflater.inflate(R.layout.dialog_user_waiting, container, false);
        ImageView imageView = (ImageView)view.findViewById(R.id.img_waiting_dialog);
        // The layout's image must have an AnimationDrawable background, or this cast fails; the
        // frame animation is started here, when the view is created.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();

        return view;
    }
}
