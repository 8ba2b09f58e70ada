/*
 * Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt.sdk.WebView). No Maven registry serves
 * the SDK, and its native core cannot load here. Like X5 without its core, this WebView is a
 * FrameLayout around one platform WebView: calls go to the platform WebView, and the X5 clients
 * receive the platform callbacks, with this view and X5 wrappers in place of the platform types.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebView extends FrameLayout {
    private final android.webkit.WebView webView;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        webView = new android.webkit.WebView(context);
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(webView.getSettings());
        }
        return settings;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public boolean canGoForward() {
        return webView.canGoForward();
    }

    public void goBackOrForward(int steps) {
        webView.goBackOrForward(steps);
    }

    public WebBackForwardList copyBackForwardList() {
        return new WebBackForwardList(webView.copyBackForwardList());
    }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult result = webView.getHitTestResult();
        return new HitTestResult(result.getType(), result.getExtra());
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void onPause() {
        webView.onPause();
    }

    public void destroy() {
        webView.destroy();
    }

    /** The X5 core's extension; null, which means the system core is in use. */
    public Object getX5WebViewExtension() {
        return null;
    }

    /** Long presses land on the platform WebView, so the listener goes there. */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        webView.setOnLongClickListener(listener);
    }

    public void setWebViewClient(final WebViewClient client) {
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                    android.webkit.WebResourceRequest request) {
                // The request given to the client is empty, with no URL, method or headers, unlike
                // X5, whose request carries those of the platform one.
                WebResourceResponse response = client.shouldInterceptRequest(WebView.this, new WebResourceRequest() {
                });
                return response == null ? null : new android.webkit.WebResourceResponse(
                        response.getMimeType(), response.getEncoding(), response.getData());
            }

            @Override
            public void onTooManyRedirects(android.webkit.WebView view, Message cancelMsg, Message continueMsg) {
                client.onTooManyRedirects(WebView.this, cancelMsg, continueMsg);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
                    String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                    android.webkit.WebResourceError error) {
                // Request and error reach the client empty here, unlike X5, which passes the URL,
                // error code and description.
                client.onReceivedError(WebView.this, new WebResourceRequest() {
                }, new WebResourceError() {
                });
                // As on the platform, main-frame errors also reach the older form.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                    android.webkit.WebResourceResponse errorResponse) {
                // The request is empty here; only the response's MIME type, encoding and data are
                // copied, not its status or headers as X5 keeps them.
                client.onReceivedHttpError(WebView.this, new WebResourceRequest() {
                }, new WebResourceResponse(errorResponse.getMimeType(), errorResponse.getEncoding(),
                        errorResponse.getData()));
            }

            @Override
            public void onFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
                client.onFormResubmission(WebView.this, dontResend, resend);
            }

            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                client.doUpdateVisitedHistory(WebView.this, url, isReload);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                    android.net.http.SslError error) {
                // The SslError passed on is empty, so the client cannot see the certificate or
                // error kinds that X5's SslError reports.
                client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                    @Override
                    public void proceed() {
                        handler.proceed();
                    }

                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, new SslError() {
                });
            }

            @Override
            public void onReceivedClientCertRequest(android.webkit.WebView view,
                    final android.webkit.ClientCertRequest request) {
                client.onReceivedClientCertRequest(WebView.this, new ClientCertRequest() {
                    @Override
                    public void cancel() {
                        request.cancel();
                    }
                });
            }

            @Override
            public void onReceivedHttpAuthRequest(android.webkit.WebView view,
                    final android.webkit.HttpAuthHandler handler, String host, String realm) {
                client.onReceivedHttpAuthRequest(WebView.this, new HttpAuthHandler() {
                    @Override
                    public void cancel() {
                        handler.cancel();
                    }
                }, host, realm);
            }

            @Override
            public boolean shouldOverrideKeyEvent(android.webkit.WebView view, KeyEvent event) {
                return client.shouldOverrideKeyEvent(WebView.this, event);
            }

            @Override
            public void onUnhandledKeyEvent(android.webkit.WebView view, KeyEvent event) {
                client.onUnhandledKeyEvent(WebView.this, event);
            }

            @Override
            public void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
                client.onScaleChanged(WebView.this, oldScale, newScale);
            }

            @Override
            public void onReceivedLoginRequest(android.webkit.WebView view, String realm, String account,
                    String args) {
                client.onReceivedLoginRequest(WebView.this, realm, account, args);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message,
                    final android.webkit.JsResult result) {
                return client.onJsAlert(WebView.this, url, message, new JsResult() {
                    @Override
                    public void confirm() {
                        result.confirm();
                    }

                    @Override
                    public void cancel() {
                        result.cancel();
                    }
                });
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                    GeolocationPermissions.Callback callback) {
                client.onGeolocationPermissionsShowPrompt(origin, callback::invoke);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                client.onShowCustomView(view, callback::onCustomViewHidden);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view,
                    android.webkit.ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The parameters are an empty object, unlike X5's, which report the chooser mode
                // and accepted types.
                return client.onShowFileChooser(WebView.this, filePathCallback::onReceiveValue,
                        new com.tencent.smtt.sdk.WebChromeClient.FileChooserParams());
            }
        });
    }

    /** What a long press hit; the type codes are the platform's. */
    public static class HitTestResult {
        /**
         * Only the image type code is defined here; X5 also names the other hit types.
         */
        public static final int IMAGE_TYPE = android.webkit.WebView.HitTestResult.IMAGE_TYPE;

        private final int type;
        private final String extra;

        HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }
}
