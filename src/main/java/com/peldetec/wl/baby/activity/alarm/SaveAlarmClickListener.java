package com.peldetec.wl.baby.activity.alarm;

import android.view.View;

import com.peldetec.wl.baby.model.alarm.Alarm;

import java.util.Collections;

/**
 * 闹钟保存按钮点击事件监听器
 */
class SaveAlarmClickListener implements View.OnClickListener
{
    final EditAlarmActivity editActivity;
    SaveAlarmClickListener(EditAlarmActivity editActivity)
    {
        this.editActivity = editActivity;
    }

    /**
     * Sorting runs before validation, so timeList is reordered even when the save is rejected.
     * Times sort by their time of day, e.g. "9:00" before "10:00".
     */
    @Override
    public void onClick(View v)
    {
        //将要保存指定闹钟的时间根据时间从小到大进行排序
        Collections.sort(editActivity.timeList,
                new TimeOfDayComparator());
        //获取新建或编辑闹钟名称
        String title = editActivity.nameEdit.getText().toString();

        Alarm  alarm     = new Alarm();

        // The callback is set on every click, so the warning dialog's buttons only close it.
        editActivity.warningDialog.setCallback(new EditAlarmDialogListener(
                SaveAlarmClickListener.this));

        //判断是否填写了名称和选择了时间
        if (((!title.equals("")) && (editActivity.timeList.size()!= 0)))
        {
            //填写了名称和选择了时间就执行上传操作

            //获取重复的时间
            alarm.setDay(editActivity.repeatDays);

            //设置闹钟名称
            alarm.setTitle(title);

            //设置时间集合
            alarm.setTime(editActivity.timeList);

            // Only type 0 entries are listed again when alarms are loaded from the server.
            alarm.setType(0);
            //获取铃声名称，未选择时为 default

            if (editActivity.ringPath == null)
            {
                alarm.setRing("default");
            }
            else
            {
                alarm.setRing(editActivity.ringPath);
            }

            //当ringId不为空，说明是编辑已有闹钟
            //operType = 1表示编辑闹钟
            if (editActivity.ringId != null)
            {
                // ringId must be numeric; parseInt throws otherwise.
                alarm.setId(Integer.parseInt(editActivity.ringId));
                alarm.setOper_type(1);
            }
            else
            {
                //当ringId为空时，说明是新建闹钟
                //operType = 0表示新建闹钟
                alarm.setOper_type(0);
            }

            //铃声播放时长
            alarm.setRing_duration(15);

            //是否启动该闹钟
            if (editActivity.switchState && editActivity.ringId != null)
            {
                // An existing alarm keeps its switch; a new alarm is saved as started, as the
                // list arms it on return. The three branches cover every case.
                alarm.setIs_start(1);
            }
            else if (editActivity.ringId == null)
            {
                alarm.setIs_start(1);
            }
            else if (!editActivity.switchState && editActivity.ringId != null)
            {
                alarm.setIs_start(0);
            }

            alarm.setTime(editActivity.timeList);

            //上传闹钟信息
            editActivity.uploadAlarm(alarm);
        }
        else
        {
            //当名称为空和未选择闹钟时间，显示对话框
            if (title.equals(""))
            {
                // An empty name is reported first; the time message shows only when a name is
                // present.
                editActivity.warningDialog.setMessage("请设置闹铃名称!");
                editActivity.warningDialog.showDialog(editActivity.fragmentManager,
                        "edit_alarm");
            }
            else if (editActivity.timeList.size() < 1 || editActivity.timeList == null)
            {
                editActivity.warningDialog.setMessage("请选择闹铃时间!");
                editActivity.warningDialog.showDialog(editActivity.fragmentManager,
                        "edit_alarm");
            }
        }
    }
}
