/*
 * Handles the string response of a program-list request for ProgramListFragment. It parses the
 * body as SortSeachProgramBean. On failure it shows a toast with the server message, or the raw
 * response when parsing gives null. On success it replaces the adapter's packages, treating a null
 * item list as empty, and shows or hides the no-data view.
 */
package com.peldetec.wl.baby.activity.personal;

import com.android.volley.Response;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.BasePackage;
import com.peldetec.wl.baby.model.program.SortSeachProgramBean;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的节目 / 我的收藏列表的返回：items 为空时显示无数据视图
 */
class ProgramResponseListener implements Response.Listener<String> {
	final ProgramListFragment fragment;

	ProgramResponseListener(ProgramListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		// The dialog and spinner are stopped before parsing, so they end on the failure path as
		// well as on success.
		fragment.dismissWaitingDialog();
		fragment.swipeRefreshLayout.setRefreshing(false);
		SortSeachProgramBean bean = FastJsonHelper.fromJson(response, SortSeachProgramBean.class);
		if (bean == null || !bean.isReturnSuccess()) {
			ToastUtil.show(fragment.getActivity(), bean == null ? response : bean.getMsg());
			return;
		}
		List<BasePackage> items = bean.getItems() != null ? bean.getItems() : new ArrayList<BasePackage>();
		fragment.adapter.updatePackages(items);
		if (items.isEmpty()) {
			fragment.showNoData();
		} else {
			fragment.hideNoData();
		}
	}
}
