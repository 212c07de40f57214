/*
 * Builds a Dialog with the app's dialog style and animations from the dialog_alert layout, then
 * sets its title and message text. The dialog is returned without being shown, so the caller must
 * call show().
 */
package com.peldetec.wl.baby.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peldetec.wl.baby.R;

public class AlertDialogs {
	public static Dialog createAlertDialog(final Context context, final String title, final String message, final View.OnClickListener listener) {
		Dialog dialog = new Dialog(context, R.style.Dialog);
		dialog.getWindow().setWindowAnimations(R.style.baby_dialog_animations);
		View dialogview = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
		TextView tv_message = dialogview.findViewById(R.id.dlg_hit_message);
		TextView tv_title = dialogview.findViewById(R.id.dlg_hit_title);
		TextView dialog_cancel = dialogview.findViewById(R.id.dialog_cancel);
		TextView dialog_confirm = dialogview.findViewById(R.id.dialog_confirm);
		// Both buttons share one listener, which has to tell them apart by view id; nothing here
		// dismisses the dialog on a click.
		dialog_cancel.setOnClickListener(listener);
		dialog_confirm.setOnClickListener(listener);
		tv_title.setText(title);
		tv_message.setText(message);
		dialog.setContentView(dialogview);
		return dialog;
	}
}
