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
    public int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelper.Callback.b(0, 48);
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        activity.historyAdapter.e(viewHolder.f(),target.f());
        return true;
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int direction) {
        activity.historyAdapter.f(viewHolder.f());
        if (activity.historyAdapter.a() <= 0) {
            activity.recyclerStubView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public void b(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.b(viewHolder, actionState);
        PlayHistoryAdapter.PlayHistoryViewHolder holder = (PlayHistoryAdapter.PlayHistoryViewHolder)viewHolder;
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            holder.contentView.setBackgroundColor(activity.getResources().getColor(R.color.card_aquatic));
            holder.deleteActionView.setTranslationX(viewHolder.itemView.getWidth());
            holder.deleteActionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean b() {
        return super.b();
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.c(recyclerView, viewHolder);
        PlayHistoryAdapter.PlayHistoryViewHolder holder = (PlayHistoryAdapter.PlayHistoryViewHolder)viewHolder;
        holder.contentView.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        holder.deleteActionView.setVisibility(View.GONE);
    }

    @Override
    public void a(Canvas canvas, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        if (!activity.drawSwipeItem(canvas, recyclerView, viewHolder, dX, dY,actionState, isCurrentlyActive)) {
            super.a(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void b(Canvas canvas, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        if (!activity.isSwipeEnabled(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)) {
            super.b(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
