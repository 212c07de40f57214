/*
 * Handles a tap on a package row by sending that package's id to the callback and then closing the
 * popup.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.peldetec.wl.baby.activity.player.PackageSelectedCallback;
import com.peldetec.wl.baby.model.login.PackageType;

import java.util.List;

class PackageItemClickListener implements AdapterView.OnItemClickListener {

    final AlbumListPopup popup;
    final List packages;
    final PackageSelectedCallback listener;

    PackageItemClickListener(AlbumListPopup popup, List packages, PackageSelectedCallback listener) {
        this.popup = popup;
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list must be the one the adapter displays, in the same order, so that the clicked
        // position picks the matching PackageType; each element of the raw List is cast here.
        int packageId = ((PackageType) packages.get(position)).getId();
        listener.onPackageSelected(packageId);

        // and finally dismiss.
        popup.dismiss();
    }
}
