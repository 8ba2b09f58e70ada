/*
 * Stand-in for the Tencent X5 WebView SDK (WebResourceResponse). No Maven registry serves the SDK,
 * and its native core cannot load here, so X5 runs on the platform WebView:
 * a response handed between the X5 client and the platform WebView.
 */
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }
}
