package com.peldetec.wl.baby.activity.redflower;

import com.peldetec.wl.baby.activity.dialog.CommonPromptDialog;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;

import java.util.List;

class FlowerFixEventOptionListener implements CommonPromptDialog.PromptResultListener {

    final FlowerFixEventActivity activity;
    final List options;

    FlowerFixEventOptionListener(FlowerFixEventActivity flowerfixeventactivity, List list)
    {
        activity = flowerfixeventactivity;
        options = list;
    }

    @Override
    public void onResult(int i)
    {
        if(i == 0)
            activity.finish();
        else
            activity.updateRule(FastJsonHelper.toJson(options));
    }
}
