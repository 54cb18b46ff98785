/*
 * Builds one object on each call to invoke, picked by the integer code fixed at construction, so a
 * given factory instance always yields the same kind of object. The results are repositories,
 * Retrofit clients for three base URLs, plain and Calendar-aware Gson instances, named data
 * stores, a twelve-entry month-name array, a media permission list, fragments, a color adapter and
 * a coroutine scope. The return type is Any, so callers must cast to whatever their code produces.
 * Codes 20, 21 and 27, and any code outside 0 to 28, return Unit.
 */
package com.zalrolix.gallerylib.instagram.repository

import android.Manifest
import android.os.Build

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.onedrive.sdk.logger.DefaultLogger
import com.onedrive.sdk.serializer.DefaultSerializer
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.PermissionUtil
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.bestphoto.PhotoSelectionService
import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2
import com.zalrolix.gallerylib.manager.RetrofitManager
import com.zalrolix.gallerylib.onedrive.repository.CalendarTypeAdapter
import com.zalrolix.gallerylib.onedrive.repository.OneDriveRepositoryMicroGraph
import com.zalrolix.gallerylib.tools.GalleryDataStore
import com.zalrolix.gallerylib.util.TimeFormat
import com.zalrolix.photoart.R
import com.zalrolix.screens.changelayout.CommonChangeLayoutFragment
import com.zalrolix.screens.halfscreen.SinglePhotoSelectFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.formview.widget.ColorPreviewSelectorView
import com.zalrolix.screens.mydeals.upsell.product.formpcu.DynamicFormPreviewFragment
import com.zalrolix.screens.mydeals.upsell.product.formpcu.DynamicPCUViewFormFragment
import com.zalrolix.screens.mydeals.upsell.product.formpcu.TShirtPCUViewFormFragment
import com.zalrolix.screens.mydeals.upsell.product.pcu.DynamicScrollableFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.MainScope

/** Creates the instance selected by [type]; unknown types yield [Unit]. */
internal class InstagramServiceFactory(private val type: Int) : () -> Any {

    // The owner is accepted but not needed to build the instance.
    constructor(owner: Any?, type: Int) : this(type)

    /**
     * Each branch returns directly from the when, so only codes that match no branch reach the
     * final return of Unit.
     */
    override fun invoke(): Any {
        when (type) {
            0 -> return InstagramRepository()
            1 -> return RetrofitManager.getRetrofit("https://graph.instagram.com")
            2 -> return RetrofitManager.getRetrofit("https://api.instagram.com")
            3 -> return Gson()
            // Data stores are told apart only by the name passed in, so codes 4, 9, 10, 11 and 16
            // each address separate storage.
            4 -> return GalleryDataStore("sp_zalrolix_instagram")
            5 -> {
                val locale: Locale = TimeFormat.getLocale()
                // The day is pinned to 1 before months are set in turn. Otherwise a lenient
                // Calendar on, say, day 31 would turn February into a day in March and repeat a
                // month name.
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.DAY_OF_MONTH, 1)
                }

                // Index 0 to 11 follows Calendar's month numbering. A null display name becomes an
                // empty string. When Localize.isIT() is true, the short names are lowercased with
                // the same locale.
                return Array(12) { index ->
                    calendar.set(Calendar.MONTH, index)
                    val monthName: String? = calendar.getDisplayName(
                        Calendar.MONTH,
                        Calendar.SHORT,
                        locale
                    )
                    (monthName ?: "").run { if (Localize.isIT()) lowercase(locale) else this }
                }
            }
            6 -> {
                var permissions = mutableListOf(PermissionUtil.PERMISSION_STORAGE,
                    Manifest.permission.ACCESS_MEDIA_LOCATION)
                // READ_MEDIA_VISUAL_USER_SELECTED is added only on API level 34 (UPSIDE_DOWN_CAKE)
                // and later, so older devices get just the two base permissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                }
                return permissions
            }
            7 -> return PhotoSelectionService(GalleryLib.getContext())
            8 -> return LocalRepositoryV2.getInstance()
            9 -> return GalleryDataStore("gallery_page_state")
            10 -> return GalleryDataStore("library_date_range")
            11 -> return GalleryDataStore("sp_zalrolix_onedrive")
            12 -> return OneDriveRepositoryMicroGraph()
            13 -> return DefaultSerializer(DefaultLogger())
            // Registering CalendarTypeAdapter makes this Gson read and write every Calendar value
            // through that adapter instead of reflecting over Calendar's fields.
            14 -> {
                val gson = GsonBuilder()
                gson.registerTypeAdapter(
                    Calendar::class.java,
                    CalendarTypeAdapter()
                )
                return gson.create()
            }
            15 -> return RetrofitManager.getRetrofit("https://graph.microsoft.com/")
            16 -> return GalleryDataStore("GalleryUIV2Preferences")
            17 -> {
                val countryList = AppInfo.getLocaleManager().getCountryList()
                return countryList.associateWith {
                    SimpleDateFormat("d MMM yyyy", it.locale)
                }
            }
            18 -> return CommonChangeLayoutFragment()
            19 -> return SinglePhotoSelectFragment()
            20 -> return Unit
            21 -> return Unit
            22 -> return DynamicScrollableFragment()
            23 -> return DynamicFormPreviewFragment()
            24 -> return DynamicPCUViewFormFragment()
            25 -> return TShirtPCUViewFormFragment()
            26 -> return ColorPreviewSelectorView.ColorPreviewAdapter(R.layout.layout_image_color_item, null)
            27 -> return Unit
            // MainScope creates a new scope on the main dispatcher each time, so whoever receives
            // it must cancel it.
            28 -> return MainScope()
        }

        return Unit
    }
}
