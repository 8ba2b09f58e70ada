/*
 * Outcome of one compression: a success flag and the path of the written JPEG, null when it
 * failed.
 */
package com.zallaro.student.utils.imgcompress.common;

/**
 * 图片压缩结果
 */
public final class CompressResult {
    public boolean success;
    public String outputPath;

    public CompressResult(boolean success, String outputPath) {
        this.success = success;
        this.outputPath = outputPath;
    }
}
