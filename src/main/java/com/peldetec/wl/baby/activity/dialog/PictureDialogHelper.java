/*
 * Opens a dialog for viewing a large picture. It first shows a placeholder image and a progress
 * bar. It then starts an asynchronous Universal Image Loader request, whose listener replaces the
 * dialog content with a zoomable view once the bitmap arrives.
 */
package com.peldetec.wl.baby.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.network.ImageLoaderHelper;

public class PictureDialogHelper {
    public static void showBigPicture(String imgUrl, Context context) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_scan_big_picture, null);

        final ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar_show_big_picture);
        ImageView image = (ImageView) contentView.findViewById(R.id.img_show_big_picture);
        image.setImageResource(R.drawable.no_photo);
        dialog.setContentView(contentView);
        // Shown before loading starts, so the placeholder is visible while the image loads.
        // BigPictureLoadListener later swaps the image into this same dialog.
        dialog.show();

        if(imgUrl!=null && imgUrl.startsWith("file://")){

        }

        ImageLoader.getInstance().loadImage(imgUrl, ImageLoaderHelper.defaultDisplayOptions(), new BigPictureLoadListener(context, dialog));

    }
}
