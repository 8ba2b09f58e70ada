/*
 * Shows the service agreement by loading a bundled HTML asset into a WebView that is the whole
 * content view, with the title bar's left button made visible.
 */
package com.zallaro.student.video.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zallaro.student.base.BaseTopActivity;

/**
 * 使用协议
 */
public class VideoAgreementActivity extends BaseTopActivity {

	WebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		titleBar.getLeftBtn().setVisibility(View.VISIBLE);
		titleBar.setTopTitle("润秀场服务使用协议");
		webView.loadUrl("file:///android_asset/protocol_video.html");
	}
	
}
