/*
 * Lists the program packages of one type, taken from the type id in the launching intent, and
 * shows them through a PacketAdapter that uses the type's name as its title and default label. The
 * search request carries the type id and the paging values. Its reply goes to
 * SearchResponseListener, which can reach the package-private adapter and searchBean fields. A
 * login success and a retry both repeat the same request.
 */
package com.peldetec.wl.baby.activity.program;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.PacketAdapter;
import com.peldetec.wl.baby.activity.base.BaseNetPromptActivity;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.program.SortSeachProgramBean;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProgramPacketListActivity extends BaseNetPromptActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    PacketAdapter adapter;
    SortSeachProgramBean searchBean;
    /**
     * The paging values sent with each request are page index 0 and page count 10. This class
     * never changes them, so only the first page is requested.
     */
    private int pageIndex = 0;
    private int pageCount = 10;
    /**
     * Set only when the intent carries a type id; otherwise it stays 0, and a retry or login then
     * requests type 0.
     */
    private int typeId;
    private String typeName;
    /**
     * A value of -1 means no background was passed, and it is handed to the adapter unchanged.
     */
    private int drawableId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_packet_list);
        Intent intent = getIntent();

        if (intent != null) {
            drawableId = intent.getIntExtra("drawble_id", -1);
            int type_id = intent.getIntExtra("type_id", -1);
            typeName = intent.getStringExtra("type_name");

            // Without a type id no request is made, and the list stays empty.
            if (type_id != -1) {
                typeId = type_id;
                requestPackets(typeId, pageIndex, pageCount);
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id
                .recycler_view);
        adapter = new PacketAdapter(this, new ArrayList());
        adapter.setDefaultTypeName(typeName);
        adapter.setBackgroundRes(drawableId);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_return).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(typeName);
    }


    private void requestPackets(int typeId, int pageIndex, int pageCount) {
        showLoadingPrompt();
        String url, tag;
        Map<String, String>
                postParams = new HashMap<String, String>();
        url = UrlConstants.PACKET_SEARCH_URL;
        tag = simpleName;
        postParams.put("token_id", MyApplication.token);
        postParams.put("typeid", String.valueOf(typeId));
        postParams.put("pageIndex", String.valueOf(pageIndex));
        postParams.put("pageCount", String.valueOf(pageCount));

        requestWithOptions(
                RequestFactory.postStringWithMapParams(url, new SearchResponseListener(this), this, postParams),
                tag, false, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_return:
                finish();
                break;
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        requestPackets(typeId, pageIndex, pageCount);
    }

    @Override
    public void onRetry() {
        requestPackets(typeId, pageIndex, pageCount);
    }

    @Override
    public void showNoNetwork() {
        showNoNetworkPrompt();
    }
}
