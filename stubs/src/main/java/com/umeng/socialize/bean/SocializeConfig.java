// Plain stand-in for the Umeng Social SDK 4.x SocializeConfig, not the real library: that SDK is not served on
// Maven Central. Sharing is not available in this build.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
    private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

    public void setPlatforms(SHARE_MEDIA... media) {
        platforms.clear();
        platforms.addAll(Arrays.asList(media));
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.add(handler);
    }

    /** The stand-in handlers start no authorization activity, so no request code is theirs. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
