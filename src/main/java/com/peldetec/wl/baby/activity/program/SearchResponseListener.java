/*
 * Volley listener for a search reply to ProgramPacketListActivity: it dismisses the waiting
 * dialog, parses the body into the activity's searchBean and hands the items to the activity's
 * adapter. A null bean, a failed return, or a null or empty item list shows the no-data prompt
 * instead, and the adapter keeps its previous items.
 */
package com.peldetec.wl.baby.activity.program;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.program.SortSeachProgramBean;

class SearchResponseListener implements Response.Listener {
    final ProgramPacketListActivity activity;

    SearchResponseListener(ProgramPacketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        this.activity.dismissWaitingDialog();
        this.activity.searchBean = FastJsonHelper.fromJson(response, SortSeachProgramBean.class);
        if (this.activity.searchBean == null || !this.activity.searchBean.isReturnSuccess() || this.activity.searchBean.getItems() == null || this.activity.searchBean.getItems().size() == 0) {
            this.activity.showNoDataPrompt();
            return;
        }
        this.activity.adapter.updatePackages(this.activity.searchBean.getItems());
        this.activity.hidePromptFragment();
    }
}
