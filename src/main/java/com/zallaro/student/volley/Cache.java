/*
 * Declares a key-based store for cached responses and the entry record it holds. Each entry
 * decides its own freshness from two absolute timestamps.
 */
package com.zallaro.student.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {

    public Entry get(String key);

    public void put(String key, Entry entry);

    public void initialize();

    public void invalidate(String key, boolean fullExpire);

    public void remove(String key);

    public void clear();

    public static class Entry {

        public byte[] data;

        public String etag;

        public long serverDate;

        public long lastModified;

        public long ttl;

        public long softTtl;

        public Map<String, String> responseHeaders = Collections.emptyMap();

        /**
         * ttl is compared with the current wall-clock millis, so it must hold an absolute expiry
         * time, not a duration.
         */
        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }

        public boolean refreshNeeded() {
            return this.softTtl < System.currentTimeMillis();
        }
    }
}
