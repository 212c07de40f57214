/*
 * Drives swipe-to-remove on the add-program screen's program list. A swipe asks the activity to
 * remove the subscription for that row's pack id, then drops the row from the adapter. While a row
 * is swiped or dragged it gets a highlight color and an overlay placed just off its right edge;
 * clearView restores the white background and hides the overlay. Drawing is offered to the
 * activity first, and the default drawing runs only when the activity does not handle it.
 */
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
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder
            viewHolder) {
        // Drag flags of 0 allow no dragging. Swipe flags of 48 are START (16) plus END (32), so a
        // row can be swiped away in either horizontal direction.
        return android.support.v7.widget.helper.ItemTouchHelper.Callback.makeMovementFlags(0, 48);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder
            viewHolder, RecyclerView.ViewHolder target) {
        activity.adapter.notifyMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The pack id is read before the row is removed, because the removal shifts the positions
        // of the rows after it.
        activity.removeSubscription(activity.adapter.getPackId(viewHolder.getAdapterPosition()));
        activity.adapter.removeProgram(viewHolder.getAdapterPosition());
    }


    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The library passes a null holder when returning to idle, so the holder is used only for
        // non-idle states.
        super.onSelectedChanged(viewHolder, actionState);
        PlayProgramAdapter.ProgramViewHolder programviewholder =
                (PlayProgramAdapter.ProgramViewHolder) viewHolder;
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            programviewholder.itemRoot.setBackgroundColor(activity.getResources().getColor(R.color.card_aquatic));
            // Translating by the row width puts the overlay just past the row's right edge when
            // the gesture starts.
            programviewholder.overlayView.setTranslationX(viewHolder.itemView.getWidth());
            programviewholder.overlayView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        PlayProgramAdapter.ProgramViewHolder programviewholder =
                (PlayProgramAdapter.ProgramViewHolder) viewHolder;
        programviewholder.itemRoot.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        programviewholder.overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                  boolean isCurrentlyActive) {
        // The activity's hook returns true when it drew the row itself; only a false result lets
        // the default swipe translation run.
        if (!activity.onSwipeDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive))
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                  boolean isCurrentlyActive) {
        // Uses the same rule for the overlay pass drawn on top of the children.
        if (!activity.onSwipeDrawOverlay(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive))
            super.onChildDrawOver(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

}
