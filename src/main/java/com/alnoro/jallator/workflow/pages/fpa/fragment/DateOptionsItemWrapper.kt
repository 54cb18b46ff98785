package com.alnoro.jallator.workflow.pages.fpa.fragment

import com.alnoro.jallator.info.CodePointLabel

/**
 * Key of the date option item at the given index, computed by [keyFn] from the item.
 */
internal class DateOptionsItemWrapper(
    private val keyFn: CodePointLabel,
    private val items: List<*>
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The argument must be a Number index within items, or the cast or lookup throws.
        return keyFn.invoke(items[(p1 as Number).toInt()])
    }
}
