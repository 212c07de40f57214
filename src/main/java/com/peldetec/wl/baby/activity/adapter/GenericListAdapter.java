/*
 * ListView adapter that keeps a list of items and answers count and item queries from it, using
 * each item's position as its id. setItems swaps the list and tells the ListView to refresh. Both
 * fields are public, and the constructor and setItems store the given list by reference.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class GenericListAdapter<T> extends BaseAdapter {

    public Activity activity;
    public List<T> items;

    public GenericListAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so an item's id changes whenever items before it are
        // added or removed.
        return i;
    }


    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return null;
    }
}
