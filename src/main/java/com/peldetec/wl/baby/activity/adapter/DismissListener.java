/*
 * Button handler for a plain dialog that closes it for any button, ignoring which one was pressed.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final CountTimeAdapter adapter;

    DismissListener(CountTimeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
