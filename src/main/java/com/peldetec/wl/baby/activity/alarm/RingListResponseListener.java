/*
 * Fills the fragment's alarms with the type 2 entries of a server list response, sorts them
 * stopped-first with RingStartComparator and builds one row per entry through addRecord; with no
 * entries it shows the no-data prompt. The list is appended to, so callers clear it first, as
 * loadRingList does.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.alarm.Alarm;
import com.peldetec.wl.baby.model.alarm.AlarmBean;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;

import java.util.Collections;
import java.util.List;

/**
 * Handle server-side recording list response
 */
class RingListResponseListener implements Response.Listener {

    final RecordFragment owner;

    RingListResponseListener(RecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        handleRingList((String) response);
    }

    /**
     * Handle recording list response
     *
     * @param response Server recording list response
     */
    public void handleRingList(String response) {
        owner.dismissWaitingDialog();
        AlarmBean alarmBean = FastJsonHelper.fromJson(response, AlarmBean.class);
        if (alarmBean != null && alarmBean.isReturnSuccess()) {
            List<Alarm> list = alarmBean.getItem();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Only type 2 entries (recordings) are kept from the response; an entry
                    // without a type is skipped.
                    if (list.get(i).getType() != null && list.get(i).getType() == 2)
                        owner.alarms.add(list.get(i));
                }
            }
        } else if (alarmBean != null) {
            // A failure shows the server's message, then falls through to build rows from whatever
            // alarms already holds.
            Toast.makeText(owner.context, alarmBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
        if (owner.alarms != null && owner.alarms.size() != 0) {
            // addRecord inserts each row at the top, so the sorted order is reversed on screen:
            // stopped A and started B show B first.
            Collections.sort(owner.alarms, new RingStartComparator(this));
            for (int j = 0; j < owner.alarms.size(); j++) {
                if (owner.alarms.get(j).getType() != null
                        && owner.alarms.get(j).getType() == 2) {
                    owner.addRecord(owner.alarms.get(j));
                }
            }
        } else {
            owner.showNoDataPrompt();
        }
    }
}
