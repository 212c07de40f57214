/*
 * Opens the edit screen for a tapped flower row, passing its id and name, unless the adapter is in
 * last-week mode, where it only shows a toast.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.peldetec.wl.baby.activity.redflower.FlowerCustomEventActivity;
import com.peldetec.wl.baby.activity.redflower.FlowerFixEventActivity;
import com.peldetec.wl.baby.model.redflower.RedFlower;

class RedFlowerClickListener implements View.OnClickListener {
    final RedFlowerAdapter adapter;
    final RedFlower flower;

    RedFlowerClickListener(RedFlowerAdapter adapter, RedFlower flower) {
        this.adapter = adapter;
        this.flower = flower;
    }

    @Override
    public void onClick(View view) {
        // The mode is read at tap time, so a later setMode changes this behaviour without
        // rebinding.
        if (RedFlowerAdapter.LAST_WEEK.equals(adapter.mode)) {
            com.peldetec.wl.baby.util.ToastUtil.show(adapter.context, "不可编辑上周小红花状态.");
        } else {
            Intent intent = new Intent();
            intent.putExtra("flower_id", flower.getId());
            intent.putExtra("flower_name", flower.getName());

            // Type 0 opens FlowerFixEventActivity; every other type opens
            // FlowerCustomEventActivity.
            if (flower.getType() == 0) {
                intent.setClass(adapter.context, FlowerFixEventActivity.class);
            } else {
                intent.setClass(adapter.context, FlowerCustomEventActivity.class);
            }
            adapter.context.startActivity(intent);
        }
    }
}
