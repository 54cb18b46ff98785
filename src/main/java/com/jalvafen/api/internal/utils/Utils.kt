package com.jalvafen.api.internal.utils

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.analytics.entities.ScreenOrientationData
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.UUID

/**
 * Helpers shared by the SDK's collectors.
 */
class Utils {
    companion object {

        /** A new random id, 36 characters of hex digits and '-'. */
        @JvmStatic
        fun generateUuid(): String = UUID.randomUUID().toString()

        /** A new session id; it passes the SDK's session id check (1 to 36 of [A-Za-z0-9-_]). */
        @JvmStatic
        fun generateSessionId(): String = UUID.randomUUID().toString()

        /** The text of the clipboard's first item, or null when the clipboard holds none. */
        @JvmStatic
        fun getClipboardText(context: Context): CharSequence? {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = clipboard?.primaryClip ?: return null
            if (clip.itemCount == 0) return null
            return clip.getItemAt(0).text
        }

        /** Records the activity's current screen orientation in the form's orientation list. */
        @JvmStatic
        fun addScreenOrientation(formData: FormData, activity: Activity) {
            val orientation = ScreenOrientationData(
                orientation = activity.resources.configuration.orientation,
                timestamp = System.currentTimeMillis()
            )
            val list = formData.screenOrientations ?: ArrayList<ScreenOrientationData>().also {
                formData.screenOrientations = it
            }
            list.add(orientation)
        }

        /** Tells whether a root shell is at hand, by asking for the path of `su`. */
        @JvmField
        val rootCommandExecutor = RootCommandExecutor()
    }

    class RootCommandExecutor {
        fun execute(): Boolean {
            var process: Process? = null
            return try {
                process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
            } catch (e: Throwable) {
                false
            } finally {
                process?.destroy()
            }
        }
    }
}
