package com.zallaro.student.utils.helper;

import com.zallaro.student.bean.personal.UploadTokenModel;

import java.util.ArrayList;

public interface UploadListener {

    /**
     * 上传图片成功
     */
    void onSuccess(UploadTokenModel qiNiuModel);

    /**
     * 上传图片进度监听
     */
    void onProgress(UploadTokenModel qiNiuModel, double percent);

    /**
     * 上传完成
     */
    void onCompleted(ArrayList<UploadTokenModel> qiNiuList);

    /**
     * 上传失败
     */
    void onFailure(ArrayList<UploadTokenModel> qiNiuList, String error);

    /**
     * Fired through UploadCancelAction when the upload chain is subscribed.
     */
    void onStart();
}
