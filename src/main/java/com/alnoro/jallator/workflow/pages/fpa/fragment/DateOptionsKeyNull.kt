package com.alnoro.jallator.workflow.pages.fpa.fragment

/**
 * Default content type for the date option items: always null.
 */
internal class DateOptionsKeyNull : (Any?) -> Any? {
    /**
     * The index argument is ignored, so every item gets the same null content type.
     */
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
