package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RepeatDoneClickListener implements View.OnClickListener {

    RepeatDoneClickListener(Repeatactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Puts selectedDays on the launching intent under "week", returns it with RESULT_OK,
        // then closes.
        Intent intent = activity.getIntent();
        intent.putExtra("week", activity.selectedDays);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    final Repeatactivity activity;
}
