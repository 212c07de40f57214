/*
 * Shows a list of BasePackage records in a RecyclerView, with one row per list element giving the
 * package name and a picture from the image host. onCreateViewHolder and onBindViewHolder hand off
 * to createBasePackageHolder and bindBasePackage, which inflate list_item_my_package and fill it
 * from packages at the bound position. A click on a row passes the package bound to it to
 * BasePackageClickListener, which uses this adapter's context field to start the detail screen.
 * updatePackages swaps the whole list and refreshes every row.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.model.homepage.BasePackage;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.UrlConstants;

import java.util.List;

public class BasePackageAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so BasePackageClickListener can build and start its Intent with it; it also
     * supplies the LayoutInflater.
     */
    Context context;
    /**
     * Held by reference, not copied; getItemCount and bindBasePackage read it directly, so outside
     * edits show up only after a notify call such as updatePackages.
     */
    private List<BasePackage> packages;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createBasePackageHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindBasePackage((BasePackageViewHolder) viewHolder, i);
    }

    public BasePackageAdapter(Context context, List<BasePackage> packages) {
        this.packages = packages;
        this.context = context;
    }

    public BasePackageViewHolder createBasePackageHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it, since RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.list_item_my_package, viewGroup,
                false);
        return new BasePackageViewHolder(view);
    }

    public void bindBasePackage(BasePackageViewHolder viewHolder, int position) {
        BasePackage basePackage = packages.get(position);
        viewHolder.packageNameText.setText(basePackage.getName());
        // The stored picture path is appended directly to IMAGE_HOST_URL, with no separator added
        // between them.
        String url = UrlConstants.IMAGE_HOST_URL + basePackage.getPicture();
        ImageLoader.getInstance().displayImage(url, viewHolder.packageImage, ImageLoaderHelper.displayOptions(R.drawable.program_packet_img));
        // A new listener is set on every bind, so a recycled row opens the package it shows now
        // and not the one it showed before.
        viewHolder.itemView.setOnClickListener(new BasePackageClickListener(this, basePackage));
    }

    public class BasePackageViewHolder extends RecyclerView.ViewHolder {
        public final TextView packageNameText;
        public final ImageView packageImage;

        public BasePackageViewHolder(View itemView) {
            super(itemView);
            packageNameText = (TextView) itemView.findViewById(R.id.tv_packet_name);
            packageImage = (ImageView) itemView.findViewById(R.id.img_packet);
        }
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    /**
     * Replaces the reference and rebinds all rows; no item-level change events are sent, so rows
     * do not animate.
     */
    public void updatePackages(List<BasePackage> packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

}
