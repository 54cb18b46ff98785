@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.graphics.shapes

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the helpers of
// StringBuildHelpers that only a library's own code calls: A (MSAL Android common's LogSession, not served), b and
// u (androidx.savedstate 1.3's SavedStateReader; 1.2.1 is served), t (androidx.sqlite's
// throwSQLiteException, returning stdlib's internal KotlinNothingValueException). No project file
// calls them.

import android.os.Bundle
import android.os.Parcel
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.recyclerview.widget.RecyclerView
import androidx.room.util.TableInfo
import androidx.savedstate.SavedStateReader
import androidx.savedstate.SavedStateReaderKt
import androidx.sqlite.SQLite
import com.microsoft.identity.common.java.logging.LogSession
import java.io.IOException
import kotlin.KotlinNothingValueException
import kotlin.jvm.internal.Intrinsics

object StringBuildHelpers {
    @JvmStatic
    fun A(methodPrefix: String?, methodSuffix: String?, tag: String, correlationId: String) {
        // The logged name is the two parts joined. A null part becomes "null", so (null, "run")
        // logs "nullrun".
        LogSession.Companion.logMethodCall(tag, correlationId, methodPrefix + methodSuffix)
    }

    @JvmStatic
    fun b(bundle: Bundle?, bundleName: String, key: String?, keyName: String, source: Bundle): Bundle {
        // Each argument is checked under the name given with it, and the check throws before the
        // reader is built. The reader wraps source, not bundle.
        Intrinsics.checkNotNullParameter(bundle, bundleName)
        Intrinsics.checkNotNullParameter(key, keyName)
        return SavedStateReader.constructor_impl(source)
    }

    @JvmStatic
    fun t(errorCode: Int, message: String): KotlinNothingValueException {
        SQLite.throwSQLiteException(errorCode, message)
        // The returned exception is reached only if the call above returns. Callers can write
        // "throw t(...)" where a Nothing result is needed.
        return KotlinNothingValueException()
    }

    @JvmStatic
    fun u(key: String): KotlinNothingValueException {
        SavedStateReaderKt.keyOrValueNotFoundError(key)
        // This follows the same pattern as t: the returned value is for a "throw u(key)" call
        // site.
        return KotlinNothingValueException()
    }
}
