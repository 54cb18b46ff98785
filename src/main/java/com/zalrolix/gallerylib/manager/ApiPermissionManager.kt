package com.zalrolix.gallerylib.manager

import com.zalrolix.gallerylib.bean.SOURCE

/**
 * Tells the gallery containers that a photo service refused access, so they can ask the user to
 * sign in again. The set is locked on itself.
 */
object ApiPermissionManager {

    interface PermissionRevokedListener {
        fun permissionRevoked(source: SOURCE, code: ApiErrorCode, errInfo: String?)
    }

    @JvmField
    val listeners = LinkedHashSet<PermissionRevokedListener>()

    @JvmStatic
    fun reportError(source: SOURCE, code: ApiErrorCode, errInfo: String?) {
        val snapshot = synchronized(listeners) { listeners.toList() }
        snapshot.forEach { it.permissionRevoked(source, code, errInfo) }
    }
}
