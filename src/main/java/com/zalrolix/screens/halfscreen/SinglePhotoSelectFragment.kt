package com.zalrolix.screens.halfscreen

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

/**
 * The half-screen page that picks one photo: opens the system photo picker and hands the chosen
 * photo back as the fragment result [REQUEST_KEY] ([RESULT_PHOTO_URI]); nothing is sent when the
 * picker is closed without a photo.
 */
class SinglePhotoSelectFragment : Fragment() {

    private val picker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        if (uri != null) {
            setFragmentResult(REQUEST_KEY, bundleOf(RESULT_PHOTO_URI to uri.toString()))
        }
        if (isAdded) parentFragmentManager.popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    companion object {
        const val REQUEST_KEY = "single_photo_select"
        const val RESULT_PHOTO_URI = "photo_uri"
    }
}
