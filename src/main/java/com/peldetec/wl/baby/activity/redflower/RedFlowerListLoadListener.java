/*
 * Volley success callback for the weekly flower list. It stops the refresh spinner, closes the
 * waiting dialog and parses a RedFlowerBean. It then either loads the flowers into the fragment's
 * adapter with the current weekMode, or shows the no-data prompt, first toasting the server
 * message when the reply parsed but failed.
 */
package com.peldetec.wl.baby.activity.redflower;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.redflower.RedFlowerBean;
import com.peldetec.wl.baby.util.ToastUtil;

class RedFlowerListLoadListener implements Response.Listener<String>
{
    final RedFlowerFragment fragment;

    RedFlowerListLoadListener(RedFlowerFragment redflowerfragment)
    {
        fragment = redflowerfragment;
    }

    @Override
    public void onResponse(String response)
    {
        handleWeekList(response);
    }

    public void handleWeekList(String response)
    {
        // Stopped before any parsing, so an empty or failed reply also ends the spinner.
        if(fragment.refreshLayout.isRefreshing())
            fragment.refreshLayout.setRefreshing(false);
        fragment.dismissWaitingDialog();
        RedFlowerBean redbean = FastJsonHelper.fromJson(response, RedFlowerBean.class);
        if(redbean != null && redbean.isReturnSuccess()){

            // The fragment's list is replaced by the server's list, which may be null; a missing
            // or empty list shows the no-data prompt instead of updating the adapter.
            fragment.flowers = redbean.getRedflower_list();
            if(fragment.flowers == null || fragment.flowers.size() == 0)
            {
                fragment.showNoDataPrompt();
            }  else
            {
                fragment.adapter.setFlowers(fragment.flowers);
                // The mode is read when the reply arrives; the cancelAll in loadFlowers keeps it
                // in step with the week that was requested.
                fragment.adapter.setMode(fragment.weekMode);
                fragment.hidePromptFragment();
            }
        }else
        {
            if(redbean != null)
                ToastUtil.showToast(fragment.getActivity(), redbean.getMsg());
            fragment.showNoDataPrompt();
        }
    }
}
