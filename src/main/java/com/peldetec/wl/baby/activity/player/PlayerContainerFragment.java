/*
 * Fragment that hosts the player screen and swaps in a child fragment to match orientation.
 * Landscape gets PlayerLandscapeSubFragment with the full-screen theme and window flags; portrait
 * gets PlayerPortraitSubFragment with the normal theme and those flags cleared. The orientation
 * field remembers which child was last installed, so onResume rebuilds only when the configuration
 * differs, and onConfigurationChanged applies each change as it arrives. Changes take effect only
 * while the fragment is resumed.
 */
package com.peldetec.wl.baby.activity.player;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseNetFragment;

public class PlayerContainerFragment extends BaseNetFragment {

    private static final String PORTRAIT_TAG = "fragment_portrait";
    private static final String LANDSCAPE_TAG = "fragment_landscape";

    /**
     * Starts UNDEFINED so the first onResume differs from a portrait or landscape configuration
     * and installs a child fragment.
     */
    private int orientation = Configuration.ORIENTATION_UNDEFINED;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment's view is created again.
        if (rootView == null) {
            inflateRootView(inflater, container);
        }
        // Each view creation locks the activity to portrait; setOrientation can request a
        // different orientation later.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return rootView;
    }

    private void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.root_view, fragment, tag);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orientation != getResources().getConfiguration().orientation) {
            applyOrientation(getResources().getConfiguration());
        }
    }

    private void applyOrientation(Configuration configuration) {
        // resumed is an inherited flag. Outside the resumed state nothing is replaced and
        // orientation keeps its old value, leaving onResume to catch up.
        if (resumed) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
                replaceFragment(new PlayerLandscapeSubFragment(), LANDSCAPE_TAG);
                getActivity().setTheme(R.style.AppTheme_FullScreen_No_Actionbar);

                setFullScreenFlag(true);
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
                replaceFragment(new PlayerPortraitSubFragment(), PORTRAIT_TAG);
                getActivity().setTheme(R.style.AppTheme);

                setFullScreenFlag(false);
            }
        }
    }

    private void setFullScreenFlag(boolean fullScreen) {
        if (fullScreen) {
            final WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            final WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
            // Clearing mirrors the landscape branch, so returning to portrait removes both the
            // full-screen flag and the no-limits layout flag.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attrs);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void inflateRootView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
    }

    public void setOrientation(int orientation) {
        getActivity().setRequestedOrientation(orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        applyOrientation(newConfig);
        super.onConfigurationChanged(newConfig);
    }
}
