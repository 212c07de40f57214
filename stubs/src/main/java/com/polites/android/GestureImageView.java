// Plain stand-in for GestureImageView (jasonpolites/gesture-imageview), not the real library: it is not
// served on Maven Central. It is a plain ImageView without pinch zoom.
package com.polites.android;

import android.content.Context;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    public GestureImageView(Context context) {
        super(context);
    }
}
