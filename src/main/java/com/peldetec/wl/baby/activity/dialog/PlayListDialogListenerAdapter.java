/*
 * Lets ProgramSelectAdapter close the dialog: its onDismiss callback dismisses PlayListDialog.
 */
package com.peldetec.wl.baby.activity.dialog;

class PlayListDialogListenerAdapter implements PlayListDialog.PlayListDialogListener {
    final PlayListDialog dialog;

    PlayListDialogListenerAdapter(PlayListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss() {
        this.dialog.dismiss();
    }
}
