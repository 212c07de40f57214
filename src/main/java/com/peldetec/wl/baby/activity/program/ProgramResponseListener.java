/*
 * Volley listener that turns the packet-list reply into a ProgramBean stored on the owning
 * fragment and chooses what the fragment shows. A null bean, an unsuccessful return, or a null or
 * empty package list all end in the no-data prompt. Only a non-empty list reaches the adapter and
 * clears MyApplication.needRefreshPackets.
 */
package com.peldetec.wl.baby.activity.program;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.program.ProgramBean;
import com.peldetec.wl.baby.util.LogUtil;
import com.peldetec.wl.baby.util.ToastUtil;

class ProgramResponseListener implements Response.Listener {
    final ProgramPacketFragment fragment;

    ProgramResponseListener(ProgramPacketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        // The request is built by postStringWithMapParams, so the body arrives as a String and is
        // cast before parsing.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        LogUtil.debug("program=" + response);
        this.fragment.dismissWaitingDialog();
        this.fragment.programBean = FastJsonHelper.fromJson(response, ProgramBean.class);
        if (this.fragment.programBean == null || !this.fragment.programBean.isReturnSuccess() || this.fragment.programBean.getPackage_list() == null || this.fragment.programBean.getPackage_list().size() == 0) {
            // Only a parsed bean has a server message to toast; a reply that fails to parse goes
            // straight to the no-data prompt with no toast.
            if (this.fragment.programBean != null) {
                ToastUtil.show(this.fragment.getActivity(), this.fragment.programBean.getMsg());
                LogUtil.debug("program error msg=" + this.fragment.programBean.getMsg());
            }
            this.fragment.showNoDataPrompt();
            return;
        }
        // The shared refresh flag is reset only here, after the data is known to be usable, so the
        // fragment's onResume stops reloading.
        if (MyApplication.needRefreshPackets) {
            MyApplication.needRefreshPackets = false;
        }
        this.fragment.packetAdapter.loadPackets(this.fragment.programBean.getPackage_list());
        this.fragment.hidePromptFragment();
    }
}
