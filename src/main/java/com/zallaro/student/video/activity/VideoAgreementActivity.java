package com.zallaro.student.video.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zallaro.student.activity.TopBaseActivity;

/**
 * 使用协议
 */
public class VideoAgreementActivity extends TopBaseActivity {

	WebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		setBackOn();
		setTopTitle("润秀场服务使用协议");
		// The agreement is read from a bundled asset page, so no network is needed.
		webView.loadUrl("file:///android_asset/protocol_video.html");
	}
	
}
