/*
 * Volley success listener that parses a program response for a FullScreenPlayerActivity and stores
 * it on the activity. On success it refreshes the like state for programId and starts playing the
 * program's segments.
 */
package com.peldetec.wl.baby.activity.player;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.PlayProgram;
import com.peldetec.wl.baby.util.ToastUtil;

class PlayProgramLoadListener implements Response.Listener {
    final FullScreenPlayerActivity activity;

    final int programId;

    PlayProgramLoadListener(FullScreenPlayerActivity activity, int programId) {
        this.activity = activity;
        this.programId = programId;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String)response);
    }

    public void handleResponse(String response) {
        // Dismissed first so the waiting dialog also closes on the failure paths below.
        activity.dismissWaitingDialog();
        activity.program = FastJsonHelper.fromJson(response, PlayProgram.class);
        // A null parse result returns silently; a failed response shows its message as a toast and
        // stops before any playback.
        if (activity.program == null || !activity.program.isReturnSuccess()) {
            if (activity.program != null) {
                ToastUtil.show(activity, activity.program.getMsg());
            }
            return;
        }
        activity.updateLikeState(activity.dbManager.getPraise(programId), activity.praiseCount);
        activity.segments = activity.program.getProg_list();
        activity.setSegments(activity.segments);
        activity.playSegments();
    }
}
