package com.zalrolix.gallerylib.instagram.fragment

import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.fragment.BaseSignInFragment
import com.zalrolix.gallerylib.manager.GallerySignInManager
import com.zalrolix.photoart.R

/**
 * The Instagram sign-in page. Exchanging Instagram's sign-in code for an account token is not part
 * of this build, so signing in reports a failure to the sign-in listeners and the source stays
 * signed out.
 */
class InstagramSignInPage : BaseSignInFragment() {

    override fun getSource(): SOURCE = SOURCE.GALLERY_SOURCE_INSTAGRAM

    override fun getSignInTitle(): String = getString(R.string.g_instagram_signin_title)

    override fun getSignInButtonLabel(): String = getString(R.string.start_drawer_sign_in)

    override fun onSignIn() {
        val error = RuntimeException("Instagram sign-in is not available")
        synchronized(GallerySignInManager.signInListeners) {
            GallerySignInManager.signInListeners.toList()
        }.forEach { it.onSignInFailure(getSource(), error) }
    }
}
