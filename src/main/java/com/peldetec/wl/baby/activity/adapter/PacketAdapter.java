/*
 * Shows program packages in a RecyclerView and appends one footer row when the list is longer than
 * displayLimit. Each packet row gets a name, a type label, a play count and a cover image loaded
 * through ImageLoader from IMAGE_HOST_URL plus the picture path. The type label's background comes
 * from bgResources, picked by the type's index in MyApplication.config. Row taps go to
 * PacketItemClickListener, which reads this adapter's context, channelType and backgroundRes
 * fields directly, so those fields are package-visible shared state.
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
import com.peldetec.wl.baby.model.homepage.BasePackage;
import com.peldetec.wl.baby.model.login.PackageType;
import com.peldetec.wl.baby.network.ImageLoaderHelper;
import com.peldetec.wl.baby.network.UrlConstants;

import java.util.List;

public class PacketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * TYPE_PACKET as the footer.
     */
    public static final int TYPE_PACKET = 0;
    public static final int TYPE_FOOTER = 1;
    Context context;
    private List<BasePackage> packages;
    private String defaultTypeName;
    private int pageIndex;
    /**
     * Type-label backgrounds indexed by findTypeIndex modulo the array length, so a type at index
     * 4 wraps back to the first entry.
     */
    private final int[] bgResources = new int[] {
            R.drawable.age_bg,
            R.drawable.art_bg,
            R.drawable.encyclopedia_bg,
            R.drawable.literature_bg
    };
    /**
     * With the default Integer.MAX_VALUE no list size exceeds the limit, so an adapter built with
     * the two-argument constructor never shows a footer.
     */
    private int displayLimit = Integer.MAX_VALUE;
    /**
     * -1 means no background is chosen yet. The first bound packet fixes it, and every later row
     * reuses that drawable unless setBackgroundRes replaces it.
     */
    int backgroundRes = -1;
    /**
     * When equal to love_program, row taps send a service command instead of opening the package
     * detail screen.
     */
    String channelType;

    public PacketAdapter(Context context, List<BasePackage> packages) {
        this.packages = packages;
        this.context = context;
    }

    public PacketAdapter(Context context, List<BasePackage> list, int displayLimit) {
        this.packages = list;
        this.context = context;
        this.displayLimit = displayLimit;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;

        switch (viewType) {
            case TYPE_PACKET:
                v = LayoutInflater.from(context).inflate(R.layout.list_item_program_packet, parent, false);
                viewHolder = new PacketViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(context).inflate(R.layout.list__footer, parent, false);
                viewHolder = new FooterViewHolder(v);
                break;
        }


        return viewHolder;
    }


    /**
     * Position of the named type in the configured package types, or 0 when the config, the name
     * or the type list is missing or nothing matches. With types [A, B, C], name C gives 2, while
     * an unknown name gives 0, the same as A.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // FooterViewHolder is a subclass of PacketViewHolder, so the second check is what keeps
        // the footer row from being bound to a package.
        if (holder instanceof PacketViewHolder && !(holder instanceof FooterViewHolder)) {
            BasePackage packet = packages.get(position);
            PacketViewHolder vh = (PacketViewHolder) holder;
            vh.nameView.setText(packet.getName());
            if (packet.getType_name() != null) {
                vh.typeView.setText(packet.getType_name());
            } else {
                vh.typeView.setText(defaultTypeName);
            }

            vh.hoursView.setText(packet.getPlay_count() + "人已收听");

           ImageLoader.getInstance().displayImage(
                    UrlConstants.IMAGE_HOST_URL + packet.getPicture(), vh.coverImage,
                            ImageLoaderHelper.displayOptions(R.drawable.program_packet_img)
           );

            int index = findTypeIndex(packet.getType_name());
            // Only the first bind without a preset background computes it, so the type index of
            // later packages does not change their colour.
            if (backgroundRes == -1) {
                backgroundRes = bgResources[index % bgResources.length];
            }
            vh.typeView.setBackgroundResource(backgroundRes);

            vh.itemView.setOnClickListener(new PacketItemClickListener(this, packet));
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Positions 0 to size-1 are packets; the one position past them is the footer slot added
        // by getItemCount.
        return position <= packages.size() - 1 ? TYPE_PACKET : TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // The limit decides only whether a footer is added; it does not reduce the number of
        // packet rows. With 5 packages and a limit of 4 the count is 6, and position 5 is the
        // footer.
        return packages.size() <= displayLimit ? packages.size() : packages.size() + 1;
    }

    public void setDefaultTypeName(String typeName) {
        this.defaultTypeName = typeName;
    }

    public void setBackgroundRes(int resId) {
        backgroundRes = resId;
    }

    /**
     * Keeps the given list reference, then redraws every row; backgroundRes is not reset.
     */
    public void updatePackages(List<BasePackage> packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

    public class PacketViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView typeView;
        public final TextView hoursView;
        public final ImageView coverImage;

        public PacketViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_packet_name);
            typeView = (TextView) view.findViewById(R.id.tv_packet_type);
            hoursView = (TextView) view.findViewById(R.id.tv_class_hours);
            coverImage = (ImageView) view.findViewById(R.id.img_packet);
        }
    }

    class FooterViewHolder extends PacketViewHolder {

        public FooterViewHolder(View view) {
            super(view);

        }
    }
}
