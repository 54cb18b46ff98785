/*
 * Forwards a TextObject and a String to SelectSizeViewModel.onUpgradeTextLoadComplete as a
 * two-argument function bound to the receiver given at construction.
 */
package com.zalrolix.fpa.pages.fragment

import com.zalrolix.fpa.viewmodel.SelectSizeViewModel
import com.zalrolix.ucd.model.TextObject
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TextStringLambda(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * The String cast rejects null and other types by throwing, so callers must always supply a
     * non-null String.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        (this.receiver as SelectSizeViewModel).onUpgradeTextLoadComplete(p1 as TextObject, p2 as String)
    }
}
