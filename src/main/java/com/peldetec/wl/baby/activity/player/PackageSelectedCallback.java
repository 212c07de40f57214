/*
 * Callback that receives the id of the package the user selected.
 */
package com.peldetec.wl.baby.activity.player;

public interface PackageSelectedCallback {
    void onPackageSelected(int packageId);
}
