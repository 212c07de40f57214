// Plain stand-in for the WeChat SDK's WXAPIFactory, not the real library:
// the old WeChat SDK (libammsdk) is not served on Maven Central (the served opensdk uses another package and has no JumpToBizProfile).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    /** Returns an API that reports WeChat as not available. */
    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                Log.w("WXAPI", "WeChat is not available in this build; request not sent");
                Toast.makeText(context, "此版本不支持微信", Toast.LENGTH_SHORT).show();
                return false;
            }
        };
    }
}
