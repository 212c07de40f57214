// Plain stand-in for the WeChat SDK's BaseReq, not the real library:
// the old WeChat SDK (libammsdk) is not served on Maven Central (the served opensdk uses another package and has no JumpToBizProfile).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
