/*
 * Watches external image content and reacts to changes by calling startScan again. startScan turns
 * updates off and starts a thread that turns them back on and registers the observer the first
 * time. The observer posts what = 1 to updateHandler, which calls startScan again while updates
 * are on and the registered activity is not a payment screen. Change reports that arrive before
 * the new thread turns updates back on are dropped.
 */
package com.alnoro.jallator;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.workflow.pages.payment.PaymentActivity;

public class MediaStoreImageUpdateManager {
    public static MediaStoreImageUpdateManager instance = null;
    public Context context;
    public LocalImageUpdateObserver imageObserver;
    public ScanUpdateRunnable scanRunnable;
    /**
     * Gate read by the handler: false from startScan until the worker thread sets it true, so
     * changes in that gap are ignored.
     */
    public boolean updateEnabled;
    /**
     * Built in getInstance with the no-argument Handler constructor, so it runs on the looper of
     * the thread that first calls getInstance.
     */
    public Handler updateHandler;
    /**
     * While this is null, the handler's activity check throws and the change is silently ignored.
     */
    public static LocalImageUpdateReceiver localImageUpdateReceiver = null;

    public static class LocalImageUpdateReceiver {
        public FBYActivity activity;
    }

    public class ScanUpdateRunnable implements Runnable {
        public ScanUpdateRunnable() {
        }

        @Override
        public final void run() {
            try {
                MediaStoreImageUpdateManager manager = MediaStoreImageUpdateManager.instance;
                // Re-enables updates on the enclosing manager even when the static instance is
                // null.
                MediaStoreImageUpdateManager.this.updateEnabled = true;
                if (manager != null) {
                    MyLog.log("MediaStoreImageUpdateManager", "startLocalImageObserver");
                    // Register the media store observer only once
                    if (manager.imageObserver == null) {
                        Handler handler = manager.updateHandler;
                        LocalImageUpdateObserver observer = new LocalImageUpdateObserver(handler);
                        observer.handler = handler;
                        manager.imageObserver = observer;
                        // Passing true also reports changes to descendant URIs, so edits to single
                        // images under the external images URI arrive.
                        manager.context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, manager.imageObserver);
                    }
                }
            } catch (Exception e) {
                MyLog.error(e.toString());
            }
        }
    }

    public static MediaStoreImageUpdateManager getInstance() {
        if (instance == null) {
            MediaStoreImageUpdateManager manager = new MediaStoreImageUpdateManager();
            manager.scanRunnable = null;
            manager.context = null;
            manager.updateEnabled = false;
            manager.imageObserver = null;
            manager.updateHandler = new Handler() {
                @Override
                public final void handleMessage(Message message) {
                    // Only what = 1, the observer's message, is acted on; every message then goes
                    // to the superclass.
                    if (message.what == 1) {
                        try {
                            if (manager.updateEnabled) {
                                MyLog.log("MediaStoreImageUpdateManager", "LOCAL_IMAGE_UPDATED:startUpdateScan");
                                // Example: a change while the registered activity is a
                                // PaymentActivity leaves updates enabled and starts no new scan.
                                if (!(MediaStoreImageUpdateManager.localImageUpdateReceiver.activity instanceof PaymentActivity)) {
                                    getInstance().startScan();
                                }
                                FBYActivity currentActivity = MediaStoreImageUpdateManager.localImageUpdateReceiver.activity;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    super.handleMessage(message);
                }
            };
            manager.context = PurpleRainApp.getLastInstance().getApplicationContext();
            instance = manager;
        }
        return instance;
    }

    /**
     * Stores the receiver, replacing any earlier one; the handler reads its activity on each
     * change.
     */
    public static void registerLocalImageUpdateReceiver(Context context, LocalImageUpdateReceiver receiver) {
        localImageUpdateReceiver = receiver;
    }

    public final void startScan() {
        this.updateEnabled = false;
        this.scanRunnable = new ScanUpdateRunnable();
        new Thread(this.scanRunnable).start();
    }
}
