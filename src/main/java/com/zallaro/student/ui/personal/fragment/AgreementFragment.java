/*
 * Displays the user agreement page. onCreateView inflates the layout, finds the web view and
 * toolbar by hand and sets the toolbar title. The page itself, an HTML file bundled in the app's
 * assets, is loaded only later in onLazyInitView, which relies on webView having been set here
 * first.
 */
package com.zallaro.student.ui.personal.fragment;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseFragment;

public class AgreementFragment extends BaseFragment {
    WebView webView;
    Toolbar toolbar;

    public static AgreementFragment newInstance() {
        return new AgreementFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agessment, container, false);
        webView = (WebView) view.findViewById(R.id.web_view);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        setToolBar(toolbar, R.string.protocol_for_user);
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        webView.loadUrl("file:///android_asset/protocol_for_user.html");
    }
}
