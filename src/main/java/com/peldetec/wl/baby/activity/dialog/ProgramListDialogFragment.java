/*
 * Shows the sleeping-time programs in a vertical list inside a dialog with no title and a
 * transparent theme. The RecyclerView is kept in a package-visible field because
 * ProgramListTouchListener reads its bounds. Those bounds decide when a tap on the root view
 * dismisses the dialog.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.SleepingTimeAdapter;

/**
 * Programs of sleeping time.
 */
public class ProgramListDialogFragment extends DialogFragment {

    RecyclerView programList;
    private Context context;
    private SleepingTimeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is added, which is why
        // this step comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);  // no title bar
        getDialog().getContext().setTheme(R.style.Dialog_Transparent);
        View view = inflater.inflate(R.layout.pop_window_program_list, container, false);

        context = getActivity();
        programList = (RecyclerView) view.findViewById(R.id.recycler_view);
        adapter = new SleepingTimeAdapter(context);
        programList.setAdapter(adapter);
        programList.setLayoutManager(new LinearLayoutManager(context));

        view.setOnTouchListener(new ProgramListTouchListener(this));

        return view;
    }

}
