/*
 * Handles the package-details reply for a history item by parsing the JSON into
 * PackageDetailsBean. On success it starts FullScreenPlayerActivity with the item's ids and
 * program name plus the package's picture, name, description, program list and the item's position
 * in that list. A null parse result or an unsuccessful reply shows a retry toast instead.
 */
package com.peldetec.wl.baby.activity.player;

import android.content.Intent;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.PlayHistoryV2;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.program.PackageDetails;
import com.peldetec.wl.baby.model.program.PackageDetailsBean;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.ArrayList;

class PackageDetailListener implements Response.Listener<String> {
    final PlayHistoryActivity activity;
    final PlayHistoryV2 history;

    PackageDetailListener(PlayHistoryActivity activity, PlayHistoryV2 item) {
        this.activity = activity;
        history = item;
    }

    @Override
    public void onResponse(String s) {
        openFullScreenPlayer(s);
    }

    public void openFullScreenPlayer(String response) {
        // The waiting dialog is dismissed before parsing, so it closes on both outcomes.
        activity.dismissWaitingDialog();
        PackageDetailsBean packageDetailsBean = FastJsonHelper.fromJson(response,
                PackageDetailsBean.class);
        if (packageDetailsBean != null && packageDetailsBean.isReturnSuccess()) {
            PackageDetails details = packageDetailsBean.getPackage_detail();
            Intent intent = new Intent(activity, FullScreenPlayerActivity.class);
            intent.putExtra("package_id", history.getPackage_id());
            intent.putExtra("program_seg_id", history.getProgram_id());
            intent.putExtra("program_name", history.getProgram_name());
            // The position is found by program id in the package's sub-program list.
            int position = activity.findProgramPosition(history.getProgram_id(), details.getSubProgramList());
            intent.putExtra("position", position);
            intent.putExtra("picture", details.getPicture());
            intent.putExtra("package_name", details.getName());
            intent.putExtra("package_desc", details.getDescription());
            // Copied into a new ArrayList because putParcelableArrayListExtra takes an ArrayList.
            intent.putParcelableArrayListExtra("sub_programs", new ArrayList<>(details.getSubProgramList()));
            activity.startActivity(intent);
        } else {
            ToastUtil.showToast(activity, "未获取到节目资源，请重试!");
        }
    }
}
