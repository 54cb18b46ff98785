/*
 * Sets up the photo book gallery container on the recents source, with PhotoBookMainPage as its
 * main page and no sign-in page.
 */
package com.zalrolix.gallerylib.photobook.fragment

import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.fragment.BaseGalleryContainerFragment

class PhotoBookFragment : BaseGalleryContainerFragment() {

    override val source: SOURCE
        get() = SOURCE.GALLERY_SOURCE_RECENTS

    override val mainFragmentClass: Class<*>
        get() = PhotoBookMainPage::class.java

    override val signInFragmentClass: Class<*>?
        get() = null

    /**
     * Always reports signed in, so no sign-in step is ever needed.
     */
    override suspend fun checkSignedIn(): Boolean {
        return true
    }
}
