/*
 * Applies a switch change to one alarm. It finds the alarm by id in the fragment's list, sets
 * is_start and the operation time, and sets the start time only when switching on. It then saves
 * the alarm to the database and uploads it with operation code 1.
 */
package com.peldetec.wl.baby.activity.alarm;

class UpdateAlarmStateRunnable implements Runnable
{
    final private PageAlarmFragment.AlarmAdapter adapter;
    final private int alarmId;
    /**
     * 1 means started and 0 stopped, as AlarmSwitchListener passes them.
     */
    final private int isStart;

    UpdateAlarmStateRunnable(
            PageAlarmFragment.AlarmAdapter adapter,
            int alarmId,
            int isStart)
    {
        this.adapter = adapter;
        this.alarmId = alarmId;
        this.isStart = isStart;
    }

    @Override
    public void run()
    {
        // The loop does not stop at the first match, so every list entry carrying this id is
        // updated, saved and uploaded.
        for (int i = 0; i < adapter.fragment.alarms.size(); i++)
        {
            if (adapter.fragment.alarms.get(i).getId()
                    .intValue() == alarmId)
            {
                //重新设置闹钟是否启动的标志
                adapter.fragment.alarms.get(i)
                        .setIs_start(isStart);
                // getCurrentTime is called again for start_time below, so the two stored times can
                // differ if the clock moves on between the calls.
                adapter.fragment.alarms.get(i)
                        .setOper_time(adapter.fragment.getCurrentTime());

                if (isStart == 1)
                {
                    //如果是将闹钟开启，则设置开始时间
                    //关闭时不要更新开启时间
                    adapter.fragment.alarms.get(i)
                            .setStart_time(adapter.fragment.getCurrentTime());
                }

                //更新数据库
                adapter.fragment.dbManager
                        .saveAlarm(adapter.fragment.alarms.get(i));

                //上传闹钟信息
                adapter.fragment.uploadAlarm(
                        adapter.fragment.alarms.get(i),
                        1);
            }
        }
    }
}
