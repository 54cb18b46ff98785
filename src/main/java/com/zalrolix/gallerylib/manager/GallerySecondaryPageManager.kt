package com.zalrolix.gallerylib.manager

import android.os.Bundle
import com.zalrolix.gallerylib.bean.SOURCE

/**
 * The secondary page (an album, a year, a month...) each source's container shows last: its id,
 * arguments and enter animation. reset stores the given state in place of the page shown, e.g. an
 * empty id when the container goes back to its main page. The map is locked on itself.
 */
object GallerySecondaryPageManager {

    data class SecondaryPage(val id: String, val args: Bundle?, val enterAnim: Int)

    private val pages = HashMap<SOURCE, SecondaryPage>()

    fun showPage(source: SOURCE, id: String, args: Bundle?, enterAnim: Int) {
        synchronized(pages) { pages[source] = SecondaryPage(id, args, enterAnim) }
    }

    fun reset(source: SOURCE, id: String, args: Bundle?, enterAnim: Int) {
        synchronized(pages) { pages[source] = SecondaryPage(id, args, enterAnim) }
    }
}
