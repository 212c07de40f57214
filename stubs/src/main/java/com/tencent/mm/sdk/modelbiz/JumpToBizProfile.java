// Plain stand-in for the WeChat SDK's JumpToBizProfile, not the real library:
// the old WeChat SDK (libammsdk) is not served on Maven Central (the served opensdk uses another package and has no JumpToBizProfile).
package com.tencent.mm.sdk.modelbiz;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class JumpToBizProfile {

    private JumpToBizProfile() {
    }

    /** Asks WeChat to open an official account's profile. */
    public static class Req extends BaseReq {
        public String toUserName;
        public int profileType;
        public String extMsg;
    }
}
