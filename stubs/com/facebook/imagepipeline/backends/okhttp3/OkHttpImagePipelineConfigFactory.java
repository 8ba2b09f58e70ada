/*
 * Stand-in for fresco's imagepipeline-okhttp3 backend (OkHttpImagePipelineConfigFactory). No Maven
 * registry serves that artifact at fresco 0.12.0, so this builds the pipeline config with a small
 * network fetcher that loads images through the given OkHttpClient.
 */
package com.facebook.imagepipeline.backends.okhttp3;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.NetworkFetcher;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpImagePipelineConfigFactory {

    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return ImagePipelineConfig.newBuilder(context)
                .setNetworkFetcher(new OkHttpNetworkFetcher(okHttpClient));
    }

    /** Fetches each image with one OkHttp call; a cancelled image request cancels its call. */
    static class OkHttpNetworkFetcher extends BaseNetworkFetcher<FetchState> {
        private final OkHttpClient client;

        OkHttpNetworkFetcher(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public FetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
            return new FetchState(consumer, producerContext);
        }

        @Override
        public void fetch(FetchState fetchState, final NetworkFetcher.Callback callback) {
            final Call call = client.newCall(new Request.Builder()
                    .url(fetchState.getUri().toString())
                    .get()
                    .build());
            fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
                @Override
                public void onCancellationRequested() {
                    call.cancel();
                }
            });
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    ResponseBody body = response.body();
                    try {
                        if (!response.isSuccessful()) {
                            callback.onFailure(new IOException("Unexpected HTTP code " + response.code()));
                            return;
                        }
                        long length = body.contentLength();
                        callback.onResponse(body.byteStream(), length < 0 ? -1 : (int) length);
                    } catch (Exception e) {
                        fail(call, e);
                    } finally {
                        body.close();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    fail(call, e);
                }

                private void fail(Call call, Exception e) {
                    if (call.isCanceled()) {
                        callback.onCancellation();
                    } else {
                        callback.onFailure(e);
                    }
                }
            });
        }
    }
}
