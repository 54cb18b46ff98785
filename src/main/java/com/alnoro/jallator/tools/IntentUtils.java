package com.alnoro.jallator.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.zalrolix.imagelib.imageloader.FPImageLoader;
import com.zalrolix.photoart.R;

/**
 * Intents that leave the app's own screens: links opened in the browser or in the app that
 * handles them, and push notifications with a picture.
 */
public final class IntentUtils {

    /** Notification id of a push; a new push replaces the one shown before. */
    private static final int PUSH_NOTIFICATION_ID = 999;

    private IntentUtils() {
    }

    /** Opens the url in the browser (outside the app). */
    public static void openOutBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        start(context, intent);
    }

    /** Opens the link in the app that handles it (another app of the maker, a store page, the browser). */
    public static void openLink(Context context, String link) {
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * The upsell page that takes over after an order (it reads the product, order id, checkout way
     * and pay method extras): FPUpsellActivity. Named by its class name, as this class is built
     * without the upsell screens.
     */
    public static Class<?> getTargetUpsellActivity() {
        try {
            return Class.forName("com.alnoro.jallator.workflow.pages.upsell.FPUpsellActivity");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyLog.error("no app to open " + intent.getData());
        }
    }

    /**
     * Shows a push notification with the picture at imageUrl under the message; richTitle is the
     * text shown with the expanded picture. Without the picture it shows as a plain text push. Runs
     * on a background thread, as it downloads the picture.
     */
    public static void displayRichNotification(Context context, String imageUrl, String richTitle, String message,
                                               String channelId, String title, PendingIntent contentIntent) {
        Bitmap picture = FPImageLoader.getInstance().loadBitmap(imageUrl, null, null);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (picture != null) {
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle().bigPicture(picture);
            if (!TextUtils.isEmpty(richTitle)) {
                style.setBigContentTitle(richTitle);
            }
            style.setSummaryText(message);
            builder.setLargeIcon(picture).setStyle(style);
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(PUSH_NOTIFICATION_ID, notification);
        }
    }
}
