/*
 * Opens AddRecordActivity for a tapped record, passing its type as "name" and its instance id as
 * "id".
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;
import android.view.View;

import com.peldetec.wl.baby.util.LogUtil;

class RecordItemClickListener implements View.OnClickListener {

    RecordItemClickListener(RecordFragment host, CustomItemRecord record) {
        this.host = host;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.context, AddRecordActivity.class);
        intent.putExtra("name", record.getmType());
        intent.putExtra("id", record.getmInstanceId());
        // Request code 1 identifies this launch when the result comes back to the fragment's
        // onActivityResult.
        host.startActivityForResult(intent, 1);
        LogUtil.debug((new StringBuilder()).append("点击的第").append(record.getmId()).append("个item").toString());
    }

    final RecordFragment host;
    final CustomItemRecord record;
}
