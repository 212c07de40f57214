package com.peldetec.wl.baby.counts;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.player.AlarmTabFragment;
import com.peldetec.wl.baby.custom_view.wheel.LoopView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The alarm tab in a host activity and the app's pickers. */
final class CountsTestSupport {
    private CountsTestSupport() {
    }

    /** The alarm tab as the main screen shows it, on the given page (0 countdowns, 2 records). */
    static FragmentActivity showTab(int page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AlarmTabFragment()).commitNow();
        host.findViewById(page == 0 ? R.id.id_tab_count_ll : R.id.id_tab_record_ll).performClick();
        TestEnv.idleUntil(() -> false, 300);
        return host;
    }

    /** Turns the wheels of the CountTimePopup just opened and confirms. */
    static void pickCountTime(int hours, int minutes) {
        View content = latestPopup().getContentView();
        ViewGroup wheels = (ViewGroup) content.findViewById(R.id.pop_count);
        ((LoopView) wheels.getChildAt(0)).setPosition(hours);
        ((LoopView) wheels.getChildAt(1)).setPosition(minutes);
        content.findViewById(R.id.bt_count_ensure).performClick();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
