/*
 * Application object that owns the app's single Volley request queue and image loader, both built
 * lazily on first use and reached through getInstance(). onCreate stores the instance before
 * anything else can ask for it, so static helpers such as ConnectivityReceiver can reach the
 * application context. The image loader shares the same queue and uses a bitmap cache bounded in
 * kilobytes. Every request is tagged, with TAG as the fallback, so the queue can find requests by
 * tag.
 */
package com.cymetia.android.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Login.SessionManager;

/**
 * The application object: holds the app-wide Volley queue and image loader. The track methods only
 * write to the log.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, since getInstance() returns null until this line has run.
        mInstance = this;
        // SessionManager.pref is static and read before any screen builds a SessionManager.
        new SessionManager(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Makes sure mRequestQueue exists before the loader is built on it; without this call the
        // loader could get a null queue.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(mRequestQueue, new LruBitmapCache());
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every request added here carries some tag.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void trackScreenView(String screenName) {
        Methods.logs(TAG, "screen: " + screenName);
    }

    public void trackException(Exception e) {
        if (e != null) {
            Methods.loge(TAG, "exception: " + e);
        }
    }

    public void trackEvent(String category, String action, String label) {
        Methods.logs(TAG, "event: " + category + " | " + action + " | " + label);
    }

    /**
     * Small in-memory bitmap cache for the image loader, sized in kilobytes.
     */
    static class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        LruBitmapCache() {
            // Capacity is counted in kilobytes and is an eighth of the heap limit. For example, a
            // 256 MB limit gives 262144 KB / 8 = 32768 KB.
            super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Uses the same unit as the capacity. For example, a 100x100 ARGB_8888 bitmap has 400
            // row bytes, and 400 * 100 / 1024 = 39 KB.
            return value.getRowBytes() * value.getHeight() / 1024;
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
