/*
 * Two-button prompt shown as a DialogFragment. The caller sets the title, message and result
 * listener, then shows the prompt. When the view is built, the stored texts are copied into the
 * layout. Either button reports CONFIRM or CANCEL to the listener before the dialog dismisses
 * itself.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.peldetec.wl.baby.R;

public class CommonPromptDialog extends DialogFragment implements View.OnClickListener{

    private PromptResultListener listener;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * An empty string keeps the layout's own text. setTitle and setMessage only take effect if
     * they are called before the view is created, and they must not be given null because
     * bindViews calls equals on these fields.
     */
    private String title = "";
    private String message = "";
    public void setListener(PromptResultListener listener){
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getContext().setTheme(R.style.Dialog_Transparent);

        View rootView = inflater.inflate(R.layout.dialog_common_prompt_msg,container,false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View parent) {
        TextView dialogHitMessage = (TextView) parent.findViewById(R.id.dlg_hit_message);
        TextView dlgTitle = (TextView) parent.findViewById(R.id.dlg_hit_title);

        if (!title.equals("")) {
            dlgTitle.setText(title);
        }
        if (!message.equals("")) {
            dialogHitMessage.setText(message);
        }

        cancelButton = (Button) parent.findViewById(R.id.dialog_cancel);
        confirmButton = (Button) parent.findViewById(R.id.dialog_confirm);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so setListener must have been called before
        // either button can be pressed. The result is delivered before dismiss().
        switch (v.getId()) {
            case R.id.dialog_confirm:
                listener.onResult(PromptResultListener.CONFIRM);
                dismiss();
                break;
            case R.id.dialog_cancel:
                listener.onResult(PromptResultListener.CANCEL);
                dismiss();
                break;
        }
    }


    public interface PromptResultListener{
        /**
         * Codes passed to onResult: 1 for the confirm button and 0 for the cancel button.
         */
        int CONFIRM = 1;
        int CANCEL = 0;
        void onResult(int result);
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
