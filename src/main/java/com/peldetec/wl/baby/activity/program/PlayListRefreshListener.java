/*
 * Handles a play list refresh for the add-program screen. It closes the waiting dialog; a
 * successful reply stores the returned play list through the service helper, and a failed reply
 * toasts the server's message. No screen state or global flag is changed here.
 */
package com.peldetec.wl.baby.activity.program;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.HomePageBean;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.util.ToastUtil;

class PlayListRefreshListener implements Response.Listener {

    final AddProgramActivity activity;

    PlayListRefreshListener(AddProgramActivity addprogramactivity) {
        super();
        activity = addprogramactivity;
    }


    @Override
    public void onResponse(Object response) {
        handleRefreshResponse((String) response);
    }

    public void handleRefreshResponse(String result) {

        activity.dismissWaitingDialog();
        HomePageBean homePageBean =
                FastJsonHelper.fromJson(result,
                        HomePageBean.class);
        // A reply that fails to parse yields null and is dropped silently, with neither a save nor
        // a toast.
        if (homePageBean!=null&&homePageBean.isReturnSuccess()) {
            PlayList playList = homePageBean.getPlayList();
            if (playList != null) {
                MyApplication.getInstance().getServiceHelper()
                        .savePlayList(playList);
            }
        } else if (homePageBean != null) {
            String msg = homePageBean.getMsg();
            ToastUtil.showToast(activity, msg, Toast.LENGTH_SHORT);
        }
    }
}
