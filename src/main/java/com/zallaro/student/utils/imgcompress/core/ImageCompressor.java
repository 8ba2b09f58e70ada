/*
 * The singleton holds no state, and each load call creates a new Request that carries the path,
 * options and source bounds between calls. prepare must run before compress: it fills srcWidth and
 * srcHeight, and while they stay 0, compress returns a failed result. compress decodes with a
 * power-of-two sample size, scales down to the exact target width, rotates by the EXIF
 * orientation, and writes a JPEG at quality 80. The output goes to the cache dir or a named
 * storage dir, and the source is deleted afterwards if the options ask for it.
 */
package com.zallaro.student.utils.imgcompress.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.zallaro.student.MyApp;
import com.zallaro.student.utils.StorageUtils;
import com.zallaro.student.utils.imgcompress.common.CompressResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：按宽度缩小、按EXIF方向旋转后保存为JPEG。
 * Usage: getInstance().load(path).prepare().withOptions(options).compress(), run off the main thread.
 */
public final class ImageCompressor {
    /**
     * Default output width in pixels, used when Options.width is 0 or less.
     */
    private static final int DEFAULT_WIDTH = 1080;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0 to 100 scale.
     */
    private static final int QUALITY = 80;

    private static final ImageCompressor INSTANCE = new ImageCompressor();

    private ImageCompressor() {
    }

    public static ImageCompressor getInstance() {
        return INSTANCE;
    }

    public Request load(String path) {
        return new Request(path);
    }

    /**
     * 压缩参数
     */
    public static class Options {
        /**
         * Output width in pixels; 0 or less uses the default width. Narrower images keep their size.
         */
        public int width;
        /**
         * Deletes the source file after a successful compression.
         */
        public boolean deleteOriginal;
        /**
         * Output directory name, resolved with StorageUtils.getStorageDir.
         */
        public String outputDir;
    }

    public static final class Request {
        private final String path;
        /**
         * Default options: width 0 means DEFAULT_WIDTH, deleteOriginal is false and outputDir is
         * null, which selects the app cache dir.
         */
        private Options options = new Options();
        private int srcWidth;
        private int srcHeight;

        private Request(String path) {
            this.path = path;
        }

        /**
         * Reads the source image bounds without decoding its pixels.
         */
        public Request prepare() {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled; a file that
            // cannot be decoded leaves non-positive bounds, which compress treats as failure.
            BitmapFactory.decodeFile(path, bounds);
            srcWidth = bounds.outWidth;
            srcHeight = bounds.outHeight;
            return this;
        }

        public Request withOptions(Options options) {
            // A null argument keeps the options already set instead of clearing them.
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        /**
         * Synchronous; returns a failed result when the source cannot be decoded or the output cannot be written.
         */
        public CompressResult compress() {
            // Also reached when prepare was never called, since both bounds are still 0.
            if (srcWidth <= 0 || srcHeight <= 0) {
                return new CompressResult(false, null);
            }
            int targetWidth = options.width > 0 ? options.width : DEFAULT_WIDTH;

            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            // Doubles the sample size only while the halved width still reaches the target, so the
            // decoded width never drops below it. For a 4000-wide source and a target of 1080:
            // 4000/2 = 2000 gives 2, then 4000/4 = 1000 stops the loop.
            while (srcWidth / (decode.inSampleSize * 2) >= targetWidth) {
                decode.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            if (bitmap == null) {
                return new CompressResult(false, null);
            }
            // Only wider bitmaps are scaled, and height keeps the ratio: 2000x1500 becomes
            // 1080x810; narrower images keep their size. Math.max keeps the height at 1 or more.
            if (bitmap.getWidth() > targetWidth) {
                int targetHeight = Math.round((float) bitmap.getHeight() * targetWidth / bitmap.getWidth());
                bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, Math.max(targetHeight, 1), true);
            }
            // Rotation comes after scaling, so the width limit applies before rotation: a 90
            // degree turn makes 1080x810 into 810x1080.
            int degree = readRotation(path);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            File dir = options.outputDir == null ? MyApp.getInstance().getCacheDir()
                    : StorageUtils.getStorageDir(MyApp.getInstance(), options.outputDir);
            // The file name comes from the current time in milliseconds.
            File outFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(outFile);
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                    return new CompressResult(false, null);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return new CompressResult(false, null);
            } finally {
                // The bitmap is recycled after the write attempt, whether it succeeded or failed.
                bitmap.recycle();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after the JPEG was written; the result of delete is ignored.
            if (options.deleteOriginal) {
                new File(path).delete();
            }
            return new CompressResult(true, outFile.getAbsolutePath());
        }

        /**
         * Maps the EXIF orientation tag to a rotation in degrees. A missing tag, a mirrored
         * orientation or a read error all give 0, so the image is saved as decoded.
         */
        private static int readRotation(String path) {
            try {
                int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
        }
    }
}
