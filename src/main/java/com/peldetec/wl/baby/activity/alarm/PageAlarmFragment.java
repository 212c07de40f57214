/*
 * Shows the user's alarms, fetched from a server, in a RecyclerView, draws each row's times and
 * weekdays, and keeps AlarmManager schedules matched to the list. onCreate registers a receiver
 * for "CHANGE_SWITCH" broadcasts that turn an alarm's switch off, and onDestroy unregisters it and
 * closes the database manager. onCreateView builds the view once and starts a load, and onResume
 * reloads only when the shared MyApplication.needRefreshAlarms flag is set. New or edited alarms
 * arrive through the static MyApplication.alarm field, which addPendingAlarm and onActivityResult
 * consume, schedule or cancel, and then clear. uploadAlarm posts one alarm with an operation type
 * to the update endpoint.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.DividerItemDecoration;
import com.peldetec.wl.baby.activity.adapter.SafeLinearLayoutManager;
import com.peldetec.wl.baby.activity.base.BaseNetPromptFragment;
import com.peldetec.wl.baby.activity.dialog.WarningDialogFragment;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.db.DBManager;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PageAlarmFragment extends BaseNetPromptFragment {
  /**
   * Cached so that onCreateView builds the list, adapter and database manager only once per
   * fragment instance; onDestroy clears it.
   */
  private View rootView;

  @Override
  public void onDestroy() {
    super.onDestroy();
    recyclerView = null;
    adapter = null;
    alarms = null;
    rootView = null;
    // dbManager is only created in onCreateView, so it can still be null here if no view was ever
    // built.
    if (dbManager != null) {
      dbManager.close();
      dbManager = null;
    }
    // Matches the registration in onCreate; both go through the activity, so the receiver stays
    // live for the whole fragment life, not just while the view exists.
    getActivity().unregisterReceiver(switchReceiver);
  }

  @Override
  public void showNoDataPrompt() {
    // The prompt is shown under the tag "fragment_loading", and its type is set after it has been
    // handed to showPromptFragment.
    NoAlarmFragment fragment = NoAlarmFragment.newInstance();
    showPromptFragment(fragment, "fragment_loading");
    fragment.setType(0);
  }

  protected Context context;
  AlarmAdapter adapter;
  DBManager dbManager;
  private RecyclerView recyclerView;
  ArrayList<Alarm> alarms;
  /**
   * Reassigned for every time entry in scheduleAlarm; it holds only the last computed trigger
   * time.
   */
  Calendar calendar = null;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Kept in a field because onDestroy needs the same instance to unregister it.
    switchReceiver = new ChangeSwitchReceive();
    getActivity().registerReceiver(switchReceiver, new IntentFilter("CHANGE_SWITCH"));
  }

  @Override
  public
  @Nullable
  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // When the fragment comes back from the back stack, the cached view is returned as is and no
    // new load starts here.
    if (rootView == null) {
      context = getContext();
      dbManager = new DBManager(context);
      rootView = inflater.inflate(R.layout.fragment_little_alarm, container, false);
      recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_alarm);
      adapter = new AlarmAdapter();
      recyclerView.setAdapter(adapter);
      recyclerView.setLayoutManager(new SafeLinearLayoutManager(context));
      recyclerView.addItemDecoration(
          new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
      alarms = new ArrayList<>();
      // The global flag is passed as isRefresh and then cleared, so the onResume that follows does
      // not start a second load.
      loadAlarms(MyApplication.needRefreshAlarms);
      MyApplication.needRefreshAlarms = false;
    }
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Another screen sets this flag to ask for a fresh list; it is cleared after the reload starts
    // so each request is served once.
    if (MyApplication.needRefreshAlarms) {
      loadAlarms(true);
      MyApplication.needRefreshAlarms = false;
    }
  }

  /**
   * Empties the list and pushes it to the adapter so old rows disappear while the request runs.
   * The token is posted to the ring list endpoint, and LoadAlarmsResponseListener receives the
   * response along with isRefresh.
   */
  private void loadAlarms(boolean isRefresh) {
    alarms.clear();
    adapter.setAlarms(alarms);
    Map<String, Object> params = new HashMap<>();
    params.put("token_id", MyApplication.token);
    requestWithOptions(
        RequestFactory.postStringWithMapParams(
            UrlConstants.RING_LIST_URL,
            new LoadAlarmsResponseListener(this, isRefresh),
            this, params), simpleName, true, true);
  }

  @Override
  public void onNoNetwork() {
    showNoNetworkPrompt();
  }

  @Override
  public void onRetry() {
    // A retry after a failed or offline load always passes false as isRefresh.
    loadAlarms(false);
  }

  /**
   * Reads the fragment's alarms field directly for both counting and binding, so any replacement
   * of that list must go through setAlarms or be followed by a notify call.
   */
  class AlarmAdapter extends RecyclerView.Adapter {
    /**
     * Keeps a reference to the enclosing fragment so code that is given only the adapter can still
     * reach it.
     */
    final PageAlarmFragment fragment = PageAlarmFragment.this;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      bindItem((AlarmViewHolder) viewHolder, position);
    }

    final void runInBackground(int id, int isStart) {
      // Each toggle starts its own new thread with the alarm id and new start state, so
      // UpdateAlarmStateRunnable runs off the UI thread.
      new Thread(new UpdateAlarmStateRunnable(this, id, isStart)).start();
    }

    public AlarmViewHolder createHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because the RecyclerView attaches item views itself.
      View view = LayoutInflater.from(context).inflate(R.layout.littlealarm_item, parent, false);
      return new AlarmViewHolder(view);
    }

    /**
     * Holders are recycled, so every weekday label is hidden first and then only the ones that
     * apply to this alarm are shown again.
     */
    public void bindItem(AlarmViewHolder holder, final int position) {
      //初始化显示null
      holder.noWeekText.setVisibility(View.GONE);
      holder.week1Text.setVisibility(View.GONE);
      holder.week2Text.setVisibility(View.GONE);
      holder.week3Text.setVisibility(View.GONE);
      holder.week4Text.setVisibility(View.GONE);
      holder.week5Text.setVisibility(View.GONE);
      holder.week6Text.setVisibility(View.GONE);
      holder.week7Text.setVisibility(View.GONE);
      // The bound position is stored on the holder so its click listeners can look up the matching
      // alarm.
      holder.position = position;
      holder.titleText.setText(alarms.get(position).getTitle());
      String timesText = "";
      holder.times = (ArrayList<String>) alarms.get(position).getTime();
      if (alarms.get(position).getId() != null) {
        holder.alarmId = alarms.get(position).getId();
        // The "no data" prompt is hidden as soon as any bound row has a server id.
        hidePromptFragment();
      }
      // The time summary is written only when the times list is non-null.
      if (holder.times != null) {
        if (holder.times != null && holder.times.size() > 0) {
          // Joins at most the first three times with commas and adds "..." when there are more;
          // for example, ["07:00","08:30","12:00","18:00"] gives "07:00,08:30,12:00...".
          for (int j = 0; j < holder.times.size(); j++) {
            if (j <= 2) {
              timesText = timesText.equals("") ? timesText + holder.times.get(j)
                  : timesText + "," + holder.times.get(j);
            }
          }
          if (holder.times.size() > 3) {
            timesText += "...";
          }
        }
        holder.timeText.setText(timesText);
      }
      //开启闹钟后显示的状态
      holder.days = (ArrayList<String>) alarms.get(position).getDay();
      holder.alarmSwitch.setVisibility(View.VISIBLE);
      // is_start 0 means the alarm is off: white background and grey #BABABA text. Otherwise the
      // row is tinted #F3FFDD and uses #4A4A4A text.
      if (alarms.get(position).getIs_start() == 0) {//闹钟关闭时文字显示为灰色
        holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        holder.titleText.setTextColor(Color.parseColor("#BABABA"));
        holder.timeText.setTextColor(Color.parseColor("#BABABA"));
        // The listener is removed before setChecked so this programmatic change doesn't fire a
        // listener left over from a recycled binding; the new listener is attached at the end of
        // bindItem.
        holder.alarmSwitch.setOnCheckedChangeListener(null);
        holder.alarmSwitch.setChecked(false);
        if (holder.days != null && holder.days.size() > 0) {
          //先设置为全部不显示
          holder.noWeekText.setVisibility(View.GONE);
          holder.week1Text.setVisibility(View.GONE);
          holder.week2Text.setVisibility(View.GONE);
          holder.week3Text.setVisibility(View.GONE);
          holder.week4Text.setVisibility(View.GONE);
          holder.week5Text.setVisibility(View.GONE);
          holder.week6Text.setVisibility(View.GONE);
          holder.week7Text.setVisibility(View.GONE);
          //根据条件判断显示
          if (holder.days.size() == 5 && holder.days.get(4).equals("5")) {
            holder.week1Text.setVisibility(View.VISIBLE);
            holder.week1Text.setTextColor(Color.parseColor("#BABABA"));
            holder.week1Text.setText("工作日");
          } else if (holder.days.get(0).equals("6") && holder.days.size() == 2) {
            holder.week1Text.setVisibility(View.VISIBLE);
            holder.week1Text.setTextColor(Color.parseColor("#BABABA"));
            holder.week1Text.setText("周末");
          } else if (holder.days.size() == 7) {
            holder.week1Text.setVisibility(View.VISIBLE);
            holder.week1Text.setTextColor(Color.parseColor("#BABABA"));
            holder.week1Text.setText("每天");
          } else {
            // Otherwise each day code "1" to "7" turns on its own slot with its weekday name, and
            // other values are ignored; ["1","3"] shows only the Monday and Wednesday slots.
            for (int i = 0; i < holder.days.size(); i++) {
              if (holder.days.get(i).equals("1")) {
                holder.week1Text.setVisibility(View.VISIBLE);
                holder.week1Text.setTextColor(Color.parseColor("#BABABA"));
                holder.week1Text.setText("周一");
              } else if (holder.days.get(i).equals("2")) {
                holder.week2Text.setVisibility(View.VISIBLE);
                holder.week2Text.setTextColor(Color.parseColor("#BABABA"));
                holder.week2Text.setText("周二");
              } else if (holder.days.get(i).equals("3")) {
                holder.week3Text.setVisibility(View.VISIBLE);
                holder.week3Text.setTextColor(Color.parseColor("#BABABA"));
                holder.week3Text.setText("周三");
              } else if (holder.days.get(i).equals("4")) {
                holder.week4Text.setVisibility(View.VISIBLE);
                holder.week4Text.setTextColor(Color.parseColor("#BABABA"));
                holder.week4Text.setText("周四");
              } else if (holder.days.get(i).equals("5")) {
                holder.week5Text.setVisibility(View.VISIBLE);
                holder.week5Text.setTextColor(Color.parseColor("#BABABA"));
                holder.week5Text.setText("周五");
              } else if (holder.days.get(i).equals("6")) {
                holder.week6Text.setVisibility(View.VISIBLE);
                holder.week6Text.setTextColor(Color.parseColor("#BABABA"));
                holder.week6Text.setText("周六");
              } else if (holder.days.get(i).equals("7")) {
                holder.week7Text.setVisibility(View.VISIBLE);
                holder.week7Text.setTextColor(Color.parseColor("#BABABA"));
                holder.week7Text.setText("周日");
              }
            }
          }
        } else {//什么日期都没
          // An empty or null day list shows the no-weekday label instead of any weekday slot.
          holder.noWeekText.setVisibility(View.VISIBLE);
          holder.noWeekText.setTextColor(Color.parseColor("#BABABA"));
        }
      } else {
        holder.itemView.setBackgroundColor(Color.parseColor("#F3FFDD"));
        holder.titleText.setTextColor(Color.parseColor("#4A4A4A"));
        holder.timeText.setTextColor(Color.parseColor("#4A4A4A"));
        if (holder.days != null && holder.days.size() > 0) {
          //先设置为全部不显示
          holder.week1Text.setVisibility(View.GONE);
          holder.week2Text.setVisibility(View.GONE);
          holder.week3Text.setVisibility(View.GONE);
          holder.week4Text.setVisibility(View.GONE);
          holder.week5Text.setVisibility(View.GONE);
          holder.week6Text.setVisibility(View.GONE);
          holder.week7Text.setVisibility(View.GONE);
          // In the enabled state every label also gets the shape_alarm_bg_d background, loaded
          // once per label.
          holder.noWeekText.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_alarm_bg_d));
          holder.week1Text.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_alarm_bg_d));
          holder.week2Text.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_alarm_bg_d));
          holder.week3Text.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_alarm_bg_d));
          holder.week4Text.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_alarm_bg_d));
          holder.week5Text.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_alarm_bg_d));
          holder.week6Text.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_alarm_bg_d));
          holder.week7Text.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_alarm_bg_d));
          //根据条件判断显示
          if (holder.days.size() == 5 && holder.days.get(4).equals("5")) {
            holder.week1Text.setVisibility(View.VISIBLE);
            holder.week1Text.setTextColor(Color.parseColor("#4A4A4A"));
            holder.week1Text.setText("工作日");
          } else if (holder.days.get(0).equals("6") && holder.days.size() == 2) {
            holder.week1Text.setVisibility(View.VISIBLE);
            holder.week1Text.setTextColor(Color.parseColor("#4A4A4A"));
            holder.week1Text.setText("周末");
          } else if (holder.days.size() == 7) {
            holder.week1Text.setVisibility(View.VISIBLE);
            holder.week1Text.setTextColor(Color.parseColor("#4A4A4A"));
            holder.week1Text.setText("每天");
          } else {
            for (int i = 0; i < holder.days.size(); i++) {
              if (holder.days.get(i).equals("1")) {
                holder.week1Text.setVisibility(View.VISIBLE);
                holder.week1Text.setTextColor(Color.parseColor("#4A4A4A"));
                holder.week1Text.setText("周一");
              } else if (holder.days.get(i).equals("2")) {
                holder.week2Text.setVisibility(View.VISIBLE);
                holder.week2Text.setTextColor(Color.parseColor("#4A4A4A"));
                holder.week2Text.setText("周二");
              } else if (holder.days.get(i).equals("3")) {
                holder.week3Text.setVisibility(View.VISIBLE);
                holder.week3Text.setTextColor(Color.parseColor("#4A4A4A"));
                holder.week3Text.setText("周三");
              } else if (holder.days.get(i).equals("4")) {
                holder.week4Text.setVisibility(View.VISIBLE);
                holder.week4Text.setTextColor(Color.parseColor("#4A4A4A"));
                holder.week4Text.setText("周四");
              } else if (holder.days.get(i).equals("5")) {
                holder.week5Text.setVisibility(View.VISIBLE);
                holder.week5Text.setTextColor(Color.parseColor("#4A4A4A"));
                holder.week5Text.setText("周五");
              } else if (holder.days.get(i).equals("6")) {
                holder.week6Text.setVisibility(View.VISIBLE);
                holder.week6Text.setTextColor(Color.parseColor("#4A4A4A"));
                holder.week6Text.setText("周六");
              } else if (holder.days.get(i).equals("7")) {
                holder.week7Text.setVisibility(View.VISIBLE);
                holder.week7Text.setTextColor(Color.parseColor("#4A4A4A"));
                holder.week7Text.setText("周日");
              }
            }
          }
        } else {//什么日期都没
          holder.noWeekText.setVisibility(View.VISIBLE);
          holder.noWeekText.setTextColor(Color.parseColor("#4A4A4A"));
        }
        // Detached first for the same reason as in the disabled branch, so checking the switch
        // here does not trigger a toggle.
        holder.alarmSwitch.setOnCheckedChangeListener(null);
        holder.alarmSwitch.setChecked(true);
      }
      // The holder's own delete dialog is given a fresh callback bound to this holder on every
      // bind.
      holder.deleteDialog.setCallback(new DeleteAlarmDialogListener(this, holder));
      // Same list object as times, taken from the alarm again.
      holder.timeValues = (ArrayList<String>) alarms.get(position).getTime();
      // Attached last, after the switch state has been set, so only the user's later toggles reach
      // it.
      holder.alarmSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this, holder));
    }

    @Override
    public int getItemCount() {
      return alarms.size();
    }

    /**
     * Replaces the fragment's list by reference, sorts it in place with AlarmStartComparator and
     * redraws every row, so positions can change after any call.
     */
    public void setAlarms(ArrayList<Alarm> alarms) {
      PageAlarmFragment.this.alarms = alarms;
      Collections.sort(PageAlarmFragment.this.alarms, new AlarmStartComparator(this));
      notifyDataSetChanged();
    }

    /**
     * Each holder owns its own confirmation dialog with a fixed title and message, and it wires
     * click and long-click listeners that get both the holder and the adapter.
     */
    class AlarmViewHolder extends RecyclerView.ViewHolder {
      ArrayList<String> days = new ArrayList<>();
      ArrayList<String> valueList = new ArrayList<>();
      ArrayList<String> times = new ArrayList<>();
      TextView titleText;
      TextView timeText;
      SwitchCompat alarmSwitch;
      LinearLayout weekLayout;
      /**
       * Updated on every bind, and read later by the listeners.
       */
      int position;
      ArrayList<String> timeValues;
      WarningDialogFragment deleteDialog = new WarningDialogFragment();
      TextView noWeekText;
      TextView week1Text;
      TextView week2Text;
      TextView week3Text;
      TextView week4Text;
      TextView week5Text;
      TextView week6Text;
      TextView week7Text;
      /**
       * Taken from the alarm's id during binding.
       */
      int alarmId;

      public AlarmViewHolder(View itemView) {
        super(itemView);
        deleteDialog.setMessage("确认删除闹钟吗？");
        deleteDialog.setTitle("温馨提示");
        titleText = (TextView) itemView.findViewById(R.id.tv_tittle);
        timeText = (TextView) itemView.findViewById(R.id.tv_alarm_time_all);
        alarmSwitch = (SwitchCompat) itemView.findViewById(R.id.sh_alarm);
        weekLayout = (LinearLayout) itemView.findViewById(R.id.Ll_week);
        noWeekText = (TextView) itemView.findViewById(R.id.tv_week_no);
        week1Text = (TextView) itemView.findViewById(R.id.tv_week1);
        week2Text = (TextView) itemView.findViewById(R.id.tv_week2);
        week3Text = (TextView) itemView.findViewById(R.id.tv_week3);
        week4Text = (TextView) itemView.findViewById(R.id.tv_week4);
        week5Text = (TextView) itemView.findViewById(R.id.tv_week5);
        week6Text = (TextView) itemView.findViewById(R.id.tv_week6);
        week7Text = (TextView) itemView.findViewById(R.id.tv_week7);
        this.itemView.setOnClickListener(new EditAlarmClickListener(this, AlarmAdapter.this));
        this.itemView.setOnLongClickListener(new AlarmLongClickListener(this, AlarmAdapter.this));
      }
    }
  }

  /**
   * Takes the alarm left in MyApplication.alarm, marks it with operation type 1 and switched on,
   * puts it at the front, re-sorts through setAlarms and schedules its times. The static field is
   * cleared afterwards even when it was already null.
   */
  public void addPendingAlarm() {
    if (MyApplication.alarm != null) {
      Alarm alarm = MyApplication.alarm;
      alarm.setOper_type(1);
      alarm.setIs_start(1);
      alarms.add(0, alarm);
      hidePromptFragment();
      adapter.setAlarms(alarms);
      scheduleAlarm(alarm, true);
    }
    MyApplication.alarm = null;
  }

  /**
   * For each "HH:mm" entry, finds the next time it occurs and then either schedules or cancels a
   * broadcast. The action and request code are the same in both modes, so a cancel call matches
   * the PendingIntent made when the alarm was scheduled.
   */
  public void scheduleAlarm(Alarm alarm, boolean schedule) {
    ArrayList<String> times = (ArrayList<String>) alarm.getTime();
    for (int i = 0; i < times.size(); i++) {
      try {
        String timeSplit[] = times.get(i).split(":");
        int hour = Integer.parseInt(timeSplit[0]);
        int minute = Integer.parseInt(timeSplit[1]);
        // The hour and minute digits are joined before parsing. For example, "07:30" gives 730,
        // and with alarm id 12 the request code is 12*10000+730 = 120730, so each (id, time) pair
        // gets its own PendingIntent.
        int alarmNumber = Integer.parseInt(timeSplit[0] + timeSplit[1]);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long selectTime = calendar.getTimeInMillis();
        long systemTime = System.currentTimeMillis();
        // A time that has already passed today, or is exactly now, moves one day ahead. At 09:00,
        // "07:30" fires tomorrow at 07:30.
        if (selectTime <= systemTime) {
          selectTime = calendar.getTimeInMillis() + 24 * 60 * 60 * 1000;
        }
        Intent intent = new Intent("ELITOR_CLOCK");
        intent.putExtra("msg", alarm.getTitle());
        intent.putExtra("day", (ArrayList<String>) alarm.getDay());
        intent.putExtra("path", alarm.getRing());
        intent.putExtra("time", times);
        intent.putExtra("id", "" + alarm.getId());
        intent.putExtra("alarm_number", "" + alarmNumber);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so rescheduling an edited alarm carries its new title, days and ring.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.getId() * 10000 + alarmNumber, intent,
            PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (schedule) {
          // With no days the alarm fires once. With any days it repeats every 24 hours, and the
          // day list travels in the intent's "day" extra.
          if (alarm.getDay() == null || alarm.getDay().size() < 1) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, selectTime, pendingIntent);
          } else {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, selectTime, AlarmManager.INTERVAL_DAY, pendingIntent);
          }
        } else
          alarmManager.cancel(pendingIntent);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Wraps the single alarm in a list, stamps it with oc_type, and posts it as JSON under
   * "update_data" with the token. UpdateAlarmResponseListener receives the reply.
   */
  public void uploadAlarm(Alarm alarm, int oc_type) {
    ArrayList<Alarm> alarmList = new ArrayList<>();
    alarm.setOper_type(oc_type);
    alarmList.add(alarm);
    Map<String, Object> params = new HashMap<>();
    params.put("token_id", MyApplication.token);
    params.put("update_data", FastJsonHelper.toJson(alarmList));
    requestWithOptions(RequestFactory.postStringWithMapParams(
        UrlConstants.UPDATE_RING_LIST_URL,
        new UpdateAlarmResponseListener(this),
        this, params), simpleName, false, false);
  }

  //当闹钟执行响铃后改变开关状态
  private ChangeSwitchReceive switchReceiver;

  /**
   * For a "CHANGE_SWITCH" broadcast, it reads the int "id" extra (0 if missing), switches off
   * every alarm with that id and refreshes each of those rows. It does not touch AlarmManager or
   * the server.
   */
  public class ChangeSwitchReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if ("CHANGE_SWITCH".equals(action)) {
        int id = intent.getIntExtra("id", 0);
        for (int i = 0; i < alarms.size(); i++) {
          if (alarms.get(i).getId() == id) {
            alarms.get(i).setIs_start(0);//0为关闭
            adapter.notifyItemChanged(i);
          }
        }
      }
    }
  }

  /**
   * Local time formatted as "yyyy-MM-dd HH:mm:ss", using a new formatter on each call; it is used
   * for the oper_time and start_time stamps.
   */
  final String getCurrentTime() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = new Date(System.currentTimeMillis());
    return sdf.format(date);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only results for request code 4 that come back OK while an edited alarm is waiting in
    // MyApplication.alarm go further.
    if (requestCode != 4 || resultCode != android.app.Activity.RESULT_OK || MyApplication.alarm == null) return;
    Bundle b = data.getExtras();
    String title = b.getString("alarm_back");
    // The edited row's position comes back in the extras and defaults to 0 when it is missing.
    int position = b.getInt("position", 0);
    Alarm oldAlarm = alarms.get(position);
    // The old alarm's schedules are cancelled first because request codes come from its id and
    // times, and the edited alarm may have different times.
    scheduleAlarm(oldAlarm, false);
    if (MyApplication.alarm != null) {
      Alarm alarm = MyApplication.alarm;
      alarm.setOper_type(1);
      // The edited alarm keeps the old on/off state. It is scheduled and given a start_time only
      // when it is on; otherwise its times are cancelled.
      alarm.setIs_start(oldAlarm.getIs_start());
      alarm.setOper_time(getCurrentTime());
      if (alarm.getIs_start() == 1) {
        scheduleAlarm(alarm, true);
        alarm.setStart_time(getCurrentTime());
      } else {
        scheduleAlarm(alarm, false);
      }
      // The alarm is replaced in place without re-sorting, so only this row is redrawn.
      alarms.set(position, alarm);
      adapter.notifyItemChanged(position);
    }
    MyApplication.alarm = null;
  }
}
