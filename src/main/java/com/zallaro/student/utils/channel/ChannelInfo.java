/*
 * Holds a channel string together with the other key/value pairs read alongside it, storing the
 * given map reference as is.
 */
package com.zallaro.student.utils.channel;

import java.util.Map;

/***
 * 渠道信息（包括渠道号和一系列透传参数）
 */
public class ChannelInfo {
    private final String channel;
    private final Map<String, String> extras;

    public ChannelInfo(String channel, Map<String, String> extras) {
        this.channel = channel;
        this.extras = extras;
    }

    public String getChannel() {
        return channel;
    }
}
