/*
 * Handles the home-page reply: stores bought packages, their count and hot packages in
 * MyApplication statics, and sorts the hot ones by descending play count. It then passes the play
 * list to the service helper and then to the fragment, and signals that page data is loaded. A
 * parsed failure shows the no-network prompt and toasts the server message.
 */
package com.peldetec.wl.baby.activity.player;

import com.android.volley.Response;
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.fastjson.FastJsonHelper;
import com.peldetec.wl.baby.model.homepage.HomePageBean;
import com.peldetec.wl.baby.util.ToastUtil;

import java.util.Collections;

class HomePageResponseListener implements Response.Listener<String> {

	final PlayerBaseFragment owner;

	HomePageResponseListener(PlayerBaseFragment playerBaseFragment) {
		owner = playerBaseFragment;
	}

	public void onResponse(String s) {
		handleHomePage(s);
	}

	public void handleHomePage(String s) {

		// Dismissed before parsing so every reply closes the dialog.
		owner.dismissWaitingDialog();
		HomePageBean homePageBean = FastJsonHelper.fromJson(s, HomePageBean.class);
		if (homePageBean != null && homePageBean.isReturnSuccess()) {
			MyApplication.packages = homePageBean.getBuy_packages();
			MyApplication.hotPackages = homePageBean.getHot_packages();
			MyApplication.buyPackagesCount = homePageBean.getBuy_packages_count();
			// 热门节目包按播放次数降序排列
			Collections.sort(MyApplication.hotPackages, new PackageComparator(this));
			if (owner.simpleName.equals("PlayerPortraitSubFragment")) {
				owner.hidePromptFragment();
			}

			MyApplication.needRefreshHomePage = false;
			MyApplication.getInstance().getServiceHelper().setPlayList(homePageBean.getPlayList());

			owner.onPlayListLoaded(homePageBean.getPlayList());

			owner.onPageDataLoaded();
		} else {
			// An unparsable body shows no prompt and no toast.
			if (homePageBean != null) {
				owner.showNoNetworkPrompt();
				ToastUtil.show(owner.getActivity(), homePageBean.getMsg());
				if (owner.simpleName.equals("PlayerPortraitSubFragment")) {
					owner.showErrorPrompt(homePageBean.getMsg());
				}
			}
		}
	}
}
