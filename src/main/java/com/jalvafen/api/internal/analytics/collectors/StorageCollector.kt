package com.jalvafen.api.internal.analytics.collectors

import android.os.Environment
import android.os.StatFs

/** Reads the device's storage; its companion's name tags the log of failed storage reads. */
class StorageCollector {
    companion object {
        /** Total bytes of the external storage volume. */
        @JvmStatic
        fun totalBytes(): Long = StatFs(Environment.getExternalStorageDirectory().absolutePath).totalBytes
    }
}
