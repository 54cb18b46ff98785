package com.alnoro.wrenda.commonlibrary.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permission checks and requests. */
public final class PermissionUtil {
    /** Reading the user's photos: READ_MEDIA_IMAGES from Android 13, READ_EXTERNAL_STORAGE before. */
    public static final String PHOTO_PERMISSION = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String PERMISSION_STORAGE = PHOTO_PERMISSION;
    public static final String STORAGE_PERMISSION = PHOTO_PERMISSION;
    static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";

    /** Told whether the notification permission was already granted. */
    public interface NotificationPermissionCallback {
        void onResult(boolean granted);
    }

    private static final PermissionUtil instance = new PermissionUtil();

    private PermissionUtil() {
    }

    public static PermissionUtil getInstance() {
        return instance;
    }

    public boolean hasPermission(Context context, String permission) {
        return context != null && permission != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermissions(Context context, String[] permissions) {
        if (permissions == null) return true;
        for (String p : permissions) {
            if (!hasPermission(context, p)) return false;
        }
        return true;
    }

    public boolean hasPhotoPermission(Context context) {
        return hasPermission(context, PHOTO_PERMISSION);
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (activity == null || permissions == null) return;
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * From Android 13, asks for the notification permission through the launcher when it is not
     * granted; the callback, when given, hears whether it already was.
     */
    public static void requestNotificationPermission(AppCompatActivity activity, ActivityResultLauncher<String> launcher,
                                                     NotificationPermissionCallback callback) {
        if (activity == null) return;
        boolean granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || getInstance().hasPermission(activity, POST_NOTIFICATIONS);
        if (!granted && launcher != null) launcher.launch(POST_NOTIFICATIONS);
        if (callback != null) callback.onResult(granted);
    }
}
