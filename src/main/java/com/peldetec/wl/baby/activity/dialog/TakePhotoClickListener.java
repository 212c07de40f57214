/*
 * Handles both photo buttons: it closes the popup first, then starts the camera or gallery flow
 * for the popup's activity.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.View;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.util.PhotoUtil;

class TakePhotoClickListener implements View.OnClickListener {
    final TakePhotoPopup popup;

    TakePhotoClickListener(TakePhotoPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();

        switch (v.getId())
        {
            case R.id.btn_take_photo:
                // This file name must match the temp suffix that TakePhotoPopup crops from when
                // the camera result comes back.
                PhotoUtil.takePhoto(popup.activity, popup.storageDir + "/temp.jpg");
                break;
            case R.id.btn_pick_photo:
                PhotoUtil.pickPhoto(popup.activity);
                break;
            default:break;
        }
    }
}
