// Plain stand-in for the Umeng Social SDK 4.x UMServiceFactory, not the real library: that SDK is not served on
// Maven Central. Sharing is not available in this build.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMediaObject;

public final class UMServiceFactory {

    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        return new StandInService();
    }

    /** Keeps its configuration; shares nothing. */
    private static final class StandInService implements UMSocialService {
        private final SocializeConfig config = new SocializeConfig();

        @Override
        public SocializeConfig getConfig() {
            return config;
        }

        @Override
        public void setShareContent(String content) {
        }

        @Override
        public boolean setShareMedia(UMediaObject media) {
            return false;
        }

        @Override
        public void openShare(Activity activity, boolean forceLogin) {
            Toast.makeText(activity, "此版本不支持分享", Toast.LENGTH_SHORT).show();
        }
    }
}
