package com.alnoro.jallator.workflow.pages.fpa.fragment

/**
 * Content type of the date option item at the given index; the item is looked up
 * and the default content type (null) is returned.
 */
internal class DateOptionsIndexGetter(private val items: List<*>):
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The result is unused, but an index outside items still throws before null is returned.
        items[(p1 as Number).toInt()]
        return null
    }
}
