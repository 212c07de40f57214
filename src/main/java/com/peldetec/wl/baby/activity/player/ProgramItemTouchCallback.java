/*
 * Connects ItemTouchHelper gestures on the program list to the list activity: swipes unsubscribe
 * and remove through the activity and its adapter, and drawing goes to the activity first, with
 * the library's default drawing as the fallback.
 */
package com.peldetec.wl.baby.activity.player;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.ProgramListAdapter;

/**
 * A swipe unsubscribes the item's pack and removes it from the list. Non-zero action states
 * highlight the row and show the overlay. clearView() restores the row.
 */
class ProgramItemTouchCallback extends ItemTouchHelper.Callback {
    final ProgramListActivity activity;

    ProgramItemTouchCallback(ProgramListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // no drag flags, swipe to the left or right
        return ItemTouchHelper.Callback.makeMovementFlags(0, 48);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Passes both adapter positions to the adapter, which does the reordering; returning true
        // reports the move as done.
        activity.adapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The pack id is read before removeItem because removing shifts positions, and the same
        // index would then point at the next row.
        activity.unsubscribePack(activity.adapter.getPackIdAt(viewHolder.getAdapterPosition()));
        activity.adapter.removeItem(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The cast assumes every holder in this list is a ProgramViewHolder.
        final ProgramListAdapter.ProgramViewHolder holder = (ProgramListAdapter.ProgramViewHolder) viewHolder;
        // Action state 0 is the idle state, which is reported when a gesture ends, with a null
        // holder; casting null succeeds, but the holder must not be used then, hence this check.
        if (actionState != 0) {
            holder.rootView.setBackgroundColor(activity.getResources().getColor(R.color.card_aquatic));
            // Shifting the overlay by the row width places it just past the row's right edge when
            // the gesture starts.
            holder.overlay.setTranslationX(viewHolder.itemView.getWidth());
            holder.overlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        final ProgramListAdapter.ProgramViewHolder holder = (ProgramListAdapter.ProgramViewHolder) viewHolder;
        // Undoes the highlight from onSelectedChanged(): white background and hidden overlay. Translation is left
        // as is.
        holder.rootView.setBackgroundColor(activity.getResources().getColor(
          android.R.color.white));
        holder.overlay.setVisibility(View.GONE);
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView,
                  RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // drawSwipeItem returns true when the activity drew the row itself; false lets
        // ItemTouchHelper draw the default swipe translation.
        if (!activity.drawSwipeItem(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView,
                  RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Same contract as onChildDraw, for drawing over the row.
        if (!activity.drawSwipeItemOver(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)) {
            super.onChildDrawOver(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
