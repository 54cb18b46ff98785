package com.alnoro.wrenda.commonlibrary.tools.device

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import org.json.JSONObject

/** Device classes the server keys its layout values by, and the content width on wide screens. */
object DeviceExtUtil {
    enum class Device { NORMAL, S8, PAD }

    /** Content is never wider than this on tablets and unfolded phones. */
    private const val MAX_CONTENT_WIDTH_DP = 600

    /** The key each device class is looked up by in server configurations. */
    @JvmField
    val deviceNameMap: Map<Device, String> = mapOf(
        Device.NORMAL to "normal",
        Device.S8 to "s8",
        Device.PAD to "pad"
    )

    @JvmStatic
    fun getDeviceType(): Device = when (DeviceUtil.checkDeviceType(AppInfo.getApplication())) {
        DeviceUtil.DeviceType.PAD_3x4 -> Device.PAD
        DeviceUtil.DeviceType.PHONE_1x2 -> Device.S8
        else -> Device.NORMAL
    }

    @JvmStatic
    fun getCurrentDevice(): Device = getDeviceType()

    /** The configuration key of this device's class, e.g. "s8". */
    @JvmStatic
    fun getScreenSizeKey(): String = deviceNameMap[getDeviceType()] ?: "normal"

    /** True when the screen is wider than the content may be. */
    @JvmStatic
    fun needLimitContentWidth(context: Context?): Boolean {
        val ctx = context ?: AppInfo.getApplication() ?: return false
        return DeviceUtil.getScreenWidth(ctx) > DeviceUtil.dp2px(MAX_CONTENT_WIDTH_DP.toFloat())
    }

    /** The widest the content may be, in pixels: the screen width, at most 600dp. */
    @JvmStatic
    fun getMaxContentWidth(context: Context?): Int {
        val ctx = context ?: AppInfo.getApplication()
        val screen = DeviceUtil.getScreenWidth(ctx)
        return minOf(screen, DeviceUtil.dp2px(MAX_CONTENT_WIDTH_DP.toFloat()))
    }

    /**
     * Narrows the view to the maximum content width on wide screens; centred in its parent when
     * center. With byMargin the view keeps MATCH_PARENT and side margins take the spare width.
     */
    @JvmStatic
    @JvmOverloads
    fun limitContentWidth(view: View?, context: Context?, center: Boolean, byMargin: Boolean = false) {
        if (view == null || !needLimitContentWidth(context)) return
        val max = getMaxContentWidth(context)
        val lp = view.layoutParams ?: return
        if (byMargin && lp is ViewGroup.MarginLayoutParams) {
            val side = (DeviceUtil.getScreenWidth(context) - max) / 2
            lp.leftMargin = side
            lp.rightMargin = side
        } else {
            lp.width = max
            if (center) {
                when (lp) {
                    is FrameLayout.LayoutParams -> lp.gravity = Gravity.CENTER_HORIZONTAL
                    is LinearLayout.LayoutParams -> lp.gravity = Gravity.CENTER_HORIZONTAL
                }
            }
        }
        view.layoutParams = lp
    }

    /**
     * Narrows the view to [maxWidth] pixels when it would be wider (a limit of 0 or less leaves it);
     * centred in its parent when center.
     */
    @JvmStatic
    fun limitContentWidth(view: View?, maxWidth: Int, center: Boolean) {
        if (view == null || maxWidth <= 0) return
        val lp = view.layoutParams ?: return
        if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT || lp.width > maxWidth) {
            if (DeviceUtil.getScreenWidth(view.context) <= maxWidth) return
            lp.width = maxWidth
        }
        if (center) {
            when (lp) {
                is FrameLayout.LayoutParams -> lp.gravity = Gravity.CENTER_HORIZONTAL
                is LinearLayout.LayoutParams -> lp.gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        view.layoutParams = lp
    }

    /** Model, OS and screen of the device, as JSON text. */
    @JvmStatic
    fun getDeviceInfo(): String? = try {
        val ctx = AppInfo.getApplication()
        JSONObject()
            .put("manufacturer", Build.MANUFACTURER)
            .put("model", Build.MODEL)
            .put("os", DeviceUtil.getOSInfo())
            .put("screen", if (ctx != null) "${DeviceUtil.getScreenWidth(ctx)}x${DeviceUtil.getScreenHeight(ctx)}" else "")
            .put("device_class", getScreenSizeKey())
            .toString()
    } catch (e: Exception) {
        null
    }
}
