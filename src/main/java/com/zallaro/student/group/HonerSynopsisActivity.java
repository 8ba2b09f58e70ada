package com.zallaro.student.group;

import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zallaro.student.R;
import com.zallaro.student.group.vo.Honor;
import com.zallaro.student.view.LoadingLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HonerSynopsisActivity extends GroupBaseActivity {

    WebView webView;

    LoadingLayout loadingLayout;
    Honor honor;

    @Override
    public void init() {
        menuIndex = 3;
        setContentView(R.layout.activity_group_honor_synopsis);
        webView = (WebView) findViewById(R.id.web);
        // Color 0 is fully transparent, so the page behind shows through.
        webView.setBackgroundColor(0);
        webView.getSettings();
        setBackOn();
        setTopTitle("详情");
        try {
            // If reading the extras throws, the screen is closed.
            honor = getIntent().getExtras().getParcelable("com.key.searchHoner");
        } catch (Exception e) {
            finish();
        }
        showLoading();
    }

    private void showLoading() {
        if (loadingLayout == null) {
            loadingLayout = new HonorDetailLoadingLayout(this, getBaseContext(), (ViewGroup) findViewById(R.id.fragment_container), Color.parseColor("#ffffff"));
        }
        // State 1 of the loading layout leads to the content being shown.
        loadingLayout.showState(1);
    }

    public void loadContent() {
        String content = fitImages(honor.getContent());
        // The charset goes in the MIME type because the encoding argument is null.
        webView.loadData(content, "text/html; charset=UTF-8", null);
    }


    // Appends a full-width size to every <img src="..." /> tag
    private String fitImages(String content) {
        int begin = content.indexOf("<img src=\"", 0);
        int end = content.indexOf("\" />", begin + "<img src=\"".length());
        // Runs only while both markers are found. A tag at the very start of the
        // content is included.
        while ((end > 0) && begin >= 0) {
            // Takes "<img" up to and including the closing quote. For example, <img src="a.png" />
            // becomes <img src="a.png" width=100% height=auto />.
            String tmp = content.substring(begin, end + 1);
            // The size is inserted right after this tag's closing quote, so only this tag changes.
            content = content.substring(0, begin) + tmp + " width=100% height=auto" + content.substring(end + 1);
            begin = content.indexOf("<img src=\"", end);
            end = content.indexOf("\" />", begin + "<img src=\"".length());
        }
        return content;
    }
}
