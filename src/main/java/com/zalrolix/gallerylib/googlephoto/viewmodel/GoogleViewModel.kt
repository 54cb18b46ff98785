package com.zalrolix.gallerylib.googlephoto.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The Google Photos state the pages of one gallery activity share (GooglePhotoFragment and its
 * pages take it with activityViewModels).
 */
class GoogleViewModel : ViewModel() {

    private val _morePhotosRequests = MutableLiveData<String>()

    /**
     * Each request for more photos from the Google Photos picker, as where it came from (e.g.
     * "click" for the add-more button); the page that runs the picker observes it.
     */
    val morePhotosRequests: LiveData<String> = _morePhotosRequests

    fun requestMorePhotos(from: String) {
        _morePhotosRequests.value = from
    }
}
