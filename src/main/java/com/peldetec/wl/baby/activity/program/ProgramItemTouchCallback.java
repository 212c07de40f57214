package com.peldetec.wl.baby.activity.program;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.adapter.PlayProgramAdapter;

class ProgramItemTouchCallback extends android.support.v7.widget.a
        .a_2.a_3 {

    final AddProgramActivity activity;

    ProgramItemTouchCallback(AddProgramActivity addprogramactivity) {
        super();
        activity = addprogramactivity;
    }

    @Override
    public int a(RecyclerView recyclerview, RecyclerView.v
            v) {
        return android.support.v7.widget.a.a_2.a_3.b(0, 48);
    }

    @Override
    public boolean b(RecyclerView recyclerview, RecyclerView.v
            v, RecyclerView.v v1) {
        activity.adapter.notifyMoved(v.f(), v1.f());
        return true;
    }

    @Override
    public void a(RecyclerView.v v, int i) {
        AddProgramActivity.onProgramSwiped(activity, activity.adapter.getProgramAt(v.f()));
        activity.adapter.removeProgram(v.f());
    }


    @Override
    public boolean c() {
        return true;
    }

    @Override
    public void b(RecyclerView.v v, int i) {
        super.b(v, i);
        PlayProgramAdapter.ProgramViewHolder programviewholder =
                (PlayProgramAdapter.ProgramViewHolder) v;
        if (i != 0) {
            programviewholder.itemRoot.setBackgroundColor(activity.getResources().getColor(R.color.card_aquatic));
            programviewholder.overlayView.setTranslationX(v.a.getWidth());
            programviewholder.overlayView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean b() {
        return super.b();
    }

    @Override
    public void c(RecyclerView recyclerview, RecyclerView.v v) {
        super.c(recyclerview, v);
        PlayProgramAdapter.ProgramViewHolder programviewholder =
                (PlayProgramAdapter.ProgramViewHolder) v;
        programviewholder.itemRoot.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
        programviewholder.overlayView.setVisibility(View.GONE);
    }

    @Override
    public void a(Canvas canvas, RecyclerView recyclerview, RecyclerView.v v, float f, float f1, int i,
                  boolean flag) {
        if (!activity.onSwipeDraw(canvas, recyclerview, v, f, f1, i, flag))
            super.a(canvas, recyclerview, v, f, f1, i, flag);
    }

    @Override
    public void b(Canvas canvas, RecyclerView recyclerview, RecyclerView.v v, float f, float f1, int i,
                  boolean flag) {
        if (!activity.onSwipeDrawOverlay(canvas, recyclerview, v, f, f1, i, flag))
            super.b(canvas, recyclerview, v, f, f1, i, flag);
    }

}
