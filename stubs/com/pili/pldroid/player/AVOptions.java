// Stand-in for the Pili player SDK (com.pili.pldroid.player, by Qiniu): no Maven registry serves it
// and it decodes through native libraries, so the app gets this Java version, which decodes nothing.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Named integer settings for the player.
 */
public class AVOptions {

    private final Map<String, Integer> integers = new HashMap<>();

    public void setInteger(String key, int value) {
        integers.put(key, value);
    }
}
