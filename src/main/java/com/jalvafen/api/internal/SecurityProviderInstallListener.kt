/*
 * Receives the result of a security provider update: success writes a debug log, and failure
 * records an error that carries the error code.
 */
package com.jalvafen.api.internal

import android.content.Intent
import com.google.android.gms.security.ProviderInstaller
import com.jalvafen.api.internal.utils.SdkLog

class SecurityProviderInstallListener : ProviderInstaller.ProviderInstallListener {
    override fun onProviderInstalled() {
        SdkLog.logJalvafenDebug("Security provider updated successfully")
    }

    override fun onProviderInstallFailed(errorCode: Int, recoveryIntent: Intent?) {
        SdkLog.recordError("JalvafenSdkManager", "Security provider update failed with error code: $errorCode")
    }
}
