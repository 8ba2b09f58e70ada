/*
 * Wraps Fresco to show images in a SimpleDraweeView, prefetch images into the pipeline and find
 * cached files on disk. Both display methods convert the requested size from dp to pixels with
 * DensityUtils. They resize decoding to that size and pass in the view's current controller.
 * preloadImage fetches a decoded image with empty callbacks, using the application context from
 * MyApp, only to fill the caches. getCachedFile looks in the main disk cache first, then in the
 * small-image cache.
 */
package com.zallaro.student.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallaro.student.MyApp;

import java.io.File;

public class ImageLoader {

    public static void loadImage(SimpleDraweeView draweeView, String path, int width, int height, int defaultPic) {
        // A null path shows defaultPic as a res URI of this package when it is nonzero; otherwise
        // the view is left as it was.
        if (path == null) {
            if (defaultPic != 0)
                draweeView.setImageURI(Uri.parse("res://com.zallaro.student/" + defaultPic));
        } else {
            Uri uri = Uri.parse(path);
            // width and height are in dp; decoding is limited to their pixel size to keep large
            // images from exhausting memory.
            Context mContext = draweeView.getContext();
            //改变图片大小 解决加载大图内存不够
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setResizeOptions(
                            new ResizeOptions(
                                    DensityUtils.dp2px(mContext, width),
                                    DensityUtils.dp2px(mContext, height)))
                    .build();
            //添加同类uri更新
            DraweeController controller =
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(draweeView.getController())
                            .setAutoPlayAnimations(true)
                            .setImageRequest(imageRequest).build();
            // Passing the old controller lets Fresco reuse it instead of allocating a new one;
            // animated images start playing automatically.
            draweeView.setController(controller);
        }
    }

    /**
     * type picks the scheme prefix, so path must not contain a scheme; any type other than 0 to 3
     * leaves uri null, and null is passed to the request builder.
     */
    public static void loadImageWithType(int type, SimpleDraweeView draweeView, String path, int width, int height) {

        Uri uri = null;

        switch (type) {
            case 0://file:///
                uri = Uri.parse("file://" + path);
                break;
            case 1://res://
                // path carries the package and the resource id after the scheme.
                uri = Uri.parse("res://" + path); //如：xxx/xxx/2130837573
                break;
            case 2://asset://
                uri = Uri.parse("asset://" + path);
                break;
            case 3://content://
                uri = Uri.parse("content://" + path);
                break;
        }
        Context mContext = draweeView.getContext();
        // Local thumbnail previews can show a file's embedded thumbnail before the full image
        // decodes.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
        .setLocalThumbnailPreviewsEnabled(true)
            .setResizeOptions(
                    new ResizeOptions(
                            DensityUtils.dp2px(mContext, width),
                            DensityUtils.dp2px(mContext, height)))
            .build();
    // Unlike loadImage, animations are not set to play automatically.
    DraweeController controller =
            Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(imageRequest)
                    .build();
    draweeView.setController(controller);
}

    public static void preloadImage(String url) {
        Uri uri = Uri.parse(url);
        // The application context is used so that a prefetch does not hold on to any Activity.
        Context context = MyApp.getInstance().getApplicationContext();
        prefetchImage(uri, context);
    }

    private static void prefetchImage(Uri uri, Context context) {

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // fetchDecodedImage decodes the image, which fills the pipeline's caches as a side effect.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, context);
        //CallerThreadExecutor.getInstance()：当DataSource回调后，BaseDataSubscriber中的onNewResult将在调用提取请求开始的线程上执行回调。
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            // Both handlers are empty; the results are dropped, and the fetch matters only for
            // filling the caches.
            @Override
            public void onNewResultImpl(Bitmap bitmap) {

            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 获取本地缓存
     *
     * @param cacheKey CacheKey
     * @return file
     */
    public static File getCachedFile(CacheKey cacheKey) {
        // Stays null when the key is null or neither disk cache holds it.
        File localFile = null;
        if (cacheKey != null) {
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                // The resource can still be null if the entry is evicted between hasKey and
                // getResource; otherwise it is cast to FileBinaryResource to reach the file.
                localFile = resource != null ? ((FileBinaryResource) resource).getFile() : null;
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                BinaryResource resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
                localFile = resource != null ? ((FileBinaryResource) resource).getFile() : null;
            }
        }
        return localFile;
    }

}
