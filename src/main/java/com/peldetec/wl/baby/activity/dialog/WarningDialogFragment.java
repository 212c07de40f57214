/*
 * Displays a two-button warning dialog and reports which button was pressed through
 * WarningCallback. The setters store the title and message, and bindViews copies them into the
 * views once, during view creation. So they must be set before the dialog is shown. Either button
 * reports its result and then dismisses, and showDialog and dismissDialog check isAdded, so
 * repeated calls do not show or dismiss twice.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldetec.wl.baby.R;

/**
 * @className WarningDialogFragment
 * @packageName com.peldetec.wl.baby.activity.dialog
 * @describe Warning dialog with a cancel button and a commit button.
 * * * * * * * * * *
 * 通用提示对话框，有两个按钮，分别为cancel按钮和确定按钮。
 */
public class WarningDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Must be set before any button is clicked, since onClick calls it without a null check.
     */
    private WarningCallback callback;
    private String title = "";
    private String message = "";
    private Button cancelButton, commitButton;

    public void setCallback(WarningCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);  // no title bar
        getDialog().getContext().setTheme(R.style.Dialog_Transparent);
        View view = inflater.inflate(R.layout.dialog_alarm_warning, container, false);
        bindViews(view);

        return view;
    }

    private void bindViews(View view) {
        TextView messageView = (TextView) view.findViewById(R.id.tv_warning_message);
        TextView titleView = (TextView) view.findViewById(R.id.tv_warning_title);
        // An empty string leaves the layout's default title or message in place.
        if (!title.equals(""))
            titleView.setText(title);
        if (!message.equals(""))
            messageView.setText(message);

        cancelButton = (Button) view.findViewById(R.id.btn_warning_cancel);
        commitButton = (Button) view.findViewById(R.id.btn_warning_commit);
        cancelButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_warning_cancel:
                // The callback is told the result before dismiss() runs.
                callback.onResult(WarningCallback.CANCEL);
                dismiss();
                break;
            case R.id.btn_warning_commit:
                callback.onResult(WarningCallback.CONFIRM);
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Skipped when this fragment is already added, so a second call while the dialog shows has no
     * effect.
     */
    public void showDialog(android.support.v4.app.FragmentManager manager, String tag) {
        if (!isAdded()) {
            show(manager, tag);
        }
    }

    /**
     * Dismisses only when added, so a call on a fragment that is not showing does nothing.
     */
    public void dismissDialog() {
        if (isAdded()) {
            dismiss();
        }
    }

    public interface WarningCallback {

        /**
         * Values passed to onResult: CANCEL for the cancel button and CONFIRM for the commit
         * button.
         */
        int CANCEL = 0;
        int CONFIRM = 1;

        void onResult(int result);
    }
}
