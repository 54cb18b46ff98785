/*
 * A bound function reference whose invoke calls SelectSizeViewModel.textLoadComplete on the
 * constructor's receiver with cast arguments.
 */
package com.zalrolix.fpa.pages.fragment

import com.zalrolix.fpa.viewmodel.SelectSizeViewModel
import com.zalrolix.ucd.model.TextObject
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TextLoadCompleteLambda(arity: Int, receiver: Any?, owner: Class<*>?, name: String?, signature: String?, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * A non-TextObject first argument or non-Number second argument throws. Any Number works as
     * the index, and fractional values are truncated.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        (this.receiver as SelectSizeViewModel).textLoadComplete(p1 as TextObject, (p2 as Number).toInt())
    }
}
