/*
 * Handles the reply to a like request for one program in one pack: it updates the like count on
 * the button, records a new like in the local database and copies the count onto the activity's
 * program.
 */
package com.peldetec.wl.baby.activity.player;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.Praise;
import com.peldetec.wl.baby.model.homepage.PraiseClick;
import com.peldetec.wl.baby.util.ToastUtil;

class FullScreenPraiseListener implements Response.Listener<String> {
    final FullScreenPlayerActivity activity;
    final int programId;
    final int packageId;

    FullScreenPraiseListener(FullScreenPlayerActivity activity, int programId, int packageId) {
        this.activity = activity;
        this.programId = programId;
        this.packageId = packageId;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        activity.dismissWaitingDialog();
        PraiseClick result = FastJsonHelper.fromJson(response, PraiseClick.class);
        if (result == null || !result.isReturnSuccess()) {
            if (result != null) {
                ToastUtil.show(activity, result.getMsg());
            }
        } else {
            // The server's count is applied whether the like is new or was already there.
            activity.praiseCount = result.getPraise_count();
            activity.likeButton.setText("" + activity.praiseCount);

            // Result 1 means a new like, which is saved locally with the ids given at
            // construction; any other result only shows the already-liked toast.
            if (result.getResult() == 1) {
                Praise praise = new Praise();
                praise.is_praise = 1;
                praise.programId = programId;
                praise.packId = packageId;
                activity.dbManager.savePraise(praise);
                ToastUtil.show(activity, "点赞成功！");
            } else {
                ToastUtil.show(activity, "已点赞！");
            }

            // In both cases the program is marked as liked and given the server's count.
            if (activity.program != null) {
                activity.program.setPraise_count(activity.praiseCount);
                activity.program.setIs_praise(1);
            }
        }
    }
}
