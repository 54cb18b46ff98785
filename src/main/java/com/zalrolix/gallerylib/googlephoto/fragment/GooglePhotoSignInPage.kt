package com.zalrolix.gallerylib.googlephoto.fragment

import com.zalrolix.gallerylib.activity.GalleryWebViewActivity
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.fragment.BaseSignInFragment
import com.zalrolix.gallerylib.manager.GallerySignInManager
import com.zalrolix.photoart.R

/**
 * The Google Photos sign-in page. The Google sign-in service is not part of this build, so signing
 * in reports a failure to the sign-in listeners and the source stays signed out. Its footer links
 * Google's user data policy, shown in the gallery's web view (GalleryWebViewActivity).
 */
class GooglePhotoSignInPage : BaseSignInFragment() {

    override fun getSource(): SOURCE = SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS

    override fun getSignInTitle(): String = getString(R.string.g_google_photo_signin_title)

    override fun getSignInButtonLabel(): String = getString(R.string.start_drawer_sign_in)

    override fun init() {
        super.init()
        viewBinding?.tvSigninFooter?.run {
            text = getString(R.string.g_google_user_data_policy)
            setOnClickListener { GalleryWebViewActivity.launch(requireContext(), text.toString()) }
        }
    }

    override fun onSignIn() {
        val error = RuntimeException("Google sign-in is not available")
        synchronized(GallerySignInManager.signInListeners) {
            GallerySignInManager.signInListeners.toList()
        }.forEach { it.onSignInFailure(getSource(), error) }
    }
}
