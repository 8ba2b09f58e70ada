/*
 * A single process-wide helper that initializes MobSDK once and shares content through ShareSDK
 * platforms chosen by an int type: 0 Wechat, 1 WechatMoments, 2 QQ, 3 QZone. share builds webpage
 * params and sends types 2 and 3 through dedicated QQ and QZone methods; other types resolve a
 * platform by name. Listener errors are not shown directly. Instead they are turned into a Message
 * whose arg1 is a failure code, posted through UIHandler with this helper as callback.
 * handleMessage then maps that code to a toast string resource.
 */
package com.zallaro.student.utils.helper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QQClientNotExistException;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.zallaro.student.R;
import com.zallaro.student.bean.main.ShareModel;
import com.zallaro.student.utils.ToastUtils;

import java.util.HashMap;

public class ShareHelper implements Handler.Callback {

    private Context context;
    /**
     * Created on the first getInstance call and kept afterwards; it holds the application context,
     * so it does not keep an Activity alive.
     */
    private static ShareHelper instance;

    public static ShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShareHelper(context.getApplicationContext());
        }
        return instance;
    }

    private ShareHelper(Context context) {
        this.context = context;
        // The constructor runs once for the singleton, so the SDK is initialized only once.
        MobSDK.init(context);
    }

    /**
     * Shares a local image file to the platform that getPlatformName gives for type; no action
     * listener is attached here.
     */
    public void shareImage(String imagePath, int type) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(imagePath);
        Platform platform = ShareSDK.getPlatform(getPlatformName(type));
        platform.share(sp);
    }

    public void share(int type, ShareModel sharemodel) {
        // A null model makes this a no-op.
        if (null != sharemodel) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_TEXT);
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setTitle(sharemodel.getTitle());
            sp.setText(sharemodel.getText());
            sp.setUrl(sharemodel.getUrl());
            // Without an image URL, the app icon bitmap is sent as image data instead.
            if (TextUtils.isEmpty(sharemodel.getImageUrl())) {
                sp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));

            } else {
                sp.setImageUrl(sharemodel.getImageUrl());
            }
            // QQ and QZone get params rebuilt from sp with title URL and site fields.
            if (2 == type) {
                shareToQQ(sp);
            } else if (3 == type) {
                shareToQZone(sp);
            } else {
                Platform platform = ShareSDK.getPlatform(getPlatformName(type));
                platform.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Message msg = new Message();
                        if (throwable instanceof WechatClientNotExistException || throwable instanceof WechatTimelineNotSupportedException) {
                            // Code 1 means the Wechat client is missing or timeline sharing is
                            // unsupported; handleMessage shows share_wx_fail for it.
                            msg.arg1 = 1;
                        } else {
                            msg.arg1 = 3;
                        }
                        // The code reaches handleMessage through UIHandler with this helper as the
                        // callback.
                        UIHandler.sendMessage(msg, ShareHelper.this);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {

                    }
                });
                platform.share(sp);
            }
        }
    }

    /**
     * For example, type 1 gives "WechatMoments", and any type outside 0..3 gives the empty string.
     */
    private String getPlatformName(int type) {
        String platformName = "";
        switch (type) {
            case 0://weixin
                platformName = "Wechat";
                break;
            case 1://weixinmoments
                platformName = "WechatMoments";
                break;
            case 2:  //qq
                platformName = "QQ";
                break;
            case 3:   //qzone
                platformName = "QZone";
                break;
        }
        return platformName;
    }

    private void shareToQZone(Platform.ShareParams sp) {
        // The platform is looked up with the SDK's QZone.NAME constant rather than the name from
        // getPlatformName.
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(sp.getTitle());
        // The QZone params use the page URL both as the title link and as the site URL.
        params.setTitleUrl(sp.getUrl());// 标题的超链接
        params.setText(sp.getText());
        params.setImageUrl(sp.getImageUrl());
        params.setComment("我对此分享内容的评论");
        params.setSite(sp.getTitle());
        params.setSiteUrl(sp.getUrl());
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Message msg = new Message();
                if (throwable instanceof QQClientNotExistException) {
                    // Code 2 stands for a missing QQ client and maps to share_qq_fail.
                    msg.arg1 = 2;
                } else {
                    msg.arg1 = 3;
                }
                UIHandler.sendMessage(msg, ShareHelper.this);
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qzone.share(params);
    }

    /**
     * Copies the same fields as shareToQZone, but it attaches no listener, so QQ failures are not
     * toasted.
     */
    private void shareToQQ(Platform.ShareParams sp) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(sp.getTitle());
        params.setTitleUrl(sp.getUrl());
        params.setText(sp.getText());
        params.setImageUrl(sp.getImageUrl());
        params.setComment("我对此分享内容的评论");
        params.setSite(sp.getTitle());
        params.setSiteUrl(sp.getUrl());
        ShareSDK.getPlatform("QQ").share(params);
    }

    /**
     * arg1 values 1, 2 and 3 choose the Wechat, QQ or generic failure string; any other value
     * shows nothing. It returns false either way.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                ToastUtils.showToast(context.getString(R.string.share_wx_fail));
                break;
            case 2:
                ToastUtils.showToast(context.getString(R.string.share_qq_fail));
                break;
            case 3:
                ToastUtils.showToast(context.getString(R.string.share_fail));
                break;
        }
        return false;
    }
}
