/*
 * Loads images into Fresco drawee views and prepares image files. Remote loads use Fresco requests
 * with resize options; loadResizedImage first rewrites the URL through buildThumbnailUrl so the
 * server returns a bounded thumbnail. Local files load by file URI. compressImageFile runs a fixed
 * pipeline: decodeSampledBitmap shrinks the decode using calculateInSampleSize, readExifRotation
 * and rotateBitmap turn the image upright, and saveCompressedBitmap writes a JPEG. saveViewAsImage
 * renders a view into a JPEG inside a StorageUtils directory and asks the media scanner to index
 * it.
 */
package com.zallaro.student.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * A null url shows the defaultResId drawable through a res URI under the package name, with no
     * network request. Passing the old controller lets Fresco reuse it, and animated images start
     * playing once loaded.
     */
    public static void loadImage(SimpleDraweeView draweeView, String url, int maxWidth, int maxHeight, int defaultResId) {
        if (url == null) {
            draweeView.setImageURI(Uri.parse("res://com.zallaro.student/" + defaultResId));
            return;
        }

        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(maxWidth, maxHeight))
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(true)
                .setImageRequest(request)
                .build();

        draweeView.setController(controller);
    }

    /**
     * A null url leaves the view unchanged. The requested URL carries the capped thumbnail size,
     * while ResizeOptions keep the uncapped maxWidth and maxHeight for client-side downsampling.
     */
    public static void loadResizedImage(DraweeView draweeView, String url, int maxWidth, int maxHeight) {
        if (url == null) {
            return;
        }

        String resizedUrl = buildThumbnailUrl(url, maxWidth, maxHeight);


        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(resizedUrl))
                .setResizeOptions(new ResizeOptions(maxWidth, maxHeight))
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build();

        draweeView.setController(controller);
    }

    public static void loadLocalImage(DraweeView draweeView, String filePath, int width, int height) {
        Uri uri = Uri.parse("file://" + filePath);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(request)
                .build();

        draweeView.setController(controller);
    }

    /**
     * Appends a percentage thumbnail query; for example, size 50 gives url +
     * "?imageMogr2/thumbnail/!50p". Because the suffix starts with "?", it fits a url that has no
     * query string yet.
     */
    public static String appendPercentThumbnail(String url, int size) {
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?imageMogr2/thumbnail/!").append(size).append("p");
        return sb.toString();
    }

    /**
     * A null or empty url gives "". Width is capped at 720 and height at 1280 independently. For
     * example, 1080x1920 becomes "?imageMogr2/thumbnail/720x1280", and 400x2000 becomes
     * "400x1280".
     */
    public static String buildThumbnailUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (width > 720) {
            width = 720;
        }

        if (height > 1280) {
            height = 1280;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?imageMogr2/thumbnail/").append(width).append("x").append(height);
        return sb.toString();
    }

    /**
     * Reads the file twice. The first pass reads only the bounds, to pick a sample size for a
     * 480x800 target; the second decodes the pixels at that reduced size. BitmapFactory returns
     * null when the file can't be decoded.
     */
    private static Bitmap decodeSampledBitmap(String srcPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();

        // Decode dimensions only
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);

        //计算图片缩放比例
        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        //重新读入图片
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /**
     * Takes the smaller of the rounded height and width ratios, so the result stays at least about
     * the requested size on one side. For example, an image 3000 wide and 4000 high against
     * 480x800 gives round(6.25)=6 and round(5.0)=5, so the sample size is 5. An image within both
     * limits keeps 1.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Decodes a sampled copy, rotates it when the EXIF data calls for it, writes it as JPEG at the
     * given quality to targetPath, and returns that path. The stream is closed in finally, so the
     * file handle is released even if compress throws.
     */
    private static String saveCompressedBitmap(final String sourcePath, final String targetPath, int quality) throws FileNotFoundException {
        Bitmap bmp = decodeSampledBitmap(sourcePath);
        int degree = readExifRotation(sourcePath);
        if (degree != 0) {
            bmp = rotateBitmap(bmp, degree);
        }

        File file = new File(targetPath);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality,
                    fileOutputStream); // 把压缩后的数据存放到fileOutputStream中
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getPath();
    }

    /*
     * 获取图片方向
     */
    public static int readExifRotation(String srcPath) {
        // Maps the EXIF orientation tag to the degrees passed to rotateBitmap. Only the three
        // plain rotations are recognised, so mirrored orientations, a missing tag or an unreadable
        // file all give 0.
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(srcPath);

            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /*
     * 旋转图片
     */
    private static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
        // A null bitmap, such as one from a failed decode, is passed back as null.
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(rotate);
        // createBitmap applies the matrix and sizes the output to the rotated bounds, so a 90 or
        // 270 degree turn swaps width and height. Filtering smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
    }

    /**
     * fileName is used as the full target path, and quality is fixed at 80. If any step throws,
     * the original filePath is returned, so callers still receive the source path.
     */
    public static String compressImageFile(String filePath, String fileName) {
        String resultPath = filePath;
        try {
            int quality = 80;
            resultPath = saveCompressedBitmap(filePath, fileName, quality);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultPath;
    }


    /**
     * Set tint color for a drawable.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // mutate() gives the drawable its own state, so tinting it doesn't change other drawables
        // loaded from the same resource. The tint is set on the returned wrapper, and that wrapper
        // is what callers should display.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * Returns null when the view is null, has zero width or height, the file can't be opened, or
     * compression reports failure.
     */
    public static String saveViewAsImage(Context context, View view) {
        String filePath = null;

        if (view != null && view.getHeight() != 0 && view.getWidth() != 0) {
            // RGB_565 stores no alpha channel, which JPEG can't keep anyway, and uses half the
            // memory of ARGB_8888.
            Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(screenshot);
            view.draw(canvas);

            File saveDir = StorageUtils.getStorageDir(context, "/RuneduUser/runjiaoyu/");

            File saveDirFile = new File(saveDir.getAbsolutePath());
            if (!saveDirFile.exists()) {
                saveDirFile.mkdirs();
            }

            // The file is named after the current time in milliseconds, plus ".jpg".
            String fileName = System.currentTimeMillis() + ".jpg";

            File saveFile = new File(saveDirFile, fileName);

            FileOutputStream fs = null;
            try {
                fs = new FileOutputStream(saveFile);
                if (screenshot.compress(Bitmap.CompressFormat.JPEG, 80, fs)) {
                    // The scan broadcast asks the media scanner to index the new file, so it
                    // appears in gallery apps.
                    Uri uri = Uri.fromFile(saveFile);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    context.sendBroadcast(intent);
                    filePath = saveFile.getAbsolutePath();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fs != null) {
                    try {
                        fs.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fs != null) {
                    try {
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return filePath;
    }

}
