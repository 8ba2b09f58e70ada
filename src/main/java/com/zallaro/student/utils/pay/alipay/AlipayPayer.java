/*
 * Runs Alipay payments and maps the SDK's result status to PayResultListener calls. payAsync
 * builds an RxJava chain that calls PayTask.payV2 on an io thread and delivers the result on the
 * main thread. pay, which is deprecated, starts a raw thread and posts the result map through a
 * static Handler. Both paths map status the same way: "9000" calls onSuccess, "6001" calls
 * onCancel, "8000" calls nothing, and any other value calls onError(3). pay keeps its listener in
 * a static field, so a second pay call replaces the listener that the first result will reach.
 */
package com.zallaro.student.utils.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.zallaro.student.bean.order.PrePayInfo;
import com.zallaro.student.utils.pay.callback.Payer;
import com.zallaro.student.utils.pay.callback.PayResultListener;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AlipayPayer implements Payer{

    /**
     * Message.what tag the worker thread sets so handleMessage can recognise the payment result.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Static so the static handler can reach it; each pay call overwrites it and nothing resets it
     * after a result is delivered.
     */
    private static PayResultListener sListener;

    /**
     * Copied from pay's arguments so the worker runnable can read them later.
     */
    private PrePayInfo payInfo;
    private Activity activity;

    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // A "8000" status falls through to the empty branch, so for a pending result
                    // the listener hears nothing.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        if (sListener != null) {
                            sListener.onSuccess();
                        }
                    } else
                    if (!TextUtils.equals(resultStatus, "8000")) {
                        // 支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // 用户中途取消
                            if (sListener != null) {
                                sListener.onCancel();
                            }
                        } else
                        if (sListener != null) {
                            sListener.onError(3);
                        }
                    } else {
                        // 支付结果确认中
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Returns the live subscription. Observable.just emits on the subscribing thread, so the
     * observeOn(io) after it moves the blocking map step off the caller's thread. The map may
     * return null, which the subscriber reports as onError(2).
     */
    public Subscription payAsync(final Activity activity, final PrePayInfo payInfo, final PayResultListener listener) {
        return Observable.just(payInfo)
                .observeOn(Schedulers.io())
                .map(new Func1<PrePayInfo, PayResult>() {
                    @Override
                    public PayResult call(PrePayInfo prePayInfo) {
                        PayResult payResult = null;
                        // Requires non-null payParams with non-empty mobileContent; otherwise
                        // payResult stays null.
                        if (prePayInfo != null && prePayInfo.payParams != null && !TextUtils.isEmpty(prePayInfo.payParams.mobileContent)) {
                            // A null or finishing activity also skips the SDK call, which yields
                            // onError(2) rather than a cancel.
                            if (activity != null && !activity.isFinishing()) {
                                final PayTask alipay = new PayTask(activity);
                                // payV2 blocks until the Alipay flow ends, which is why this step
                                // runs on the io scheduler.
                                Map<String, String> result = alipay.payV2(prePayInfo.payParams.mobileContent, true);
                                payResult = new PayResult(result);
                            }
                        }
                        return payResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PayResult>() {
                    @Override
                    public void call(PayResult payResult) {
                        // Null means the map skipped the SDK call because of missing parameters or
                        // an unusable activity.
                        if (payResult != null) {
                            String resultStatus = payResult.getResultStatus();
                            if (TextUtils.equals(resultStatus, "9000")) {
                                // 支付成功
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else
                            if (!TextUtils.equals(resultStatus, "8000")) {
                                // 支付失败
                                if (TextUtils.equals(resultStatus, "6001")) {
                                    // 用户中途取消
                                    if (listener != null) {
                                        listener.onCancel();
                                    }
                                } else
                                if (listener != null) {
                                    listener.onError(3);
                                }
                            } else {
                                // 支付结果确认中
                            }
                        } else {
                            if (listener != null) {
                                listener.onError(2);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (listener != null) {
                            listener.onError(3);
                        }
                    }
                });
    }

    @Override
    @Deprecated
    public void pay(Activity activity, PrePayInfo payInfo, PayResultListener callback) {
        this.payInfo = payInfo;
        sListener = callback;
        this.activity = activity;
        if (this.payInfo != null && this.payInfo.payParams != null && !TextUtils.isEmpty(this.payInfo.payParams.mobileContent)) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // Reads the fields through AlipayPayer.this, so a second pay call on the same
                    // instance before this runs would use the newer payInfo and activity.
                    PayTask alipay = new PayTask(AlipayPayer.this.activity);
                    Map<String, String> result = alipay.payV2(AlipayPayer.this.payInfo.payParams.mobileContent, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Posting through the handler moves the listener calls off the worker thread
                    // and onto the handler's looper.
                    handler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            if (sListener != null) {
                sListener.onError(2);
            }
        }
    }
}
