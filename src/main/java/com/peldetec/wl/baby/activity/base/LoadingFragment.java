/*
 * Shows a waiting screen whose image plays a frame animation from the moment the view is created.
 */
package com.peldetec.wl.baby.activity.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldetec.wl.baby.R;

/**
 * 加载中提示页
 */
public class LoadingFragment extends BaseFragment {

    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_user_waiting, container, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.img_waiting_dialog);
        ((AnimationDrawable) imageView.getBackground()).start();
        return view;
    }
}
