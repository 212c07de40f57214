// Plain stand-in for the Umeng Social SDK 4.x BaseMediaObject, not the real library: that SDK is not served on
// Maven Central. Sharing is not available in this build.
package com.umeng.socialize.media;

/** Base of the shared image, video and music; the values are dropped, since nothing is shared. */
public abstract class BaseMediaObject implements UMediaObject {

    public void setTitle(String title) {
    }

    public void setThumb(String thumbUrl) {
    }

    public void setTargetUrl(String targetUrl) {
    }
}
