package androidx.datastore.preferences.core

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of WrappedCallLambda.invoke() that replay a library's own private/internal code: kind 0 is
// androidx.datastore's own check of the Preferences file name (PreferenceDataStoreFactory), kinds 27,
// 28 and every kind above 28 (the else-branch) are Braze's own shortened lambdas (com.braze.p,
// com.braze.s, BrazeLogger). The served libraries already hold that code, and no project file
// constructs WrappedCallLambda with these kinds (the project constructs kinds 1 and 3: DialogButtonContent.java,
// and 11: WoodFrameCheckAction.kt). One function per case; only the "N ->" of the when-branch is
// left out.

import java.io.File

import com.braze.p
import com.braze.s
import com.braze.support.BrazeLogger

/** WrappedCallLambda kind 0: androidx.datastore's Preferences file check. */
internal fun WrappedCallLambda.case0(): Any? {
        val function = this.function
            run {
                val file = function!!.invoke() as File
                // The extension is taken without its dot and compared case-sensitively, so
                // "a.preferences_pb" passes and "a.PREFERENCES_PB" fails.
                if (file.extension != "preferences_pb") {
                    val message = "File extension for file: " + file +
                        " does not match required extension for Preferences file: preferences_pb"
                    throw IllegalStateException(message.toString())
                }
                // Only the absolute form of a file that passed the check is returned.
                return file.absoluteFile
            }
}

/** WrappedCallLambda kind 27: Braze's com.braze.p lambda. */
internal fun WrappedCallLambda.case27(): Any? {
        val function = this.function
            return p.a(function)
}

/** WrappedCallLambda kind 28: Braze's com.braze.s lambda. */
internal fun WrappedCallLambda.case28(): Any? {
        val function = this.function
            return s.a(function)
}

/** WrappedCallLambda kinds above 28 (else-branch): BrazeLogger's lambda. */
internal fun WrappedCallLambda.caseElse(): Any? {
        val function = this.function
            return BrazeLogger.a(function)
}
