/*
 * Handles the play list fetched for the add-program screen. On success it stores the list, flags
 * the play list for refresh and merges the program being added into the shown rows. If that
 * program's pack id is absent, the current program is inserted, the list is re-sorted and the new
 * row is selected; if the pack id is present, the activity is marked as added and nothing is
 * selected. It then marks the playing row and hands the list to the adapter, and a failed reply or
 * a missing play list ends in the no-data prompt.
 */
package com.peldetec.wl.baby.activity.program;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.HomePageBean;
import com.peldetec.wl.baby.model.homepage.PlayList;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.List;

class PackListResponseListener implements Response.Listener {
    final AddProgramActivity activity;

    PackListResponseListener(AddProgramActivity addProgramActivity) {
        activity = addProgramActivity;
    }

    @Override
    public void onResponse(Object response) {
        handlePackListResponse((String) response);
    }

    public void handlePackListResponse(String result) {

        activity.dismissWaitingDialog();

        HomePageBean homePageBean =
                FastJsonHelper.fromJson(result,
                        HomePageBean.class);

        if (homePageBean != null && homePageBean.isReturnSuccess()) {
            MyApplication.getInstance().getServiceHelper()
                    .savePlayList(homePageBean.getPlayList());
            MyApplication.needRefreshPlayList = true;

            PlayList playList = homePageBean.getPlayList();

            if (playList != null) {
                List programs = playList.getPack_list();
                // An empty or missing pack list skips the adapter update but still hides the
                // prompt below.
                if (programs != null && programs.size() != 0) {
                    int index = activity.indexOfPackId(programs, activity.packId);

                    if (index == -1) { //未添加进节目表
                        // Sorting after the insert places the new program by its play time, so its
                        // row is looked up again afterwards instead of being taken as the last
                        // position.
                        programs.add(activity.currentProgram);
                        activity.sortPrograms(programs);
                        activity.adapter.setPlayerState(activity.getPlayState());
                        activity.adapter.setSelectedPosition(activity.indexOfProgram(programs,
                                activity.currentProgram));
                    } else {
                        activity.isAdded = true;
                        activity.adapter.setSelectedPosition(-1);
                    }

                    int playingIndex = activity.indexOfPlayingProgram(activity.getPlayerState(), programs);
                    activity.adapter.setPlayingPosition(playingIndex);

                    activity.adapter.setPrograms(homePageBean.getPlayList().getPack_list());
                }
                // Returning here leaves the no-data prompt at the end for only the null, failed
                // and list-less cases.
                activity.hidePromptFragment();
                return;
            }

        } else if (homePageBean != null) {
            ToastUtil.showToast(activity, homePageBean.getMsg());
        }
        activity.showNoDataPrompt();
    }
}
