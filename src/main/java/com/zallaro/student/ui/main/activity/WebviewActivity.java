package com.zallaro.student.ui.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zallaro.student.MyApp;
import com.zallaro.student.R;
import com.zallaro.student.base.BasePresenterActivity;
import com.zallaro.student.bean.main.LoginAuth;
import com.zallaro.student.bean.main.ShareModel;
import com.zallaro.student.bean.order.PrePayInfo;
import com.zallaro.student.bean.personal.StudentModel;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.ui.events.activity.EventsDetailActivity;
import com.zallaro.student.ui.group.activity.GroupMainPageActivity;
import com.zallaro.student.ui.main.contract.LoginContract;
import com.zallaro.student.ui.main.presenter.AuthPresenter;
import com.zallaro.student.ui.personal.activity.LoginActivity;
import com.zallaro.student.ui.search.activity.CourseDetailActivity;
import com.zallaro.student.ui.video.activity.VideoActivity;
import com.zallaro.student.utils.AppUtils;
import com.zallaro.student.utils.JsonUtils;
import com.zallaro.student.utils.StatisticsUtils;
import com.zallaro.student.utils.StorageUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.UserSession;
import com.zallaro.student.utils.helper.ImageUploader;
import com.zallaro.student.utils.helper.LocationHelper;
import com.zallaro.student.utils.pay.PayLauncher;
import com.zallaro.student.utils.pay.alipay.AlipayPayer;
import com.zallaro.student.utils.pay.callback.PayResultListener;
import com.zallaro.student.utils.pay.wechat.WxPayer;
import com.zallaro.student.view.MyWebView;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the LoginView for AuthPresenter. The presenter answers login-code requests through
 * showLoginAuth or onAuthCodeFailed, and picture saves through showSaveResult.
 */
public class WebviewActivity extends BasePresenterActivity<AuthPresenter> implements LoginContract.LoginView {

    /**
     * Refreshed from the WebView title each time a page finishes loading.
     */
    private String pageTitle = "";
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareDesc = "";
    /**
     * Default share image. applyShareParams and the page's image meta tag overwrite it;
     * applyShareParams can overwrite it with null.
     */
    private String shareImage = "http://web.school.example/dist/css/inc/img/logo_144x144.png";
    /**
     * True from onPageFinished until the next onPageStarted. The refresh item reloads when it is
     * true and stops loading when it is false.
     */
    private boolean pageFinished = true;
    private boolean shareEnabled = false;
    private boolean interceptUrls;

    /**
     * Set when a login2 request sends the user to LoginActivity. onResume clears it and sends user
     * info to loginCallback.
     */
    private boolean loginPending = false;
    private String loginCallback = "";

    /**
     * Page function that receives 'true' when the "share_from_h5" event arrives. It is set by
     * share2 or by the page's share-callback meta tag, and it is never cleared.
     */
    private String shareCallback = "";

    /**
     * Page function for upload-img results. callUploadCallback skips the JavaScript call while
     * this is empty.
     */
    private String uploadJsCallback = "";

    /**
     * Page functions for geolocation and download-img results. They are filled by handleUrlScheme
     * before the matching native request starts.
     */
    private String locationCallback = "";
    private String downloadCallback = "";

    /**
     * Page function for payment results: 1 success, 0 error, 2 cancel.
     */
    private String payCallback = "";

    /**
     * Set when a login must finish before a code is fetched: by login-code2 while logged out, or
     * by a type-2 auth failure with code 10. onResume consumes it.
     */
    private boolean codeLoginPending = false;
    private String loginCodeCallback = "";

    MenuItem shareMenuItem;
    MenuItem refreshMenuItem;

    /**
     * Held while the request-code-1 chooser is open, then answered once and cleared in
     * onActivityResult.
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * Held while the request-code-2 chooser is open. It is always answered with an array, empty on
     * cancel, and then cleared.
     */
    public ValueCallback<Uri[]> filePathCallbackL;

    // 视频全屏参数
    private View customView;
    /**
     * Stored with customView in onShowCustomView and told in onHideCustomView that the full-screen
     * view is gone.
     */
    IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set just before the camera starts. Read when request 1001 returns, because the camera writes
     * to this file and returns no data.
     */
    String cameraImagePath;

    private RxPermissions rxPermissions;

    @BindView(R.id.main_webview)
    MyWebView mWebView;
    @BindView(R.id.myProgressbar)
    ProgressBar myProgressbar;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.full_v)
    FrameLayout fullCustomView;

    /**
     * At most one upload is in flight: uploadImage cancels the previous one and onDestroy cancels
     * the last.
     */
    private ImageUploader uploader;
    /**
     * Created lazily on the first geolocation request that has no cached coordinates.
     */
    private LocationHelper locationHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        // Registration comes before the null-intent return, so the unconditional unregister in
        // onDestroy always has a matching register.
        EventBus.getDefault().register(this);
        rxPermissions = new RxPermissions(this);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("subject");
        initToolbar();
        // A long press on an image saves it with jsInvoke false. The result is then shown as a
        // toast instead of going to the page.
        mWebView.setLongClickCallBack(url1 -> downloadImage(url1, false));
        // Exposes InJavaScriptLocalObj as window.Android, the object that injectShareMetaScript's
        // scripts call.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "Android");
        initWebView();
        initWebChromeClient();
        // The clients are installed first. A missing or empty address only shows an "invalid link"
        // toast and closes the screen.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("链接无效");
            finish();
        } else {
            mWebView.loadAddress(url);
        }

    }

    /**
     * Runs on the posting thread. "share_from_h5" is the tag passed to share(...) by the toolbar
     * item and by share2. The page is told 'true' only if it has named a share callback.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(String event) {
        if ("share_from_h5".equals(event) && !TextUtils.isEmpty(shareCallback)) {
            notifyJsTrue(shareCallback, mWebView);
        }
    }

    /**
     * The navigation icon closes the screen through onBack(). The refresh item stays visible,
     * while the share item stays hidden until a page enables it.
     */
    private void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        toolbar.setNavigationOnClickListener(v -> onBack());
        toolbar.setTitle("");
        toolbar.inflateMenu(R.menu.menu_webview);
        shareMenuItem = toolbar.getMenu().findItem(R.id.action_share);
        refreshMenuItem = toolbar.getMenu().findItem(R.id.action_refresh);
        refreshMenuItem.setVisible(true);
        shareMenuItem.setVisible(false);
        toolbar.setOnMenuItemClickListener(item -> {
            boolean consumed = false;
            switch (item.getItemId()) {
                case R.id.action_refresh:
                    // The refresh item doubles as a stop button. onPageStarted and onPageFinished
                    // swap its icon to match pageFinished.
                    if (pageFinished) {
                        mWebView.reload();
                    } else {
                        mWebView.stopLoading();
                    }
                    consumed = true;
                    break;
                case R.id.action_share:
                    // Uses whatever the share fields hold now, which comes either from the meta
                    // tags of the last finished page or from a share2 request.
                    share(new ShareModel(shareTitle, shareDesc, "", shareImage, shareUrl), "share_from_h5");
                    StatisticsUtils.trackEvent(this, "share_special", "专题", shareUrl);
                    consumed = true;
                    break;
            }
            return consumed;
        });
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                refreshMenuItem.setIcon(R.drawable.ic_off_refresh_white_24dp);
                toolbar.setTitle("");
                shareMenuItem.setVisible(false);
                pageFinished = false;
                shareEnabled = false;
                interceptUrls = isSiteHost(mWebView.extractHost(url));
                Logger.d("onPageStarted====>url:" + url + "isInterceptUrl:" + interceptUrls);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.d("shouldOverrideUrlLoading====>url:" + url);
                return handleUrlScheme(view, url) || super.shouldOverrideUrlLoading(view, url);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any exception in these UI updates or in the meta injection is swallowed, and the
                // remaining steps are skipped silently.
                try {
                    //webview加载成功后
                    shareMenuItem.setVisible(shareEnabled);
                    pageTitle = mWebView.getTitle();
                    toolbar.setTitle(pageTitle);
                    refreshMenuItem.setIcon(R.drawable.ic_refresh_white_24dp);
                    pageFinished = true;
                    // Share state was cleared in onPageStarted, so the meta tags are read again
                    // for every finished page.
                    injectShareMetaScript(view);

                } catch (Exception e) {
                    //doNothing
                }
            }

            @Override
            public void onFormResubmission(WebView webView, Message message, Message message1) {
                super.onFormResubmission(webView, message, message1);
            }

            @Override
            public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
                super.onReceivedClientCertRequest(webView, clientCertRequest);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String s, String s1) {
                super.onReceivedHttpAuthRequest(webView, httpAuthHandler, s, s1);
            }

            @SuppressLint("NewApi")
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            }

            @Override
            public void onReceivedLoginRequest(WebView webView, String s, String s1, String s2) {
                super.onReceivedLoginRequest(webView, s, s1, s2);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                if ("ApiHost".equals("ApiHost"))
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                else
                    sslErrorHandler.proceed();
            }

            @Override
            public void onScaleChanged(WebView webView, float v, float v1) {
                super.onScaleChanged(webView, v, v1);
            }

            @Override
            public void onTooManyRedirects(WebView webView, Message message, Message message1) {
                super.onTooManyRedirects(webView, message, message1);
            }

            @Override
            public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
                super.onUnhandledKeyEvent(webView, keyEvent);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
                return super.shouldOverrideKeyEvent(webView, keyEvent);
            }

        });

    }

    /**
     * Matches the site domain exactly, or any subdomain through the leading-dot suffix. A host
     * that only contains the domain as a prefix does not match, and null returns false.
     */
    public static boolean isSiteHost(String host) {
        return host != null && (host.equals("school.example") || host.endsWith(".school.example"));
    }

    private boolean handleUrlScheme(WebView view, String url) {
        boolean handled = false;
        if (url.startsWith("tel:")) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            handled = true;
        } else if (url.startsWith("runedu://") && interceptUrls) {
            handled = true;
            // Re-reads the meta tags and hides the item for now. With shareEnabled true, the next
            // onPageFinished shows it, though the injected showShare call may change the flag
            // first.
            if (url.equals("runedu://mod=share")) {
                injectShareMetaScript(view);
                shareMenuItem.setVisible(false);
                shareEnabled = true;
            } else if (url.startsWith("runedu://mod=switch1&switchObj=")) {
                // switchObj is URL-encoded JSON parsed into WebActionParams. For example,
                // %7B%22id%22%3A%2242%22%7D decodes to {"id":"42"}, and switch1 through switch3
                // use only id; switch5 uses url.
                WebActionParams params = JsonUtils.fromJson(URLDecoder.decode(url.substring("runedu://mod=switch1&switchObj=".length())), WebActionParams.class);
                Intent currentIntent = new Intent();
                currentIntent.setClass(getBaseContext(), GroupMainPageActivity.class);
                currentIntent.putExtra("com.key.searchGroup", params.id);
                startActivity(currentIntent);
            } else if (url.startsWith("runedu://mod=switch2&switchObj=")) {
                WebActionParams params = JsonUtils.fromJson(URLDecoder.decode(url.substring("runedu://mod=switch2&switchObj=".length())), WebActionParams.class);
                Intent intent = new Intent(getBaseContext(), CourseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("csid", params.id);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (url.startsWith("runedu://mod=switch3&switchObj=")) {
                WebActionParams params = JsonUtils.fromJson(URLDecoder.decode(url.substring("runedu://mod=switch3&switchObj=".length())), WebActionParams.class);
                startActivity(new Intent(getBaseContext(), EventsDetailActivity.class).putExtra("EVENTSID", params.id));
            } else if (url.startsWith("runedu://mod=switch5&switchObj=")) {
                WebActionParams params = JsonUtils.fromJson(URLDecoder.decode(url.substring("runedu://mod=switch5&switchObj=".length())), WebActionParams.class);
                startActivity(new Intent(getBaseContext(), VideoActivity.class).putExtra("VIDEO_URL", params.url));
            } else if (url.startsWith("runedu://mod=share2")) {
                //分享接口
                HashMap<String, String> map = parseQueryParams(url.substring("runedu://mod=share2".length()));
                shareCallback = map.get("callback");
                applyShareParams(map.get("shareObj"));
                share(new ShareModel(shareTitle, shareDesc, "", shareImage, shareUrl), "share_from_h5");
                StatisticsUtils.trackEvent(this, "share_special", "专题", shareUrl);
            } else if (url.startsWith("runedu://mod=login1&callback=")) {
                //单纯登录接口
                String jsName = url.replace("runedu://mod=login1&callback=", "");
                notifyUserInfo(jsName, view);
            } else if (url.startsWith("runedu://mod=login2&callback=")) {
                //登录后返回用户信息接口
                String jsName = url.replace("runedu://mod=login2&callback=", "");
                if (UserSession.getInstance().isLoggedIn()) {
                    notifyUserInfo(jsName, view);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("login_flag_main", false);
                    LoginActivity.start(this, intent, -1);
                    loginPending = true;
                    loginCallback = jsName;
                }
            } else if (url.startsWith("runedu://mod=login-code1&callback=")) {
                //单纯登录接口,获取code
                loginCodeCallback = url.replace("runedu://mod=login-code1&callback=", "");
                if (UserSession.getInstance().isLoggedIn()) {
                    presenter.loadAuth(1);
                } else {
                    callLoginCodeCallback("");
                }
            } else if (url.startsWith("runedu://mod=login-code2&callback=")) {
                //登录后code返回接口
                loginCodeCallback = url.replace("runedu://mod=login-code2&callback=", "");
                if (UserSession.getInstance().isLoggedIn()) {
                    presenter.loadAuth(2);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("login_flag_main", false);
                    LoginActivity.start(this, intent, -1);
                    codeLoginPending = true;
                }
            } else if (url.startsWith("runedu://mod=upload-img&callback=")) {
                // 文件上传
                uploadJsCallback = url.replace("runedu://mod=upload-img&callback=", "");
                showImageChooser();
            } else if (url.startsWith("runedu://mod=download-img")) {
                // 下载图片
                HashMap<String, String> map = parseQueryParams(url.substring("runedu://mod=download-img".length()));
                downloadCallback = map.get("callback");
                downloadImage(map.get("url"), true);
            } else if (url.startsWith("runedu://mod=geolocation&callback=")) {
                // 获取经纬度
                locationCallback = url.replace("runedu://mod=geolocation&callback=", "");
                requestLocation();
            } else if (url.startsWith("runedu://mod=pay")) {
                // 支付
                HashMap<String, String> map = parseQueryParams(url.substring("runedu://mod=pay".length()));
                payCallback = map.get("callback");
                String opt = map.get("options");
                int type = 0;
                try {
                    type = Integer.valueOf(map.get("type"));
                } catch (Exception ignore) {
                }
                startPay(type, opt);
            }
        }
        return handled;
    }

    /**
     * 解析 query 参数
     */
    private HashMap<String, String> parseQueryParams(String query) {
        String[] maps = query.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (String m : maps) {
            if (!TextUtils.isEmpty(m)) {
                String[] param = m.split("=");
                if (param.length == 2) {
                    map.put(URLDecoder.decode(param[0]), URLDecoder.decode(param[1]));
                }
            }
        }
        return map;
    }

    @SuppressLint("NewApi")
    private void initWebChromeClient() {
        // chromeClient is a field initialiser, so it already exists when initData installs it.
        mWebView.setWebChromeClient(chromeClient);
    }

    /**
     * Pre-Lollipop upload path. onActivityResult answers request 1 with one Uri, or null when
     * cancelled.
     */
    private void openFileChooserLegacy(ValueCallback<Uri> uploadMsg) {
        filePathCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
    }

    /**
     * Uses request code 2, so onActivityResult answers with a Uri array instead of a single Uri.
     */
    private void openFileChooserLollipop(ValueCallback<Uri[]> uploadMsg) {
        filePathCallbackL = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, 2);
    }

    /**
     * Every field is copied as parsed, so a key missing from the JSON sets that field to null,
     * including the default image.
     */
    private void applyShareParams(String json) {
        WebActionParams params = JsonUtils.fromJson(json, WebActionParams.class);
        shareTitle = params.title;
        shareDesc = params.description;
        shareImage = params.image;
        shareUrl = params.shareUrl;
    }

    /**
     * 从页面 meta 标签读取分享信息
     */
    public void injectShareMetaScript(WebView webView) {
        webView.loadUrl("javascript:window.Android.showShare(document.querySelector('meta[name=\"runedu:share:switch\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.Android.getShareMothed(document.querySelector('meta[name=\"runedu:share:callback\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.Android.showUrl(document.querySelector('meta[name=\"runedu:share:site\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.Android.getTitle(document.querySelector('meta[name=\"runedu:share:title\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.Android.getDes(document.querySelector('meta[name=\"runedu:share:description\"]').getAttribute('content'));");
        webView.loadUrl("javascript:window.Android.getImg(document.querySelector('meta[name=\"runedu:share:image\"]').getAttribute('content'));");
    }

    /**
     * H5登录回调通知
     */
    public void notifyUserInfo(String jsName, WebView webView) {
        String token = UserSession.getInstance().getToken();
        StudentModel s = UserSession.getInstance().getStudentModel();
        Map<String, Object> map = new HashMap<>();
        map.put("h", "{}");
        map.put("b", s);
        String json = new Gson().toJson(map);
        webView.loadUrl("javascript:window." + jsName + "('" + json + "','" + token + "');");
    }

    /**
     * 获取 code 回调
     */
    public void callLoginCodeCallback(String code) {
        if (mWebView != null && !TextUtils.isEmpty(loginCodeCallback)) {
            String jsInvoke = "javascript:window." + loginCodeCallback + "('" + code + "');";
            mWebView.loadUrl(jsInvoke);
        }
    }

    /**
     * H5 分享完成回调
     */
    public void notifyJsTrue(String jsName, WebView webView) {
        webView.loadUrl("javascript:window." + jsName + "('true');");
    }

    /**
     * H5 下载图片回调
     */
    public void callDownloadCallback(int status) {
        String jsInvoke = "javascript:window." + downloadCallback + "('" + status + "');";
        mWebView.loadUrl(jsInvoke);
    }

    /**
     * H5 获取经纬度回调
     */
    public void callLocationCallback(int status, double lat, double lng) {
        String jsInvoke = "javascript:window." + locationCallback + "('" + status + "','" + lng + "," + lat + "');";
        mWebView.loadUrl(jsInvoke);
    }

    /**
     * H5 支付回调
     */
    public void callPayCallback(int status) {
        String jsInvoke = "javascript:window." + payCallback + "('" + status + "');";
        mWebView.loadUrl(jsInvoke);
    }

    /**
     * Bridge object reached as window.Android. Its methods run on a JavaScript thread, not the UI
     * thread. That is why showShare posts its menu change to runOnUiThread, while the setters only
     * store strings.
     */
    final class InJavaScriptLocalObj {
        android.os.Message msg = android.os.Message.obtain();

        @JavascriptInterface
        public void showShare(String str) {
            try {
                // Non-numeric content throws and is ignored. A number other than 0 or 1 leaves
                // shareEnabled unchanged but still reapplies the item's visibility.
                final int shareState = Integer.parseInt(str);
                runOnUiThread(() -> {
                    switch (shareState) {
                        case 0:
                            shareEnabled = false;
                            break;
                        case 1:
                            shareEnabled = true;
                            break;
                        default:
                            break;
                    }
                    shareMenuItem.setVisible(shareEnabled);
                });
            } catch (Exception e) {
                //doNothing
            }
        }

        @JavascriptInterface
        public void getShareMothed(String str) {
            shareCallback = str;
        }

        @JavascriptInterface
        public void showUrl(String str) {
            shareUrl = str;
        }

        @JavascriptInterface
        public void getTitle(String str) {
            shareTitle = str;
        }

        @JavascriptInterface
        public void getDes(String str) {
            shareDesc = str;
        }

        @JavascriptInterface
        public void getImg(String str) {
            shareImage = str;
        }
    }

    /**
     * ToolBar返回监听
     */
    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the upload, unregisters events and stops location before tearing down the
        // WebView. Setting mWebView to null afterwards makes the null-checking callbacks skip late
        // results.
        super.onDestroy();
        if (uploader != null) {
            uploader.cancel();
            uploader = null;
        }
        EventBus.getDefault().unregister(this);
        if (locationHelper != null) {
            locationHelper.unregisterListener();
        }
        if (mWebView != null) {
            mWebView.stopLoading();
            // JavaScript is turned off before destroy, so queued javascript: loads do not run
            // during teardown.
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.onPause();
            mWebView.destroy();
            mWebView.removeAllViews();
            // Detaching from the parent is best effort; any failure there is ignored.
            try {
                ((ViewGroup) mWebView.getParent()).removeAllViews();
            } catch (Exception ignore) {
            }
            mWebView = null;
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (filePathCallback != null) {
                // A cancelled pick or one without data still delivers null, so the page's file
                // request is completed rather than left open.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        } else if (requestCode == 2) {
            if (filePathCallbackL != null) {
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                if (result != null) {
                    filePathCallbackL.onReceiveValue(new Uri[]{result});
                } else {
                    filePathCallbackL.onReceiveValue(new Uri[]{});
                }
                filePathCallbackL = null;
            }
        } else if (requestCode == 1001) {
            // camera
            if (resultCode == RESULT_OK) {
                uploadImage(cameraImagePath);
            } else {
                callUploadCallback(false, "", "", "");
            }
        } else if (requestCode == 1002) {
            // album
            if (resultCode == RESULT_OK) {
                String displayPath;
                if (intent == null || intent.getData() == null) {
                    callUploadCallback(false, "", "", "");
                    return;
                }
                Uri uri = intent.getData();
                // Resolves the picked content Uri to a file path through the MediaStore DATA
                // column. If no cursor is returned, the Uri's own path is treated as a file path.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (cursor != null) {
                    try {
                        int columnIndex = cursor.getColumnIndex(proj[0]);
                        // The path is null when the cursor is empty or lacks the column, and the
                        // page is then told the upload failed.
                        displayPath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    } finally {
                        cursor.close();
                    }
                    if (displayPath == null) {
                        callUploadCallback(false, "", "", "");
                        return;
                    }
                } else {
                    File file = new File(uri.getPath());
                    if (file.exists()) {
                        displayPath = file.getAbsolutePath();
                    } else {
                        // In this case only a toast is shown; the page's upload callback is not
                        // called.
                        ToastUtils.showToast(getString(R.string.cant_find_pictures));
                        return;
                    }
                }
                uploadImage(displayPath);

            } else {
                callUploadCallback(false, "", "", "");
            }
        } else {
            mWebView.reload();
        }

    }

    /**
     * Cancels any earlier upload so that only the newest result reaches uploadJsCallback.
     */
    private void uploadImage(String path) {
        if (uploader != null) {
            uploader.cancel();
        }
        uploader = new ImageUploader().uploadSingle(this, path, null, null, new ImageUploader.UploadCallback() {
            @Override
            public void onProgress(UploadTokenModel uploadTokenModel, double percent) {

            }

            @Override
            public void onSuccess(UploadTokenModel uploadTokenModel) {
                // Success passes the uploaded URL and key; the name field is sent empty.
                callUploadCallback(true, uploadTokenModel.getUploadUrl(), "", uploadTokenModel.getKey());
            }

            @Override
            public void onFailure(UploadTokenModel uploadTokenModel, String errorDescription) {
                callUploadCallback(false, "", "", "");
            }
        });
    }

    /**
     * 选择图片来源
     */
    private void showImageChooser() {
        String[] items = new String[]{"拍照", "从手机相册选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择图片");
        // Index 0 is the camera and index 1 is the album; each path asks for permissions before
        // starting.
        builder.setItems(items, (dialogInterface, i) -> {
            if (i == 0) {
                openCamera();
            } else if (i == 1) {
                openAlbum();
            }
        });
        // Dismissing the dialog without a choice reports failure. Picking an item does not trigger
        // this listener.
        builder.setOnCancelListener(dialog -> callUploadCallback(false, "", "", ""));
        builder.show();
    }

    /**
     * Builds {"url":..,"name":..,"key":..} by concatenation and calls window.<callback>('true' or
     * 'false', json). The progress dialog is dismissed even when no callback name is stored.
     */
    public void callUploadCallback(boolean status, String url, String filename, String key) {
        if (mWebView != null) {
            url = "{\"url\":\"" + url + "\",\"name\":\"" + filename + "\",\"key\":\"" + key + "\"}";
            String js = "javascript:window." + uploadJsCallback + "('" + status + "','" + url + "');";
            if (!TextUtils.isEmpty(uploadJsCallback)) {
                mWebView.loadUrl(js);
            }
            dismissProgress();
        }
    }

    /**
     * 定位获取
     */
    private void requestLocation() {
        // Cached app coordinates are used only when both are nonzero. Otherwise a new fix is
        // requested. If the client is already running, failure (0) is reported at once instead of
        // waiting.
        if (MyApp.getLatitude() != 0 && MyApp.getLongitude() != 0) {
            callLocationCallback(1, MyApp.getLatitude(), MyApp.getLongitude());
        } else {
            if (locationHelper == null) {
                locationHelper = new LocationHelper();
            }
            if (!locationHelper.locationClient.isStarted()) {
                locationHelper.setCallback((latitude, longitude) -> callLocationCallback(1, latitude, longitude));
                locationHelper.startLocation();
            } else {
                //定位异常
                callLocationCallback(0, 0, 0);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loginPending) {
            loginPending = false;
            // User info is sent even if the login was abandoned, so the page receives whatever the
            // session holds.
            notifyUserInfo(loginCallback, mWebView);
        }
        if (codeLoginPending) {
            codeLoginPending = false;
            if (UserSession.getInstance().isLoggedIn()) {
                // Uses type 1 even for a login-code2 request, so a later code-10 failure does not
                // open login again.
                presenter.loadAuth(1);
            } else {
                callLoginCodeCallback("");
            }
        }
        //非横屏时设置成竖屏状态
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void showLoginAuth(LoginAuth loginAuth) {
        callLoginCodeCallback(loginAuth.getCode());
    }

    @Override
    public void onAuthCodeFailed(int type, int code) {
        if (code == 10) {
            AppUtils.resetSession();
            if (type == 2) {
                codeLoginPending = true;
                Intent intent = new Intent();
                intent.putExtra("login_flag_main", false);
                LoginActivity.start(this, intent, -1);
            } else {
                callLoginCodeCallback("");
            }
        } else {
            callLoginCodeCallback("");
        }
    }

    public boolean isCustomViewShown() {
        return customView != null;
    }

    /**
     * Hides the custom view first, then restores portrait.
     */
    public void exitFullScreen() {
        chromeClient.onHideCustomView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            //允许本站页面获取地理位置
            callback.invoke(origin, isSiteHost(Uri.parse(origin).getHost()), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden and
            // updates its progress.
            if (newProgress == 100) {
                myProgressbar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                if (myProgressbar.getVisibility() == View.GONE) {
                    myProgressbar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                }
                //设置进度值
                myProgressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {

            return super.onJsAlert(webView, s, s1, jsResult);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String captureType) {
            openFileChooserLegacy(uploadMsg);
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true means this activity will answer filePathCallback;
            // openFileChooserLollipop keeps it until onActivityResult.
            openFileChooserLollipop(filePathCallback);
            return true;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // The view handling below is skipped whenever getX5WebViewExtension() is non-null.
            if (mWebView.getX5WebViewExtension() != null) {
                return;
            }
            if (customView != null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                customView.setVisibility(View.GONE);
                fullCustomView.removeView(customView);
                customView = null;
                fullCustomView.setVisibility(View.GONE);
                customViewCallback.onCustomViewHidden();
                mWebView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            if (mWebView.getX5WebViewExtension() != null) {
                return;
            }
            // Landscape is set and the page hidden before the duplicate check. A second view is
            // then rejected by hiding it through its own callback.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mWebView.setVisibility(View.INVISIBLE);
            // 已有全屏视图时直接结束新的视图
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            fullCustomView.addView(view);
            customView = view;
            customViewCallback = callback;
            fullCustomView.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCustomViewShown()) {
                exitFullScreen();
                return false;
            }
            if (mWebView.canGoBack()) {
                mWebView.goBackOrForward(-1);
                // Hides the share item; it appears again only if the earlier page enables sharing
                // once it finishes loading.
                shareMenuItem.setVisible(false);
                return false;
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SuppressLint("NewApi")
    public void finish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Pauses the WebView before the activity finishes, so page activity stops ahead of
            // onDestroy.
            mWebView.onPause();
        }
        super.finish();
    }

    /**
     * Needs storage permission. When granted, the picker starts with request 1002. When denied
     * permanently, a dialog links to app settings. When denied but still askable, nothing happens.
     * The page's upload callback is not called in either denial case.
     */
    private void openAlbum() {
        if (presenter != null) {
            presenter.addSubscription(
                    rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(permission -> {
                                if (permission.granted) {
                                    Intent intent;
                                    // Before KitKat a GET_CONTENT image picker is used; later
                                    // versions pick from external MediaStore images.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*");
                                    } else {
                                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    }
                                    startActivityForResult(intent, 1002);
                                } else if (!permission.shouldShowRequestPermissionRationale) {
                                    new AlertDialog.Builder(this)
                                            .setTitle("存储权限被关闭，请开启权限后重试")
                                            .setMessage("设置路径：系统设置->示例应用->权限")
                                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                    startActivity(intent);
                                                }
                                            }).show();
                                }
                            }, error -> {
                            }));
        }
    }

    /**
     * Needs both storage and camera permission. The photo goes into the storage directory under a
     * name from System.currentTimeMillis() plus .jpg, and that path is kept in cameraImagePath for
     * request 1001.
     */
    private void openCamera() {
        if (presenter != null) {
            presenter.addSubscription(
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(granted -> {
                                if (granted) {
                                    final String dir = StorageUtils.getStorageDir(this, "/ExampleUser/example/").getAbsolutePath();
                                    //创建路径
                                    File path = new File(dir);
                                    if (!path.exists()) {
                                        path.mkdirs();
                                    }

                                    String filename = System.currentTimeMillis() + ".jpg";
                                    File imgFile = new File(path, filename);

                                    cameraImagePath = dir + "/" + filename;
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    Uri imgUri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        imgUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imgFile);
                                    } else {
                                        imgUri = Uri.fromFile(imgFile);
                                    }
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                                    startActivityForResult(intent, 1001);
                                } else {
                                    new AlertDialog.Builder(this)
                                            .setTitle("相机或存储权限被关闭，请开启权限后重试")
                                            .setMessage("设置路径：系统设置->示例应用->权限")
                                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                    startActivity(intent);
                                                }
                                            }).show();
                                }
                            }, error -> {
                            }));
        }
    }


    /**
     * Saves through presenter.savePicture, which answers in showSaveResult. A refusal reports 0 to
     * the page when jsInvoke is true, and a permanent refusal also shows a settings dialog.
     */
    private void downloadImage(String url, boolean jsInvoke) {
        if (presenter != null) {
            presenter.addSubscription(
                    rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(permission -> {
                                if (permission.name
                                        .equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    if (permission.granted) {
                                        final String dir = StorageUtils.getStorageDir(this, "/ExampleUser/example/").getAbsolutePath();
                                        presenter.savePicture(url, dir, jsInvoke);
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        if (jsInvoke) {
                                            callDownloadCallback(0);
                                        }
                                    } else {
                                        if (jsInvoke) {
                                            callDownloadCallback(0);
                                        }
                                        new AlertDialog.Builder(this)
                                                .setTitle("请允许获取存储空间")
                                                .setMessage("由于示例应用无法获取存储空间权限，不能下载图片，请开启权限后再使用。\n 设置路径：系统设置->示例应用->权限")
                                                .setCancelable(false)
                                                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Uri packageURI = Uri.parse("package:" + getPackageName());
                                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                                        startActivity(intent);
                                                    }
                                                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //do nothing
                                            }
                                        }).show();
                                    }
                                }

                            }, error -> {
                            }));
        }
    }

    /**
     * Type 2 uses WxPayer when it is supported; otherwise only a toast is shown. Type 1 uses
     * AlipayPayer asynchronously, with the subscription held by the presenter. Any other type does
     * nothing, and payCallback is not answered in these cases.
     */
    void startPay(int type, String opt) {
        PrePayInfo prepayInfo = JsonUtils.fromJson(opt, new TypeToken<PrePayInfo>() {
        });
        if (type == 2) {
            WxPayer wxPayer = WxPayer.getInstance(this);
            if (wxPayer.isSupported()) {
                PayLauncher.startPay(wxPayer, this, prepayInfo, new PayResultListener() {
                    @Override
                    public void onSuccess() {
                        callPayCallback(1);
                    }

                    @Override
                    public void onError(int code) {
                        callPayCallback(0);
                    }

                    @Override
                    public void onCancel() {
                        callPayCallback(2);
                    }
                });
            } else {
                ToastUtils.showToast("请安装微信");
            }
        } else if (type == 1) {
            AlipayPayer alipayPayer = new AlipayPayer();
            if (presenter != null) {
                presenter.addSubscription(PayLauncher.startPayAsync(alipayPayer, this, prepayInfo, new PayResultListener() {
                    @Override
                    public void onSuccess() {
                        callPayCallback(1);
                    }

                    @Override
                    public void onError(int code) {
                        callPayCallback(0);
                    }

                    @Override
                    public void onCancel() {
                        callPayCallback(2);
                    }
                }));
            }
        }
    }

    @Override
    public void showSaveResult(int status, File file, boolean jsInvoke) {
        if (jsInvoke) {
            callDownloadCallback(status);
            if (status == 1 && file != null) {
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(intent);
            }
        } else if (status == 1 && file != null) {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
            ToastUtils.showToast(getString(R.string.save_success));
        } else {
            ToastUtils.showToast(getString(R.string.save_fail));
        }
    }

    /**
     * Gson target for both switchObj and shareObj JSON. Keys absent from the JSON leave their
     * fields null.
     */
    public static class WebActionParams {
        @SerializedName("description")
        public String description;
        @SerializedName("id")
        public String id;
        @SerializedName("image")
        public String image;
        @SerializedName("title")
        public String title;
        @SerializedName("url")
        public String url;
        @SerializedName("shareUrl")
        public String shareUrl;
    }

}
