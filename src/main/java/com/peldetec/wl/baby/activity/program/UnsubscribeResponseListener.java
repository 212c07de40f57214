/*
 * Handles the reply to removing a package from the play list on the description screen. Success
 * shows a prompt, clears the adapter's current-program mark and flags the home page for refresh.
 * It also switches the add button back to its add state, clears inPlaylist and stores any returned
 * play list. Failure shows a failure prompt, and also toasts the server's message when the reply
 * parsed.
 */
package com.peldetec.wl.baby.activity.program;

import android.widget.Toast;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.HomePageBean;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.util.ToastUtil;

class UnsubscribeResponseListener implements Response.Listener {

    final ProgramDescActivity activity;

    UnsubscribeResponseListener(ProgramDescActivity programdescactivity) {
        super();
        activity = programdescactivity;
    }

    @Override
    public void onResponse(Object response) {
        handleUnsubscribeResponse((String) response);
    }

    public void handleUnsubscribeResponse(String result) {
        activity.dismissWaitingDialog();

        HomePageBean homePageBean =
                FastJsonHelper.fromJson(result,
                        HomePageBean.class);

        if (homePageBean != null && homePageBean.isReturnSuccess()) {
            activity.showPrompt("节目移除成功！");
            activity.adapter.setCurrentProgramId(-1);
            activity.adapter.notifyDataSetChanged();
            MyApplication.needRefreshHomePage = true;
            // The button is updated through the static entry point because updateAddButton is
            // private.
            ProgramDescActivity.applyAddButtonState(activity, false);
            activity.inPlaylist = false;

            PlayList playList = homePageBean.getPlayList();

            if (playList != null) {
                MyApplication.getInstance().getServiceHelper()
                        .savePlayList(playList);
            }

        } else {
            // A null bean still gets the failure prompt but no toast, since there is no message to
            // show.
            activity.showPrompt("节目移除失败！");

            if (homePageBean != null) {
                String msg = homePageBean.getMsg();
                ToastUtil.showToast(activity, msg, Toast.LENGTH_SHORT);
            }
        }

    }
}
