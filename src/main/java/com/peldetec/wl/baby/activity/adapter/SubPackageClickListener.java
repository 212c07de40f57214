/*
 * Handles a click on a sub-package row: playable entries open FullScreenPlayerActivity, and the
 * others show a toast. The entry is read from the adapter's list at the holder's current adapter
 * position, so it reflects any moves or inserts since binding. The Intent carries the entry's ids
 * and name, its position, the package-level values stored on the adapter, and a copy of the whole
 * list.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.peldetec.wl.baby.activity.player.FullScreenPlayerActivity;
import com.peldetec.wl.baby.model.program.SubPackage;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.ArrayList;

class SubPackageClickListener implements View.OnClickListener {
    final SubPackageAdapter.SubPackageViewHolder viewHolder;
    final SubPackageAdapter adapter;

    SubPackageClickListener(SubPackageAdapter.SubPackageViewHolder holder, SubPackageAdapter subPackageAdapter) {
        viewHolder = holder;
        adapter = subPackageAdapter;
    }

    @Override
    public void onClick(View view) {
        SubPackage item = adapter.subPackages.get(viewHolder.getAdapterPosition());

        if (item.getCan_play() == 1) {
            Intent intent = new Intent(adapter.context, FullScreenPlayerActivity.class);
            intent.putExtra("package_id", item.getPackage_id());
            intent.putExtra("program_seg_id", item.getProgram_id());
            intent.putExtra("program_name", item.getName());
            // The same adapter position is sent as "position", so it is the index of this entry
            // within the "sub_programs" list sent below.
            intent.putExtra("position", viewHolder.getAdapterPosition());
            intent.putExtra("picture", adapter.picture);
            intent.putExtra("package_name", adapter.packageName);
            intent.putExtra("package_desc", adapter.packageDesc);
            intent.putExtra("praise_count", adapter.praiseCount);
            // A new ArrayList with the same elements is built because putParcelableArrayListExtra
            // takes an ArrayList of Parcelable items.
            intent.putParcelableArrayListExtra("sub_programs", new ArrayList<>(adapter.subPackages));
            adapter.context.startActivity(intent);
        } else {
            // Entries whose can_play is not 1 only show a toast, and no activity is started.
            ToastUtil.show(adapter.context, "节目尚未开放，敬请期待！");
        }
    }
}
