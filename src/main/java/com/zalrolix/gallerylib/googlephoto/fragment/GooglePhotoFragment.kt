/*
 * Gives the base container what it needs for Google Photos: the source, the sign-in and main
 * picker page classes, and a suspending sign-in check answered by GoogleRepositoryV2.instance.
 * Secondary pages open only while this fragment is still added.
 */
package com.zalrolix.gallerylib.googlephoto.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.fragment.BaseGalleryContainerFragment
import com.zalrolix.gallerylib.googlephoto.repository.GoogleRepositoryV2
import com.zalrolix.gallerylib.googlephoto.viewmodel.GoogleViewModel

class GooglePhotoFragment : BaseGalleryContainerFragment() {

    /**
     * Scoped to the activity, so other fragments that use activityViewModels in the same activity
     * get this same instance.
     */
    private val viewModel by activityViewModels<GoogleViewModel>()
    override val source = SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS

    override val signInFragmentClass: Class<*> = GooglePhotoSignInPage::class.java

    override val mainFragmentClass: Class<*> = GooglePhotoPickerMainPage::class.java

    override suspend fun checkSignedIn(): Boolean {
        // 确保共享的ViewModel已创建
        viewModel
        // Suspends until the repository reports whether the user is signed in.
        return GoogleRepositoryV2.instance.isSignedIn()
    }

    @Suppress("NAME_SHADOWING")
    override fun showSecondaryPage(id: String, args: Bundle?, enterAnim: Int) {
        // 在isAdded()已经是false的情况下, 不再进行showSecondaryPage
        if (!isAdded) return
        super.showSecondaryPage(id, args, enterAnim)
    }

}
