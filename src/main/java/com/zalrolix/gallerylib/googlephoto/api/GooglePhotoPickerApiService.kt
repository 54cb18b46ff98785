package com.zalrolix.gallerylib.googlephoto.api

/**
 * The Retrofit service of the Google Photos Picker API (photospicker.googleapis.com).
 */
interface GooglePhotoPickerApiService
