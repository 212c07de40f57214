/*
 * Side-sliding dialog that lists Parcelable play-list items in a RecyclerView. onCreateView reads
 * the list and the starting highlight from the fragment arguments, then builds the adapter with a
 * callback that dismisses the dialog. It also installs a touch listener that closes the dialog on
 * taps beside or above the list. An empty or missing list leaves the view bare, with no list and
 * no touch handling.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.ParcelablePlayListAdapter;

import java.util.ArrayList;

public class ParcelablePlayListDialog extends DialogFragment {
    RecyclerView recyclerView;
    private ParcelablePlayListAdapter adapter;
    private Context context;
    /**
     * A value of -1 means nothing is selected, and onDestroy resets the field to -1.
     */
    protected int selectedPosition = -1;

    public ParcelablePlayListDialog() {

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Before the view exists, this only stores the value. Once the adapter exists, it also redraws
     * the list with the new highlight.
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
        // getArguments() must be non-null. When no position argument is present, the position
        // defaults to -1.
        ArrayList<? extends Parcelable> playList = getArguments().getParcelableArrayList("play_list");
        int position = getArguments().getInt("play_pisition", -1);

        if (playList == null || playList.size() == 0) {
            return rootView;
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        adapter = new ParcelablePlayListAdapter(getActivity(), playList, new ParcelablePlayListDialogListenerAdapter(this));
        adapter.setSelectedPosition(position);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Installed only after recyclerView is assigned, because the touch listener reads the
        // list's bounds.
        rootView.setOnTouchListener(new ParcelablePlayListTouchListener(this));

        return rootView;
    }

    public interface ParcelablePlayListDialogListener {
        public void onDismiss();

    }
}
