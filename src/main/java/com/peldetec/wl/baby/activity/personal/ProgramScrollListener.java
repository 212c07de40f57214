/*
 * Enables swipe-to-refresh only while item 0 is fully visible.
 * findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, and -1 also
 * passes the <= 0 test.
 */
package com.peldetec.wl.baby.activity.personal;

import android.support.v7.widget.RecyclerView;

/**
 * 列表滚到顶部时才允许下拉刷新
 */
class ProgramScrollListener extends RecyclerView.OnScrollListener {
	final ProgramListFragment fragment;

	ProgramScrollListener(ProgramListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		fragment.swipeRefreshLayout.setEnabled(fragment.layoutManager.findFirstCompletelyVisibleItemPosition() <= 0);
	}
}
