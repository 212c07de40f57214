/*
 * Raw Comparator that casts both arguments to BasePackage and orders them by descending play
 * count, with equal counts comparing as 0.
 */
package com.peldetec.wl.baby.activity.player;

import com.peldetec.wl.baby.model.homepage.BasePackage;

import java.util.Comparator;

class PackageComparator implements Comparator {

	final HomePageResponseListener owner;

	PackageComparator(HomePageResponseListener homePageResponseListener) {
		owner = homePageResponseListener;
	}

	public int compare(Object lhs, Object rhs) {
		// 以播放次数降序排列
		return comparePlayCount((BasePackage) lhs, (BasePackage) rhs);
	}

	/**
	 * Example: counts 50 and 20 return -1, so 50 sorts first.
	 */
	public int comparePlayCount(BasePackage bp1, BasePackage bp2) {
		if (bp1.getPlay_count() > bp2.getPlay_count()) {
			return -1;
		} else if (bp1.getPlay_count() < bp2.getPlay_count()) {
			return 1;
		} else {
			return 0;
		}
	}
}
