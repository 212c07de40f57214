/*
 * Exercises the red-flower screens against the test server: the weekly chart fragment, the
 * fixed-rule and custom-rule flower screens, and the rewards screen with its custom-reward editor.
 * The chart fragment is hosted in a bare FragmentActivity, and the other screens are launched with
 * flower id and name extras. Each test waits with idleUntil until server data shows before it
 * acts. Each change is then checked by opening a fresh screen and seeing the value come back. The
 * chart test also checks the statistics row that DBManager records for a toggle. TODAY and DAYS
 * pick today's icon column out of a chart row.
 */
package com.peldetec.wl.baby.redflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.redflower.AwardsActivity;
import com.peldetec.wl.baby.activity.redflower.FlowerCustomEventActivity;
import com.peldetec.wl.baby.activity.redflower.FlowerFixEventActivity;
import com.peldetec.wl.baby.activity.redflower.RedFlowerFragment;
import com.peldetec.wl.baby.activity.redflower.UpdateRewardActivity;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.db.Statictis;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedFlowerTest {
    /**
     * DAYS runs Monday to Sunday, so this index needs getDayOfWeek to give 1 for Monday through 7
     * for Sunday. For example, Wednesday gives 3, which becomes index 2 and selects img_wed_day.
     */
    private static final int TODAY = DateUtils.getDayOfWeek() - 1;
    private static final int[] DAYS = {R.id.img_mon_day, R.id.img_tues_day, R.id.img_wed_day, R.id.img_thus_day,
            R.id.img_fri_day, R.id.img_sat_day, R.id.img_sun_day};

    private static RecyclerView showChart(FragmentActivity host) {
        // commitNow attaches the fragment synchronously, so its list can be looked up at once. The
        // wait requires five rows: row 0 is flower 1, and row 4 opens the custom screen.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RedFlowerFragment()).commitNow();
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recycler_view);
        assertTrue(TestEnv.idleUntil(() -> list.getChildCount() == 5, 10000));
        return list;
    }

    private static ImageView todayIcon(RecyclerView list, int row) {
        return (ImageView) list.getChildAt(row).findViewById(DAYS[TODAY]);
    }

    /**
     * Icons are compared by the resource id their drawable was created from, not by pixels.
     */
    private static int iconRes(ImageView icon) {
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Launches the screen with the flower id and name as extras, then waits until the given text
     * view shows the expected loaded text, which proves the server reply was bound.
     */
    private static <T extends Activity> T launch(Class<T> type, int flowerId, String name, int viewId, String loaded) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("flower_id", flowerId).putExtra("flower_name", name);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TextView view = (TextView) activity.findViewById(viewId);
        assertTrue(TestEnv.idleUntil(() -> loaded.equals(view.getText().toString()), 10000));
        return activity;
    }

    /**
     * Only the newest toast is read, so a wait on this passes as soon as a toast with that text is
     * the latest one.
     */
    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chart_todayToggles_lastWeekReadOnly_rowAndRewardsOpenScreens() {
        TestEnv.startServer();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = showChart(host);
        assertEquals("生活花", ((TextView) list.getChildAt(0).findViewById(R.id.tv_type_name)).getText().toString());
        // Today's state is not fixed beforehand, so it is read from the icon. If the icon is
        // today_flower_btn, the click gives the flower: the icon turns to today_flower_s and the
        // recorded state is "red". Otherwise the click takes the flower back and "gray" is
        // expected.
        boolean given = iconRes(todayIcon(list, 0)) == R.drawable.today_flower_btn;
        int shown = given ? R.drawable.today_flower_s : R.drawable.today_flower_btn;

        todayIcon(list, 0).performClick();
        assertEquals(shown, iconRes(todayIcon(list, 0)));
        DBManager db = new DBManager(host);
        // Waits for a statistics row for flower 1 whose third field matches the direction of the
        // toggle.
        assertTrue(TestEnv.idleUntil(() -> {
            for (Statictis s : db.getStatistics()) {
                if ("flower".equals(s.getP()) && "1".equals(s.getP2()) && (given ? "red" : "gray").equals(s.getP3())) return true;
            }
            return false;
        }, 10000));
        // A fresh chart reads today's flower back from the server.
        RecyclerView again = showChart(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertTrue(TestEnv.idleUntil(() -> iconRes(todayIcon(again, 0)) == shown, 10000));

        // Earlier starts are consumed one by one. Row 0 opens the fixed screen for flower 1, row 4
        // opens the custom screen, and the rewards link opens the awards screen.
        list.getChildAt(0).performClick();
        Intent fixed = shadowOf(host).getNextStartedActivity();
        assertEquals(FlowerFixEventActivity.class.getName(), fixed.getComponent().getClassName());
        assertEquals(1, fixed.getIntExtra("flower_id", -1));
        list.getChildAt(4).performClick();
        assertEquals(FlowerCustomEventActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.tv_rewards).performClick();
        assertEquals(AwardsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The week toggle switches to last week: today's icon becomes disabled, and a row click
        // starts nothing, so the next start is null.
        host.findViewById(R.id.tBtn_week).performClick();
        assertTrue(TestEnv.idleUntil(() -> !todayIcon(list, 0).isEnabled(), 10000));
        list.getChildAt(0).performClick();
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void fixedEvent_givesFlower_switchesAndCyclesRules_savesOnBack() {
        TestEnv.startServer();
        FlowerFixEventActivity screen = launch(FlowerFixEventActivity.class, 2, "习惯花", R.id.tv_discript, "好习惯：按时睡觉、刷牙洗手。");
        RecyclerView rules = (RecyclerView) screen.findViewById(R.id.recycler_view);
        assertTrue(TestEnv.idleUntil(() -> rules.getChildCount() == 2, 10000));
        CompoundButton ruleSwitch = (CompoundButton) rules.getChildAt(0).findViewById(R.id.switch_rule);
        // Flipping whatever state the server held keeps the test valid on any run; on is the
        // switch state after the click.
        boolean on = !ruleSwitch.isChecked();
        ruleSwitch.performClick();
        TextView stage = (TextView) rules.getChildAt(1).findViewById(R.id.btn_rule_stage);
        // The digit after the first character is the current stage, and the next stage cycles 1 to
        // 2 to 3 to 1. For example, "第3阶" gives 3 + 1 = 4, which is over 3, so next is 1.
        int next = stage.getText().charAt(1) - '0' + 1 > 3 ? 1 : stage.getText().charAt(1) - '0' + 1;
        stage.performClick();
        assertEquals("第" + next + "阶", stage.getText().toString());
        assertEquals("饭前洗手：第" + next + "阶段", ((TextView) rules.getChildAt(1).findViewById(R.id.tv_rule_content)).getText().toString());
        CompoundButton give = (CompoundButton) screen.findViewById(R.id.ck_give_flower);
        // The expected state is the opposite of the current one, which makes the check independent
        // of the starting value; the toast confirms the server call.
        boolean given = !give.isChecked();
        give.performClick();
        assertTrue(TestEnv.idleUntil(() -> toasted("改变小红花状态"), 10000));

        // Backing out with changes shows a prompt dialog. The wait's result is not asserted, but
        // the lookup below fails if the dialog never appeared. Confirming saves the changes and
        // finishes the screen.
        screen.onBackPressed();
        TestEnv.idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("prompt_dialog") != null, 1000);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("prompt_dialog");
        dialog.getDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(TestEnv.idleUntil(screen::isFinishing, 10000));

        // A reopened screen must show the switch, the stage and the flower state read back from
        // the server.
        FlowerFixEventActivity reopened = launch(FlowerFixEventActivity.class, 2, "习惯花", R.id.tv_discript, "好习惯：按时睡觉、刷牙洗手。");
        RecyclerView saved = (RecyclerView) reopened.findViewById(R.id.recycler_view);
        assertTrue(TestEnv.idleUntil(() -> saved.getChildCount() == 2, 10000));
        assertEquals(on, ((CompoundButton) saved.getChildAt(0).findViewById(R.id.switch_rule)).isChecked());
        assertEquals("第" + next + "阶", ((TextView) saved.getChildAt(1).findViewById(R.id.btn_rule_stage)).getText().toString());
        assertEquals(given, ((CompoundButton) reopened.findViewById(R.id.ck_give_flower)).isChecked());
    }

    @Test
    public void customEvent_savesRuleText_givesFlower() {
        TestEnv.startServer();
        FlowerCustomEventActivity screen = launch(FlowerCustomEventActivity.class, 5, "自由花", R.id.description, "由爸爸妈妈自己定规则。");
        ((EditText) screen.findViewById(R.id.et_option)).setText("每天读一本绘本");
        screen.findViewById(R.id.btn_save).performClick();
        assertTrue(TestEnv.idleUntil(() -> toasted("已保存"), 10000));
        CompoundButton give = (CompoundButton) screen.findViewById(R.id.ck_give_flower);
        boolean given = !give.isChecked();
        give.performClick();
        assertTrue(TestEnv.idleUntil(() -> toasted("改变小红花状态"), 10000));

        // The reopened screen waits until the saved rule text is shown, then checks the flower
        // state.
        FlowerCustomEventActivity reopened = launch(FlowerCustomEventActivity.class, 5, "自由花", R.id.et_option, "每天读一本绘本");
        assertEquals(given, ((CompoundButton) reopened.findViewById(R.id.ck_give_flower)).isChecked());
    }

    @Test
    public void rewards_countDayAndWeek_customRewardComesBackAndStays() throws Exception {
        assertTrue(TestEnv.login(UpdateRewardActivity.class));
        String today = DateUtils.getToday();
        // Today's states are posted directly to the server: flowers 1 and 2 set to 1, flowers 3 to
        // 5 set to 0. This is why the day view counts 2 flowers and lists 2 award views.
        TestEnv.post(UrlConstants.RED_FLOWER_CHANGE_STAT_URL, "flowers_stat", "[{\"flower_id\":1,\"state\":1,\"date\":\"" + today + "\"},{\"flower_id\":2,\"state\":1,\"date\":\""
                + today + "\"},{\"flower_id\":3,\"state\":0,\"date\":\"" + today + "\"},{\"flower_id\":4,\"state\":0,\"date\":\"" + today
                + "\"},{\"flower_id\":5,\"state\":0,\"date\":\"" + today + "\"}]");

        AwardsActivity awards = Robolectric.buildActivity(AwardsActivity.class).setup().get();
        TextView count = (TextView) awards.findViewById(R.id.tv_flower_count);
        assertTrue(TestEnv.idleUntil(() -> "共获得2朵".equals(count.getText().toString()), 10000));
        assertEquals(2, ((android.view.ViewGroup) awards.findViewById(R.id.ll_awards)).getChildCount());
        ((RadioButton) awards.findViewById(R.id.rgBtn_week)).performClick();
        TextView date = (TextView) awards.findViewById(R.id.tv_date);
        // The week view shows a date range containing "~", and its total must also be 2.
        assertTrue(TestEnv.idleUntil(() -> date.getText().toString().contains("~"), 10000));
        assertEquals("共获得2朵", count.getText().toString());

        awards.findViewById(R.id.et_custom_awards).performClick();
        Intent edit = shadowOf(awards).getNextStartedActivity();
        // The custom-reward field opens the editor with award_type 1.
        assertEquals(1, edit.getIntExtra("award_type", -1));
        UpdateRewardActivity update = Robolectric.buildActivity(UpdateRewardActivity.class, edit).setup().get();
        ((EditText) update.findViewById(R.id.et_suggest)).setText("周末去动物园");
        update.findViewById(R.id.btn_send_suggest).performClick();
        assertTrue(TestEnv.idleUntil(update::isFinishing, 10000));
        // The editor's result code and intent are handed back to the awards screen by hand with
        // receiveResult.
        shadowOf(awards).receiveResult(edit, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        TextView custom = (TextView) awards.findViewById(R.id.et_custom_awards);
        assertEquals("周末去动物园", custom.getText().toString());

        // A new rewards screen on the week view must load the custom reward back from the server.
        AwardsActivity reopened = Robolectric.buildActivity(AwardsActivity.class).setup().get();
        ((RadioButton) reopened.findViewById(R.id.rgBtn_week)).performClick();
        TextView stored = (TextView) reopened.findViewById(R.id.et_custom_awards);
        assertTrue(TestEnv.idleUntil(() -> "周末去动物园".equals(stored.getText().toString()), 10000));
    }
}
