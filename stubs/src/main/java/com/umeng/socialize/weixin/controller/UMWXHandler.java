// Plain stand-in for the Umeng Social SDK 4.x UMWXHandler, not the real library: that SDK is not served on
// Maven Central. Sharing is not available in this build.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    /** Chooses WeChat Moments instead of a chat; no effect here. */
    public void setToCircle(boolean toCircle) {
    }
}
