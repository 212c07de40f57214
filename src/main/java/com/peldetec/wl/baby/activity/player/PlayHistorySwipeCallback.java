/*
 * ItemTouchHelper callback for a PlayHistoryActivity's history list. Swiping a row removes it from
 * the adapter, and once the list is empty the list stub is swapped for the empty view. While a row
 * is active, its content is recoloured and a delete action is shown one row width to the right;
 * clearView restores white and hides that action. Child drawing is offered to the activity first
 * and falls back to the default only when the activity's draw method returns false.
 */
package com.peldetec.wl.baby.activity.player;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.PlayHistoryAdapter;

class PlayHistorySwipeCallback extends ItemTouchHelper.Callback {
    final PlayHistoryActivity activity;
    PlayHistorySwipeCallback(PlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No drag directions and a fixed swipe mask, so rows can be swiped but are not dragged by
        // this callback.
        return ItemTouchHelper.Callback.makeMovementFlags(0, 48);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        activity.historyAdapter.moveItem(viewHolder.getAdapterPosition(),target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Removes the row at its adapter position at swipe time; the empty-state check has to
        // follow so it sees the reduced count.
        activity.historyAdapter.removeItem(viewHolder.getAdapterPosition());
        if (activity.historyAdapter.getItemCount() <= 0) {
            activity.recyclerStubView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        PlayHistoryAdapter.PlayHistoryViewHolder holder = (PlayHistoryAdapter.PlayHistoryViewHolder)viewHolder;
        // Any non-idle state highlights the row; returning to idle is left to clearView, which
        // ItemTouchHelper calls when the interaction ends.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            holder.contentView.setBackgroundColor(activity.getResources().getColor(R.color.card_aquatic));
            // Translating by the item width places the delete action just off the row's right
            // edge.
            holder.deleteActionView.setTranslationX(viewHolder.itemView.getWidth());
            holder.deleteActionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        PlayHistoryAdapter.PlayHistoryViewHolder holder = (PlayHistoryAdapter.PlayHistoryViewHolder)viewHolder;
        holder.contentView.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        holder.deleteActionView.setVisibility(View.GONE);
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        // The default drawing runs only when drawSwipeItem returns false.
        if (!activity.drawSwipeItem(canvas, recyclerView, viewHolder, dX, dY,actionState, isCurrentlyActive)) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        if (!activity.drawSwipeItemOver(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)) {
            super.onChildDrawOver(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
