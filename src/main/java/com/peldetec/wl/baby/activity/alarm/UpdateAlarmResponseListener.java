/*
 * Handles the server reply to an alarm update. It closes the fragment's waiting dialog and parses
 * the JSON into AlarmBean. On success it only logs; on failure it shows the server message as a
 * toast. The local list and database are not touched in either case.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.alarm.AlarmBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.LogUtil;

class UpdateAlarmResponseListener implements Response.Listener
{
    final private PageAlarmFragment fragment;

    UpdateAlarmResponseListener(PageAlarmFragment  fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response)
    {
        // The cast assumes a String body; any other type throws ClassCastException.
        handleUpdateResponse((String) response);
    }

    /**
     * Json数据解析方法
     *
     * @param response
     */
    public void handleUpdateResponse(String response)
    {
        //隐藏进度条
        fragment.dismissWaitingDialog();

        // An unparsable reply yields null, so after the dialog closes nothing at all is shown.
        AlarmBean result = FastJsonHelper.fromJson(
                response,
                AlarmBean.class
        );

        if (result != null && result.isReturnSuccess())
        {

            LogUtil.log("更新成功");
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
    }
}
