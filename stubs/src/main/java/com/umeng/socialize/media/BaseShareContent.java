// Plain stand-in for the Umeng Social SDK 4.x BaseShareContent, not the real library: that SDK is not served on
// Maven Central. Sharing is not available in this build.
package com.umeng.socialize.media;

/** Per-platform share content; the values are dropped, since nothing is shared. */
public abstract class BaseShareContent implements UMediaObject {

    public void setShareContent(String content) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String targetUrl) {
    }

    public void setShareMedia(UMediaObject media) {
    }

    public void setShareImage(UMImage image) {
    }
}
