/*
 * A long press on a countdown row opens that row's confirmation dialog under the tag "count" and
 * returns true so the press is consumed.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.view.View;

class CountLongClickListener implements View.OnLongClickListener {

    final PageCountFragment.PageCountAdapter.CountHolder taskState;
    final PageCountFragment.PageCountAdapter owner;

    CountLongClickListener(PageCountFragment.PageCountAdapter.CountHolder taskState, PageCountFragment.PageCountAdapter owner) {
        this.taskState = taskState;
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        taskState.confirmDialog.show(taskState.adapter.fragment.getFragmentManager(), "count");
        return true;
    }
}
