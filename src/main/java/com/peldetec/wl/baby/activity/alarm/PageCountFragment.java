/*
 * Shows the user's countdown alarms in a list, keeps a live one-second countdown on each running
 * row, and keeps the background CountService in step when a countdown is started, edited or
 * stopped. The list is fetched from RING_LIST_URL and handed to AlarmListLoadListener, which fills
 * the adapter; single changes go to UPDATE_RING_LIST_URL through updateAlarm. Alarms created or
 * edited elsewhere arrive through the shared MyApplication.timerAlarm, which startSelectedCount
 * and onActivityResult consume and then clear. MyApplication.needRefreshCountdowns asks for a
 * reload on the next view creation or resume. A "COUNT_SWITCH" broadcast marks a running alarm as
 * stopped.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Timer;
import java.util.TimerTask;

/**
 * The fragment's alarms field is the adapter's backing list; setAlarms replaces it, so every
 * method here works on whatever list was last handed to the adapter.
 */
public class PageCountFragment extends BaseNetPromptFragment {
    private RecyclerView recyclerView;
    PageCountAdapter adapter;
    ArrayList<Alarm> alarms;
    protected Context context;
    private View rootView;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts for the
     * whole fragment lifetime, not just while the view is visible.
     */
    private ChangeCountSwitch countSwitchReceiver;
    DBManager dbManager;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each row owns a java.util.Timer thread; cancelling them here stops ticks that would
        // otherwise keep posting into views being torn down. Only rows currently attached to the
        // RecyclerView are visited.
        for (int i = 0; recyclerView != null && i < recyclerView.getChildCount(); i++) {
            PageCountAdapter.CountHolder holder = (PageCountAdapter.CountHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder.tickTimer != null) holder.tickTimer.cancel();
        }
        recyclerView = null;
        adapter = null;
        alarms = null;
        rootView = null;
        if (dbManager != null) {
            dbManager.close();
            dbManager = null;
        }
        getActivity().unregisterReceiver(countSwitchReceiver);
    }


    /**
     * The server's update_data field takes a JSON array, so the single alarm is wrapped in a
     * one-element list. operType is written onto the caller's Alarm object itself.
     * AlarmUpdateListener handles the reply.
     */
    public void updateAlarm(Alarm alarm, final int operType) {
        final ArrayList<Alarm> alarmList = new ArrayList<>();
        alarm.setOper_type(operType);
        alarmList.add(alarm);
        Map<String, String> params = new HashMap<>();
        params.put("token_id", MyApplication.token);
        params.put("update_data", FastJsonHelper.toJson(alarmList));
        requestWithOptions(RequestFactory.postStringWithMapParams(
                UrlConstants.UPDATE_RING_LIST_URL,
                new AlarmUpdateListener(this), this, params), simpleName, false, false);
    }

    @Override
    public void showNoDataPrompt() {
        NoAlarmFragment fragment = NoAlarmFragment.newInstance();
        showPromptFragment(fragment, "fragment_loading");
        fragment.setType(1);
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView returns the same tree without
        // reloading. Only the first creation fetches the list, passing the refresh flag as reset
        // mode and then clearing it.
        if (rootView == null) {
            context = getContext();
            dbManager = new DBManager(context);
            rootView = inflater.inflate(R.layout.fragment_little_alarm, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rcv_alarm);
            adapter = new PageCountAdapter();
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new SafeLinearLayoutManager(context));
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            alarms = new ArrayList<>();
            loadAlarms(MyApplication.needRefreshCountdowns);
            MyApplication.needRefreshCountdowns = false;
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when some other screen has set the shared flag. Clearing it right after
        // prevents a reload on every resume.
        if (MyApplication.needRefreshCountdowns) {
            loadAlarms(true);
            MyApplication.needRefreshCountdowns = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        countSwitchReceiver = new ChangeCountSwitch();
        getActivity().registerReceiver(countSwitchReceiver, new IntentFilter("COUNT_SWITCH"));
    }

    private void loadAlarms(boolean resetMode) {
        // The list is emptied and pushed to the adapter before the request is sent, so stale rows
        // vanish while the new list loads.
        alarms.clear();
        adapter.setAlarms(alarms);
        //set the time
        Calendar c = Calendar.getInstance();
        int date = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        long time = date * 24 * 60 * 60 + hour * 60 * 60 + minute * 60 + second;
        Map<String, String> params = new HashMap<>();
        params.put("token_id", MyApplication.token);
        requestWithOptions(RequestFactory.postStringWithMapParams(
                UrlConstants.RING_LIST_URL,
                new AlarmListLoadListener(this, resetMode),
                this, params), simpleName, true, true);
    }

    /**
     * Both strings must match the "yyyy-MM-dd HH:mm:ss" pattern that currentTimeString produces;
     * an unparsable string throws, which bindHolder catches. The result is the absolute gap in
     * whole seconds, so argument order doesn't matter: two stamps 5 min 30 s apart give 330 either
     * way.
     */
    public int secondsBetween(String curTime, String startTime) throws Exception {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(curTime);
        Date date1 = simpleDateFormat.parse(startTime);
        long time = date.getTime();
        long time1 = date1.getTime();
        return (int) Math.abs((time - time1) / 1000);
    }

    @Override
    public void onRetry() {
        loadAlarms(false);
    }

    @Override
    public void onNoNetwork() {
        showNoNetworkPrompt();
    }

    /**
     * Consumes the alarm another screen left in MyApplication.timerAlarm and clears the field even
     * when it is null. The alarm goes in at index 0, but setAlarms re-sorts the list, so it may
     * not stay first.
     */
    public void startSelectedCount() {
        Alarm alarm = MyApplication.timerAlarm;
        if (alarm != null) {
            alarm.setOper_type(1);
            alarms.add(0, alarm);
            hidePromptFragment();
            adapter.setAlarms(alarms);
            // The first intent (is_start 0) stops any countdown the service already runs for this
            // id. The second (is_start 1) starts a fresh one; count_time is in seconds, since
            // total_len is in minutes (10 → 600).
            Intent intent = new Intent(context, CountService.class);
            intent.putExtra("id", alarm.getId());
            intent.putExtra("is_start", 0);
            context.startService(intent);
            //back run
            if (alarm.getTime() != null) {
                intent = new Intent(context, CountService.class);
                intent.putExtra("id", alarm.getId());
                intent.putExtra("is_start", 1);
                intent.putExtra("count_time", alarm.getTotal_len() * 60);
                intent.putStringArrayListExtra("all_time", (ArrayList<String>) alarm.getTime());
                intent.putExtra("path", alarm.getRing());
                intent.putExtra("name", alarm.getTitle());
                context.startService(intent);
            }
            //Save DB
            alarm.setIs_start(1);
            // The saved start time is what bindHolder later subtracts from now to get the
            // remaining seconds.
            alarm.setStart_time(currentTimeString());
            dbManager.saveAlarm(alarm);
        }

        MyApplication.timerAlarm = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The position extra defaults to 0, and the edited alarm is read from
        // MyApplication.timerAlarm rather than from the result intent.
        if (resultCode != android.app.Activity.RESULT_OK) return;
        Bundle bundle = data.getExtras();
        int position = bundle.getInt("position", 0);
        Alarm alarm = MyApplication.timerAlarm;
        if (alarm != null) {
            //storage the modified operation and time
            alarm.setOper_type(1);
            alarm.setOper_time(currentTimeString());
            // Only an alarm that was running is restarted. The stop and start intents use the id
            // of the row being replaced, so the service task for the old version is the one
            // stopped.
            if (alarm.getIs_start() == 1) {
                //被编辑的倒计时是正在运行的
                //stop the initial count
                Intent intent = new Intent(context, CountService.class);
                intent.putExtra("id", alarms.get(position).getId());
                intent.putExtra("is_start", 0);
                context.startService(intent);
                //start a new count task
                if (alarm.getTime() != null) {
                    intent = new Intent(context, CountService.class);
                    intent.putExtra("id", alarms.get(position).getId());
                    intent.putExtra("is_start", 1);
                    intent.putExtra("count_time", alarm.getTotal_len() * 60);
                    intent.putStringArrayListExtra("all_time", (ArrayList<String>) alarm.getTime());
                    intent.putExtra("path", alarm.getRing());
                    intent.putExtra("name", alarm.getTitle());
                    context.startService(intent);
                }
                //Save DB
                alarm.setIs_start(1);
                // Restamping the start time makes the edited countdown begin again from its full
                // length rather than keep the old elapsed time.
                alarm.setStart_time(currentTimeString());
                dbManager.saveAlarm(alarm);
            }
            alarms.set(position, alarm);
            adapter.notifyItemChanged(position);
        }
        MyApplication.timerAlarm = null;

    }

    //Get time
    final String currentTimeString() {
        // Produces the same pattern that secondsBetween parses, so the values stored as start_time
        // round-trip through it.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * An inner class, so it reads and replaces the enclosing fragment's alarms list directly
     * instead of holding its own copy.
     */
    public class PageCountAdapter extends RecyclerView.Adapter<PageCountAdapter.CountHolder> {
        final PageCountFragment fragment = PageCountFragment.this;
        int totalMillis;

        @Override
        public CountHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(CountHolder holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * Runs AlarmStateUpdater on a new background thread for each call, off the main thread.
         */
        final void startAlarmThread(int alarmId, int startState) {
            new Thread(new AlarmStateUpdater(this, alarmId, startState)).start();
        }

        public CountHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_count, parent, false);
            return new CountHolder(view);

        }


        /**
         * Called for every (re)bind, so the holder's position, alarmId and remaining time are
         * refreshed from the row's alarm each time.
         */
        public void bindHolder(final CountHolder holder, final int position) {
            hidePromptFragment();
            //classify the type of alarm
            holder.titleView.setText(alarms.get(position).getTitle());
            holder.position = position;
            holder.alarmId = alarms.get(position).getId();
            if (alarms.get(position).getTotal_len() != null) {

                try {
                    // Remaining time is the full length minus the time since start_time. For
                    // total_len 10, started 250 s ago, 600 − 250 = 350. Started 700 s ago gives
                    // −100, which is not positive, so it falls back to the full 600. A parse
                    // failure also falls back to the full length.
                    int remainingTime = alarms.get(position).getTotal_len() * 60
                            - secondsBetween(currentTimeString(), alarms.get(position).getStart_time());
                    holder.remainingSeconds = remainingTime > 0 ? remainingTime : alarms.get(position).getTotal_len() * 60;
                } catch (Exception e) {
                    holder.remainingSeconds = alarms.get(position).getTotal_len() * 60;
                    e.printStackTrace();
                }
            } else {
                holder.remainingSeconds = alarms.get(position).getTotal_len() * 60;
            }
            // One handler per bind, shared by the tick task and both listeners below, so they all
            // update this holder.
            final CountdownHandler tickHandler = new CountdownHandler(this, holder);
            holder.countSwitch.setVisibility(View.VISIBLE);
            // Stopped rows (is_start 0) are greyed, and any timer left on the recycled holder is
            // cancelled and the time reset. The listener is removed before setChecked so the
            // programmatic change does not fire the previous row's listener.
            if (alarms.get(position).getIs_start() == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.titleView.setTextColor(Color.parseColor("#BABABA"));
                holder.totalTimeView.setTextColor(Color.parseColor("#BABABA"));
                holder.remindTimesView.setTextColor(Color.parseColor("#BABABA"));
                if (holder.tickTimer != null) {
                    if (holder.tickTask != null) {
                        holder.tickTask = null;
                    }
                    holder.remainingSeconds = alarms.get(position).getTotal_len() * 60;
                    holder.tickTimer.cancel();
                    holder.tickTimer = null;
                }
                holder.countSwitch.setOnCheckedChangeListener(null);
                holder.countSwitch.setChecked(false);
                holder.remainView.setVisibility(View.GONE);
            } else {
                // Running rows get a new tick task on every bind. A Timer is created and scheduled
                // (no delay, then every 1000 ms) only when the holder has none.
                holder.itemView.setBackgroundColor(Color.parseColor("#F3FFDD"));
                holder.titleView.setTextColor(Color.parseColor("#4A4A4A"));
                holder.totalTimeView.setTextColor(Color.parseColor("#4A4A4A"));
                holder.remindTimesView.setTextColor(Color.parseColor("#4A4A4A"));
                holder.tickTask = new CountdownTask(this, holder, tickHandler);
                holder.countSwitch.setOnCheckedChangeListener(null);
                holder.countSwitch.setChecked(true);
                holder.remainView.setVisibility(View.VISIBLE);
                if (holder.tickTimer == null) {
                    holder.tickTimer = new Timer();
                    holder.tickTimer.schedule(holder.tickTask, 0, 1000);
                }

            }

            // Dividing the seconds back by 60 gives exactly total_len, the value shown as the
            // total length in minutes.
            int secondCount = alarms.get(position).getTotal_len() * 60;
            int minuteCount = secondCount / 60;
            holder.totalTimeView.setText("总时长:"+minuteCount+"分钟");
            String titles;
            ArrayList<String> remindTimes = (ArrayList<String>) alarms.get(position).getTime();//remain times
            String remindTitle = "提醒:" + "剩余";
            if (remindTimes == null || remindTimes.size() <= 0) {
                holder.remindTimesView.setText("不提前提醒");
            }else {
                totalMillis = secondCount * 1000;
                // Walks the reminder list from last to first, separating entries and leaving the
                // separator off the final one. ["5","10"] therefore lists 10 then 5. The view is
                // set on every pass, and the last pass leaves the full text.
                for (int i = 0; i < remindTimes.size(); i++) {
                    if (i < remindTimes.size() - 1) {
                        titles = remindTimes.get(remindTimes.size() - i - 1);
                        remindTitle += titles+ "分钟、";
                    } else {
                        titles = remindTimes.get(remindTimes.size() - i - 1);
                        remindTitle += titles+ "分钟";
                    }
                    holder.remindTimesView.setText(remindTitle);
                }
            }

            // Applied after the earlier GONE, so a stopped row ends with the remaining-time view
            // INVISIBLE, keeping its layout space.
            if (alarms.get(position).getIs_start() == 0) {
                holder.remainView.setVisibility(View.INVISIBLE);
            } else {
                holder.remainView.setVisibility(View.VISIBLE);
            }
            //listener click event
            holder.countSwitch.setOnCheckedChangeListener(new CountCheckedListener(this, holder, remindTimes, tickHandler));

            // The switch and delete-dialog callbacks are attached only after the checked state is
            // set, so the setChecked calls above never trigger them.
            holder.confirmDialog.setCallback(new CountDialogListener(this, holder, tickHandler, remindTimes));
        }

        @Override
        public int getItemCount() {
            return alarms.size();
        }

        // replaces the list, sorts it and refreshes the view
        public void setAlarms(ArrayList<Alarm> list) {
            // Assigns the fragment's field, then sorts that list in place with
            // CountStartComparator, so the caller's list is reordered too.
            alarms = list;
            Collections.sort(alarms, new CountStartComparator(this));
            notifyDataSetChanged();
        }

        /**
         * Built once per recycled view. The confirm dialog, click-to-edit and long-press-to-delete
         * listeners are set here, while position, alarmId and the timer are reset by each bind.
         */
        public class CountHolder extends RecyclerView.ViewHolder {
            final PageCountAdapter adapter = PageCountAdapter.this;
            TextView titleView;
            TextView totalTimeView;
            SwitchCompat countSwitch;
            TextView remindTimesView;
            TextView remainView;
            TimerTask tickTask;
            Timer tickTimer;
            WarningDialogFragment confirmDialog;

            //count init parameters
            int position;
            /**
             * Seconds left on the row's countdown; set by bindHolder and counted down by the tick
             * task through the handler.
             */
            long remainingSeconds;
            int alarmId;

            public CountHolder(View itemView) {
                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.tv_count_item_tittle);
                totalTimeView = (TextView) itemView.findViewById(R.id.tv_all_time);
                countSwitch = (SwitchCompat) itemView.findViewById(R.id.sh_count);
                remindTimesView = (TextView) itemView.findViewById(R.id.tv_count_times);
                remainView = (TextView) itemView.findViewById(R.id.tv_count_remain);
                confirmDialog = new WarningDialogFragment();
                confirmDialog.setMessage("确认删除倒计时吗？");
                confirmDialog.setTitle("温馨提示");
                //modify countAlarm
                itemView.setOnClickListener(new EditCountClickListener(this, PageCountAdapter.this));
                //delete the alarm
                itemView.setOnLongClickListener(new CountLongClickListener(this, PageCountAdapter.this));
            }
        }
    }

    /**
     * Receives broadcasts registered under the "COUNT_SWITCH" action, e.g. when a countdown ends.
     */
    public class ChangeCountSwitch extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("COUNT_SWITCH".equals(action)) {
                // A missing id extra reads as 0. Each alarm with a matching id is marked stopped
                // in memory only (not in the DB). The service is told to stop it (is_start 0), and
                // its row is redrawn, which cancels the row's timer.
                int id = intent.getIntExtra("id", 0);
                for (int i = 0; i < alarms.size(); i++) {
                    if (alarms.get(i).getId() == id) {
                        alarms.get(i).setIs_start(0);
                        Intent intent1 = new Intent(PageCountFragment.this.context, CountService.class);
                        intent1.putExtra("count_time", alarms.get(i).getTotal_len() * 60);
                        intent1.putStringArrayListExtra("all_time", (ArrayList<String>) alarms.get(i).getTime());
                        intent1.putExtra("path", alarms.get(i).getRing());
                        intent1.putExtra("id", alarms.get(i).getId());
                        intent1.putExtra("is_start", 0);
                        PageCountFragment.this.context.startService(intent1);
                        PageCountFragment.this.adapter.notifyItemChanged(i);
                    }

                }

            }
        }
    }
}
