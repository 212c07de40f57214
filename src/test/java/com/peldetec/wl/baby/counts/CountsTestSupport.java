package com.peldetec.wl.baby.counts;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.player.AlarmTabFragment;
import com.peldetec.wl.baby.custom_view.wheel.LoopView;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.alarm.AlarmBackDataBean;
import com.peldetec.wl.baby.model.alarm.AlarmBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.network.UrlConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The alarm tab in a host activity, the app's pickers and dialogs, and the stub server's state over HTTP. */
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

    /** The message of the WarningDialogFragment shown under the tag, after its view is up. */
    static String dialogMessage(FragmentActivity activity, String tag) {
        TestEnv.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null, 3000);
        View v = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
        return ((TextView) v.findViewById(R.id.tv_warning_message)).getText().toString();
    }

    static void confirmDialog(FragmentActivity activity, String tag) {
        dialogMessage(activity, tag);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView()
                .findViewById(R.id.btn_warning_commit).performClick();
        TestEnv.idleUntil(() -> false, 100);
    }

    static int addRing(Alarm a) {
        a.setOper_type(0);
        String reply = TestEnv.post(UrlConstants.UPDATE_RING_LIST_URL, "update_data", FastJsonHelper.toJson(Collections.singletonList(a)));
        return FastJsonHelper.fromJson(reply, AlarmBackDataBean.class).getAdd_ring_list().get(0).getRemote_id();
    }

    static List<Alarm> rings() {
        List<Alarm> items = FastJsonHelper.fromJson(TestEnv.post(UrlConstants.RING_LIST_URL), AlarmBean.class).getItem();
        return items != null ? items : new ArrayList<Alarm>();
    }
}
