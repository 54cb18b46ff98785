/*
 * Runnable that forwards a stored value to a credential callback through one of two static
 * handlers, chosen by mode when run. Mode 0 treats the data as a Ref.ObjectRef, and every other
 * mode treats it as an Exception. A value of the wrong type makes run throw ClassCastException.
 */
package androidx.credentials.playservices

import androidx.credentials.CredentialManagerCallback
import java.io.Serializable
import kotlin.jvm.internal.Ref

class CallbackRunnable(
    val callback: CredentialManagerCallback<*, *>,
    val callbackData: Serializable,
    val mode: Int,
    ) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val ref = callbackData as Ref.ObjectRef<*>
                `CredentialProviderPlayServicesImpl$onClearCredential$3$1`.`$r8$lambda$T2CNREWclnozpdsmbRQwPRefiOQ`(
                    callback,
                    ref
                )
            }
            else -> {
                val ex = callbackData as Exception
                `CredentialProviderPlayServicesImpl$onClearCredential$5$1$1`.`$r8$lambda$yCNh6NAz004VK85kWepukKhfXQI`(
                    callback,
                    ex
                )
            }
        }
    }
}
