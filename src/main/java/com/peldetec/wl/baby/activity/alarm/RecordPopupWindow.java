/*
 * Builds a bottom popup from the activity_start_record layout and attaches record, play, save,
 * cancel, re-record and touch handlers, each given this window. Those handlers and
 * RecordTimeHandler share its package-private state, such as recorder, player, filePath,
 * recordSeconds, timer and ready, instead of passing values to one another. confirmExit stops
 * playback, shows a confirmation dialog and hands the current filePath to the caller's callback.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;

import java.util.Calendar;
import java.util.Timer;

/**
 * Bottom popup for recording a new sound. It wires record, play, save, cancel, re-record and
 * outside-touch handlers to itself, and RecordPathCallback receives the resulting file path.
 */
public class RecordPopupWindow extends PopupWindow {

    /**
     * Receives the recording's path; RecordedPathListener treats an empty string or "default" as
     * nothing to add.
     */
    public interface RecordPathCallback {

        public abstract void onPathSelected(String path);
    }


    public RecordPopupWindow(Activity activity, FragmentManager fm, RecordPathCallback callback) {
        contentView = null;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.callback = callback;
        fragmentManager = fm;
        // Inflated with a null parent, so the root's layout params are not applied; the window's
        // size is set below instead.
        contentView = inflater.inflate(R.layout.activity_start_record, null);
        // 0xb0000000 is translucent black behind the content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes key input, including back presses, while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setContentView(contentView);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_record_cancle);
        reRecordButton = (TextView) contentView.findViewById(R.id.tv_record_re);
        ensureButton = (TextView) contentView.findViewById(R.id.tv_record_ensure);
        startButton = (ImageView) contentView.findViewById(R.id.ib_record_start);
        startLabel = (TextView) contentView.findViewById(R.id.tv_start_record);
        endButton = (ImageView) contentView.findViewById(R.id.ib_record_end);
        // The play button is hidden at start.
        endButton.setVisibility(View.GONE);
        ready = true;
        confirmDialog = new WarningDialogFragment();
        // The same focus listener and AudioManager go to the record, play and save handlers, so
        // all of them use one listener instance.
        AudioFocusIgnoringListener listener = new AudioFocusIgnoringListener(this);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // The record animation is loaded once here and passed to the record toggle.
        AnimationDrawable anim = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.frame_anim_record);
        startButton.setOnClickListener(new RecordToggleListener(this, audioManager, listener, activity, anim));
        endButton.setOnClickListener(new PlayToggleListener(this, audioManager, listener));
        ensureButton.setOnClickListener(new SaveOrCancelListener(this, callback, audioManager, listener));
        cancelButton.setOnClickListener(new ExitClickListener(this));
        reRecordButton.setOnClickListener(new ReRecordClickListener(this));
        // Touches on the content view itself go to ExitTouchListener.
        contentView.setOnTouchListener(new ExitTouchListener(this));
    }

    /**
     * Builds a name from the current year, the zero-based Calendar MONTH, day, hour, minute and
     * second, joined with no separators or zero padding.
     */
    public String createTimestampName() {
        Calendar cal = Calendar.getInstance();
        StringBuilder name = new StringBuilder();
        name.append(cal.get(Calendar.YEAR)).append(cal.get(Calendar.MONTH)).append(cal.get(Calendar.DATE))
                .append(cal.get(Calendar.HOUR_OF_DAY)).append(cal.get(Calendar.MINUTE)).append(cal.get(Calendar.SECOND));
        return name.toString();
    }

    /**
     * Checks a permission for the calling pid and uid from Binder; outside a binder call these are
     * this app's own ids. Returns the activity's PERMISSION_GRANTED or PERMISSION_DENIED, and a
     * null name throws IllegalArgumentException.
     */
    public int checkPermission(String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        } else {
            int pid = Binder.getCallingPid();
            int uid = Binder.getCallingUid();
            return activity.checkPermission(permission, pid, uid);
        }
    }

    /**
     * Does nothing without a callback. The player is stopped but kept, and the dialog reports to
     * ReturnDialogCallback. The callback runs right after show() rather than on the dialog's
     * answer, so it gets filePath as it stands at that moment.
     */
    public void confirmExit() {
        if (callback != null) {
            if (player != null) {
                player.stop();
            }
            confirmDialog.setMessage("确认退出吗?");
            confirmDialog.setCallback(new ReturnDialogCallback(this));
            confirmDialog.show(fragmentManager, "sound_record");
            callback.onPathSelected(filePath);
        }
    }

    /**
     * The fields below are package-private so the listener classes built in the constructor can
     * read and change them.
     */
    int recordSeconds;
    String filePath;
    Activity activity;
    MediaRecorder recorder;
    MediaPlayer player;
    FragmentManager fragmentManager;
    View contentView;
    TextView cancelButton;
    TextView reRecordButton;
    TextView ensureButton;
    ImageView startButton;
    TextView startLabel;
    ImageView endButton;
    boolean ready;
    Timer timer;
    /**
     * Created during field initialisation, so it exists before the constructor attaches any
     * listener.
     */
    final Handler handler = new RecordTimeHandler(this);
    /**
     * Private; SaveOrCancelListener receives the same callback through its constructor.
     */
    private RecordPathCallback callback;
    WarningDialogFragment confirmDialog;
}
