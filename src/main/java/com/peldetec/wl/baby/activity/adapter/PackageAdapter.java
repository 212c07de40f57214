/*
 * Adapts a list of PackageType for a ListView, showing each name in a stock one-line row and
 * reporting the type's own id as the item id.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldetec.wl.baby.model.login.PackageType;

import java.util.List;

/**
 * ListView rows of the package types, one name per row.
 */
public class PackageAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<PackageType> types;

    public PackageAdapter(Activity activity, List<PackageType> types) {
        this.activity = activity;
        this.types = types;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return types.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is no recycled view. The root of
            // android.R.layout.simple_list_item_1 is a TextView, which the cast below relies on.
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(types.get(position).getName());
        return convertView;
    }
}
