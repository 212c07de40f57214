/*
 * Background thread that records one flower state change as a local statistic row through the
 * fragment's dbManager, keeping the insert off the main thread. A Thread can be started only once,
 * so create one per change.
 */
package com.peldetec.wl.baby.activity.redflower;

import android.content.ContentValues;

import com.peldetec.wl.baby.util.DateUtils;

class RedFlowerStatThread extends Thread {

    final RedFlowerFragment fragment;
    final int flowerId;
    final int state;

    RedFlowerStatThread(RedFlowerFragment redflowerfragment, int flowerId, int state)
    {
        super();
        fragment = redflowerfragment;
        this.flowerId = flowerId;
        this.state = state;
    }

    @Override
    public void run()
    {
        super.run();
        // Keys p to p3 hold the fixed value "flower", the current date-time, the flower id as text
        // and the colour.
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("p", "flower");
        contentvalues.put("p1", DateUtils.getNowDateTime());
        contentvalues.put("p2", String.valueOf(flowerId));
        // State 1 is stored as "red"; any other state, e.g. 0, is stored as "gray".
        if(state == 1)
            contentvalues.put("p3", "red");
        else
            contentvalues.put("p3", "gray");
        fragment.dbManager.insertStatistic(contentvalues);
    }
}
