/*
 * Reads display resolution and the default time zone's UTC offset for device data.
 */
package com.jalvafen.api.internal.device.collectors

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import java.util.Calendar
import java.util.TimeZone

class SystemCollectorImpl(private val context: Context) : SystemCollector {

    private val windowManager: WindowManager? =
        context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

    /**
     * Returns height before width, so a 1080-wide, 2400-high screen gives "2400x1080". Real
     * metrics include system bars. Without a window manager, it returns a message string instead.
     */
    fun getScreenResolution(): String {
        windowManager?.let { wm: WindowManager ->
            val display: Display?
            display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and up, context.display throws for a context with no display.
                try {
                    context.display
                } catch (e: UnsupportedOperationException) {
                    // Context is not associated with a display; fall back to the default one
                    (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
                        .getDisplay(Display.DEFAULT_DISPLAY)
                }
            } else {
                wm.defaultDisplay
            }
            val metrics = DisplayMetrics()
            // Throws if no display was found.
            display!!.getRealMetrics(metrics)
            var width = metrics.widthPixels
            var height = metrics.heightPixels
            return "$height" + "x" + "$width"
        }

        return "windowManager is not a supported system service";
    }

    companion object {

        /**
         * getOffset gives milliseconds to add to UTC, taking daylight time at the calendar's
         * instant into account. It is negated and cut to whole minutes, so UTC+2 (7,200,000) gives
         * -120 and UTC+5:45 gives -345. The calendar's own zone is ignored.
         */
        fun getTimezoneOffsetMinutes(calendar: Calendar): Int = TimeZone.getDefault()
            .getOffset(calendar.timeInMillis) * -1 / 1000 / 60
    }
}
