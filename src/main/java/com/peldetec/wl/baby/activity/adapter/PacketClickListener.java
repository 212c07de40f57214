/*
 * Opens ProgramDescActivity for the packet bound to a row, passing its id, its type name and the
 * drawable id given when the listener was made.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.peldetec.wl.baby.activity.program.ProgramDescActivity;
import com.peldetec.wl.baby.model.program.PacketSmall;

class PacketClickListener implements View.OnClickListener {
    final PacketSmallAdapter adapter;
    final PacketSmall packet;
    final int drawableId;

    PacketClickListener(PacketSmallAdapter adapter, PacketSmall packet, int drawableId) {
        this.adapter = adapter;
        this.packet = packet;
        this.drawableId = drawableId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ProgramDescActivity.class);
        // The receiving screen can only read these extras under exactly these keys, so the key
        // strings must stay in step on both sides.
        intent.putExtra("package_id", packet.getPackage_id());
        intent.putExtra("package_type", packet.getType_name());
        intent.putExtra("drawble_id", drawableId);
        adapter.context.startActivity(intent);
    }
}
