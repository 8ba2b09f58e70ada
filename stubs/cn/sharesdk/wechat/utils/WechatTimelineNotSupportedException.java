// Stand-in for ShareSDK (cn.sharesdk, by MobTech): no Maven registry serves it, and sharing needs
// the WeChat/QQ client apps, which are not installed here. Every share reports "client not installed".
package cn.sharesdk.wechat.utils;

/**
 * The installed WeChat client cannot share to the timeline (Moments). Named by the app's error
 * handling; the stand-in itself reports only {@link WechatClientNotExistException}.
 */
public class WechatTimelineNotSupportedException extends Exception {

    public WechatTimelineNotSupportedException() {
        super("WeChat client does not support sharing to the timeline");
    }
}
