package com.zalrolix.gallerylib.googlephoto.repository

import com.zalrolix.gallerylib.manager.RetrofitManager
import retrofit2.Retrofit

/**
 * The Google Photos Picker API client, shared by the picker's requests.
 */
object GooglePhotoPickerRepository {
    val retrofit: Lazy<Retrofit> = lazy { RetrofitManager.createRetrofit("https://photospicker.googleapis.com/") }
}
