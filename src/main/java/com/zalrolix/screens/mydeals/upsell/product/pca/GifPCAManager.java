package com.zalrolix.screens.mydeals.upsell.product.pca;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the GIFs of the gift PCA screens into the app's cache and remembers, per image URL,
 * how far each download got. {@link #path} is the file of the GIF the current screen shows.
 */
public final class GifPCAManager {

    /** Where a GIF's download stands. */
    public enum GifDownloadStatus {
        DOWNLOADING,
        SUCCESS,
        FAILED
    }

    /** Told on the main thread how a download ended. */
    public interface GifPCADownloadListener {
        void onDownloadSuccess(String cachePath);

        void onFailed();
    }

    /** The downloads still running; {@link #cancelAll()} stops them all. */
    public static final class DownloadQueue {
        private final List<Call> calls = new ArrayList<>();

        synchronized void add(Call call) {
            calls.add(call);
        }

        synchronized void remove(Call call) {
            calls.remove(call);
        }

        public synchronized void cancelAll() {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }

    private static GifPCAManager instance;

    /** The cached file of the GIF the current gift PCA screen plays; null when none is ready. */
    public String path;
    /** Image URL -> status of its download. */
    public final Map<String, GifDownloadStatus> downloadStatusMap = new ConcurrentHashMap<>();
    public final DownloadQueue downloadQueue = new DownloadQueue();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private GifPCAManager() {
    }

    public static synchronized GifPCAManager getInstance() {
        if (instance == null) {
            instance = new GifPCAManager();
        }
        return instance;
    }

    /** The cache file a GIF of {@code imageUrl} is kept in. */
    public static String getCachePath(String imageUrl) {
        File dir = new File(AppInfo.getApplication().getCacheDir(), "md_pca_gif");
        String name = Integer.toHexString(imageUrl == null ? 0 : imageUrl.hashCode()) + ".gif";
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * Downloads the GIF of {@code skuInfo} (its image URL) into the cache. {@code setAsCurrent}
     * makes the file the one {@link #path} names once it is in. A GIF already in is not fetched
     * again.
     */
    public void downloadGif(Context context, MDProductFactory.MDSKUInfo skuInfo, boolean setAsCurrent,
                            GifPCADownloadListener listener) {
        final String imageUrl = skuInfo != null ? skuInfo.imageUrl : null;
        if (TextUtils.isEmpty(imageUrl)) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        final String cachePath = getCachePath(imageUrl);
        if (downloadStatusMap.get(imageUrl) == GifDownloadStatus.SUCCESS && new File(cachePath).exists()) {
            if (setAsCurrent) {
                path = cachePath;
            }
            if (listener != null) {
                listener.onDownloadSuccess(cachePath);
            }
            return;
        }
        downloadStatusMap.put(imageUrl, GifDownloadStatus.DOWNLOADING);
        final Call call = client.newCall(new Request.Builder().url(imageUrl).build());
        downloadQueue.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                downloadQueue.remove(call);
                finish(imageUrl, null, setAsCurrent, listener);
            }

            @Override
            public void onResponse(Call c, Response response) {
                downloadQueue.remove(call);
                String saved = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        File file = new File(cachePath);
                        File dir = file.getParentFile();
                        if (dir != null && !dir.exists()) {
                            dir.mkdirs();
                        }
                        File tmp = new File(cachePath + ".tmp");
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                        if (tmp.renameTo(file)) {
                            saved = cachePath;
                        }
                    }
                } catch (IOException ignored) {
                    saved = null;
                }
                finish(imageUrl, saved, setAsCurrent, listener);
            }
        });
    }

    private void finish(String imageUrl, String savedPath, boolean setAsCurrent, GifPCADownloadListener listener) {
        // A download cancelled by cancelAll() has its status cleared already; it reports nothing.
        if (!downloadStatusMap.containsKey(imageUrl)) {
            return;
        }
        downloadStatusMap.put(imageUrl, savedPath != null ? GifDownloadStatus.SUCCESS : GifDownloadStatus.FAILED);
        if (savedPath != null && setAsCurrent) {
            path = savedPath;
        }
        if (listener == null) {
            return;
        }
        mainHandler.post(() -> {
            if (savedPath != null) {
                listener.onDownloadSuccess(savedPath);
            } else {
                listener.onFailed();
            }
        });
    }
}
