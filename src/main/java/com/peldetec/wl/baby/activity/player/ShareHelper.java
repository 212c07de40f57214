package com.peldetec.wl.baby.activity.player;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.peldetec.wl.baby.R;

/**
 * The constructor registers the platforms and then configures QQ, QZone, Sina and WeiXin handlers
 * in that order, all against the same service.
 */
public class ShareHelper {
    public UMSocialService getSocialService() {
        return socialService;
    }

    public UMSocialService socialService;
    public Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        socialService = com.umeng.socialize.controller.a_2.a("com.peldetec.wl.baby");

        // All five platforms are registered in a single call.
        socialService.c().a(com.umeng.socialize.bean.h.WEIXIN, com.umeng.socialize.bean.h.WEIXIN_CIRCLE,
                com.umeng.socialize.bean.h.QQ, com.umeng.socialize.bean.h.SINA, com.umeng.socialize.bean.h.QZONE);

        configureQqSso();

        configureQZoneSso();

        configureSinaSso();

        configureWeixin();
    }

    public void shareImage(String tittle, String content, String imgUrl, String target_url) {
        UMImage media = new UMImage(activity, R.drawable.ic_laucher);
        media.b(tittle);
        media.d(target_url);


        socialService.a(content);
        socialService.a((UMediaObject) new UMImage(activity,
                "http://www.umeng.com/images/pic/banner_module_social.png"));
    }

    public void shareVideo() {
        UMVideo video = new UMVideo(
                "http://v.youku.com/v_show/id_XNTE5ODAwMDM2.html?f=19001023");
        video.c(
                "http://www.umeng.com/images/pic/banner_module_social.png");
        video.b("友盟社会化分享!");
        socialService.a(video);
    }

    public void shareMusic() {
        UMusic music = new UMusic("http://sns.whalecloud.com/test_music.mp3");
        music.e("GuGu");
        music.b("天籁之音");
        music.c("http://www.umeng.com/images/pic/banner_module_social.png");
        socialService.a(music);
    }

    /**
     * Two handlers are built from the same credentials. The second differs only by d(true) before
     * i(). Neither handler is stored in a field.
     */
    public void configureWeixin() {
        com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(activity,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.i();

        com.umeng.socialize.weixin.a.a_2 wxCircleHandler = new com.umeng.socialize.weixin.a.a_2(activity,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.d(true);
        wxCircleHandler.i();
    }

    /**
     * The handler is built, i() is called, and it is then dropped. No reference is kept.
     */
    public void configureQqSso() {
        com.umeng.socialize.sso.k qqSsoHandler = new com.umeng.socialize.sso.k(activity, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.i();
    }

    public void configureQZoneSso() {
        com.umeng.socialize.sso.b_2 qZoneSsoHandler = new com.umeng.socialize.sso.b_2(activity, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.i();
    }

    public void configureSinaSso() {
        socialService.c().a(new com.umeng.socialize.sso.i());
    }

    public void removeAuthorization() {
        socialService.a(activity, false);
    }


    /**
     * One UMImage instance is shared by all five platform contents. WeiXin, Circle, QZone and QQ
     * each get the same text, title and target.
     */
    public void shareToAllPlatforms(String shareMsg, String textContent, String imgUrl, String target) {
        UMImage img = new UMImage(activity, imgUrl);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.d(textContent);
        weixinContent.a(shareMsg);
        weixinContent.b(target);
        weixinContent.a((UMediaObject) img);
        socialService.a(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.d(textContent);
        circleMedia.a(shareMsg);
        circleMedia.a((UMediaObject) img);
        circleMedia.b(target);
        socialService.a(circleMedia);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.d(textContent);
        qzone.b(target);
        qzone.a(shareMsg);

        qzone.a((UMediaObject) img);
        socialService.a(qzone);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.d(textContent);
        qqShareContent.a(shareMsg);
        qqShareContent.a((UMediaObject) img);
        qqShareContent.b(target);
        socialService.a(qqShareContent);

        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.a(img);
        // Sina gets no separate title or target. The target is appended straight onto the text, so
        // "abc" and target "xyz" yield "abcxyz".
        sinaShareContent.d(textContent + target);
        socialService.a(sinaShareContent);
    }
}
