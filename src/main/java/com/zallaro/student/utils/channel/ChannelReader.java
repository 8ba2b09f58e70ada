/*
 * Gets channel data from the APK signing block under a fixed block ID, parses it as a JSON object
 * into a string map, and splits off the "channel" key.
 */
package com.zallaro.student.utils.channel;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 读取渠道信息
 */
public final class ChannelReader {
    /***
     * 获取渠道信息
     *
     * @param apk File
     * @return ChannelInfo
     */
    public static ChannelInfo readChannelInfo(File apk) {
        Map<String, String> channelMap = readChannelMap(apk);
        if (channelMap == null) {
            return null;
        }
        // For data {"channel":"abc","k":"v"}, channel is "abc" and the extras map is {k=v}; if the
        // key is absent, channel is null.
        String channel = channelMap.get("channel");
        channelMap.remove("channel");
        return new ChannelInfo(channel, channelMap);
    }

    /***
     * 获取渠道Map
     */
    public static Map<String, String> readChannelMap(File apk) {
        // Stays null when there is no block or parsing fails, which makes readChannelInfo return
        // null.
        Map<String, String> resultMap = null;
        try {
            String data = readChannelData(apk);
            if (data != null) {
                JSONObject dataJSON = new JSONObject(data);
                Iterator keys = dataJSON.keys();
                resultMap = new HashMap<String, String>();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    // getString is used for every key, so the map holds string values only.
                    String value = dataJSON.getString(key);
                    resultMap.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMap;
    }


    /***
     * 获取渠道原始数据
     */
    public static String readChannelData(File apk) {
        // The channel JSON is stored in the signing block under this ID.
        return ApkSignatureReader.readBlockString(apk, 1903654775);
    }
}
