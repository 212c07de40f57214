// Plain stand-in for the WeChat SDK's IWXAPI, not the real library:
// the old WeChat SDK (libammsdk) is not served on Maven Central (the served opensdk uses another package and has no JumpToBizProfile).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Returns whether the request was handed to WeChat. */
    boolean sendReq(BaseReq req);
}
