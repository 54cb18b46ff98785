package com.zalrolix.gallerylib.googlephoto.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.zalrolix.gallerylib.googlephoto.viewmodel.GoogleViewModel

/**
 * The list of the photos picked from Google Photos. Its "add more photos" button
 * (R.id.btn_add_more_photo; TaggedCallbackDispatcher tag 10) asks the shared [GoogleViewModel]
 * for more photos.
 */
class PickerPhotoListPage : Fragment() {

    /** Shared with GooglePhotoFragment: scoped to the activity. */
    val viewModelGoogle: Lazy<GoogleViewModel> = activityViewModels()
}
