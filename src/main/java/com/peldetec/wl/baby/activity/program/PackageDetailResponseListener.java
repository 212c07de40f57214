/*
 * Handles the package-detail reply for the description screen. The parsed bean is kept on the
 * activity, where the share and add buttons read it later, and is bound to the views on success; a
 * null or failed reply shows the no-data prompt.
 */
package com.peldetec.wl.baby.activity.program;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.program.PackageDetailsBean;

class PackageDetailResponseListener implements Response.Listener {
    final ProgramDescActivity activity;

    PackageDetailResponseListener(ProgramDescActivity programdescactivity) {
        super();
        activity = programdescactivity;
    }

    @Override
    public void onResponse(Object response) {
        handleDetailResponse((String) response);
    }

    public void handleDetailResponse(String result) {
        activity.dismissWaitingDialog();

        activity.packageDetailsBean =
                FastJsonHelper.fromJson(result,
                        PackageDetailsBean.class);

        if (activity.packageDetailsBean != null && activity.packageDetailsBean.isReturnSuccess()) {
            // Goes through the static entry point because the binding method is private to the
            // activity.
            ProgramDescActivity.applyPackageDetail(activity, activity.packageDetailsBean);
            activity.hidePromptFragment();
        } else {
            activity.showNoDataPrompt();
        }
    }

}
