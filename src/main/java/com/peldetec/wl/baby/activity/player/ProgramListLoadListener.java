/*
 * Handles the play list reply for the program list screen: on success it stores the list for the
 * app, flags it for refresh and fills the adapter; otherwise it shows the no-data prompt.
 */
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
        activity.dismissWaitingDialog();
        HomePageBean homePageBean = FastJsonHelper.fromJson(response, HomePageBean.class);
        if (homePageBean == null || !homePageBean.isReturnSuccess()) {
            if (homePageBean != null) {
                ToastUtil.show(activity, homePageBean.getMsg());
            }
            activity.showNoDataPrompt();
        } else {
            // The list is saved and flagged even when getPlayList() is null, because the null
            // check comes after.
            MyApplication.getInstance().getServiceHelper().savePlayList(homePageBean.getPlayList());
            MyApplication.needRefreshPlayList = true;

            if (homePageBean.getPlayList() != null) {
                // An empty or null pack list leaves the adapter's current items in place, yet the
                // prompt is still hidden.
                if (homePageBean.getPlayList().getPack_list() != null &&
                  homePageBean.getPlayList().getPack_list().size() != 0) {
                    activity.adapter.updatePrograms(homePageBean.getPlayList().getPack_list());
                }
                activity.hidePromptFragment();
            } else {
                activity.showNoDataPrompt();
            }
        }
    }
};
