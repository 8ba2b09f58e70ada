/*
 * Shows one honor's rich content in a web view, fetched from getHonorInfo using the honerId intent
 * extra as soon as the activity is created. loadDetail shows the loading placeholder on every
 * attempt, including retries. It either hands the content to the web view or covers it with a
 * retry placeholder whose button calls loadDetail again. The web view is torn down in onDestroy.
 */
package com.zallaro.student.ui.group.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.group.Honor;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.utils.loading.PlaceholderHelper;
import com.zallaro.student.view.EasyWebView;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action0;

public class NewHonerDetailActivity extends BaseActivity
{

    EasyWebView webView;
    private int honerId;
    /**
     * Wraps the web view, so the loading and retry states cover the content area.
     */
    PlaceholderHelper loadingHelper;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_honer_synopsis);
        webView = (EasyWebView) findViewById(R.id.synopsis_honer_wv);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolBar(mToolbar, 0);
        mToolbar.setTitle("");
        webView.setOnLongClickListener(null);
        // Defaults to 0 when the extra is missing.
        honerId = getIntent().getIntExtra("honerId", 0);
        // Must exist before loadDetail runs below, because the doOnSubscribe callback calls
        // showLoading on it.
        loadingHelper = new PlaceholderHelper(webView);
        loadDetail();
    }

    private void loadDetail(){
        Map<String, String> param = new HashMap<>();
        param.put("",honerId+"");
        addSubscription(RetrofitClient.getDefaultApiService().getHonorInfo(param)
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(new Action0()
                {
                    @Override
                    public void call()
                    {
                        // Loading is shown without a condition, so each retry tap brings the
                        // spinner back.
                        loadingHelper.showLoading();
                    }
                })
                .compose(ResponseTransformers.<Honor>handleResponse())
                .lift(new SoftSubscriberOperator<Honor>())
                .subscribe(new ResultSubscriber<Honor>()
                {
                    @Override
                    public void onSuccess(Honor honor){
                        loadingHelper.restore();
                        // A null honor and an honor with empty content are both treated as nothing
                        // to show.
                        if (honor != null&&!TextUtils.isEmpty(honor.getContent())){
                            webView.setDataContent(honor.getContent());
                        }else{
                            // Missing content gets the same retry placeholder as a failed request,
                            // so the user can ask again instead of facing a blank page.
                            loadingHelper.showNoIntent(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                {
                                    loadDetail();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg)
                    {
                        // A failed request offers a retry that runs the whole load again, with its
                        // loading placeholder.
                        loadingHelper.showNoIntent(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                loadDetail();
                            }
                        });
                    }
                }));

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // webView is null only if onCreate stopped before it was assigned.
        if (webView != null){
            webView.destroyWebView();
        }
    }
}
