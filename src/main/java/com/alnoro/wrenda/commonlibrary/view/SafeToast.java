package com.alnoro.wrenda.commonlibrary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;

/**
 * A toast that is safe to show from any thread and with a finished or null context: show()
 * posts to the main thread and swallows the window errors of a gone activity.
 */
public class SafeToast {
    private final Toast toast;

    private SafeToast(Toast toast) {
        this.toast = toast;
    }

    public static SafeToast makeText(Context context, CharSequence text, int duration) {
        if (context == null) return new SafeToast(null);
        return new SafeToast(Toast.makeText(context.getApplicationContext(), text == null ? "" : text, duration));
    }

    public static SafeToast makeText(Context context, int resId, int duration) {
        if (context == null) return new SafeToast(null);
        return makeText(context, context.getString(resId), duration);
    }

    public void show() {
        if (toast == null) return;
        Runnable r = () -> {
            try {
                toast.show();
            } catch (Exception e) {
                LoggerUtil.logException(e);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

}
