// Plain stand-in for the Umeng Social SDK 4.x SHARE_MEDIA, not the real library: that SDK is not served on
// Maven Central. Sharing is not available in this build.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA, QZONE
}
