/*
 * Result handler for the prompt dialog on the fixed-event screen. Cancelling closes the screen
 * without saving. Any other result serialises the held rule list to JSON and passes it to the
 * activity's updateRule.
 */
package com.peldetec.wl.baby.activity.redflower;

import com.peldetec.wl.baby.activity.dialog.CommonPromptDialog;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;

import java.util.List;

class FlowerFixEventOptionListener implements CommonPromptDialog.PromptResultListener {

    final FlowerFixEventActivity activity;
    /**
     * Held by reference, so the list is serialised as it stands when the dialog answers, not as it
     * was at construction.
     */
    final List rules;

    FlowerFixEventOptionListener(FlowerFixEventActivity flowerfixeventactivity, List rules)
    {
        activity = flowerfixeventactivity;
        this.rules = rules;
    }

    @Override
    public void onResult(int result)
    {
        if(result == CommonPromptDialog.PromptResultListener.CANCEL)
            activity.finish();
        else
            activity.updateRule(FastJsonHelper.toJson(rules));
    }
}
