// Stand-in for ShareSDK (cn.sharesdk, by MobTech): no Maven registry serves it, and sharing needs
// the WeChat/QQ client apps, which are not installed here. Every share reports "client not installed".
package cn.sharesdk.wechat.utils;

/**
 * The WeChat client app is not installed.
 */
public class WechatClientNotExistException extends Exception {

    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
