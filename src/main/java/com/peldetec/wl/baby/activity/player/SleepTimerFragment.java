/*
 * Shows a non-looping wheel of sleep timer choices inside the fragment_sleeping_mode layout.
 * newInstance packs two strings into the arguments, onCreate reads them back, and onCreateView
 * builds the wheel and passes selections to SleepTimerItemListener.
 */
package com.peldetec.wl.baby.activity.player;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.custom_view.wheel.LoopView;
import com.peldetec.wl.baby.util.DensityUtil;

import java.util.ArrayList;

public class SleepTimerFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Values go through setArguments, which the framework keeps when it re-creates the fragment,
     * whereas constructor fields would be lost.
     */
    public static SleepTimerFragment newInstance(String param1, String param2) {
        SleepTimerFragment fragment = new SleepTimerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A public no-argument constructor is needed so the framework can re-create the fragment.
     */
    public SleepTimerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container; the cast requires the layout's root to be a LinearLayout.
        LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.fragment_sleeping_mode, container, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Converts 30 dp to pixels for the current screen density.
        params.topMargin = DensityUtil.dpToPx(getActivity(), 30);

        LoopView loopView = new LoopView(getActivity());

        final ArrayList<String> list = new ArrayList<>();
        // Builds fifteen labels, each the same fixed text followed by its index, 0 to 14.
        for (int i = 0; i < 15; i++) {
            list.add("40分钟" + i);
        }
        loopView.setNotLoop();
        loopView.setListener(new SleepTimerItemListener(this));

        loopView.setArrayList(list);
        // Starts the wheel on the sixth item, index 5.
        loopView.setPosition(5);
        loopView.setTextSize(20);
        layout.addView(loopView, params);
        return layout;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
