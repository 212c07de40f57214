// Plain stand-in for the Umeng Social SDK 4.x SinaSsoHandler, not the real library: that SDK is not served on
// Maven Central. Sharing is not available in this build.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
