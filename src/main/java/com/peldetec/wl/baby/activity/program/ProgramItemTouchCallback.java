package com.peldetec.wl.baby.activity.program;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.PlayProgramAdapter;

class ProgramItemTouchCallback extends android.support.v7.widget.helper
        .ItemTouchHelper.Callback {

    final AddProgramActivity activity;

    ProgramItemTouchCallback(AddProgramActivity addprogramactivity) {
        super();
        activity = addprogramactivity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerview, RecyclerView.ViewHolder
            v) {
        return android.support.v7.widget.helper.ItemTouchHelper.Callback.makeMovementFlags(0, 48);
    }

    @Override
    public boolean onMove(RecyclerView recyclerview, RecyclerView.ViewHolder
            v, RecyclerView.ViewHolder v1) {
        activity.adapter.notifyMoved(v.getAdapterPosition(), v1.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder v, int i) {
        activity.removeSubscription(activity.adapter.getPackId(v.getAdapterPosition()));
        activity.adapter.removeProgram(v.getAdapterPosition());
    }


    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder v, int i) {
        super.onSelectedChanged(v, i);
        PlayProgramAdapter.ProgramViewHolder programviewholder =
                (PlayProgramAdapter.ProgramViewHolder) v;
        if (i != ItemTouchHelper.ACTION_STATE_IDLE) {
            programviewholder.itemRoot.setBackgroundColor(activity.getResources().getColor(R.color.card_aquatic));
            programviewholder.overlayView.setTranslationX(v.itemView.getWidth());
            programviewholder.overlayView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public void clearView(RecyclerView recyclerview, RecyclerView.ViewHolder v) {
        super.clearView(recyclerview, v);
        PlayProgramAdapter.ProgramViewHolder programviewholder =
                (PlayProgramAdapter.ProgramViewHolder) v;
        programviewholder.itemRoot.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        programviewholder.overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerview, RecyclerView.ViewHolder v, float f, float f1, int i,
                  boolean flag) {
        if (!activity.onSwipeDraw(canvas, recyclerview, v, f, f1, i, flag))
            super.onChildDraw(canvas, recyclerview, v, f, f1, i, flag);
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerview, RecyclerView.ViewHolder v, float f, float f1, int i,
                  boolean flag) {
        if (!activity.onSwipeDrawOverlay(canvas, recyclerview, v, f, f1, i, flag))
            super.onChildDrawOver(canvas, recyclerview, v, f, f1, i, flag);
    }

}
