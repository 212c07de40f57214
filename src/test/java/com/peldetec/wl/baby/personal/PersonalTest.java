/*
 * Drives the personal area under Robolectric against the server that TestEnv starts. It covers the
 * panel fragment in a bare FragmentActivity, the baby-info editor, phone login by SMS code, the
 * program and favourite lists, feedback and the about screen. Before each test the device is
 * reset, logged in and given a bound baby, whose parsed record sits in MyApplication.babyInfo for
 * the screens to read. Screens are driven by clicks and by results fed through ShadowActivity, and
 * server replies are awaited with TestEnv.idleUntil polls that have a time limit. Several tests
 * pause a panel host, work in another activity, then resume the host to read what the panel shows.
 */
package com.peldetec.wl.baby.personal;

import static com.peldetec.wl.baby.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.TestEnv;
import com.peldetec.wl.baby.activity.personal.AbortUsActivity;
import com.peldetec.wl.baby.activity.personal.LoginActivity;
import com.peldetec.wl.baby.activity.personal.MyProgramActivity;
import com.peldetec.wl.baby.activity.personal.PersonalFragment;
import com.peldetec.wl.baby.activity.personal.ProgramListFragment;
import com.peldetec.wl.baby.activity.personal.SuggestFeedbackActivity;
import com.peldetec.wl.baby.activity.personal.UserInfoActivity;
import com.peldetec.wl.baby.activity.program.ProgramDescActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.login.BaByInfo;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** The personal area: panel, baby info, phone login, my programs and favourites, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    /** A new device, logged in silently, with a baby bound on the server. */
    @Before
    public void freshDeviceWithBaby() throws Exception {
        TestEnv.freshDevice("personal-test");
        // Login is asserted rather than assumed, so a failed login stops the test here instead of
        // surfacing later as a missing baby.
        assertTrue(TestEnv.login(SuggestFeedbackActivity.class));
        // The binding reply's babyinfo object becomes the global baby record, so the panel's
        // user-name check in the first test reads the name bound here.
        MyApplication.babyInfo = JSON.parseObject(TestEnv.post(UrlConstants.BINDING_BABY_URL, "name", "豆豆", "baby_sex", "1",
                "baby_birthday", "2020-5-1")).getObject("babyinfo", BaByInfo.class);
    }

    /**
     * Counts and name arrive from the server after the fragment attaches, so only the program
     * count is polled; the other fields are read once it has arrived.
     */
    @Test
    public void panelShowsBabyCountsCacheAndExits() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalFragment panel = new PersonalFragment();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        View v = panel.getView();
        assertTrue(TestEnv.idleUntil(() -> "3".equals(text(v, R.id.tv_my_program_count)), 10000));
        assertEquals("0", text(v, R.id.tv_my_love_count));
        assertEquals("豆豆", text(v, R.id.tv_user_name));
        assertEquals("未用手机号登陆", text(v, R.id.tv_is_login));
        // The cache size depends on what is on disk, so only its unit suffix is checked.
        assertTrue(text(v, R.id.tv_cahe_count).endsWith("B"));

        // Clearing takes effect synchronously: the label is read right after the click with no
        // wait.
        v.findViewById(R.id.rl_clear_cache).performClick();
        assertEquals("0 KB", text(v, R.id.tv_cahe_count));
        // Exit finishes the host activity itself, not just the fragment.
        v.findViewById(R.id.tv_exit).performClick();
        assertTrue(host.isFinishing());
    }

    /**
     * The panel host is paused while the editor runs, so resuming it at the end is what brings the
     * edited name onto the panel.
     */
    @Test
    public void editBabyInfoWithGalleryPhotoIsStoredAndShownInPanel() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PersonalFragment panel = new PersonalFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        host.pause();
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity a = c.get();
        ((EditText) a.findViewById(R.id.et_user_name)).setText("小豆");
        a.findViewById(R.id.rb_girl).performClick();
        a.findViewById(R.id.tv_user_age).performClick();
        View datePopup = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) datePopup.findViewById(R.id.sel_datePicker_pop)).updateDate(2021, 5, 1);
        datePopup.findViewById(R.id.sel_date_button).performClick();
        assertEquals("2021-6-1", text(a.getWindow().getDecorView(), R.id.tv_user_age));
        a.findViewById(R.id.rl_photo).performClick();
        // Choosing the gallery button must start a pick request for a result; the picked image is
        // then answered with a crop request.
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity sa = shadowOf(a);
        Intent pick = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked item is fed back as a content URI with RESULT_OK, which makes the activity
        // start the crop request read next.
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = sa.getNextStartedActivityForResult().intent;
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // The crop request names its output file in EXTRA_OUTPUT; the bytes are written there
        // before the crop result is delivered with null data, so the activity finds the picture on
        // disk and later uploads exactly these bytes.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), photo);
        sa.receiveResult(crop, Activity.RESULT_OK, null);
        // Tapping the chosen photo opens a dialog, which is closed again before saving.
        a.findViewById(R.id.img_photo).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.btn_save_person_info).performClick();
        // The editor finishing is the signal that the save has completed; the updated record is
        // read from MyApplication.babyInfo afterwards.
        assertTrue(TestEnv.idleUntil(a::isFinishing, 10000));
        String picture = MyApplication.babyInfo.getPicture();
        // The picture is stored as a server-relative path; the path itself is the failure message,
        // so a wrong value shows up in the report.
        assertTrue(picture, picture.startsWith("/upload/"));
        // Downloads the uploaded file from the same server and compares it byte for byte with what
        // was written for the crop.
        try (InputStream in = new URL(TestEnv.startServer() + picture).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) out.write(b);
            assertTrue(Arrays.equals(photo, out.toByteArray()));
        }
        // The editor is destroyed first, so the host's resume is the only step that can refresh
        // the panel's name.
        c.pause().stop().destroy();
        host.resume();
        assertEquals("小豆", text(panel.getView(), R.id.tv_user_name));
        // a restart: the silent login brings the stored name and picture back
        MyApplication.token = null;
        MyApplication.babyInfo = null;
        panel.login();
        // login fills babyInfo asynchronously; the wait ends as soon as it is non-null.
        assertTrue(TestEnv.idleUntil(() -> MyApplication.babyInfo != null, 10000));
        assertEquals("小豆", MyApplication.babyInfo.getName());
        assertEquals(picture, MyApplication.babyInfo.getPicture());
        assertEquals("2021-6-1", MyApplication.babyInfo.getBirthday());
        // Sex 2 follows from the girl button chosen above, and the birthday keeps the label's
        // format.
        assertEquals(2, MyApplication.babyInfo.getSex());
    }

    /**
     * The setup has already bound a baby, so the device is reset and logged in again here to reach
     * the save path on a device with no baby yet.
     */
    @Test
    public void babyInfoIsSavedOnADeviceWithNoBabyYet() {
        TestEnv.freshDevice("personal-test");
        assertTrue(TestEnv.login(SuggestFeedbackActivity.class));
        UserInfoActivity a = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_user_name)).setText("小豆");
        a.findViewById(R.id.rb_boy).performClick();
        a.findViewById(R.id.tv_user_age).performClick();
        View datePopup = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) datePopup.findViewById(R.id.sel_datePicker_pop)).updateDate(2021, 5, 1);
        datePopup.findViewById(R.id.sel_date_button).performClick();
        a.findViewById(R.id.btn_save_person_info).performClick();
        assertTrue(TestEnv.idleUntil(a::isFinishing, 10000));
        // Saving on such a device still leaves the new record in MyApplication.babyInfo.
        assertEquals("小豆", MyApplication.babyInfo.getName());
    }

    /**
     * The panel host is paused around each login-screen visit, so its resume shows the login state
     * the visit left behind.
     */
    @Test
    public void phoneLoginWithSmsCodeThenExitLogin() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PersonalFragment panel = new PersonalFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        host.pause();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText("13800138000");
        View send = a.findViewById(R.id.btn_send_code);
        // smsCode is handed the action that triggers the send and returns the code, which is
        // entered later as the right one; the send button must be disabled as soon as it is
        // tapped.
        String code = TestEnv.smsCode("13800138000", () -> {
            send.performClick();
            assertFalse(send.isEnabled());
        });
        // The wait recognises the countdown label only by its fixed ending.
        assertTrue(TestEnv.idleUntil(() -> ((TextView) send).getText().toString().endsWith("后重新获取"), 5000));

        EditText codeEdit = (EditText) a.findViewById(R.id.et_code);
        // Focusing and clearing the code field makes the screen validate it: an empty code shows
        // the error text and keeps login disabled.
        codeEdit.requestFocus();
        codeEdit.setText("");
        assertEquals("验证码不正确.", text(a.getWindow().getDecorView(), R.id.tv_error_info));
        assertFalse(a.findViewById(R.id.btn_login).isEnabled());
        // Builds a code that surely differs from the real one by changing its first digit: a
        // leading 9 becomes 0 and anything else becomes 9, so 4821 is tried as 9821 and 9377 as
        // 0377.
        codeEdit.setText(code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        a.findViewById(R.id.btn_login).performClick();
        // The wrong code is rejected with a toast, and the phone-login flag stays unset.
        assertTrue(TestEnv.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(PreferenceHelper.getBoolean("is_phone_login", false));

        codeEdit.setText(code);
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(TestEnv.idleUntil(a::isFinishing, 10000));
        // A successful login sets the stored flag whose state the panel shows after resume.
        assertTrue(PreferenceHelper.getBoolean("is_phone_login", false));
        host.resume();
        assertEquals("已用手机号登陆", text(panel.getView(), R.id.tv_is_login));
        host.pause();
        // A second visit to the login screen shows the logged-in number and offers exit.
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800138000", text(b.getWindow().getDecorView(), R.id.tv_phone));
        // Exiting clears the flag, shows a toast and finishes the screen; the panel then returns
        // to its not-logged-in text.
        b.findViewById(R.id.btn_exit_login).performClick();
        assertTrue(TestEnv.idleUntil(b::isFinishing, 10000));
        assertFalse(PreferenceHelper.getBoolean("is_phone_login", false));
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        host.resume();
        assertEquals("未用手机号登陆", text(panel.getView(), R.id.tv_is_login));
    }

    /**
     * Covers both modes of MyProgramActivity, chosen by the activity_type extra.
     */
    @Test
    public void myProgramsOpenDetailAndFavouritePlaysAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent mine = new Intent(app, MyProgramActivity.class).putExtra("activity_type", MyProgramActivity.MY_PROGRAM_TYPE);
        ActivityController<MyProgramActivity> c = Robolectric.buildActivity(MyProgramActivity.class, mine).setup();
        MyProgramActivity a = c.get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recycler_view);
        // Both conditions are needed: the item count comes from the server, and getChildAt needs
        // rows that are laid out.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0, 10000));
        list.getChildAt(0).performClick();
        // A row tap opens the program detail screen rather than playing.
        assertEquals(ProgramDescActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // a pull-to-refresh that ends under the detail screen reloads the list without its waiting dialog
        c.pause().saveInstanceState(new Bundle()).stop();
        ((ProgramListFragment) a.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        // Restarting brings the activity back so the reloaded list can be checked; the refresh was
        // started while it was stopped with its state saved.
        c.restart().resume();
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0, 10000));

        // Album 51 is put into the account's favourites on the server first, so the favourite list
        // below has one entry to show.
        TestEnv.post(UrlConstants.USER_ALBUM_ADD_URL, "album_id", "51");
        // The media service is bound on both the test side and the app's helper, so the favourite
        // tap below has a player to drive.
        TestEnv.bindMediaService();
        MyApplication.getInstance().getServiceHelper().bindMediaService();
        Intent love = new Intent(app, MyProgramActivity.class).putExtra("activity_type", MyProgramActivity.LOVE_PROGRAM_TYPE);
        MyProgramActivity b = Robolectric.buildActivity(MyProgramActivity.class, love).setup().get();
        RecyclerView favs = (RecyclerView) b.findViewById(R.id.recycler_view);
        assertTrue(TestEnv.idleUntil(() -> favs.getChildCount() == 1, 10000));
        assertEquals("宝宝摇篮曲", text(favs.getChildAt(0), R.id.tv_packet_name));
        favs.getChildAt(0).performClick();
        // A favourite tap starts no activity; it changes the player's mode instead, read back from
        // the helper.
        assertEquals(null, shadowOf(b).getNextStartedActivity());
        assertEquals(2097152, MyApplication.getInstance().getServiceHelper().getPlayerState().getMode());
    }

    @Test
    public void feedbackIsSentAndScreenCloses() {
        ActivityController<SuggestFeedbackActivity> c = Robolectric.buildActivity(SuggestFeedbackActivity.class).setup();
        SuggestFeedbackActivity a = c.get();
        // An empty suggestion is refused with a prompt toast.
        a.findViewById(R.id.btn_send_suggest).performClick();
        assertEquals("亲，给点建议吧", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_suggest)).setText("希望多一些英文儿歌");
        a.findViewById(R.id.btn_send_suggest).performClick();
        // the user leaves before the reply: the waiting dialog goes and the screen closes all the same
        c.pause().saveInstanceState(new Bundle()).stop();
        assertTrue(TestEnv.idleUntil(a::isFinishing, 10000));
        // The success toast is the latest one, so it came from the reply and not from the earlier
        // empty-text prompt.
        assertEquals("意见反馈成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsVersionName() {
        AbortUsActivity a = Robolectric.buildActivity(AbortUsActivity.class).setup().get();
        assertEquals("版本号: 1.0", text(a.getWindow().getDecorView(), R.id.tv_version));
    }
}
