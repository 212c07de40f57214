// Plain stand-in for the Umeng Social SDK 4.x UMSocialService, not the real library: that SDK is not served on
// Maven Central. Sharing is not available in this build.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

public interface UMSocialService {

    SocializeConfig getConfig();

    void setShareContent(String content);

    /** Returns whether the media was accepted for sharing. */
    boolean setShareMedia(UMediaObject media);

    /** Opens the share board; here it only says that sharing is not available. */
    void openShare(Activity activity, boolean forceLogin);
}
