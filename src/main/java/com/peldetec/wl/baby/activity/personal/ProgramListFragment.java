/*
 * Shows one list of program packages in the personal area: either the user's used packages or
 * their collected albums, chosen by the program_type argument. newInstance stores the type and a
 * type id in the arguments, and onCreate reads them back. onCreateView inflates the layout, sets
 * the empty-state text, builds the RecyclerView with swipe-to-refresh, then starts the first load.
 * loadData, also run by onRefresh, posts the request with a ProgramResponseListener, and scrolling
 * goes to a ProgramScrollListener; both are built with this fragment.
 */
package com.peldetec.wl.baby.activity.personal;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.DividerItemDecoration;
import com.peldetec.wl.baby.activity.adapter.PacketAdapter;
import com.peldetec.wl.baby.activity.base.BaseNetFragment;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.homepage.BasePackage;
import com.peldetec.wl.baby.network.RequestFactory;
import com.peldetec.wl.baby.network.UrlConstants;
import com.peldetec.wl.baby.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 节目包Tab页
 */
public class ProgramListFragment extends BaseNetFragment implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	private static final String ARG_PROGRAM_TYPE = "program_type";
	private static final String ARG_TYPE_ID = "type_id";

	/**
	 * Only the value "my_program" is tested. Any other value, including null, selects the album
	 * list and its empty-state text.
	 */
	String programType;

	private View noDataView;

	private View rootView;
	private RecyclerView mRecyclerView;
	PacketAdapter adapter;
	SwipeRefreshLayout swipeRefreshLayout;
	private List<BasePackage> packageList;
	LinearLayoutManager layoutManager;
	int dataCount;

	/**
	 * -1 means no type filter, so loadData omits the typeid parameter.
	 */
	private int typeId;


	private Context context;

	public static ProgramListFragment newInstance(String type, int typeId) {
		ProgramListFragment fragment = new ProgramListFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PROGRAM_TYPE, type);
		args.putInt(ARG_TYPE_ID, typeId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, programType stays null and typeId stays 0. The album URL is then
		// used, and typeid "0" is still sent.
		if (getArguments() != null) {
			programType = getArguments().getString(ARG_PROGRAM_TYPE);
			typeId = getArguments().getInt(ARG_TYPE_ID);
		}
		// Kept because initListView, reached from onCreateView, builds the adapter, layout manager
		// and divider with this context.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		//加载布局，初始化节目列表，查询网络获取数据

		rootView = inflater.inflate(R.layout.fragment_view_pager_item, container, false);
		// initNoDataView also calls initListView, so the list and adapter exist before loadData
		// queues the request.
		initNoDataView(rootView);
		loadData();
		return rootView;
	}

	/**
	 * 初始化无数据视图和列表视图
	 */
	private void initNoDataView(View view) {
		TextView textView = (TextView) view.findViewById(R.id.tv_no_data);
		noDataView = view.findViewById(R.id.include_no_data);
		if ("my_program".equals(programType)) {
			textView.setText("您还没有使用过节目包哦！");
		} else {
			textView.setText("您还没有收藏过节目哦！！");
		}
		initListView(view);


	}

	/**
	 * 初始化列表视图
	 */
	private void initListView(View rootView) {
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.color_red_light,
				R.color.color_green,
				R.color.color_orange,
				R.color.text_navigation_blue);
		swipeRefreshLayout.setProgressViewOffset(false, 0, DensityUtil.dpToPx(getActivity(), 20.0F));
		// The spinner is shown immediately for the initial load started in onCreateView.
		swipeRefreshLayout.setRefreshing(true);
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

		packageList = new ArrayList();
		// The adapter is built over this list instance and told the channel type, so it can tell
		// the two list kinds apart.
		adapter = new PacketAdapter(context, packageList);
		adapter.setChannelType(programType);
		mRecyclerView.setAdapter(adapter);

		layoutManager = new LinearLayoutManager(context);
		mRecyclerView.setLayoutManager(layoutManager);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
		mRecyclerView.addItemDecoration(itemDecoration);
		mRecyclerView.setOnScrollListener(new ProgramScrollListener(this));

	}

	/**
	 * 加载网络数据
	 */
	private void loadData() {
		// Cancels any request still pending under this tag, so a pull to refresh does not stack
		// requests. With typeId 3, the tag is simpleName followed by "3", so tabs with different
		// type ids keep separate tags.
		MyApplication.getInstance().getDataHelper().cancelAll(simpleName + typeId);
		String url;
		if ("my_program".equals(programType)) {
			url = UrlConstants.USER_PACKAGE_LIST_URL;
		} else {
			url = UrlConstants.USER_ALBUM_LIST_URL;
		}
		Map<String, String> params = new HashMap();
		params.put("token_id", MyApplication.token);
		if (typeId != -1) {
			params.put("typeid", String.valueOf(typeId));
		}
		Request request = RequestFactory.postStringWithMapParams(url, new ProgramResponseListener(this), this, params);
		// The request is queued under the same tag that cancelAll uses above.
		requestWithDialog(request, simpleName + typeId);
	}

	/**
	 * 隐藏listView
	 */
	final void hideList() {
		// The null checks let this run before onCreateView has built the views.
		if (mRecyclerView != null) {
			mRecyclerView.setVisibility(View.GONE);
		}
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 显示listView
	 */
	final void showList() {
		if (mRecyclerView != null) {
			mRecyclerView.setVisibility(View.VISIBLE);
		}
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏无数据视图
	 */
	final void hideNoData() {
		// Unlike hideList, there is no null check, so this must only be called after onCreateView
		// has set noDataView.
		noDataView.setVisibility(View.GONE);
	}

	/**
	 * 显示无数据数图
	 */
	final void showNoData() {
		noDataView.setVisibility(View.VISIBLE);
	}


	@Override
	public void onRefresh() {
		// Pull-to-refresh reruns the same load, which first cancels the previous request.
		loadData();
	}

}
