package com.peldetec.wl.baby.activity.alarm;

import android.content.Intent;

/**
 * Passes intents raised by a record item to the hosting fragment's startActivity.
 */
class RecordIntentLauncher implements CustomItemRecord.OnIntentListener {

    RecordIntentLauncher(RecordFragment _this) {
        host = _this;
    }

    @Override
    public void onIntent(Intent intent) {
        host.startActivity(intent);
    }

    final RecordFragment host;
}
