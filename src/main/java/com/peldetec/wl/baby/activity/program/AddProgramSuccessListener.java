/*
 * Handles the server's reply to adding a program to the play list. It closes the waiting dialog
 * and parses the reply into a HomePageBean. On success it marks the activity as added, raises the
 * global refresh and downloading flags, stores the returned play list and leaves the screen; on
 * failure it toasts the server's message.
 */
package com.peldetec.wl.baby.activity.program;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.HomePageBean;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.util.ToastUtil;

class AddProgramSuccessListener implements Response.Listener {

    final AddProgramActivity activity;

    AddProgramSuccessListener(AddProgramActivity addprogramactivity) {
        super();
        activity = addprogramactivity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the response body arrives as a String.
        handleAddResponse((String) response);
    }

    public void handleAddResponse(String result) {

        activity.dismissWaitingDialog();

        HomePageBean homePageBean =
                FastJsonHelper.fromJson(result,
                        HomePageBean.class);

            if (homePageBean.isReturnSuccess()) {
                activity.isAdded = true;
                MyApplication.needRefreshHomePage = true;
                MyApplication.isDownloading = true;
                PlayList playList = homePageBean.getPlayList();

                // The screen is left only when both the play list and its pack list exist;
                // otherwise the flags above stay set but the user stays on this screen.
                if (playList != null&&playList.getPack_list()!=null) {
                    MyApplication.getInstance().getServiceHelper()
                            .savePlayList(playList);
                    activity.onBackPressed();
                }

            } else {
                String msg = homePageBean.getMsg();
                ToastUtil.showToast(activity, msg, Toast.LENGTH_SHORT);
            }


    }

}
