package androidx.datastore.preferences.core

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of a_2.invoke() that replay a library's own private/internal code: kind 0 is
// androidx.datastore's own check of the Preferences file name (PreferenceDataStoreFactory), kinds 27,
// 28 and every kind above 28 (the else-branch) are Braze's own shortened lambdas (com.braze.p,
// com.braze.s, BrazeLogger). The served libraries already hold that code, and no project file
// constructs a_2 with these kinds (the project constructs kinds 1 and 3: DialogButtonContent.java,
// and 11: WoodFrameCheckAction.kt). One function per case; only the "N ->" of the when-branch is
// left out.

import java.io.File

import com.braze.p
import com.braze.s
import com.braze.support.BrazeLogger

/** a_2 kind 0: androidx.datastore's Preferences file check. */
internal fun a_2.case0(): Any? {
        val function = b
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

/** a_2 kind 27: Braze's com.braze.p lambda. */
internal fun a_2.case27(): Any? {
        val function = b
            return p.a(function)
}

/** a_2 kind 28: Braze's com.braze.s lambda. */
internal fun a_2.case28(): Any? {
        val function = b
            return s.a(function)
}

/** a_2 kinds above 28 (else-branch): BrazeLogger's lambda. */
internal fun a_2.caseElse(): Any? {
        val function = b
            return BrazeLogger.a(function)
}
