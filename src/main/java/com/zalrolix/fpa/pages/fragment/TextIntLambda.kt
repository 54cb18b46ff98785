/*
 * Adapts SelectSizeViewModel.textLoadComplete to an untyped two-argument function bound to the
 * SelectSizeViewModel supplied as receiver.
 */
package com.zalrolix.fpa.pages.fragment

import com.zalrolix.fpa.viewmodel.SelectSizeViewModel
import com.zalrolix.ucd.model.TextObject
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TextIntLambda(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * Throws ClassCastException unless p1 is a TextObject and p2 a Number. The Number is truncated
     * by toInt, so 4.7 arrives as 4.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        (this.receiver as SelectSizeViewModel).textLoadComplete(p1 as TextObject, (p2 as Number).toInt())
    }
}
