/*
 * Shows PackageType entries as a list of buttons, each labelled with the type name and given an
 * icon from the image host. onCreateViewHolder goes through createPackageTypeHolder to
 * inflateViewHolder, which inflates list_item_package_type; onBindViewHolder casts to
 * PackageTypeViewHolder and calls bindPackageType. The icon is fetched with loadImage rather than
 * shown in a view, and PackageTypeImageListener puts it on the button once the bitmap arrives.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.model.login.PackageType;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.UrlConstants;

import java.util.List;

public class PackageTypeAdapter extends RecyclerView.Adapter {

    private List<PackageType> types;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPackageTypeHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindPackageType((PackageTypeViewHolder) viewHolder, i);
    }

    /**
     * Takes the list first and the context second, the reverse of the other adapters in this
     * package.
     */
    public PackageTypeAdapter(List<PackageType> types, Context context) {
        this.types = types;
        this.context = context;
    }

    public PackageTypeAdapter.PackageTypeViewHolder createPackageTypeHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup);
    }

    public void bindPackageType(PackageTypeAdapter.PackageTypeViewHolder viewHolder, int position) {
        PackageType item = types.get(position);
        viewHolder.typeButton.setText(item.getName());
        // The picture path is appended to IMAGE_HOST_URL with no separator added.
        String url = UrlConstants.IMAGE_HOST_URL + item.getPicture();
        // loadImage is not tied to a view, so the image loader never sets the button's drawable
        // itself; the listener does it when loading completes.
        ImageLoader.getInstance().loadImage(url, ImageLoaderHelper.displayOptions(R.mipmap.ic_launcher),
                new PackageTypeImageListener(this, viewHolder));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row shares one layout and one holder class.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    private PackageTypeAdapter.PackageTypeViewHolder inflateViewHolder(ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_package_type, viewGroup, false);
        return new PackageTypeAdapter.PackageTypeViewHolder(view);
    }


    public class PackageTypeViewHolder extends RecyclerView.ViewHolder {
        public final Button typeButton;

        public PackageTypeViewHolder(View itemView) {
            super(itemView);
            typeButton = (Button) itemView.findViewById(R.id.btn_package_type);
        }
    }
}
