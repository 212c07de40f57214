/*
 * Click handler for the cancel button of TakePhotoPopup; it ignores which view was clicked and
 * dismisses the popup it was built with.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.view.View;

/**
 * 点击取消按钮后关闭
 *
 */
class TakePhotoCancelListener implements View.OnClickListener {
    final TakePhotoPopup popup;

    TakePhotoCancelListener(TakePhotoPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Closes without calling the result listener.
        popup.dismiss();
    }
}
