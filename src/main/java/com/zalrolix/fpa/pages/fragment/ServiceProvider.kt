/*
 * Supplies a value chosen by an integer kind. Most kinds build a new object on every call, such as
 * a Gson, a coroutine MainScope, a repository or a Retrofit client, so a caller that needs one
 * shared instance must keep the first result. Several kinds return Unit or null and carry no
 * value.
 */
package com.zalrolix.fpa.pages.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.facebook.CallbackManager
import com.google.gson.Gson
import com.google.mlkit.vision.label.ImageLabeling
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.fplib.tools.CacheFileJsonFetcher
import com.zalrolix.fplib.tools.FPDebug
import com.zalrolix.fplib.tools.HttpJsonFetcher
import com.zalrolix.gallerylib.dropbox.repository.DropboxRepositoryV2
import com.zalrolix.gallerylib.exp.dp2px
import com.zalrolix.gallerylib.facebook.repository.FacebookRepository
import com.zalrolix.gallerylib.jallator.repository.JallatorRepostitory
import com.zalrolix.gallerylib.googledrive.repository.GoogleDriveRepositoryV2
import com.zalrolix.gallerylib.googlephoto.api.GooglePhotoPickerApiService
import com.zalrolix.gallerylib.googlephoto.repository.GooglePhotoPickerRepository
import com.zalrolix.gallerylib.googlephoto.repository.GoogleRepositoryV2
import com.zalrolix.gallerylib.manager.RetrofitManager
import com.zalrolix.gallerylib.tools.GalleryDataStore
import com.zalrolix.gallerylib.widget.HorizontalSpacingItemDecoration
import kotlinx.coroutines.MainScope
import org.json.JSONObject
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * Any kind above 28 or below 0 falls through to GoogleRepositoryV2.
 */
class ServiceProvider(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Unit
            1 -> Unit
            2 -> MainScope()
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> Unit
            8 -> null
            9 -> FPDebug.localConfig.value ?: JSONObject()
            // Only the exact string cacheFile selects the cache-file fetcher; a missing key or any
            // other value picks HttpJsonFetcher.
            10 -> if (FPDebug.config.value.optString("fetcher") == "cacheFile") {
                val fetcher = CacheFileJsonFetcher()
                AppInfo.getApplication().cacheDir.absolutePath
                fetcher
            } else {
                HttpJsonFetcher()
            }
            11 -> {
                // Returns true only when the active network reports cellular transport; a missing
                // connectivity service, no active network or no capabilities all give false.
                val connectivityManager = AppInfo.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val capabilities =
                    connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ?: false
            }

            12 -> ImageLabeling.getClient(ImageLabelerOptions.DEFAULT_OPTIONS)
            13 -> GalleryDataStore("sp_zalrolix_dropbox")
            14 -> DropboxRepositoryV2()
            // Month names follow the device's default locale at call time; DateFormatSymbols
            // returns 13 entries, the last one empty for twelve-month calendars.
            15 -> DateFormatSymbols(Locale.getDefault()).months.toList()
            16 -> CallbackManager.Factory.create()
            17 -> FacebookRepository()
            18 -> Gson()
            // 8 dp is converted to pixels when this kind is invoked, so the spacing uses the
            // display density current at that moment.
            19 -> HorizontalSpacingItemDecoration(dp2px(8f), false)
            20 -> JallatorRepostitory()
            21 -> Gson()
            22 -> Gson()
            23 -> GoogleDriveRepositoryV2()
            24 -> RetrofitManager.createRetrofit("https://www.googleapis.com/")
            25 -> Gson()
            26 -> GalleryDataStore("sp_zalrolix_google")
            27 -> RetrofitManager.createRetrofit("https://photospicker.googleapis.com/")
            28 -> GooglePhotoPickerRepository.retrofit.value.create(
                GooglePhotoPickerApiService::class.java
            )
            else -> GoogleRepositoryV2()
        }
    }
}
