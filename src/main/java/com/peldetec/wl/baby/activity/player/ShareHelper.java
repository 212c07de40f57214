/*
 * Configures the Umeng social service for sharing to WeChat, WeChat Moments, QQ, Sina Weibo and
 * QZone, and sets what a share carries. The constructor registers each platform's handler; the
 * share methods then set content and media on that one service, which openShare presents from the
 * activity.
 */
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

public class ShareHelper {
    /**
     * Returns the same service held in the public field.
     */
    public UMSocialService getSocialService() {
        return socialService;
    }

    public UMSocialService socialService;
    public Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        // The app's package name is the descriptor the service is obtained under.
        socialService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.peldetec.wl.baby");

        // Limits the service to these five platforms.
        socialService.getConfig().setPlatforms(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,
                com.umeng.socialize.bean.SHARE_MEDIA.QQ, com.umeng.socialize.bean.SHARE_MEDIA.SINA, com.umeng.socialize.bean.SHARE_MEDIA.QZONE);

        // Every handler is registered during construction, so a ShareHelper is set up for sharing
        // as soon as it is built.
        configureQqSso();

        configureQZoneSso();

        configureSinaSso();

        configureWeixin();
    }

    /**
     * Sets up an image share: the image is loaded from imgUrl, given a title and linked to
     * target_url, while the text content is set separately on the service.
     */
    public void shareImage(String tittle, String content, String imgUrl, String target_url) {
        UMImage media = new UMImage(activity, imgUrl);
        media.setTitle(tittle);
        media.setTargetUrl(target_url);


        socialService.setShareContent(content);
        socialService.setShareMedia((UMediaObject) media);
    }

    /**
     * Sets a fixed video with a fixed thumbnail and title as the share media; it takes no
     * arguments.
     */
    public void shareVideo() {
        UMVideo video = new UMVideo(
                "http://v.youku.com/v_show/id_XNTE5ODAwMDM2.html?f=19001023");
        video.setThumb(
                "http://www.umeng.com/images/pic/banner_module_social.png");
        video.setTitle("友盟社会化分享!");
        socialService.setShareMedia(video);
    }

    /**
     * Sets a fixed music track with a fixed author, title and thumbnail as the share media.
     */
    public void shareMusic() {
        UMusic music = new UMusic("http://sns.whalecloud.com/test_music.mp3");
        music.setAuthor("GuGu");
        music.setTitle("天籁之音");
        music.setThumb("http://www.umeng.com/images/pic/banner_module_social.png");
        socialService.setShareMedia(music);
    }

    /**
     * Two handlers are built from the same credentials. The second differs only by setToCircle(true) before
     * addToSocialSDK(). Neither handler is stored in a field.
     */
    public void configureWeixin() {
        com.umeng.socialize.weixin.controller.UMWXHandler wxHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(activity,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxHandler.addToSocialSDK();

        com.umeng.socialize.weixin.controller.UMWXHandler wxCircleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(activity,
                "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * The handler is built, addToSocialSDK() is called, and it is then dropped. No reference is kept.
     */
    public void configureQqSso() {
        com.umeng.socialize.sso.UMQQSsoHandler qqSsoHandler = new com.umeng.socialize.sso.UMQQSsoHandler(activity, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();
    }

    public void configureQZoneSso() {
        // Uses the same app id and key as the QQ handler, registered separately for QZone.
        com.umeng.socialize.sso.QZoneSsoHandler qZoneSsoHandler = new com.umeng.socialize.sso.QZoneSsoHandler(activity, "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        qZoneSsoHandler.addToSocialSDK();
    }

    public void configureSinaSso() {
        // Sina needs no credentials here; its SSO handler is set on the service config instead of
        // being added to the SDK like the others.
        socialService.getConfig().setSsoHandler(new com.umeng.socialize.sso.SinaSsoHandler());
    }

    /**
     * Opens the share panel on the activity given at construction.
     */
    public void openShare() {
        socialService.openShare(activity, false);
    }


    /**
     * Builds platform-specific content from one image and one set of texts and sets each on the
     * service; shareMsg becomes the title for every platform except Sina.
     */
    public void shareToAllPlatforms(String shareMsg, String textContent, String imgUrl, String target) {
        UMImage img = new UMImage(activity, imgUrl);

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(textContent);
        weixinContent.setTitle(shareMsg);
        weixinContent.setTargetUrl(target);
        weixinContent.setShareMedia((UMediaObject) img);
        socialService.setShareMedia(weixinContent);

        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(textContent);
        circleMedia.setTitle(shareMsg);
        circleMedia.setShareMedia((UMediaObject) img);
        circleMedia.setTargetUrl(target);
        socialService.setShareMedia(circleMedia);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(textContent);
        qzone.setTargetUrl(target);
        qzone.setTitle(shareMsg);

        qzone.setShareMedia((UMediaObject) img);
        socialService.setShareMedia(qzone);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(textContent);
        qqShareContent.setTitle(shareMsg);
        qqShareContent.setShareMedia((UMediaObject) img);
        qqShareContent.setTargetUrl(target);
        socialService.setShareMedia(qqShareContent);

        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setShareImage(img);
        // No title or target URL is set on the Sina content, so the link is appended straight to
        // the text.
        sinaShareContent.setShareContent(textContent + target);
        socialService.setShareMedia(sinaShareContent);
    }
}
