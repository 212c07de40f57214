/*
 * Side-sliding dialog that lists a PlayList's packs in a RecyclerView. onCreateView takes the
 * PlayList and the starting highlight from the fragment arguments, then builds a
 * ProgramSelectAdapter whose callback dismisses the dialog. It also installs a touch listener that
 * closes the dialog on taps beside or above the list. A missing PlayList or pack list leaves the
 * view bare.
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
import com.peldetec.wl.baby.activity.adapter.ProgramSelectAdapter;
import com.peldetec.wl.baby.model.homepage.PlayList;

public class PlayListDialog extends DialogFragment {
    RecyclerView recyclerView;
    private ProgramSelectAdapter adapter;
    private Context context;
    /**
     * A value of -1 means no selection. onDestroy resets the field to -1 and drops the view,
     * adapter and context references.
     */
    protected int selectedPosition = -1;

    public PlayListDialog() {

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The value is only stored until the adapter exists. After that, the list is also redrawn with
     * the new highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (adapter != null) {
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        recyclerView = null;
        adapter = null;
        context = null;
        selectedPosition = -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getContext().setTheme(R.style.Dialog_Transparent);
        getDialog().getWindow().setWindowAnimations(R.style.baby_dialog_left_in_rignt_out);
        View rootView = inflater.inflate(R.layout.pop_window_program_list, container, false);
        context = getActivity();
        PlayList playList = (PlayList) getArguments().getSerializable("play_list");
        // The arguments must be set, and a missing position gives -1. Unlike the Parcelable
        // version, an empty but non-null pack list still builds the list.
        int position = getArguments().getInt("play_pisition", -1);

        if (playList == null || playList.getPack_list() == null) {
            return rootView;
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        adapter = new ProgramSelectAdapter(getActivity(), playList.getPack_list(), new PlayListDialogListenerAdapter(this));
        adapter.setSelectedPosition(position);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        rootView.setOnTouchListener(new PlayListTouchListener(this));

        return rootView;
    }

    public interface PlayListDialogListener {
        public void onDismiss();

    }
}
