/*
 * Opens the package list of a whole category when a header's more button is tapped. It passes the
 * category's type id and name, plus the label background chosen at bind time as the drawble_id
 * extra.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.peldetec.wl.baby.activity.program.ProgramPacketListActivity;
import com.peldetec.wl.baby.model.program.PacketSmall;

class PacketSmallClickListener implements View.OnClickListener {
    final PacketSmallAdapter adapter;
    final PacketSmall packet;
    final int backgroundRes;

    PacketSmallClickListener(PacketSmallAdapter adapter, PacketSmall packet, int backgroundRes) {
        this.adapter = adapter;
        this.packet = packet;
        this.backgroundRes = backgroundRes;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(adapter.context, ProgramPacketListActivity.class);
        intent.putExtra("type_id",packet.getType_id());
        intent.putExtra("type_name",packet.getType_name());
        intent.putExtra("drawble_id",backgroundRes);
        adapter.context.startActivity(intent);
    }
}
