/*
 * Compresses local images and uploads them to Qiniu cloud storage with tokens fetched from the app
 * server. uploadBatch() requests one token per image and compresses each image on an IO thread. It
 * then starts an asynchronous put per image and collects the results into the caller's list.
 * uploadImage() runs a single-image chain where compression and a blocking put happen inside the
 * RxJava stream. Both report through callbacks, and cancel() stops the current stream and any
 * upload still checking the shared cancelled flag.
 */
package com.zallaro.student.utils.helper;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadOptions;
import com.tendcloud.tenddata.TCAgent;
import com.zallaro.student.MyApp;
import com.zallaro.student.base.BaseActivity;
import com.zallaro.student.bean.personal.UploadTokenModel;
import com.zallaro.student.http.ResponseTransformer;
import com.zallaro.student.http.ResponseTransformers;
import com.zallaro.student.http.ResultSubscriber;
import com.zallaro.student.http.RetrofitClient;
import com.zallaro.student.http.ServerException;
import com.zallaro.student.http.SoftSubscriberOperator;
import com.zallaro.student.utils.ImageUtils;
import com.zallaro.student.utils.StorageUtils;
import com.zallaro.student.utils.ToastUtils;
import com.zallaro.student.utils.imgcompress.common.CompressResult;
import com.zallaro.student.utils.imgcompress.core.ImageCompressor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 单张或多张图片上传到七牛云空间中
 */

public class ImageUploader {

    /**
     * Never reset, so after cancel() any later upload through this instance is cancelled as well.
     */
    private boolean cancelled = false;
    /**
     * Holds only the most recent chain; starting another upload replaces it, so cancel()
     * unsubscribes just that one.
     */
    private Subscription subscription;

    /**
     * 上传图像
     *
     * @param activity             绑定上传图片场景
     * @param srcPhotoPath         图像文件路径
     * @param uploadTokenUrl       获取七牛云空间系数token的路径
     * @param srcPhotoModel        上传之后的集合
     * @param callback             数据处理的回调，图片上传完成后获取结果
     */
    public ImageUploader uploadSingle(final BaseActivity activity, final String srcPhotoPath, final String uploadTokenUrl,
                                      final ArrayList<UploadTokenModel> srcPhotoModel, final UploadCallback callback) {
        // Wraps the single path in a list so the batch flow does all the work.
        ArrayList<String> srcPhotoList = new ArrayList<>();
        srcPhotoList.add(srcPhotoPath);
        return uploadBatch(activity, srcPhotoList, uploadTokenUrl, srcPhotoModel, callback);
    }

    public void cancel() {
        cancelled = true;
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * 批量上传图像
     *
     * @param activity             绑定上传图片场景
     * @param srcPhotoList         原始图像路径集
     * @param uploadTokenUrl       获取七牛云空间系数token的路径
     * @param srcPhotoModel        上传之后的集合
     * @param callback             数据处理的回调
     */
    public ImageUploader uploadBatch(final BaseActivity activity, final ArrayList<String> srcPhotoList,
                                     final String uploadTokenUrl, final ArrayList<UploadTokenModel> srcPhotoModel,
                                     final UploadCallback callback) {

        // A null or empty list returns at once, with no token request, no progress and no
        // callback.
        if (srcPhotoList == null || srcPhotoList.size() == 0) return this;
        String temp = uploadTokenUrl;
        // An empty or null token URL falls back to "upload/token", the same path that
        // uploadImage() uses.
        if (TextUtils.isEmpty(uploadTokenUrl)) temp = "upload/token";

        final String serverUrl = temp;
        final ArrayList<UploadTokenModel> uploadData = new ArrayList<>();

        // 获取上传 token 并压缩图片
        final Observable<UploadTokenModel> uploadTokenRequest = RetrofitClient.getDefaultApiService().
                getUploadTokens(serverUrl, srcPhotoList.size()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnSubscribe(() -> activity.showProgress(true)).
                compose(ResponseTransformers.handleResponse()).
                observeOn(Schedulers.io()).
                flatMap(uploadList -> {
                    // Tokens are matched to paths by position: token i gets srcPhotoList.get(i) as
                    // its source file.
                    for (int i = 0; i < uploadList.size(); i++) {
                        UploadTokenModel currentModel = uploadList.get(i);
                        currentModel.setSrcFilePath(srcPhotoList.get(i));

                        String realPathSrcFile = currentModel.getSrcFilePath();
                        // The file name is the text after the last "/"; for example,
                        // "/a/b/pic.jpg" gives "pic.jpg".
                        String realName = realPathSrcFile.substring(
                                currentModel.getSrcFilePath().lastIndexOf("/") + 1,
                                currentModel.getSrcFilePath().length());
                        // The compressed copy goes to the app's cache image directory, named with
                        // the formatted current time followed by the original name. Repeated
                        // uploads of the same file therefore get distinct names whenever the time
                        // differs.
                        final String thumbFileName = String.valueOf(StorageUtils.getStorageDir(activity, "/SampleApp/cache/img/"))
                                + "/" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + realName;
                        String compressPath = ImageUtils.compressImageFile(currentModel.getSrcFilePath(), thumbFileName);

                        currentModel.setCompressFilePath(compressPath);
                    }
                    // Emits one model per token, so onSuccess below runs once per image on the
                    // main thread.
                    return Observable.from(uploadList);
                }).
                observeOn(AndroidSchedulers.mainThread()).
                lift(new SoftSubscriberOperator<>());

        subscription = uploadTokenRequest.subscribe(new ResultSubscriber<UploadTokenModel>() {
            @Override
            public void onSuccess(final UploadTokenModel uploadToken) {
                // Each image starts its own asynchronous put, so completions may arrive in any
                // order.
                String token = uploadToken.getUploadToken();
                String key = uploadToken.getKey();
                final String filePath = uploadToken.getCompressFilePath();
                QiniuUploader.getUploadManager().put(filePath, key, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                if (info.isOK()) {
                                    // On success the public address is the access URL plus "/"
                                    // plus the key; for example, access URL "base" and key "k"
                                    // give "base/k".
                                    uploadToken.setUploadUrl(uploadToken.getAccessUrl() + "/" + uploadToken.getKey());
                                    uploadToken.setUploadSuccess(true);
                                    if (callback != null) {
                                        callback.onSuccess(uploadToken);
                                    }
                                } else {
                                    uploadToken.setUploadSuccess(false);
                                    if (callback != null) {
                                        callback.onFailure(uploadToken, info.error);
                                    }
                                }
                                // Failed images are collected too. Once every source path has a
                                // result, the caller's list is replaced with all the models,
                                // successful or not, and progress is dismissed.
                                uploadData.add(uploadToken);
                                if (uploadData.size() == srcPhotoList.size()) {
                                    if (srcPhotoModel != null) {
                                        srcPhotoModel.clear();
                                        srcPhotoModel.addAll(uploadData);
                                    }
                                    activity.dismissProgress();
                                }
                            }
                        }, new UploadOptions(null, null, false, (key1, percent) -> {
                    // Progress for each file is forwarded with its own model, so the caller can
                    // tell the images apart.
                    if (callback != null) {
                        callback.onProgress(uploadToken, percent);
                    }
                }, () -> {
                    // The upload manager checks this signal while sending, so setting cancelled
                    // through cancel() stops uploads that are already in flight.
                    return cancelled;
                }));
            }

            @Override
            public void onFailure(int code, String msg) {
                // A stream that fails before any upload starts reports a null model and hides
                // progress.
                activity.dismissProgress();
                if (callback != null) {
                    callback.onFailure(null, msg);
                }
            }
        });

        // Registered with the activity as well as kept here, so either side can unsubscribe it.
        activity.addSubscription(subscription);
        return this;
    }

    public void uploadImage(ImageCompressor.Options opts, String filePath, final UploadListener listener) {
        // An empty path only shows a toast; the listener is not called.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showToast("图片地址获取不到");
            return;
        }
        if (null == opts) {
            opts = new ImageCompressor.Options();
        }
        // The output directory is always overwritten, even in options the caller supplied.
        opts.outputDir = "/SampleApp/cache/img/";
        compressAndUpload(opts, filePath, listener);
    }

    private void compressAndUpload(final ImageCompressor.Options options, final String path, final UploadListener listener) {
        // 上传图片
        subscription = RetrofitClient.getDefaultApiService()
                .getUploadTokens("upload/token", 1).compose(ResponseTransformer.applySchedulers())
                .doOnSubscribe(UploadCancelAction.create(listener))
                .flatMap(response -> {
                    // Response codes are checked inline. Code 200 passes the body on, code 10
                    // sends the user to login and then fails, and any other code fails with the
                    // server's code and message.
                    if (response.head.getCode() == 200) {
                        return Observable.just(response.body);
                    } else if (response.head.getCode() == 10) {
                        ResponseTransformers.redirectToLogin();
                        return Observable.error(new ServerException(response.head.getCode(), response.head.getMsg()));
                    } else {
                        return Observable.error(new ServerException(response.head.getCode(), response.head.getMsg()));
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<ArrayList<UploadTokenModel>, Observable<UploadTokenModel>>() {
                    @Override
                    public Observable<UploadTokenModel> call(ArrayList<UploadTokenModel> uploadTokenModels) {
                        if (uploadTokenModels != null && uploadTokenModels.size() > 0) {
                            // Checked before compressing and again before uploading, so a cancel
                            // between steps skips the remaining work.
                            if (cancelled) {
                                return Observable.error(new Throwable("上传图片取消"));
                            }
                            // Only the first token is used, since this chain uploads a single
                            // file.
                            CompressResult result = ImageCompressor.getInstance().load(path).prepare().withOptions(options).compress();
                            if (result != null && !TextUtils.isEmpty(result.outputPath) && result.success) {
                                uploadTokenModels.get(0).setCompressFilePath(result.outputPath);
                                return Observable.just(uploadTokenModels.get(0));
                            } else {
                                return Observable.error(new Throwable("图片压缩失败,请重试"));
                            }
                        } else {
                            return Observable.error(new Throwable("获取参数失败"));
                        }
                    }
                })
                .flatMap(uploadTokenModel -> {
                    if (cancelled) {
                        return Observable.error(new Throwable("上传图片取消"));
                    }
                    // syncPut blocks, which is acceptable because this step runs on the IO
                    // scheduler set above.
                    ResponseInfo respInfo = QiniuUploader.getUploadManager().syncPut(uploadTokenModel.getCompressFilePath(), uploadTokenModel.getKey(),
                            uploadTokenModel.getUploadToken(),
                            new UploadOptions(null, null, false, (key, percent) -> listener.onProgress(uploadTokenModel, percent), () -> cancelled));
                    // Success needs both an OK status and a response body. Anything else is
                    // reported through TCAgent.onError and fails the stream.
                    if (respInfo.isOK() && respInfo.response != null) {
                        uploadTokenModel.setUploadUrl(uploadTokenModel.getAccessUrl() + "/" + uploadTokenModel.getKey());
                        uploadTokenModel.setUploadSuccess(true);
                        return Observable.just(uploadTokenModel);
                    } else {
                        TCAgent.onError(MyApp.getInstance(), new Throwable(respInfo.toString()));
                        uploadTokenModel.setUploadSuccess(false);
                        return Observable.error(new Throwable("上传图片失败"));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber<UploadTokenModel>() {

                    @Override
                    public void onSuccess(UploadTokenModel uploadToken) {
                        listener.onSuccess(uploadToken);
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        listener.onFailure(null, message);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion always reports a null list; the uploaded model arrives only
                        // through onSuccess.
                        listener.onCompleted((ArrayList<UploadTokenModel>) null);
                    }
                });
    }

    /**
     * Per-image callbacks for uploadBatch(); onFailure gets a null model when the batch fails
     * before any upload starts.
     */
    public interface UploadCallback {
        public abstract void onSuccess(UploadTokenModel result);

        public abstract void onProgress(UploadTokenModel model, double progress);

        public abstract void onFailure(UploadTokenModel model, String msg);
    }
}
