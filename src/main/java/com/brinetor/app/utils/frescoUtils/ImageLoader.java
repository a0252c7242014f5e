/*
 * Helpers over Fresco: two put an image into a SimpleDraweeView by URL or resource id, and one
 * fetches a URL through the image pipeline, decodes it and hands a bitmap copy to an IResult on
 * the main thread.
 */
package com.brinetor.app.utils.frescoUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.brinetor.app.utils.frescoUtils.listener.IResult;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Image loading over Fresco.
 */
public class ImageLoader {

    public static void loadImage(SimpleDraweeView view, String url) {
        // A null or empty url sets a null URI, which empties the view rather than parsing an empty
        // string.
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    /**
     * Shows a local drawable (XML drawables included, which Fresco's pipeline does not decode).
     */
    public static void loadDrawable(SimpleDraweeView view, int resId) {
        view.setImageResource(resId);
    }

    /**
     * Fetches and decodes url; the callback gets a copy of the bitmap on the main thread.
     */
    public static void loadImage(Context context, String url, final IResult<Bitmap> result) {
        // With no url the method returns at once and the callback is never called.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), context);
        // UiThreadImmediateExecutorService runs the subscriber's callbacks on the main thread,
        // directly when the result arrives there already.
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null && result != null) {
                    // The pipeline's bitmap is only valid during this callback and is released
                    // afterwards, so the caller gets its own copy; a null config falls back to
                    // ARGB_8888 because copy needs one.
                    result.onResult(bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false));
                }
            }

            // Failures are dropped: the callback is not called, so a caller sees no result at all.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
