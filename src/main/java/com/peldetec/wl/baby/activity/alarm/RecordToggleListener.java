/*
 * Toggles recording in the record popup on each start-button click, and dialog.ready picks the
 * direction. When ready and granted audio focus, it pauses other music, builds a timestamped file
 * path under the app's external music folder and starts a MediaRecorder. It also starts the button
 * animation and a one-second RecordTickTask timer, then clears ready. When not ready, it releases
 * focus, stops and frees the recorder, stops the timer and animation, and shows the playback,
 * save, cancel and re-record controls.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.util.LogUtil;

import java.io.File;
import java.util.Timer;

class RecordToggleListener
  implements View.OnClickListener
{
  final RecordPopupWindow dialog;
  final AudioManager audioManager;
  final AudioManager.OnAudioFocusChangeListener focusListener;
  final Activity context;
  final AnimationDrawable animation;

  RecordToggleListener(RecordPopupWindow dialog, AudioManager audioManager, AudioManager.OnAudioFocusChangeListener focusListener, Activity context, AnimationDrawable animation)
  {
    this.dialog = dialog;
    this.audioManager = audioManager;
    this.focusListener = focusListener;
    this.context = context;
    this.animation = animation;
  }

  @Override
  public void onClick(View view)
  {
    // Every click sets the ensure button to the cancel text; the stop branch below then replaces
    // it with the save text.
    this.dialog.ensureButton.setText("取消");
    this.dialog.ensureButton.setTextColor(Color.parseColor("#FF9806"));
    if (this.dialog.player != null)
      this.dialog.player.stop();
    // Focus is requested on every click, even when stopping.
    int focusResult = this.audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    String packageName = this.dialog.activity.getApplicationInfo().packageName;
    // Both permission checks only log; neither decides whether recording starts.
    boolean granted = this.dialog.activity.getPackageManager().checkPermission("android.permission.RECORD_AUDIO", packageName) == PackageManager.PERMISSION_GRANTED;
    int permission = this.dialog.checkPermission("android.permission.RECORD_AUDIO");
    if (granted)
      LogUtil.log("可以");
    else
      LogUtil.log("不可以");
    if (permission == 1)
      LogUtil.log("可以");
    else
      LogUtil.log("不可以");
    // When ready but focus is denied, nothing starts and ready stays true, so the next click tries
    // again.
    if (this.dialog.ready)
    {
      if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
      {
        // Ask other music players to pause before recording
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        this.dialog.activity.sendBroadcast(intent);
        // mkdirs returns false when the folder already exists, so the failure log also appears for
        // every recording after the first.
        if (!new File(this.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "BabyRecord").mkdirs())
          LogUtil.log("失败\u2026\u2026\u2026\u2026\u2026\u2026");
        else
          LogUtil.log("成功\u2026\u2026\u2026\u2026\u2026\u2026");
        String musicDir = this.context.getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath();
        String name = this.dialog.createTimestampName();
        // For example, a music folder /x/Music and the name N give /x/Music/BabyRecord/N.3pg;
        // PlayToggleListener later plays from this same path.
        this.dialog.filePath = musicDir + "/BabyRecord/" + name + ".3pg";
        this.dialog.recorder = new MediaRecorder();
        // Any exception from the setup calls, prepare or start lands in the catch. It leaves ready
        // true, so the next click retries, and shows a toast.
        try
        {
          // MediaRecorder needs source, format, encoder and file set in this order before prepare
          // and start.
          this.dialog.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
          this.dialog.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
          this.dialog.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
          this.dialog.recorder.setOutputFile(this.dialog.filePath);
          this.dialog.recorder.prepare();
          this.dialog.recorder.start();
          this.dialog.startButton.setImageDrawable(this.animation);
          this.animation.start();
          // Cancelling a previous timer also resets recordSeconds, so the seconds counter starts again
          // from 0.
          if (this.dialog.timer != null)
          {
            this.dialog.timer.cancel();
            this.dialog.recordSeconds = 0;
          }
          // A new Timer is built each time because a cancelled java.util.Timer cannot schedule
          // again. The task runs at once and then every second.
          this.dialog.timer = new Timer();
          this.dialog.timer.schedule(new RecordTickTask(this), 0L, 1000L);
          // Clearing ready sends the next click to the stop branch.
          this.dialog.ready = false;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          Toast.makeText(this.dialog.activity, "请确认赋予权限后重试！", Toast.LENGTH_SHORT).show();
        }
      }
    }
    else
    {
      this.audioManager.abandonAudioFocus(this.focusListener);
      this.dialog.ensureButton.setText("保存");
      this.dialog.ensureButton.setTextColor(Color.parseColor("#00B44B"));
      this.dialog.ready = true;
      this.animation.stop();
      this.dialog.endButton.setVisibility(View.VISIBLE);
      this.dialog.endButton.setImageResource(R.drawable.record_play_btn);
      this.dialog.ensureButton.setVisibility(View.VISIBLE);
      // Cancelling the timer ends the tick messages, and recordSeconds keeps the final count,
      // which PlayToggleListener uses as the playback length.
      this.dialog.timer.cancel();
      this.dialog.recorder.setOnErrorListener(null);
      this.dialog.recorder.setPreviewDisplay(null);
      try
      {
        // An IllegalStateException from stop is only logged, so the reset and release below still
        // run.
        this.dialog.recorder.stop();
      }
      catch (IllegalStateException e)
      {
        Log.e("Yixia", "stopRecord", e);
      }
      // A released recorder cannot be used again; the next recording builds a new one.
      this.dialog.recorder.reset();
      this.dialog.recorder.release();
      this.dialog.cancelButton.setVisibility(View.VISIBLE);
      this.dialog.reRecordButton.setVisibility(View.VISIBLE);
    }
  }
}
