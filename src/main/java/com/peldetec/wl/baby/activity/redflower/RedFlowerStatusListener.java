/*
 * Handles the response to a red-flower status change. Success does nothing here. A null parse or a
 * failure shows a toast and reloads the flowers in the fragment's current weekMode, so the list is
 * rebuilt from a fresh load.
 */
package com.peldetec.wl.baby.activity.redflower;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.BaseObjest;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.util.ToastUtil;

class RedFlowerStatusListener implements Response.Listener<String>
{
    final RedFlowerFragment fragment;

    RedFlowerStatusListener(RedFlowerFragment redflowerfragment)
    {
        fragment = redflowerfragment;
    }

    @Override
    public void onResponse(String response)
    {
        BaseObjest object = FastJsonHelper.fromJson(response, BaseObjest.class);
        if(object == null || !object.isReturnSuccess()){
            ToastUtil.show(fragment.getActivity(), "改变小红花状态失败");
            fragment.loadFlowers(fragment.weekMode);
        }
    }
}
