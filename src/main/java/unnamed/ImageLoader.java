/*
 * Fetches pictures over HTTP on a pool of three daemon threads and sets them on ImageViews from
 * the main thread. load tags each view with its url before queueing the fetch, and checks the tag
 * again when the bitmap comes back, so a view rebound to another url keeps its newer picture.
 * Nothing is cached, so every call downloads again. One shared instance comes from getInstance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads pictures from urls into ImageViews, fetching off the main thread.
 */
public class ImageLoader {
    private static ImageLoader instance;

    /**
     * At most three fetches run at once and further calls wait in the queue. Daemon threads do not
     * keep the process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Views may only be changed on the main thread, so results are posted here.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Same as load.
     */
    public void displayImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        load(context, url, imageView, placeholderRes, errorRes);
    }

    /**
     * Shows the placeholder at once, then the fetched picture, or the error drawable when the
     * fetch fails. The view is tagged with the url so a recycled row ignores a stale answer.
     */
    public void load(Context context, final String url, final ImageView imageView, int placeholderRes, final int errorRes) {
        if (imageView == null) {
            return;
        }
        // Must come before the fetch is queued: the posted result is checked against this tag.
        imageView.setTag(url);
        imageView.setImageResource(placeholderRes);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null url matches only a null tag. E.g. if a view is retagged "b" while
                        // "a" is still being fetched, the result for "a" is ignored.
                        if (url == null ? imageView.getTag() != null : !url.equals(imageView.getTag())) {
                            return;
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageResource(errorRes);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            // A null or malformed url throws here and ends in the catch, so the error drawable is
            // shown.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status other than 200 counts as a failed fetch.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which also leads to the
                // error drawable.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
