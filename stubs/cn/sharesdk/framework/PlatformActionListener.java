// Stand-in for ShareSDK (cn.sharesdk, by MobTech): no Maven registry serves it, and sharing needs
// the WeChat/QQ client apps, which are not installed here. Every share reports "client not installed".
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
