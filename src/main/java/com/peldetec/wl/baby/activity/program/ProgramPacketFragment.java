/*
 * Shows the packet list in a RecyclerView inside a fragment that can show loading, no-network and
 * no-data prompts. onCreateView inflates the layout once, attaches an empty PacketSmallAdapter and
 * posts a request carrying the saved token. ProgramResponseListener parses the reply into
 * programBean and then either fills packetAdapter or shows the no-data prompt. The shared
 * MyApplication.needRefreshPackets flag makes onResume reload, and only a successful, non-empty
 * load clears it; retry and login success also rerun loadPacketList.
 */
package com.peldetec.wl.baby.activity.program;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.PacketSmallAdapter;
import com.peldetec.wl.baby.activity.adapter.SafeLinearLayoutManager;
import com.peldetec.wl.baby.activity.base.BaseNetPromptFragment;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.program.ProgramBean;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProgramPacketFragment extends BaseNetPromptFragment {
    PacketSmallAdapter packetAdapter;
    private RecyclerView recyclerView;
    ProgramBean programBean;
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Portrait is requested on every call, including when the cached root view is returned
        // unchanged.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The root view is kept across view recreations, so inflation, adapter wiring and the
        // first load happen only once per fragment instance; later calls hand back the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_program_package, container, false);
            initViews();
            loadPacketList();
        }
        return rootView;
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // The adapter starts empty and must exist before any reply is handled, because
        // ProgramResponseListener replaces its contents through loadPackets.
        packetAdapter = new PacketSmallAdapter(getActivity(), new ArrayList());
        recyclerView.setAdapter(packetAdapter);
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(getActivity()));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows the loading prompt, then posts the token; the reply goes to a new
     * ProgramResponseListener bound to this fragment, which writes back into programBean and
     * packetAdapter.
     */
    public void loadPacketList() {
        showLoadingPrompt();
        Map<String, String> params = new HashMap();
        params.put("token_id", MyApplication.token);
        requestWithOptions(RequestFactory.postStringWithMapParams(UrlConstants.PACKET_HOME_URL, new ProgramResponseListener(this), this, params), simpleName, false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag stays set until a load succeeds with a non-empty list, so a failed or empty
        // load is attempted again on each resume.
        if (MyApplication.needRefreshPackets) {
            loadPacketList();
        }
    }

    @Override
    public void onNoNetwork() {
        showNoNetworkPrompt();
    }

    @Override
    public void onRetry() {
        loadPacketList();
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        loadPacketList();
    }
}
