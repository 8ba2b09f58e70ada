/*
 * Downloads an image from a URL, decodes it, re-encodes it as a JPEG in a given folder and reports
 * a result code and the written file to the view. savePicture drives the work through an
 * Observable; downloadPicture makes the HTTP call, writes the file and records it in savedFile,
 * which the subscriber reads when the result arrives.
 */
package com.zallaro.student.ui.main.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zallaro.student.base.BasePresenter;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.ui.main.contract.UploadContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.functions.Action1;

public class SavePicturePresenter extends BasePresenter<UploadContract.UploadView>
        implements UploadContract.UploadPresenter{

    /**
     * Provides the OkHttpClient used for the raw image request.
     */
    public RetrofitClient api;
    /**
     * Set by downloadPicture only once a decoded image is about to be written; earlier exits leave
     * it with its previous value, or null.
     */
    private File savedFile;

    protected SavePicturePresenter(RetrofitClient api) {
        this.api = api;
    }

    @Override
    public void savePicture(final String url, final String dir, final boolean showResult) {
        // The download and file write run inside fromCallable, so they start only when subscribed.
        // Threading is left to applySchedulers, and the result code reaches onPictureSaved in the
        // subscriber.
        addSubscription(Observable.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return downloadPicture(url, dir);
            }
        }).compose(ResponseTransformer.applySchedulers()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // savedFile is read once downloadPicture has returned, so any assignment made by
                // that download is already in place.
                view.onPictureSaved(integer, savedFile, showResult);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Anything thrown while downloading or writing is reported as 0, the same code as
                // a failed write.
                view.onPictureSaved(0, savedFile, showResult);
            }
        }));
    }

    // 1: saved (or empty body), 2: no url or download failed, 0: writing the file failed
    private Integer downloadPicture(String url, String dir) {
        if (TextUtils.isEmpty(url)) {
            return 2;
        }
        OkHttpClient client = api.getHttpClient();
        Bitmap img;
        try {
            // execute() blocks until the response arrives; an IOException from the call or from
            // reading the body yields 2.
            ResponseBody body = client.newCall(new Request.Builder()
                    .url(url)
                    .build())
                    .execute()
                    .body();
            if (body == null) {
                return 1;
            }
            try {
                // decodeStream gives null for data it cannot decode, which becomes code 2 below;
                // the finally closes the body either way.
                img = BitmapFactory.decodeStream(body.byteStream());
            } finally {
                body.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 2;
        }
        if (img == null) {
            return 2;
        }
        File dirs = new File(dir);
        // mkdir makes only the final directory, so the parent of dir must exist; otherwise opening
        // the stream fails and the method returns 0.
        if (!dirs.exists())
            dirs.mkdir();
        // Clock-based name, e.g. currentTimeMillis() of 12345 gives 12345.jpg.
        String jpg = System.currentTimeMillis() + ".jpg";
        savedFile = new File(dirs, jpg);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(savedFile);
            img.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Runs on every exit from the try, including the return-0 paths, so the stream is
            // released when writing fails midway.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return 1;
    }
}
