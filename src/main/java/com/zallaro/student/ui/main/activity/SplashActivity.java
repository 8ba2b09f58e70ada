/*
 * Launch screen that asks for storage, phone-state and location permissions and then decides where
 * to go. A first launch opens GuideActivity. A cached launch ad whose image is already cached is
 * shown with a skippable 3-second countdown. Every other case goes straight to MainTabActivity.
 * The id and mode query parameters of a launching Uri are read in onCreate and forwarded as
 * h5Id/h5mode extras to whichever screen opens next. Only the storage result gates progress, and a
 * denial loops through a dialog until the permission is granted or the screen closes.
 */
package com.zallaro.student.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zallaro.student.R;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.main.SplashInfo;
import com.zallaro.student.utils.DensityUtils;
import com.zallaro.student.utils.ImageLoader;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.PreferenceUtils;
import com.zallaro.student.utils.StatisticsUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 启动界面
 */
public class SplashActivity extends BaseActivity {
    private SimpleDraweeView splashView;
    private TextView skipText;
    private Subscription countdownSubscription;
    /**
     * Seconds left on the ad countdown, rewritten on each tick so that a long-press pause can
     * resume from the remaining value instead of from 3.
     */
    private int countdownSeconds = 3;
    /**
     * Set by a long press on the ad; the next ACTION_UP touch clears it and restarts the
     * countdown.
     */
    private boolean paused;
    /**
     * dataId and dataMode are forwarded only together; if either is null, neither extra is added.
     */
    private String dataId;
    private String dataMode;

    /**
     * 权限相关
     */
    private RxPermissions permissionHelper;
    /**
     * Kept so that a repeated denial does not stack a second dialog on one that is still showing.
     */
    private AlertDialog permissionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            dataId = uri.getQueryParameter("id");
            dataMode = uri.getQueryParameter("mode");
        }
        permissionHelper = new RxPermissions(this);
        requestPermissions();
    }

    /**
     * An empty override, so the base class's status-bar handling is not applied here.
     */
    @Override
    protected void setStatusBar() {
    }

    private void requestPermissions() {
        // A one-element array lets the lambdas below set it; it records whether storage was
        // granted in this request round.
        final boolean[] needShowSplash = {false};
        // requestEach emits one result per permission name, but only the storage result is
        // inspected, so phone-state and location denials never block the flow. Both completion and
        // error continue to checkFirstLaunch, but only when storage was granted.
        addSubscription(permissionHelper.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION
        ).subscribe(permission -> {
            if (permission.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (permission.granted) {
                    // `permission.name` is granted !
                    needShowSplash[0] = true;
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    showPermissionDialog("请允许获取存储空间", "请允许获取存储空间，为您存储个人信息；否则您将无法正常使用星学堂", false);
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    showPermissionDialog("请允许获取存储空间", "由于星学堂无法获取存储空间权限，不能正常运行，请开启权限后再使用。\n设置路径：系统设置->星学堂->权限", true);
                }
            }
        }, e -> {
            if (needShowSplash[0]) {
                checkFirstLaunch();
            }
        }, () -> {
            if (needShowSplash[0]) {
                checkFirstLaunch();
            }
        }));
    }

    //检查是否已经启动过
    private void checkFirstLaunch() {
        // openGuide stores 2 under this key, so any value below 2 means the guide has not yet been
        // shown.
        if (PreferenceUtils.getInt(this, "first_start") < 2) {
            openGuide();
        } else {
            showSplashOrMain();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1008 is the request code used when opening the app's system settings page; on return the
        // permissions are requested again, so granting storage there resumes the launch.
        if (requestCode == 1008) {
            requestPermissions();
        }
    }

    private void showPermissionDialog(String title, String message, boolean isApplicationSettings) {
        // A dialog that is already visible is left alone; a dismissed one is replaced by a new
        // dialog.
        if (permissionDialog == null || !permissionDialog.isShowing()) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(isApplicationSettings ? "设置" : "确定", (dialog, which) -> {
                        if (isApplicationSettings) {
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivityForResult(intent, 1008);
                        } else {
                            requestPermissions();
                        }
                    })
                    .setNegativeButton(isApplicationSettings ? "拒绝" : "取消", (dialog, which) -> {
                        // Declining in either mode closes the launch screen without continuing.
                        finish();
                    })
                    .show();
        }
    }

    private void openGuide() {
        // The marker is stored before leaving, so the next launch goes through showSplashOrMain
        // instead.
        PreferenceUtils.put(this, "first_start", 2);
        Intent intent = new Intent(this, GuideActivity.class);
        if (dataId != null && dataMode != null) {
            intent.putExtra("h5Id", dataId);
            intent.putExtra("h5mode", dataMode);
        }
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        finish();
    }

    //根据缓存信息是否显示启动广告
    private void showSplashOrMain() {
        //缓存启动信息为空则直接进入首页
        if (!PreferenceUtils.getString(this, "com.splash.data").isEmpty()) {
            SplashInfo info = JsonUtils.fromJson(PreferenceUtils.getString(this, "com.splash.data"), SplashInfo.class);
            if (info == null || info.getStartPage() == null || info.getStartPage().getImgUrl() == null) {
                openMain(null);
            } else {
                String imgUrl = info.getStartPage().getImgUrl();
                // Builds the encoded-image cache key for the URL so the cached file can be looked
                // up without starting a request.
                CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(imgUrl)), "");
                //缓存图片为空时，下载图片并直接进入首页
                if (ImageLoader.getCachedFile(cacheKey) == null) {
                    ImageLoader.preloadImage(imgUrl);
                    openMain(null);
                } else {
                    showSplashAd(info, imgUrl);
                }
            }
        } else {
            openMain(null);
        }
    }

    /**
     * info is non-null only when the ad itself was tapped; it is then attached under the
     * SplashInfo key.
     */
    private void openMain(SplashInfo info) {
        Intent intent = new Intent(this, MainTabActivity.class);
        if (info != null) {
            intent.putExtra("SplashInfo", info);
        }
        if (dataId != null && dataMode != null) {
            intent.putExtra("h5Id", dataId);
            intent.putExtra("h5mode", dataMode);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.zoom_in_start, R.anim.zoom_out);
        finish();
    }

    //显示启动广告
    private void showSplashAd(SplashInfo info, String imgUrl) {
        // The layout is inflated only on the ad path, which is the only path that needs views.
        setContentView(R.layout.activity_splash);
        splashView = (SimpleDraweeView) findViewById(R.id.splash_screen);
        skipText = (TextView) findViewById(R.id.jumpOver_tv);
        bindSplashClicks(info);
        //设置splash图片
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imgUrl))
                .setResizeOptions(new ResizeOptions(DensityUtils.getScreenWidth(this), DensityUtils.getScreenHeight(this))).build();
        AbstractDraweeController resultDraweeController = Fresco.newDraweeControllerBuilder()
                .setOldController(splashView.getController())
                .setImageRequest(request)
                .build();
        splashView.setController(resultDraweeController);
        startCountdown(3);
    }

    private void bindSplashClicks(SplashInfo info) {
        // The timer is cancelled first so that its next tick cannot open the main screen a second
        // time.
        skipText.setOnClickListener((v) -> {
            if (countdownSubscription != null) {
                countdownSubscription.unsubscribe();
            }
            openMain(null);
        });

        // Returning false leaves the touch unconsumed, so the long-click and click listeners still
        // receive it.
        splashView.setOnTouchListener((v, event) -> {
            //长按松开后恢复倒计时
            if (paused && event.getAction() == MotionEvent.ACTION_UP) {
                paused = false;
                startCountdown(countdownSeconds);
            }
            return false;
        });

        // Returning true consumes the long press, so releasing it does not also fire the click
        // listener.
        splashView.setOnLongClickListener((v) -> {
            paused = true;
            cancelCountdown();
            return true;
        });

        splashView.setOnClickListener((v) -> {
            // Only jump types 1-6 and 20-23 react to a tap. A tap on an ad with any other type, or
            // with none, is ignored and the countdown keeps running.
            if (info != null && info.getStartPage() != null && info.getStartPage().getJumpType() != null &&
                    (info.getStartPage().getJumpType() >= 1 && info.getStartPage().getJumpType() <= 6 ||
                            info.getStartPage().getJumpType() >= 20 && info.getStartPage().getJumpType() <= 23)) {
                StatisticsUtils.trackJumpEvent(this, "click_startpage", info.getStartPage().getJumpType(), info.getStartPage().getUrl());
                if (countdownSubscription != null) {
                    countdownSubscription.unsubscribe();
                }
                openMain(info);
            }
        });
    }

    private void startCountdown(int countdown) {
        // interval(0, 1s) emits 0, 1, 2, … starting immediately. With countdown 3 the label shows
        // 3, 2, 1, and tick 3 gives 0, which opens the main screen. A pause at 2 restarts the
        // countdown from 2.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map((aLong) -> {
                    countdownSeconds = countdown - aLong.intValue();
                    return countdownSeconds;
                })
                .subscribe((seconds) -> {
                            if (seconds == 0) {
                                openMain(null);
                            } else {
                                SpannableString spanString = new SpannableString("跳过 " + String.valueOf(seconds));
                                int color = Color.parseColor("#F54B4B");
                                ForegroundColorSpan fSpanYellowPart = new ForegroundColorSpan(color);
                                // The span starts at index 2, after the two label characters, so
                                // the space and the digits take the color.
                                spanString.setSpan(fSpanYellowPart, 2, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                skipText.setText(spanString);
                            }
                        }, throwable -> {
                        }
                );
    }

    private void cancelCountdown() {
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval so that no tick reaches openMain after the activity is gone.
        cancelCountdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave during the permission checks or the ad.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
