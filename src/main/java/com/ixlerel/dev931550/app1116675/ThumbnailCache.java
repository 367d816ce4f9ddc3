/*
 * A single process-wide instance loads asset images for views. get builds a key from the path and
 * the view's target size, returns a memory hit at once, and on a miss queues a decode on one
 * background thread. The decode reads the asset twice, first for its bounds and then at a
 * power-of-two sample size. It stores the result in an LruCache sized against the heap and posts
 * delivery to the main thread, where the request sets the image only if its view still wants that
 * path.
 */
package com.ixlerel.dev931550.app1116675;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asset images decoded off the main thread at the size they are shown, kept in a memory cache.
 */
public class ThumbnailCache {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ThumbnailCache instance;

    private final Resources resources;
    private final LruCache<String, BitmapDrawable> cache;
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThumbnailCache(Context context) {
        // Only the application context's resources are kept, so the screen that is passed in is
        // not held by the singleton.
        this.resources = context.getApplicationContext().getResources();
        // An eighth of the heap, counted in kilobytes.
        this.cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Counted in kilobytes to match the limit: a 512x512 ARGB_8888 bitmap is 1,048,576
                // bytes, so it costs 1024 of the budget.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ThumbnailCache getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailCache(context);
        }
        return instance;
    }

    /**
     * Returns the cached image, or null after queueing the decode; the request's view gets the
     * image on the main thread when it is ready.
     */
    public BitmapDrawable get(final String path, final ThumbnailRequest request) {
        final int size = request.targetSize();
        // The size is part of the key, so one asset shown at two sizes is cached twice.
        final String key = path + "@" + size;
        BitmapDrawable cached = cache.get(key);
        if (cached == null) {
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    final BitmapDrawable drawable = decode(path, size);
                    // A failed decode stores nothing and delivers nothing, so the view keeps
                    // whatever it already shows.
                    if (drawable != null) {
                        cache.put(key, drawable);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                request.deliver(drawable);
                            }
                        });
                    }
                }
            });
        }
        return cached;
    }

    private BitmapDrawable decode(String path, int size) {
        AssetManager assets = resources.getAssets();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream bounds = assets.open(path);
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();
            // The largest power of two that keeps both sides at least the shown size.
            options.inSampleSize = 1;
            // Example: a 1000x800 asset for size 300 passes with 500 and 400, so the sample
            // becomes 2; at 4 the width would be 250, below 300, so the sample stays 2 and the
            // bitmap is 500x400.
            while (options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // The asset is opened again because the bounds pass consumed the first stream.
            InputStream in = assets.open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
        } catch (IOException e) {
            return null;
        }
    }
}
