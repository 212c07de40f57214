/*
 * Applies a time picked in the popup to the program being added. It formats and shows the time,
 * then stores it on the activity and on the current program. It re-sorts the adapter's list, moves
 * the selected row from its old position to its new one, refreshes the rows in between and scrolls
 * to the new row.
 */
package com.peldetec.wl.baby.activity.program;

import com.peldetec.wl.baby.activity.dialog.TimePickerPopup;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.util.LogUtil;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;

class PlayTimeSetListener implements TimePickerPopup.TimeSetListener {


    final AddProgramActivity activity;

    PlayTimeSetListener(AddProgramActivity addprogramactivity) {
        super();
        activity = addprogramactivity;
    }

    @Override
    public void onTimeSet(int hour, int minute) {
        // The "00" pattern pads to two digits, so hour 7 and minute 5 become "07:05"; this keeps
        // the sort's string order equal to clock order.
        Format format = new DecimalFormat("00");
        String select = format.format(hour) + ":" +
                format.format(minute);
        activity.timeView.setText(select);
        activity.playTime = select;  //修改播放时间内容
        int oldPos = activity.adapter.getSelectedPosition();
        List<PlayProgram> list = activity.adapter.getPrograms();
        activity.currentProgram.setPlay_time_str(select);
        activity.sortPrograms(list);
        int newPos = activity.indexOfProgram(list, activity.currentProgram);
        LogUtil.debug((new StringBuilder()).append("old positon=")
                .append(oldPos).append(", new position=").append(newPos).
                toString());
        activity.adapter.setSelectedPosition(newPos);
        activity.adapter.notifyMoved(oldPos, newPos);
        // Refreshes the span between the two positions inclusive; for a move from 2 to 5, it
        // starts at 2 and covers 4 rows.
        activity.adapter.notifyItemRangeChanged(Math.min(oldPos, newPos), Math.abs(oldPos - newPos) + 1);
        activity.recyclerView.scrollToPosition(newPos);
    }

}
