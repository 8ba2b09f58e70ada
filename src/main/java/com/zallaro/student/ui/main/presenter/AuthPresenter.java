/*
 * Downloads an image over HTTP, re-encodes it as a JPEG file and reports a result code to the
 * view, and also requests a login auth code. savePicture wraps downloadPicture in an Observable,
 * so the work starts only on subscription, and its outcome reaches view.showSaveResult together
 * with the written file. downloadPicture records the file it writes in savedFile, which
 * savePicture copies out while holding a lock on the presenter. loadAuth shows progress on
 * subscription, turns a non-200 head into an error and reports either the LoginAuth or a failure
 * tagged with the caller's type.
 */
package com.zallaro.student.ui.main.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.bean.main.LoginAuth;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.ServerException;
import com.zallaro.student.ui.main.contract.LoginContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

public class AuthPresenter extends BasePresenter<LoginContract.LoginView>
        implements LoginContract.LoginPresenter {
    /**
     * Gives both the raw OkHttpClient for image downloads and the API service for the auth-code
     * request.
     */
    public RetrofitClient api;
    /**
     * Set by downloadPicture just before it writes a decoded image, and read back by savePicture
     * after each download.
     */
    private File savedFile;

    protected AuthPresenter(RetrofitClient api) {
        this.api = api;
    }

    @Override
    public void savePicture(final String url, final String dir, final boolean showResult) {
        // One-slot array so the anonymous callbacks can see the file captured inside call(), since
        // a local captured by an inner class must be effectively final.
        final File[] file = new File[1];
        addSubscription(Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The lock keeps another savePicture call from replacing savedFile between this
                // download setting it and the finally block copying it, so each call reports the
                // value left by its own download.
                synchronized (AuthPresenter.this) {
                    try {
                        return downloadPicture(url, dir);
                    } finally {
                        // Copied in finally so file[0] is set even when downloadPicture throws.
                        file[0] = savedFile;
                    }
                }
            }
        }).compose(ResponseTransformer.applySchedulers()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                view.showSaveResult(integer, file[0], showResult);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any exception from the download is reported as code 0, the same as a failed file
                // write.
                view.showSaveResult(0, file[0], showResult);
            }
        }));
    }

    // 1: saved, 2: no url or download failed, 0: writing the file failed
    private Integer downloadPicture(String url, String dir) {
        if (TextUtils.isEmpty(url)) {
            return 2;
        }
        OkHttpClient client = api.getHttpClient();
        Bitmap img;
        Response response = null;
        try {
            // execute() runs the request synchronously on the calling thread, which is why this
            // work sits inside fromCallable rather than being called directly.
            response = client.newCall(new Request.Builder()
                    .url(url)
                    .build())
                    .execute();
            // decodeStream returns null instead of throwing when the bytes are not a decodable
            // image; that case becomes code 2 below.
            img = BitmapFactory.decodeStream(response.body().byteStream());
        } catch (IOException e) {
            e.printStackTrace();
            return 2;
        } finally {
            // Closing the body in finally releases the connection whether decoding succeeded,
            // returned null or the call threw.
            if (response != null && response.body() != null)
                response.body().close();
        }
        if (img == null) {
            return 2;
        }
        File dirs = new File(dir);
        // mkdir creates only the last path element, so the parent of dir must already exist; if it
        // does not, opening the stream fails and the method returns 0.
        if (!dirs.exists())
            dirs.mkdir();
        // The name comes from the clock, e.g. currentTimeMillis() of 12345 gives 12345.jpg, so
        // saves made at different milliseconds get different names.
        String jpg = System.currentTimeMillis() + ".jpg";
        savedFile = new File(dirs, jpg);
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(savedFile);
            // Quality 100 is the highest JPEG setting, and the decoded bitmap is re-encoded even
            // when the source was already a JPEG.
            img.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * type is never sent to the server; it is only handed back to onAuthCodeFailed so the view can
     * tell which request failed.
     */
    @Override
    public void loadAuth(final int type) {
        // A head code other than 200 becomes a ServerException carrying that code and message, so
        // it takes ResultSubscriber's failure path; with 200 the body is passed on even if null,
        // and both callbacks dismiss the progress shown on subscription.
        addSubscription(api.getApiService().requestLoginAuthCode()
                .compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(() -> view.showProgress(true))
                .flatMap(info -> info.head.getCode() == 200 ?
                        Observable.just(info.body) :
                        Observable.error(new ServerException(info.head.getCode(), info.head
                                .getMsg())))
                .subscribe(new ResultSubscriber<LoginAuth>() {
                    @Override
                    public void onSuccess(LoginAuth loginAuth) {
                        view.dismissProgress();
                        // A 200 response with a null body falls back to onAuthCodeFailed with -1 in
                        // place of an error code.
                        if (loginAuth != null)
                            view.showLoginAuth(loginAuth);
                        else
                            view.onAuthCodeFailed(type, -1);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        view.dismissProgress();
                        view.onAuthCodeFailed(type, code);
                    }
                }));
    }
}
