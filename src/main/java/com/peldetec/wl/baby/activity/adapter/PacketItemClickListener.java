/*
 * Handles a tap on a PacketAdapter row, reading the adapter's channelType, context and
 * backgroundRes as they are at tap time rather than at bind time.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.peldetec.wl.baby.activity.program.ProgramDescActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.homepage.BasePackage;

class PacketItemClickListener implements View.OnClickListener {
    final PacketAdapter adapter;
    final BasePackage packageItem;

    PacketItemClickListener(PacketAdapter adapter, BasePackage packageItem) {
        this.adapter = adapter;
        this.packageItem = packageItem;
    }

    @Override
    public void onClick(View v) {
        // In the love_program channel, the package's type id goes to the service as command
        // 2097152 and no screen opens. Otherwise the detail screen opens with the package id, the
        // type name and the chosen background.
        if ("love_program".equals(adapter.channelType)) {
            MyApplication.getInstance().getServiceHelper().sendCommand(2097152, packageItem.getTypeid());
        } else {
            Intent intent = new Intent(adapter.context, ProgramDescActivity.class);
            intent.putExtra("package_id", packageItem.getId());
            intent.putExtra("package_type", packageItem.getType_name());
            intent.putExtra("drawble_id", adapter.backgroundRes);
            adapter.context.startActivity(intent);
        }
    }
}
