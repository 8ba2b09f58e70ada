// Stand-in for ShareSDK (cn.sharesdk, by MobTech): no Maven registry serves it, and sharing needs
// the WeChat/QQ client apps, which are not installed here. Every share reports "client not installed".
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * Knows the four platforms the app shares to: "Wechat", "WechatMoments", "QQ" and QZone.NAME.
 */
public class ShareSDK {

    /**
     * A new platform object on each call, so a listener set on one does not carry over to the
     * next. Null for a name it does not know.
     */
    public static Platform getPlatform(String name) {
        if ("Wechat".equals(name) || "WechatMoments".equals(name)) {
            return new Platform(name) {
                @Override
                protected Throwable clientNotInstalled() {
                    return new WechatClientNotExistException();
                }
            };
        }
        if ("QQ".equals(name)) {
            return new Platform(name) {
                @Override
                protected Throwable clientNotInstalled() {
                    return new QQClientNotExistException();
                }
            };
        }
        if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        return null;
    }
}
