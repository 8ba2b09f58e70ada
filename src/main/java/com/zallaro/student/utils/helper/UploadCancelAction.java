package com.zallaro.student.utils.helper;

import rx.functions.Action0;

/**
 * Forwards to UploadListener.onStart(). It is used in doOnSubscribe, so it fires when the upload
 * chain starts.
 */
final class UploadCancelAction implements Action0 {
    private final UploadListener listener;

    private UploadCancelAction(UploadListener listener) {
        this.listener = listener;
    }

    static Action0 create(UploadListener listener) {
        return new UploadCancelAction(listener);
    }

    @Override
    public void call() {
        this.listener.onStart();
    }
}
