package com.zalrolix.fp.commonbusiness

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import org.json.JSONArray

/**
 * Push notification channels. The channel type is the channel id; the level names follow the
 * system settings: urgent (sound and heads-up), high (sound), medium (no sound), low (silent).
 */
object NotificationUtils {

    @JvmStatic
    fun createNotificationChannel(
        channelName: String?,
        channelType: String?,
        channelLevel: String?,
        channelDesc: String?
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        if (TextUtils.isEmpty(channelName) || TextUtils.isEmpty(channelType)) return
        val manager = AppInfo.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager? ?: return
        val channel = NotificationChannel(channelType, channelName, importanceOf(channelLevel))
        if (!TextUtils.isEmpty(channelDesc)) {
            channel.description = channelDesc
        }
        manager.createNotificationChannel(channel)
    }

    /** Creates every channel of the list the server sends (same keys as a push message). */
    @JvmStatic
    fun initChannelList(channelList: JSONArray?) {
        if (channelList == null) return
        for (i in 0 until channelList.length()) {
            val channel = channelList.optJSONObject(i) ?: continue
            createNotificationChannel(
                channel.optString("channel_name"),
                channel.optString("channel_type"),
                channel.optString("channel_level", "default"),
                channel.optString("channel_desc")
            )
        }
    }

    private fun importanceOf(channelLevel: String?): Int = when (channelLevel) {
        "urgent" -> NotificationManager.IMPORTANCE_HIGH
        "high" -> NotificationManager.IMPORTANCE_DEFAULT
        "medium" -> NotificationManager.IMPORTANCE_LOW
        "low" -> NotificationManager.IMPORTANCE_MIN
        else -> NotificationManager.IMPORTANCE_DEFAULT
    }
}
