package com.zallaro.student.utils.imgcompress.common;

/**
 * the class represent all the exceptions that are designed intended in the extension.
 */

public final class TinyException {

    /**
     * the exception is thrown when unsupported param is used.
     */
    public static final class UnsupportedParamException extends RuntimeException {

        /**
         * This is unchecked, so callers need not declare or catch it.
         */
        public UnsupportedParamException(String msg) {
            super(msg);
        }
    }
}
