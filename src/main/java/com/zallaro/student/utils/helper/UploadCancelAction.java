package com.zallaro.student.utils.helper;

import rx.functions.Action0;

/**
 * Forwards to UploadListener.onCancel(). It is used in doOnSubscribe, so it fires when the upload
 * chain starts.
 */
final class UploadCancelAction implements Action0 {
    private final UploadListener action;

    private UploadCancelAction(UploadListener action) {
        this.action = action;
    }

    static Action0 create(UploadListener action) {
        return new UploadCancelAction(action);
    }

    @Override
    public void call() {
        this.action.onCancel();
    }
}
