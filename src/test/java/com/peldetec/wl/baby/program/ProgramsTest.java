/*
 * Drives the programs screens against the test server that TestEnv sets up: the programs tab of
 * the main pager, the package list of one type, a package's detail screen and the add-to-play-list
 * screen. Each test starts on a fresh device with the media service bound. It then waits, by
 * idling the main looper with idleUntil, until server data fills a RecyclerView, and only then
 * clicks rows and buttons. It checks the activity starts recorded by the shadows, the toasts and
 * the view texts. Play-list changes are checked twice: in the screen, and by posting directly to
 * the server's package-list or home URL, so a saved change is seen on the server side.
 */
package com.peldetec.wl.baby.program;

import static com.peldetec.wl.baby.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.adapter.PlayProgramAdapter;
import com.peldetec.wl.baby.activity.base.BaseNetPromptFragment;
import com.peldetec.wl.baby.activity.player.FullScreenPlayerActivity;
import com.peldetec.wl.baby.activity.player.MainPagerActivity;
import com.peldetec.wl.baby.activity.program.AddProgramActivity;
import com.peldetec.wl.baby.activity.program.ProgramDescActivity;
import com.peldetec.wl.baby.activity.program.ProgramPacketListActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.HomePageBean;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.model.program.PackageDetails;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.service.MediaServiceClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The programs tab, the package list of a type, the package detail and adding to the play list. */
@RunWith(RobolectricTestRunner.class)
public class ProgramsTest {
    /**
     * Set by each freshDevice call; used for system services and to find the latest popup window.
     */
    private Application app;

    @Before
    public void freshDevice() {
        // A new device id under this tag, so each test begins as a device the server has not seen.
        app = TestEnv.freshDevice("program-test");
        // The flag is static on MyApplication, so without this reset a value set by an earlier
        // test in the same run would carry over.
        MyApplication.babyDialogPending = false;
        // The add test reads the play list through MyApplication's service helper, which needs the
        // media service bound.
        TestEnv.bindMediaService();
    }

    /**
     * Idles the looper for up to 10 s until the adapter holds exactly count items and at least one
     * row is laid out. The child check matters because callers read rows with getChildAt straight
     * after. The test fails if the list never reaches that state.
     */
    private static RecyclerView list(Activity activity, int count) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertTrue(TestEnv.idleUntil(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0, 10000));
        return rv;
    }

    /**
     * getNextStartedActivity removes the start it returns, so successive calls check successive
     * starts in order.
     */
    private static Intent next(Activity from, Class<?> target) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The component is reset to type, so both an intent captured from another activity's start and
     * a bare intent carrying only extras can launch it; setup runs the activity up to resumed.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static ProgramDescActivity detail(int packageId) {
        ProgramDescActivity desc = open(ProgramDescActivity.class, new Intent().putExtra("package_id", packageId));
        // A filled album name is the sign that the server reply for the package has been bound to
        // the screen.
        assertTrue(TestEnv.idleUntil(() -> text(desc.getWindow().getDecorView(), R.id.tv_album_name).length() > 0, 10000));
        return desc;
    }

    @Test
    public void programsTabListsPackagesByType() {
        MainPagerActivity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        main.tabHost.setCurrentTabByTag(MainPagerActivity.TAB_PROGRAM);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MainPagerActivity.TAB_PROGRAM);
        RecyclerView rv = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
        // The wait needs both 8 adapter items and at least two laid-out rows, because rows 0 and 1
        // are read next.
        assertTrue(TestEnv.idleUntil(() -> rv.getAdapter().getItemCount() == 8 && rv.getChildCount() > 1, 10000));
        View header = rv.getChildAt(0), second = rv.getChildAt(1);
        assertEquals("儿歌", text(header, R.id.tv_packet_type_big));
        assertEquals("经典儿歌", text(header, R.id.tv_packet_name));
        // Row 1 belongs to the same type as row 0 and hides its more link, while row 0 carries the
        // type heading.
        assertEquals(View.GONE, second.findViewById(R.id.tv_more_packet).getVisibility());
        assertEquals("童谣精选", text(second, R.id.tv_packet_name));

        // Clicking the row root opens the detail of package 101. The more link opens that type's
        // list with type id 1 and the type name.
        header.findViewById(R.id.rl_root_packet).performClick();
        assertEquals(101, next(main, ProgramDescActivity.class).getIntExtra("package_id", -1));
        header.findViewById(R.id.tv_more_packet).performClick();
        Intent more = next(main, ProgramPacketListActivity.class);
        assertEquals(1, more.getIntExtra("type_id", -1));
        assertEquals("儿歌", more.getStringExtra("type_name"));
    }

    @Test
    public void programsTabWithoutNetworkLoadsOnRefreshAfterATabSwitch() {
        // A static flag, so it must be reset by hand to act like a new process.
        MyApplication.needRefreshPackets = false; // as in a new process
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        // The live network info is saved so it can be restored later. Clearing it makes the tab
        // see no connection when it is first shown.
        network.setActiveNetworkInfo(null);
        MainPagerActivity main = Robolectric.buildActivity(MainPagerActivity.class).setup().get();
        // The tab is shown, left and shown again while offline, so the second showing also has no
        // network.
        main.tabHost.setCurrentTabByTag(MainPagerActivity.TAB_PROGRAM);
        main.tabHost.setCurrentTabByTag(MainPagerActivity.TAB_ALARM);
        main.tabHost.setCurrentTabByTag(MainPagerActivity.TAB_PROGRAM);
        shadowOf(Looper.getMainLooper()).idle();
        // The network is restored before the refresh click, so the load started by that click can
        // reach the server.
        network.setActiveNetworkInfo(connected);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MainPagerActivity.TAB_PROGRAM);
        // The refresh button lives in the no-network prompt, a child fragment found by its tag.
        tab.getChildFragmentManager().findFragmentByTag(BaseNetPromptFragment.FRAGMENT_NO_NETWORK_TAG).getView()
                .findViewById(R.id.btn_refresh_net).performClick();
        RecyclerView rv = (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
        assertTrue(TestEnv.idleUntil(() -> rv.getAdapter().getItemCount() == 8, 10000));
    }

    @Test
    public void moreListsThePackagesOfOneType() {
        ProgramPacketListActivity activity = open(ProgramPacketListActivity.class,
                new Intent().putExtra("type_id", 2).putExtra("type_name", "故事").putExtra("drawble_id", R.drawable.art_bg));
        RecyclerView rv = list(activity, 2);
        assertEquals("睡前故事", text(rv.getChildAt(0), R.id.tv_packet_name));
        assertEquals("故事", text(rv.getChildAt(0), R.id.tv_packet_type));
        rv.getChildAt(1).performClick();
        assertEquals(202, next(activity, ProgramDescActivity.class).getIntExtra("package_id", -1));
    }

    @Test
    public void detailShowsThePackageAndRemovesItFromThePlayList() throws Exception {
        // On a fresh device, package 201 starts on the play list, as the remove label checked
        // below shows.
        ProgramDescActivity desc = detail(201);
        View root = desc.getWindow().getDecorView();
        assertEquals("睡前故事", text(root, R.id.tv_album_name));
        // No prompt fragment means the detail loaded without falling back to the prompt screen.
        assertEquals(null, desc.getSupportFragmentManager().findFragmentById(R.id.fragment_prompt_msg));
        // Only the fixed suffix of the listener-count label is checked.
        assertTrue(text(root, R.id.tv_class_hours).endsWith("人已收听"));
        RecyclerView rv = list(desc, 3);
        // Row 0 opens the full-screen player for segment 2011. Row 2 starts nothing that is
        // checked here and only raises a toast.
        rv.getChildAt(0).performClick();
        assertEquals(2011, next(desc, FullScreenPlayerActivity.class).getIntExtra("program_seg_id", -1));
        rv.getChildAt(2).performClick();
        assertEquals("节目尚未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
        root.findViewById(R.id.btn_share).performClick();
        assertEquals("此版本不支持分享", ShadowToast.getTextOfLatestToast());

        assertEquals("移出节目表", text(root, R.id.btn_add_program));
        // Removal asks for confirmation first. After confirming, the label flips back to add once
        // the reply is handled, and the server's user package list no longer names the package.
        root.findViewById(R.id.btn_add_program).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(TestEnv.idleUntil(() -> "加入节目表".equals(text(root, R.id.btn_add_program)), 10000));
        assertFalse(TestEnv.post(UrlConstants.USER_PACKAGE_LIST_URL).contains("睡前故事"));
    }

    @Test
    public void theAddScreenClosedWithNoResultLeavesTheDetailAsItWas() {
        // Package 102 is not on the play list, so the button starts the add screen.
        ProgramDescActivity desc = detail(102);
        desc.findViewById(R.id.btn_add_program).performClick();
        // A cancelled result with no data must leave the add label unchanged.
        shadowOf(desc).receiveResult(next(desc, AddProgramActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals("加入节目表", text(desc.getWindow().getDecorView(), R.id.btn_add_program));
    }

    @Test
    public void addPlacesThePackageByTimeAndSavesIt() throws Exception {
        // Building the main pager makes the service helper load the play list; the wait requires 3
        // packages. With package 102 added, the add screen then shows 4 rows.
        Robolectric.buildActivity(MainPagerActivity.class).setup();
        MediaServiceClient helper = MyApplication.getInstance().getServiceHelper();
        assertTrue(TestEnv.idleUntil(() -> helper.getPlayList() != null && helper.getPlayList().getPack_list().size() == 3, 10000));
        ProgramDescActivity desc = detail(102);
        desc.findViewById(R.id.btn_add_program).performClick();
        AddProgramActivity add = open(AddProgramActivity.class, next(desc, AddProgramActivity.class));
        RecyclerView rv = list(add, 4);
        // Rows are kept in play-time order, so at its preset 19:30 time package 102 sits at row 2.
        assertEquals("童谣精选  19:30", text(rv.getChildAt(2), R.id.tv_program_title));

        add.findViewById(R.id.rl_select_play_time).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        TimePicker picker = (TimePicker) popup.getContentView().findViewById(R.id.timepicker);
        // Setting 9:05 and confirming writes the zero-padded "09:05" into the time label.
        picker.setCurrentHour(9);
        picker.setCurrentMinute(5);
        popup.getContentView().findViewById(R.id.sel_date_button).performClick();
        assertEquals("09:05", text(add.getWindow().getDecorView(), R.id.tv_time));
        // The looper idle lets the list re-sort. Package 102 moves up to row 1, and the adapter's
        // pack id confirms it is the same package.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("童谣精选  09:05", text(rv.getChildAt(1), R.id.tv_program_title));
        assertEquals(102, ((PlayProgramAdapter) rv.getAdapter()).getPackId(1));

        // Saving must finish the screen with is_add set to true.
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(TestEnv.idleUntil(add::isFinishing, 10000));
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("is_add", false));
        boolean listed = false;
        // The home page is fetched from the server and parsed; the test passes if any play-list
        // entry is package 102 at 09:05.
        for (PlayProgram p : FastJsonHelper.fromJson(TestEnv.post(UrlConstants.HOME_URL), HomePageBean.class).getPlayList().getPack_list()) {
            listed |= p.getPack_id() == 102 && "09:05".equals(p.getPlay_time_str());
        }
        assertTrue(listed);
    }

    @Test
    public void anEmptyPlayTimeShowsTheReplyMessageAndResetReloadsThePlayList() {
        detail(102);
        // A hand-built package with an empty play time goes straight into the add screen.
        PackageDetails details = new PackageDetails();
        details.setId(102);
        details.setName("童谣精选");
        details.setPlay_time_str("");
        AddProgramActivity add = open(AddProgramActivity.class, new Intent().putExtra("program_package", details));
        // Saving an empty time is refused with a format toast, and the screen stays open.
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(TestEnv.idleUntil(() -> "播放时间格式应为HH:mm".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(add.isFinishing());
        // Reset reloads the play list back to 4 rows, with package 102 at row 0.
        add.findViewById(R.id.btn_reset).performClick();
        assertEquals(102, ((PlayProgramAdapter) list(add, 4).getAdapter()).getPackId(0));
    }
}
