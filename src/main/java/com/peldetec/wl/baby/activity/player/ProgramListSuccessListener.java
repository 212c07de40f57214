/*
 * Parses the play list reply and, on success, only stores it for the app and sets the refresh
 * flag; it changes nothing on the list screen besides closing the waiting dialog and showing
 * failure toasts.
 */
package com.peldetec.wl.baby.activity.player;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.HomePageBean;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.util.ToastUtil;

class ProgramListSuccessListener implements Response.Listener<String> {
    final ProgramListActivity activity;

    ProgramListSuccessListener(ProgramListActivity activity) {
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
                String message = homePageBean.getMsg();
                ToastUtil.show(activity, message, Toast.LENGTH_SHORT);
            }
        } else {
            PlayList playList = homePageBean.getPlayList();
            // A null play list is neither saved nor flagged for refresh.
            if (playList != null) {
                MyApplication.getInstance().getServiceHelper().savePlayList(playList);
                MyApplication.needRefreshPlayList = true;
            }
        }
    }
}
