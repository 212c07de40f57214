/*
 * Processes the server's alarm list. Each item of type 0 is scheduled through
 * fragment.scheduleAlarm when started, gets its ring set to "default" when resetRing is true, and
 * is appended to fragment.alarms. The whole list then goes to the adapter, or the no-data prompt
 * is shown. An error reply shows the server message as a toast.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.alarm.AlarmBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;

import java.util.List;

class LoadAlarmsResponseListener implements Response.Listener
{
    final private boolean resetRing;
    final private PageAlarmFragment fragment;

    LoadAlarmsResponseListener(PageAlarmFragment  fragment, boolean resetRing)
    {
        this.resetRing = resetRing;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response)
    {
        handleLoadResponse((String) response);
    }

    /**
     * Json数据解析方法
     *
     * @param response
     */
    public void handleLoadResponse(String response)
    {
        //隐藏进度条
        fragment.dismissWaitingDialog();

        // An unparsable reply gives null, which skips both branches below but still reaches the
        // list check at the end.
        AlarmBean result = FastJsonHelper.fromJson(
                response, AlarmBean.class
        );

        if (result != null && result.isReturnSuccess())
        {
            List<Alarm> items = result.getItem();

            if (items != null && items.size() > 0)
            {
                for (int i = 0; i < items.size(); i++)
                {
                    // Items with a null type or any type other than 0 are skipped; 0 is the type
                    // the save screen sets on alarms.
                    if (items.get(i).getType() != null && items.get(i).getType().intValue() == 0)
                    {
                        //开启了闹钟
                        //开启闹钟
                        if (items.get(i).getIs_start().intValue() == 1)
                        {
                            fragment.scheduleAlarm(items.get(i), true);
                        }

                        // resetRing is fixed when the listener is built, so one load either resets
                        // every kept item's ring or none.
                        if (resetRing)
                        {
                            //需要时将铃声重设为默认
                            items.get(i).setRing("default");
                        }

                        //添加到闹钟列表
                        fragment.alarms.add(items.get(i));
                    }
                }
            }
        }
        else if (result != null)
        {
            //返回错误信息
            Toast.makeText(
                    fragment.context,
                    result.getMsg(),
                    Toast.LENGTH_SHORT
            ).show();
        }

        // Items are appended, not swapped in, so the caller must clear fragment.alarms before a
        // reload; a failed reply still shows whatever the list already held.
        if (fragment.alarms != null && fragment.alarms.size() > 0)
        {
            //隐藏提示界面
            fragment.hidePromptFragment();
            //给Adapter中的数据集赋值
            fragment.adapter.setAlarms(fragment.alarms);
        }
        else
        {
            //显示无数据界面
            fragment.showNoDataPrompt();
        }
    }
}
