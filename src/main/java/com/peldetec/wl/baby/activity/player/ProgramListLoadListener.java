package com.peldetec.wl.baby.activity.player;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.HomePageBean;
import com.peldetec.wl.baby.util.ToastUtil;

class ProgramListLoadListener implements Response.Listener<String> {
    final ProgramListActivity activity;

    ProgramListLoadListener(ProgramListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // Dismissed first so the dialog closes whatever the response holds.
        activity.dismissWaitingDialog();
        HomePageBean latestVersionBean = FastJsonHelper.fromJson(response, HomePageBean.class);
        if (latestVersionBean == null || !latestVersionBean.isReturnSuccess()) {
            if (latestVersionBean != null) {
                ToastUtil.show(activity, latestVersionBean.getMsg());
            }
            // The no-data prompt covers unparseable responses and server failures alike.
            activity.showNoDataPrompt();
        } else {
            // Saved before the null check, so a null play list is passed to savePlayList as well.
            MyApplication.getInstance().getServiceHelper().savePlayList(latestVersionBean.getPlayList());
            MyApplication.needRefreshPlayList = true;

            if (latestVersionBean.getPlayList() != null) {
                if (latestVersionBean.getPlayList().getPack_list() != null &&
                  latestVersionBean.getPlayList().getPack_list().size() != 0) {
                    // An empty or null pack list keeps the adapter's current items instead of
                    // clearing them.
                    activity.adapter.updatePrograms(latestVersionBean.getPlayList().getPack_list());
                }
                activity.hidePromptFragment();
            } else {
                activity.showNoDataPrompt();
            }
        }
    }
};
