/*
 * Container fragment for the Instagram gallery source. It picks between the sign-in page and the
 * main page by checking, off the main thread, whether a stored account holds a non-empty access
 * token; any exception during that check counts as signed out. Showing the main page resets the
 * secondary-page manager for this source. Opening a secondary page switches the display to half
 * state and pushes an InstagramPhotoFragment that carries the page id and page name.
 */
package com.zalrolix.gallerylib.instagram.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.zalrolix.gallerylib.bean.Display
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.fragment.BaseGalleryContainerFragment
import com.zalrolix.gallerylib.instagram.repository.InstagramRepository
import com.zalrolix.gallerylib.instagram.viewmodel.InstagramViewModel
import com.zalrolix.gallerylib.manager.GallerySecondaryPageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstagramFragment : BaseGalleryContainerFragment() {
    private val viewmodel: InstagramViewModel by activityViewModels()

    override val source = SOURCE.GALLERY_SOURCE_INSTAGRAM
    override val signInFragmentClass: Class<*> = InstagramSignInPage::class.java
    override val mainFragmentClass: Class<*> = InstagramMainPage::class.java


    /**
     * The account is loaded on the IO dispatcher rather than the caller's thread. A thrown
     * exception yields false, so the sign-in page is shown instead of failing.
     */
    override suspend fun checkSignedIn() = withContext(Dispatchers.IO) {
        try {
            // Signed in when a stored account carries a non-empty access token
            viewmodel.let { InstagramRepository.instance.loadAccount() }?.access_token?.isNotEmpty() == true
        } catch (e: Exception) {
            false
        }
    }

    override fun showMainFragment() {
        super.showMainFragment()
        // Resets this source's secondary-page state with an empty id, null args and -1 after the
        // base class shows the main page.
        GallerySecondaryPageManager.reset(source, "", null, -1)
    }

    override fun showSecondaryPage(id: String, args: Bundle?, enterAnim: Int) {
        // Returns early when the fragment is detached, since adding a child fragment needs an
        // attached host.
        if (isAdded.not()) return
        super.showSecondaryPage(id, args, enterAnim)
        setDisplayState(Display.STATE_HALF)
        addFragment(
            InstagramPhotoFragment().apply {
                // The page id comes from the id parameter, while the name is copied from args;
                // when args is null, the name is stored as null.
                arguments = bundleOf("param_page_id" to id).apply {
                    putString("param_page_name", args?.getString("param_page_name"))
                }
            },
            InstagramPhotoFragment::class.java.simpleName
        )
    }
}
