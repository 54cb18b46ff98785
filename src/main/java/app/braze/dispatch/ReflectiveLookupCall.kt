package app.braze.dispatch

import com.braze.support.ReflectionUtils

import kotlin.jvm.internal.Ref

/** Calls one of two functions taking a key and a holder; the constructor used picks which. */
class ReflectiveLookupCall private constructor(val kind: Int, val holder: Ref.ObjectRef<*>, val key: String) : () -> Any? {
    /**
     * The argument order picks the call. Key first selects ReflectionUtils.e, and holder first
     * selects a_2.a.
     */
    constructor(key: String, holder: Ref.ObjectRef<*>) : this(0, holder, key)
    constructor(holder: Ref.ObjectRef<*>, key: String) : this(1, holder, key)

    override fun invoke(): Any? = when (kind) {
        0 -> ReflectionUtils.e(key, holder)
        else -> com.braze.triggers.managers.a_2.a(holder, key)
    }
}
