/*
 * Lets a CustomItemRecord start activities by passing each intent it emits to
 * RecordFragment.startActivity.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;

class RecordIntentLauncher implements CustomItemRecord.OnIntentListener {

    RecordIntentLauncher(RecordFragment host) {
        this.host = host;
    }

    @Override
    public void onIntent(Intent intent) {
        host.startActivity(intent);
    }

    final RecordFragment host;
}
