package com.zalrolix.swbusiness.kt

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of CallbackInvoker.invoke() that replay the Braze SDK's own private/internal code (its
// obfuscated com.braze.storage classes, DataStoreProvider and Braze's location/context lambdas).
// The served library already holds that code, and no project file constructs CallbackInvoker with
// these indexes. One function per case; only the "N ->" of the when-branch is left out.

import android.content.Context
import com.braze.Braze
import com.braze.enums.DataStoreKey
import com.braze.models.IBrazeLocation
import com.braze.models.k
import com.braze.storage.DataStoreProvider
import com.braze.storage.ServerConfigDataStoreProvider
import com.braze.storage.d2
import com.braze.storage.e
import com.braze.storage.f1
import com.braze.storage.i1_2
import com.braze.storage.i2
import com.braze.storage.m
import com.braze.storage.p
import com.braze.storage.p1
import com.braze.storage.q2
import com.braze.storage.s1_2
import com.braze.storage.u
import com.braze.storage.w1
import com.braze.storage.x0
import com.braze.storage.y1_2
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/** CallbackInvoker case 5: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case5(): Any? {
        return DataStoreProvider.e(receiver as DataStoreKey, arg as Boolean)
}

/** CallbackInvoker case 6: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case6(): Any? {
        return DataStoreProvider.c(receiver as DataStoreKey, arg as String)
}

/** CallbackInvoker case 7: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case7(): Any? {
        return DataStoreProvider.f(receiver as DataStoreProvider, arg as String)
}

/** CallbackInvoker case 8: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case8(): Any? {
        return DataStoreProvider.d(receiver as DataStoreKey, arg as Long)
}

/** CallbackInvoker case 9: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case9(): Any? {
        return DataStoreProvider.b(receiver as DataStoreKey, arg as Int)
}

/** CallbackInvoker case 10: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case10(): Any? {
        return DataStoreProvider.Companion.b(receiver as String, arg as CoroutineScope)
}

/** CallbackInvoker case 11: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case11(): Any? {
        return ServerConfigDataStoreProvider.Companion.f(receiver as DataStoreKey, arg as ArrayList<*>)
}

/** CallbackInvoker case 12: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case12(): Any? {
        return d2.a(receiver as Context, arg as d2)
}

/** CallbackInvoker case 13: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case13(): Any? {
        return e.a(receiver as Context, arg as e)
}

/** CallbackInvoker case 14: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case14(): Any? {
        return f1.a(receiver as f1, arg as k)
}

/** CallbackInvoker case 15: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case15(): Any? {
        return f1.a(receiver as f1, arg as Set<*>)
}

/** CallbackInvoker case 16: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case16(): Any? {
        return i1_2.a(receiver as Context, arg as i1_2)
}

/** CallbackInvoker case 17: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case17(): Any? {
        return i2.a(receiver as Context, arg as i2)
}

/** CallbackInvoker case 18: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case18(): Any? {
        return m.a(receiver as Context, arg as m)
}

/** CallbackInvoker case 19: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case19(): Any? {
        return p.a(receiver as Set<*>, arg as Set<*>)
}

/** CallbackInvoker case 20: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case20(): Any? {
        return p.a(receiver as Ref.ObjectRef<*>, arg as p)
}

/** CallbackInvoker case 21: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case21(): Any? {
        return p1.a(receiver as Context, arg as p1)
}

/** CallbackInvoker case 22: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case22(): Any? {
        return q2.a(receiver as Context, arg as q2)
}

/** CallbackInvoker case 23: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case23(): Any? {
        return s1_2.a(receiver as Context, arg as s1_2)
}

/** CallbackInvoker case 24: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case24(): Any? {
        return u.a(receiver as Map<*, *>, arg as Set<*>)
}

/** CallbackInvoker case 25: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case25(): Any? {
        return w1.a(receiver as Context, arg as w1)
}

/** CallbackInvoker case 26: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case26(): Any? {
        return x0.a(receiver as Context, arg as x0)
}

/** CallbackInvoker case 27: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case27(): Any? {
        return y1_2.a(receiver as Context, arg as y1_2)
}

/** CallbackInvoker case 28: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.case28(): Any? {
        return Braze.x1(receiver as Braze, arg as IBrazeLocation)
}

/** CallbackInvoker case else: a private/internal member of the Braze SDK (com.braze). */
internal fun CallbackInvoker.caseElse(): Any? {
        return Braze.L(receiver as Braze, arg as Context)
}
