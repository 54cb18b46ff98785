package com.alnoro.wrenda.commonlibrary.tools.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.SizeF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;

/** Screen, keyboard and system-bar helpers. */
public final class DeviceUtil {
    /** Screen shapes the layouts are tuned for. */
    public enum DeviceType {
        /** 16:9 phones. */
        DEFAULT("16/9"),
        /** Short phones, 3:5 and wider. */
        PHONE_3_5("3/5"),
        /** Tall phones, about 1:2. */
        PHONE_1x2("1/2"),
        /** Tablets, about 3:4. */
        PAD_3x4("3/4");

        /** The screen's width/height ratio the type stands for, as "w/h". */
        public final String aspectRatio;

        DeviceType(String aspectRatio) {
            this.aspectRatio = aspectRatio;
        }
    }

    private DeviceUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : AppInfo.getApplication();
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static DeviceType checkDeviceType(Context context) {
        DisplayMetrics dm = metrics(context);
        Configuration config = (context != null ? context : AppInfo.getApplication()).getResources().getConfiguration();
        if (config.smallestScreenWidthDp >= 600) return DeviceType.PAD_3x4;
        float longSide = Math.max(dm.widthPixels, dm.heightPixels);
        float shortSide = Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        float ratio = longSide / shortSide;
        if (ratio >= 1.95f) return DeviceType.PHONE_1x2;
        if (ratio <= 5f / 3f + 0.01f) return DeviceType.PHONE_3_5;
        return DeviceType.DEFAULT;
    }

    public static DeviceType getDeviceType(Context context) {
        return checkDeviceType(context);
    }

    public static DeviceType getDeviceType() {
        return checkDeviceType(AppInfo.getApplication());
    }

    public static boolean isPossibleTabletDevice(Context context) {
        return checkDeviceType(context) == DeviceType.PAD_3x4;
    }

    /** A foldable opened flat: a phone-class device whose screen is nearly square. */
    public static boolean isFoldedDevice(Context context) {
        DisplayMetrics dm = metrics(context);
        float longSide = Math.max(dm.widthPixels, dm.heightPixels);
        float shortSide = Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        return longSide / shortSide < 1.4f && !isPossibleTabletDevice(context);
    }

    public static boolean isScreenLandscape(Context context) {
        Context c = context != null ? context : AppInfo.getApplication();
        return c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /** The screen width; when portrait, the shorter side whatever the orientation. */
    public static int getScreenWidth(Context context, boolean portrait) {
        DisplayMetrics dm = metrics(context);
        return portrait ? Math.min(dm.widthPixels, dm.heightPixels) : dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The screen height; when portrait, the longer side whatever the orientation. */
    public static int getScreenHeight(Context context, boolean portrait) {
        DisplayMetrics dm = metrics(context);
        return portrait ? Math.max(dm.widthPixels, dm.heightPixels) : dm.heightPixels;
    }

    public static Size getScreenSize(Context context) {
        DisplayMetrics dm = metrics(context);
        return new Size(dm.widthPixels, dm.heightPixels);
    }

    public static SizeF getScreenSizeF(Context context) {
        DisplayMetrics dm = metrics(context);
        return new SizeF(dm.widthPixels, dm.heightPixels);
    }

    public static int getStatusHeight(Context context) {
        Resources res = (context != null ? context : AppInfo.getApplication()).getResources();
        @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getDimensionPixelSize(Context context, int resId) {
        return (context != null ? context : AppInfo.getApplication()).getResources().getDimensionPixelSize(resId);
    }

    public static int dp2px(float dp) {
        return Math.round(dp * metrics(null).density);
    }

    public static int px2dp(float px) {
        return Math.round(px / metrics(null).density);
    }

    public static int sp2px(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(null)));
    }

    public static int dipToPixels(float dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics(null)));
    }

    public static int dipToPixels(Context context, float dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics(context)));
    }

    /** Limits the view to the content width of the screen (narrower on tablets), centred. */
    public static void setContentWidth(View view, Activity activity) {
        DeviceExtUtil.limitContentWidth(view, activity, true);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** e.g. "Android 14 (34)". */
    public static String getOSInfo() {
        return "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")";
    }

    /** e.g. "Google Pixel 7, Android 14". */
    public static String getReadableOsInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) return;
        hideSoftKeyboard(activity, activity.getCurrentFocus());
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Context context, View view) {
        if (context == null || view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Touching anything in the view tree outside a text field hides the keyboard. */
    @SuppressLint("ClickableViewAccessibility")
    public static void autoHideSoftKeyboardTouchOutSide(Activity activity, View view) {
        if (view == null) return;
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) hideSoftKeyboard(activity);
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                autoHideSoftKeyboardTouchOutSide(activity, group.getChildAt(i));
            }
        }
    }

    public static void hideStatusBar(Activity activity) {
        if (activity == null) return;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideSystemBars(Activity activity) {
        if (activity == null) return;
        WindowInsetsControllerCompat c = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        c.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        c.hide(WindowInsetsCompat.Type.systemBars());
    }

    public static void showSystemBars(Activity activity) {
        if (activity == null) return;
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .show(WindowInsetsCompat.Type.systemBars());
    }

    static Rect visibleFrame(Activity activity) {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r;
    }
}
