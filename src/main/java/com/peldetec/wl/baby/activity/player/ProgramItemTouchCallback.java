package com.peldetec.wl.baby.activity.player;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.a.a_2;
import android.view.View;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.ProgramListAdapter;

/**
 * A swipe unsubscribes the item's pack and removes it from the list. Non-zero action states
 * highlight the row and show the overlay. c() restores the row.
 */
class ProgramItemTouchCallback extends a_2.a_3 {
    final ProgramListActivity activity;

    ProgramItemTouchCallback(ProgramListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public int a(RecyclerView recyclerView, RecyclerView.v viewHolder) {
        // no drag flags, swipe to the left or right
        return a_2.a_3.b(0, 48);
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.v viewHolder, RecyclerView.v target) {
        activity.adapter.moveItem(viewHolder.f(), target.f());
        return true;
    }

    @Override
    public void a(RecyclerView.v viewHolder, int direction) {
        // The pack id must be read before removeItem, because after removal this position points
        // at another item or past the end.
        activity.unsubscribePack(activity.adapter.getPackIdAt(viewHolder.f()));
        activity.adapter.removeItem(viewHolder.f());
    }

    @Override
    public boolean b() {
        return super.b();
    }

    @Override
    public void b(RecyclerView.v viewHolder, int actionState) {
        super.b(viewHolder, actionState);
        final ProgramListAdapter.ProgramViewHolder holder = (ProgramListAdapter.ProgramViewHolder) viewHolder;
        // Any non-zero action state gets the highlight. State 0 leaves the row as it is.
        if (actionState != 0) {
            holder.rootView.setBackgroundColor(activity.getResources().getColor(R.color.card_aquatic));
            // Shifts the overlay right by one full item width. This is set again each time a
            // non-zero state starts.
            holder.overlay.setTranslationX(viewHolder.a.getWidth());
            holder.overlay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.v viewHolder) {
        super.c(recyclerView, viewHolder);
        final ProgramListAdapter.ProgramViewHolder holder = (ProgramListAdapter.ProgramViewHolder) viewHolder;
        // Undoes the highlight from b(): white background and hidden overlay. Translation is left
        // as is.
        holder.rootView.setBackgroundColor(activity.getResources().getColor(
          android.R.color.white));
        holder.overlay.setVisibility(View.GONE);
    }

    @Override
    public void a(Canvas canvas, RecyclerView recyclerView,
                  RecyclerView.v viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The activity's drawing takes precedence. The default drawing runs only when the activity
        // returns false.
        if (!activity.drawForeground(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)) {
            super.a(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void b(Canvas canvas, RecyclerView recyclerView,
                  RecyclerView.v viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (!activity.drawBackground(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)) {
            super.b(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

}
