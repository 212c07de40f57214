/*
 * Shows small program packages grouped by parent category in one flat list, where the first
 * package of each category also carries a header. loadPackets flattens PacketBig groups into that
 * list and flags each group's first item, and getItemViewType maps that flag to TYPE_HEADER. All
 * rows share one layout: bindItem shows or hides the header parts and colours the type label by
 * the category's index in MyApplication.config. It then wires the more button and the row to
 * separate click listeners that carry that colour.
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
import com.peldetec.wl.baby.app.MyApplication;
import com.peldetec.wl.baby.model.login.PackageType;
import com.peldetec.wl.baby.model.program.PacketBig;
import com.peldetec.wl.baby.model.program.PacketSmall;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.UrlConstants;

import java.util.List;

public class PacketSmallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_HEADER = 1;
    Context context;
    private List<PacketSmall> packets;
    private final int[] bgResources = new int[] {
            R.drawable.age_bg,
            R.drawable.art_bg,
            R.drawable.encyclopedia_bg,
            R.drawable.literature_bg
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so this cast always holds.
        bindItem((PacketSmallViewHolder) holder, position);
    }

    public PacketSmallAdapter(Context context, List<PacketSmall> packets) {
        this.packets = packets;
        this.context = context;
    }

    /**
     * viewType is ignored: headers and plain items share one layout and differ only in what
     * bindItem hides.
     */
    public PacketSmallViewHolder createHolder(ViewGroup parent,
            int viewType) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.list_item_program_packet2, parent, false);
        return new PacketSmallViewHolder(v);
    }

    public void bindItem(PacketSmallViewHolder holder, int position) {
        int type = getItemViewType(position);
        PacketSmall packet = packets.get(position);
        holder.nameView.setText(packet.getName());
        holder.typeView.setText(packet.getType_name());
        holder.hoursView.setText(packet.getPlay_count() + "人已收听");

       ImageLoader.getInstance().displayImage(
                UrlConstants.IMAGE_HOST_URL + packet.getPicture(), holder.coverImage,
                        ImageLoaderHelper.displayOptions(R.drawable.program_packet_img)
       );

        // Both branches set all three views, because a recycled holder may have last shown the
        // other type.
        if (type == TYPE_ITEM) {
            holder.moreButton.setVisibility(View.GONE);
            holder.typeBigView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.typeBigView.setVisibility(View.VISIBLE);
            // The header title repeats the category name, which loadPackets copied onto each item.
            holder.typeBigView.setText(packet.getType_name());
            holder.divider.setVisibility(View.VISIBLE);
        }

        int index = findTypeIndex(packet.getType_name());
        // Computed anew on every bind, so each category keeps its own colour; a type at config
        // index 5 gets bgResources[1].
        int backgroundRes = bgResources[index % bgResources.length];
        holder.typeView.setBackgroundResource(backgroundRes);

        // Both listeners capture this row's packet and colour at bind time, and rebinding replaces
        // them.
        holder.moreButton.setOnClickListener(new PacketSmallClickListener(this, packet, backgroundRes));
        holder.rootView.setOnClickListener(new PacketClickListener(this, packet, backgroundRes));
    }

    /**
     * Index of the matching configured type, or 0 when nothing matches or when the config, the
     * type list or the name is missing.
     */
    private int findTypeIndex(String name) {
        int index = 0;
        if (MyApplication.config == null || name == null) {
            return index;
        }

        List<PackageType> types = MyApplication.config.getPackages_type();
        if (types == null || types.size() == 0) {
            return index;
        }

        for (int i = 0; i < types.size(); i++) {
            if (name.equals(types.get(i).getName())) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public int getItemViewType(int position) {
        return !packets.get(position).isFisrt() ? TYPE_ITEM : TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        return packets.size();
    }

    /**
     * Clears and refills the list passed to the constructor, so that caller's list changes too.
     * For group X with [a, b] and group Y with [c], the result is [a, b, c], with a and c flagged
     * first. Each item is tagged with its group's type id and name, and a group with no packages
     * adds no rows and no header.
     */
    public void loadPackets(List<PacketBig> bigList) {
        packets.clear();
        for (int i = 0; i < bigList.size(); i++) {
            PacketBig bigItem = bigList.get(i);

            List<PacketSmall> smallList = bigItem.getPackages();
            for (int k = 0; k < smallList.size(); k++) {
                PacketSmall item = smallList.get(k);
                if (k == 0) {
                    // Only the first item of a group is flagged here; the other items keep
                    // whatever flag they already had.
                    item.setIsFisrt(true);
                }
                item.setType_id(bigItem.getType_id());
                item.setType_name(bigItem.getType_name());
                packets.add(item);
            }
        }

        // One full refresh after the whole rebuild instead of per-item notifications.
        notifyDataSetChanged();

    }

    public class PacketSmallViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView typeView;
        public final TextView hoursView;
        public final ImageView coverImage;
        public final TextView moreButton;
        public final TextView typeBigView;
        public final View divider;
        public final View rootView;

        public PacketSmallViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_packet_name);
            typeView = (TextView) view.findViewById(R.id.tv_packet_type);
            hoursView = (TextView) view.findViewById(R.id.tv_class_hours);
            coverImage = (ImageView) view.findViewById(R.id.img_packet);
            moreButton = (TextView) view.findViewById(R.id.tv_more_packet);
            typeBigView = (TextView) view.findViewById(R.id.tv_packet_type_big);
            divider = view.findViewById(R.id.divider_packet);
            rootView = view.findViewById(R.id.rl_root_packet);

        }
    }
}
