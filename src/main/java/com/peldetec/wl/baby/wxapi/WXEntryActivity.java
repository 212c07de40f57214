/*
 * Entry activity that inherits all of its behaviour from Umeng's WeChat callback activity.
 */
package com.peldetec.wl.baby.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
