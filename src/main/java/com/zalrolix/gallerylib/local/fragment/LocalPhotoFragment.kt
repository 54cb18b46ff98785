/*
 * Hosts the device's local photos inside a gallery container. It switches between an albums tab
 * and a library tab in its child fragment manager, and turns string page ids into typed ids that
 * each open one child page. It shows nothing until photo permission is granted: onResume checks
 * the permission, then either shows the main page or asks for access or shows a permission view.
 * Tab state is mirrored into the shared GalleryPageManager. The best-photo-only controls flag in
 * GalleryPageStateManager is forced on at several lifecycle points, and its listeners hear only
 * about visible changes. A calendar date filter is stored here, used to preset its bottom sheet,
 * and forwarded to the cached library page.
 */
package com.zalrolix.gallerylib.local.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.marginEnd
import androidx.core.view.marginStart
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.retrofit.ApiCallback
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.PermissionUtil
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.bean.Display
import com.zalrolix.gallerylib.bean.Page
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.bestphoto.BestPhotoConfigHelper
import com.zalrolix.gallerylib.bestphoto.ui.BestPhotoOnlyModeManager
import com.zalrolix.gallerylib.fragment.BaseGalleryContainerFragment
import com.zalrolix.gallerylib.fragment.BaseGalleryContentPagingFragment
import com.zalrolix.gallerylib.local.repository.LocalRepositoryV2
import com.zalrolix.gallerylib.local.util.LocalAlbumId
import com.zalrolix.gallerylib.local.util.LocalAlbumsId
import com.zalrolix.gallerylib.local.util.LocalMonthAlbumId
import com.zalrolix.gallerylib.local.util.LocalRecentMonthAlbumId
import com.zalrolix.gallerylib.local.util.LocalRecentMonthBestPhotosId
import com.zalrolix.gallerylib.local.util.LocalSmartAlbumPhotosId
import com.zalrolix.gallerylib.local.util.LocalSmartAlbumsId
import com.zalrolix.gallerylib.local.util.LocalYearAlbumId
import com.zalrolix.gallerylib.local.util.LocalYearMonthsId
import com.zalrolix.gallerylib.local.util.LocalYearsAlbumsId
import com.zalrolix.gallerylib.manager.GalleryManager
import com.zalrolix.gallerylib.manager.GalleryPageManager
import com.zalrolix.gallerylib.manager.GalleryPageStateManager
import com.zalrolix.gallerylib.manager.GalleryPermissionManager
import com.zalrolix.gallerylib.tracking.GalleryTrackHelper
import com.zalrolix.gallerylib.util.GalleryUIV2Preferences
import com.zalrolix.photoart.R
import java.util.Calendar
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Registers itself as a page-type listener in onCreate and removes itself in onDestroy, so the
 * shared GalleryPageManager never holds a destroyed instance through this registration.
 */
class LocalPhotoFragment : BaseGalleryContainerFragment(), GalleryPageManager.PageTypeChangedListener{
    private var albumsLayout: View? = null
    private var libraryLayout: View? = null
    private var albumsBackground: View? = null
    private var libraryBackground: View? = null

    /**
     * Created once on the first switch to the library tab and reused after that, so its filter and
     * scroll state survive tab switches. applyDateFilter and resetDateFilter fall back to it when
     * it is not the visible child.
     */
    private var libraryPage: LocalPhotosLibraryPage? = null
    private var calendarFilterButton: View? = null
    /**
     * Public and null until onViewCreated runs; onViewCreated widens it once the root view has a
     * width.
     */
    @JvmField
    var filterChipLayout: View? = null
    @JvmField
    var filterChipText: TextView? = null
    private var filterChipClose: View? = null
    /**
     * Last result chosen in the date sheet; null means no filter. showDateFilterSheet reads it to
     * preset the sheet, and resetDateFilter clears it.
     */
    private var dateFilterResult: DateFilterResult? = null
    /**
     * Becomes true only in the success callback of the tracking event, so a failed send leaves
     * later attempts possible.
     */
    private var bestPhotoUsersTracked = false
    /**
     * Set by onResume whenever the photo permission is missing.
     */
    private var permissionDenied = false
    /**
     * When true, the next onResume refreshes all child pages and then clears it.
     */
    private var pendingRefresh = false
    /**
     * The read-photos permission plus ACCESS_MEDIA_LOCATION, which Android requires before it
     * exposes unredacted location metadata in media files.
     */
    private val requiredPermissions by lazy {
        listOf(PermissionUtil.PHOTO_PERMISSION, Manifest.permission.ACCESS_MEDIA_LOCATION)
    }
    /**
     * Registered during construction, because activity-result launchers must be registered before
     * the fragment reaches the created state. The callback ignores the per-permission map and
     * re-checks photo access. Only a grant leads to tracking and the main page; a denial does
     * nothing here and is handled by the next onResume.
     */
    private val multiplePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (PermissionUtil.getInstance().hasPhotoPermission(requireContext())) {
            trackBestPhotoUsers()
            showMainFragment()
        }
    }
    /**
     * The callback does the same steps for any grant value. For the two listed app names, it first
     * chains a multi-permission request that adds ACCESS_MEDIA_LOCATION when that is still
     * missing, then hides the permission view and shows the main page.
     */
    private val singlePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()){
        if(AppInfo.getAppName() == APP_NAME.JallaTor || AppInfo.getAppName() == APP_NAME.PhotoBooks){
            val permissions = mutableListOf(PermissionUtil.PHOTO_PERMISSION)
            if(!PermissionUtil.getInstance().hasPermission(requireContext(), Manifest.permission.ACCESS_MEDIA_LOCATION)){
                permissions.add(Manifest.permission.ACCESS_MEDIA_LOCATION)
            }
            multiplePermissionLauncher.launch(permissions.toTypedArray())
        }
        setPermissionViewVisible(false)
        showMainFragment()
        GalleryPermissionManager.onPhotoPermissionGranted()
    }
    /**
     * Only the first resume without permission asks automatically; later resumes without it show
     * the permission view instead.
     */
    private var firstResume = true
    /**
     * Keeps the automatic media-location request in onResume to at most once per fragment
     * instance.
     */
    private var mediaLocationRequested = false

    // 0 = albums tab, 1 = library tab
    @JvmField
    var pageType = 0

    override val source: SOURCE
        get() = SOURCE.GALLERY_SOURCE_LOCAL

    override val mainFragmentClass: Class<*>
        get() = LocalMainPage::class.java

    /**
     * The device gallery has no sign-in page, and checkSignedIn below returns true
     * unconditionally.
     */
    override val signInFragmentClass: Class<*>?
        get() = null

    override suspend fun checkSignedIn(): Boolean {
        return true
    }

    /**
     * The settings button calls requestPhotoPermission(false), so it opens the system dialog or
     * the app settings screen depending on the stored first-request flag and the rationale state.
     * viewLifecycleOwner is used here, so this must run after the view exists.
     */
    override fun init() {
        view?.findViewById<Button>(R.id.btn_settings)?.setOnClickListener {
            requestPhotoPermission(false)
        }
        val localConfig = GalleryLib.getInstance().localConfig
        GalleryTrackHelper.track(context, viewLifecycleOwner)
    }

    override fun showMainFragment() {
        // Child fragment transactions need an attached fragment; a detached call leaves every
        // piece of state untouched.
        if (!isAdded) return
        // Controls count as visible only when best-photo-only mode is on and the controls are
        // enabled. Forcing enabled changes that only when the mode is on and the controls were
        // off. Example: mode true, enabled false gives was false and now true, so every listener
        // gets true. With the mode off, both values are false and no listener is called.
        val wasControlsShown = GalleryPageStateManager.isBestPhotoOnlyMode && GalleryPageStateManager.isBestPhotoOnlyControlsEnabled
        GalleryPageStateManager.isBestPhotoOnlyControlsEnabled = true
        val controlsShown = GalleryPageStateManager.isBestPhotoOnlyMode && GalleryPageStateManager.isBestPhotoOnlyControlsEnabled
        if (wasControlsShown != controlsShown) {
            // The listener list is copied under its lock and the callbacks run outside it. A
            // listener that adds or removes itself therefore cannot disturb the iteration or
            // deadlock on the lock.
            val listeners = synchronized(GalleryPageStateManager.bestPhotoOnlyControlsStateListeners) {
                GalleryPageStateManager.bestPhotoOnlyControlsStateListeners.toList()
            }
            for (listener in listeners) {
                listener.bestPhotoOnlyControlsStateChanged(controlsShown)
            }
        }
        // If the visible child already matches the tab, nothing is replaced and the page keeps its
        // state. This early return also skips setDisplayState. Example: pageType 1 with the
        // library page showing returns here.
        val currentFragment = currentFragment
        if (pageType == 1 && currentFragment is LocalPhotosLibraryPage) return
        if (pageType != 1 && currentFragment is LocalMainPage) return

        try {
            if (pageType == 1) {
                // The library page opens the "AllPhotos" album scrolled to the bottom; these
                // arguments are set only once, when the cached page is created.
                if (libraryPage == null) {
                    val bundle = Bundle().apply {
                        putString("albumId", "AllPhotos")
                        putString("albumName", "Library")
                        putBoolean("scrollToBottom", true)
                    }
                    libraryPage = LocalPhotosLibraryPage().apply { arguments = bundle }
                }
                // Both tabs use the main page's simple class name as the tag, so a lookup by that
                // tag finds whichever root page is showing.
                childFragmentManager.beginTransaction().replace(
                    containerId, libraryPage!!, mainFragmentClass.simpleName
                ).commit()
                // commit() is asynchronous, so posting lets the visibility refresh run after the
                // transaction has been executed.
                view?.post {
                    refreshLibraryDateFilterControlsVisibility()
                }
            } else {
                // The albums tab always gets a fresh LocalMainPage built by reflection, which
                // needs a public no-argument constructor.
                childFragmentManager.beginTransaction().replace(
                    containerId, mainFragmentClass.newInstance() as Fragment, mainFragmentClass.simpleName
                ).commit()
            }
        } catch (e: Exception) {
            // Transaction errors, such as committing after state is saved, are logged and not
            // rethrown; the half display state is still applied afterwards.
            LoggerUtil.logException("exception:", e)
        }
        setDisplayState(Display.STATE_HALF)
    }

    /**
     * Calls super first, then sets half display. It parses secondaryPageId by prefix or exact
     * match into a typed id, then adds the matching child page. Ids that match no case become
     * null, so nothing is added beyond what super does.
     */
    override fun showSecondaryPage(secondaryPageId: String, args: Bundle?, pageIndex: Int) {
        if (!isAdded) return

        super.showSecondaryPage(secondaryPageId, args, pageIndex)
        setDisplayState(Display.STATE_HALF)
        val albumId = when {
            secondaryPageId.startsWith("album:") -> {
                LocalAlbumId(secondaryPageId.substringAfter("album:"))
            }
            secondaryPageId.startsWith("year:") -> {
                // A non-numeric year payload makes toInt throw NumberFormatException; no case here
                // catches it.
                LocalYearAlbumId(secondaryPageId.substringAfter("year:").toInt())
            }
            secondaryPageId.startsWith("yearMonths:") -> {
                LocalYearMonthsId(secondaryPageId.substringAfter("yearMonths:").toInt())
            }
            secondaryPageId.startsWith("month:") -> {
                // The payload is split at the first slash. Without a slash, both substringBefore
                // and substringAfter return the whole payload, so "month:7" gives year 7 and month
                // 7.
                val payload = secondaryPageId.substringAfter("month:")
                LocalMonthAlbumId(
                    year = payload.substringBefore("/").toInt(),
                    month = payload.substringAfter("/").toInt()
                )
            }
            secondaryPageId == "yearAlbums" -> LocalYearsAlbumsId()
            secondaryPageId == "smartAlbumsNoThanks" -> {
                LocalSmartAlbumsId(true)
            }
            secondaryPageId == "smartAlbums" -> {
                LocalSmartAlbumsId(false)
            }
            secondaryPageId == "smartAlbumPhotos" -> {
                LocalSmartAlbumPhotosId()
            }
            secondaryPageId == "albums" -> LocalAlbumsId()
            secondaryPageId.startsWith("recentMonthBestPhotos:") -> {
                // A missing or non-numeric range falls back to 1, so "recentMonthBestPhotos:x"
                // gives range 1 and an empty month filter.
                val parts = secondaryPageId.substringAfter("recentMonthBestPhotos:").split(":")
                val dateRange = parts[0].toIntOrNull() ?: 1
                val monthStr = parts.getOrElse(1) { "" }
                LocalRecentMonthBestPhotosId(dateRange, monthStr)
            }
            secondaryPageId.startsWith("recentMonth:") -> {
                // Unlike the best-photos case, the range here must parse. "recentMonth:3" gives
                // range 3 and month filter "", and "recentMonth:3:abc" gives month filter "abc".
                val parts = secondaryPageId.substringAfter("recentMonth:").split(":")
                val dateRange = parts[0].toInt()
                val monthStr = parts.getOrElse(1) { "" }
                LocalRecentMonthAlbumId(dateRange, monthStr)
            }
            else -> null
        }

        // A negative pageIndex marks navigation from a chip and turns on the scroll flags below;
        // it is still passed to addFragment unchanged. Example: -1 gives true, 0 gives false.
        val scrollFlagFromChip = pageIndex < 0
        albumId?.let { id ->
            when (id) {
                is LocalAlbumId -> {
                    val pageId = id.id
                    // Only the All and Recents albums honour scroll-to-bottom; other albums always
                    // get false.
                    val isRecentAlbum = id == LocalAlbumId.ALL || id == LocalAlbumId.RECENTS

                    val albumName = args?.getString("albumName") ?: ""
                    val shouldScrollToBottom = scrollFlagFromChip && isRecentAlbum

                    val bundle = Bundle().apply {
                        putString("albumId", pageId)
                        putString("albumName", albumName)
                        putBoolean("scrollToBottom", shouldScrollToBottom)
                    }
                    val page = LocalPhotosPage().apply {
                        arguments = bundle
                    }
                    // The album id is part of the tag, so different albums get distinct child
                    // tags.
                    addFragment(page, "LocalPhotosPage:$pageId", pageIndex)
                }
                is LocalYearAlbumId -> {
                    val pageYear = id.year
                    val bundle = Bundle().apply {
                        putInt("year", pageYear)
                        putBoolean("scrollToYear", scrollFlagFromChip)
                    }
                    val page = LocalMonthAlbumsPage().apply {
                        arguments = bundle
                    }
                    addFragment(page, "LocalMonthAlbumsPage:$pageYear", pageIndex)
                }
                is LocalMonthAlbumId -> {
                    val pageMonth = id.month
                    val pageYear = id.year
                    val bundle = Bundle().apply {
                        putInt("year", pageYear)
                        putInt("month", pageMonth)
                        putBoolean("scrollToMonth", scrollFlagFromChip)
                    }
                    val page = LocalMonthPhotosPage().apply {
                        arguments = bundle
                    }
                    addFragment(page, "LocalMonthPhotosPage:$pageYear/$pageMonth", pageIndex)
                }
                is LocalYearsAlbumsId -> {
                    val page = LocalYearsAlbumsPage()
                    addFragment(page, "LocalYearsAlbumsPage", pageIndex)
                }
                is LocalSmartAlbumsId -> {
                    // Both smart-album flags must be true; otherwise this id adds no page at all.
                    if (GalleryManager.isSmartAlbumEnabled && GalleryManager.isSmartAlbumAvailable) {
                        val page = LocalSmartAlbumsPage.newInstance(showNoThanks = id.showNoThanks)
                        addFragment(
                            page,
                            "LocalSmartAlbumsPage",
                            pageIndex
                        )
                    }
                }

                is LocalSmartAlbumPhotosId -> {
                    if (GalleryManager.isSmartAlbumEnabled && GalleryManager.isSmartAlbumAvailable) {
                        val page = LocalSmartAlbumPhotosPage()
                        addFragment(
                            page,
                            "LocalSmartAlbumPhotosPage",
                            pageIndex
                        )
                    }
                }
                is LocalAlbumsId -> {
                    val page = LocalMyAlbumsPage()
                    addFragment(page, "LocalMyAlbumsPage", pageIndex)
                }
                is LocalYearMonthsId -> {
                    val year = id.year
                    val page = LocalYearMonthAlbumsPage().apply {
                        arguments = bundleOf("year" to year)
                    }
                    addFragment(page, "LocalYearMonthAlbumsPage:$year", pageIndex)
                }
                is LocalRecentMonthAlbumId -> {
                    val dateRange = id.dateRange
                    addFragment(
                        LocalRecentMonthPhotosPage.newInstance(dateRange, id.monthFilter),
                        "LocalRecentMonthPhotosPage:$dateRange",
                        pageIndex
                    )
                }
                is LocalRecentMonthBestPhotosId -> {
                    // Uses the same page class as the plain recent-month case, but with a fixed
                    // tag whatever the range. The plain case tags by range, for example
                    // "LocalRecentMonthPhotosPage:3".
                    addFragment(
                        LocalRecentMonthPhotosPage.newInstance(id.dateRange, id.monthFilter),
                        "LocalRecentMonthPhotosPage:recentMonth",
                        pageIndex
                    )
                }
            }
        }
    }

    /**
     * Clears the stored filter, hides the filter controls, and sends Reset to the library page.
     * The shared active flag is flipped, and listeners are notified, only when it was active, so
     * repeated resets notify once. Notification happens while holding the listener list lock.
     */
    fun resetDateFilter() {
        dateFilterResult = null
        synchronized(GalleryPageManager.libraryDateFilterChangedListeners) {
            if (GalleryPageManager.isLibraryDateFilterActive) {
                GalleryPageManager.isLibraryDateFilterActive = false
                for (listener in GalleryPageManager.libraryDateFilterChangedListeners) {
                    listener.onLibraryDateFilterChanged(false)
                }
            }
        }
        calendarFilterButton?.visibility = View.GONE
        filterChipLayout?.visibility = View.GONE
        // Prefers the visible library page and falls back to the cached one; when neither exists,
        // no Reset is sent.
        val page = (currentFragment as? LocalPhotosLibraryPage) ?: libraryPage
        page?.onDateFilterResult(DateFilterResult.Reset)
    }

    /**
     * Publishes whether the library tab is selected. It is called on create, on every start and on
     * each tab change.
     */
    fun syncPageType() {
        GalleryPageManager.setLibraryPageSelected(pageType == 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GalleryPageManager.addPageTypeChangedListener(this)
        syncPageType()
        val wasControlsShown = GalleryPageStateManager.isBestPhotoOnlyMode && GalleryPageStateManager.isBestPhotoOnlyControlsEnabled
        GalleryPageStateManager.isBestPhotoOnlyControlsEnabled = true
        val controlsShown = GalleryPageStateManager.isBestPhotoOnlyMode && GalleryPageStateManager.isBestPhotoOnlyControlsEnabled
        if (wasControlsShown != controlsShown) {
            val listeners = synchronized(GalleryPageStateManager.bestPhotoOnlyControlsStateListeners) {
                GalleryPageStateManager.bestPhotoOnlyControlsStateListeners.toList()
            }
            for (listener in listeners) {
                listener.bestPhotoOnlyControlsStateChanged(controlsShown)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GalleryPageManager.removePageTypeChangedListener(this)
        // Clears the shared library-selected flag so it does not stay true after this container is
        // gone.
        GalleryPageManager.setLibraryPageSelected(false)
        val wasControlsShown = GalleryPageStateManager.isBestPhotoOnlyMode && GalleryPageStateManager.isBestPhotoOnlyControlsEnabled
        GalleryPageStateManager.isBestPhotoOnlyControlsEnabled = true
        val controlsShown = GalleryPageStateManager.isBestPhotoOnlyMode && GalleryPageStateManager.isBestPhotoOnlyControlsEnabled
        if (wasControlsShown != controlsShown) {
            val listeners = synchronized(GalleryPageStateManager.bestPhotoOnlyControlsStateListeners) {
                GalleryPageStateManager.bestPhotoOnlyControlsStateListeners.toList()
            }
            for (listener in listeners) {
                listener.bestPhotoOnlyControlsStateChanged(controlsShown)
            }
        }
    }

    /**
     * With permission, it tracks, may auto-request media location, hides the permission view and
     * shows the main page. Without it, the first resume asks and later resumes show the permission
     * view. A pending refresh runs after either branch.
     */
    override fun onResume() {
        super.onResume()

        val hasPermission = PermissionUtil.getInstance().hasPhotoPermission(requireContext())
        if (hasPermission) {
            trackBestPhotoUsers()
        } else {
            permissionDenied = true
        }

        if (hasPermission) {
            // For the two listed app names, it asks once per instance for the media-location
            // permission when that is missing, reusing the combined permission list.
            if (AppInfo.getAppName() == APP_NAME.JallaTor || AppInfo.getAppName() == APP_NAME.PhotoBooks) {
                if (!mediaLocationRequested && !PermissionUtil.getInstance().hasPermission(requireContext(), Manifest.permission.ACCESS_MEDIA_LOCATION)) {
                    mediaLocationRequested = true
                    multiplePermissionLauncher.launch(requiredPermissions.toTypedArray())
                }
            }
            setPermissionViewVisible(false)
            showMainFragment()
            GalleryPermissionManager.onPhotoPermissionGranted()
        } else {
            if (firstResume) {
                firstResume = false

                // A launch that carries the INTENT_PARAM_SHARE_DATA extra set to true skips the
                // automatic request; firstResume is cleared anyway, so later resumes show the
                // permission view.
                var isShareData = false
                activity?.intent?.run {
                    isShareData = getBooleanExtra("INTENT_PARAM_SHARE_DATA", false)
                }
                if(!isShareData){
                    // Forced, so the system dialog is launched even when no rationale is pending.
                    requestPhotoPermission(true)
                }
            } else {
                setPermissionViewVisible(true)
            }
        }

        // Refreshes after the permission branch, so a main page just shown above is included.
        if (pendingRefresh) {
            refreshChildPages()
            pendingRefresh = false
        }
        val localConfig = GalleryLib.getInstance().localConfig
    }

    override fun onStart() {
        super.onStart()
        // Re-publishes the tab on every start so the shared flag matches this fragment's tab.
        syncPageType()
        val wasControlsShown = GalleryPageStateManager.isBestPhotoOnlyMode && GalleryPageStateManager.isBestPhotoOnlyControlsEnabled
        GalleryPageStateManager.isBestPhotoOnlyControlsEnabled = true
        val controlsShown = GalleryPageStateManager.isBestPhotoOnlyMode && GalleryPageStateManager.isBestPhotoOnlyControlsEnabled
        if (wasControlsShown != controlsShown) {
            val listeners = synchronized(GalleryPageStateManager.bestPhotoOnlyControlsStateListeners) {
                GalleryPageStateManager.bestPhotoOnlyControlsStateListeners.toList()
            }
            for (listener in listeners) {
                listener.bestPhotoOnlyControlsStateChanged(controlsShown)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        albumsLayout = view.findViewById(R.id.cl_photo_albums)
        libraryLayout = view.findViewById(R.id.cl_photo_library)
        val albumsIcon = view.findViewById<ImageView>(R.id.iv_photo_albums)
        val albumsText = view.findViewById<TextView>(R.id.tv_photo_albums)
        val libraryIcon = view.findViewById<ImageView>(R.id.iv_photo_library)
        val libraryText = view.findViewById<TextView>(R.id.tv_photo_library)
        albumsBackground = view.findViewById(R.id.bg_photo_albums)
        libraryBackground = view.findViewById(R.id.bg_photo_library)
        calendarFilterButton = view.findViewById(R.id.btn_calendar_filter)
        filterChipLayout = view.findViewById(R.id.layout_filter_chip)
        filterChipText = view.findViewById(R.id.tv_filter_chip_text)
        filterChipClose = view.findViewById(R.id.iv_filter_chip_close)

        // Tab click listeners
        albumsLayout?.setOnClickListener {
            if (pageType != 0) {
                pageType = 0
                syncPageType()
                showMainFragment()
            }
        }


        libraryLayout?.setOnClickListener {
            if (pageType != 1) {
                pageType = 1
                syncPageType()
                showMainFragment()
            }
        }

        // Calendar filter button click listener
        calendarFilterButton?.setOnClickListener {
            showDateFilterSheet()
        }

        // Filter chip close button: reset filter
        filterChipClose?.setOnClickListener {
            resetDateFilter()
        }

        // Filter chip click to open calendar
        filterChipLayout?.setOnClickListener {
            showDateFilterSheet()
        }

        // Size the filter chip once the root view has been laid out.
        filterChipLayout?.let { chip ->
            this.view?.let { root ->
                fun applyChipWidth() {
                    val w = root.width - chip.marginStart - chip.marginEnd
                    chip.layoutParams = (chip.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = w
                        marginEnd = 0
                    }
                }
                if (root.width > 0) applyChipWidth() else root.post { applyChipWidth() }
            }
        }

        // Collects only while the view is at least STARTED; collection stops on stop, restarts on
        // start and ends with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                BestPhotoOnlyModeManager.bestPhotoOnlyModeFlow.collect { isEnabled ->
                    refreshLibraryDateFilterControlsVisibility()
                }
            }
        }
    }

    /**
     * Called when the best-photo-only mode changes; the date filter controls currently need no update.
     */
    private fun refreshLibraryDateFilterControlsVisibility() {
    }

    /**
     * Refreshes the visible root page: the albums page reloads, and the library page re-runs
     * search with a null query. Each back-stack entry's name is then used as a fragment tag, and
     * paging fragments found that way also re-run search(null).
     */
    private fun refreshChildPages() {
        val current = currentFragment
        if (current is LocalMainPage) {
            current.refreshPage()
        }
        if (current is LocalPhotosLibraryPage) {
            current.search(null)
        }
        for (i in 0 until childFragmentManager.backStackEntryCount) {
            val tag = childFragmentManager.getBackStackEntryAt(i).name
            val fragment = childFragmentManager.findFragmentByTag(tag)
            if (fragment is BaseGalleryContentPagingFragment<*, *, *>) {
                fragment.search(null)
            }
        }
    }

    /**
     * Implement the PageTypeChangedListener interface method.
     * Root page changes do not alter this container.
     */
    override fun pageTypeChanged(source: SOURCE, page: Page, pageId: String?, pageFlag: Boolean) {
        if (page == Page.PAGE_ROOT) {
            val newSource = SOURCE.GALLERY_SOURCE_UNKNOWN
        }
    }

    /**
     * The system dialog is shown on the first request, when a rationale is pending, or when
     * forced; otherwise the app's system settings screen opens. The stored flag is read before it
     * is set to false, so the very first call always gets the dialog. Example: a later unforced
     * call after a permanent denial finds no rationale and opens settings.
     */
    fun requestPhotoPermission(isForce: Boolean) {
        if (GalleryUIV2Preferences.dataStore().preferences().getBoolean("first_request_photo_permission", true)
            || shouldShowRequestPermissionRationale(PermissionUtil.PHOTO_PERMISSION) || isForce
        ) {
            multiplePermissionLauncher.launch(requiredPermissions.toTypedArray())
        } else {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.parse("package:" + requireContext().packageName)
            }
            startActivity(intent)
        }
        GalleryUIV2Preferences.dataStore().preferences().edit().putBoolean("first_request_photo_permission", false).apply()
    }

    /**
     * Shows the calendar date-filter bottom sheet, preset from the current filter,
     * and applies the selected filter to the library page.
     */
    fun showDateFilterSheet() {
        // Presets the sheet from the stored filter: month view 0, year view 1, custom range 2, and
        // 0 when there is no filter. Without a stored year or month, the current ones are used,
        // and Calendar.MONTH counts from 0. Custom bounds are -1 when no custom range is stored.
        val result = dateFilterResult
        val initialView = when (result) {
            is DateFilterResult.MonthSelected -> 0
            is DateFilterResult.YearSelected -> 1
            is DateFilterResult.CustomRange -> 2
            else -> 0
        }
        val initialYear = when (result) {
            is DateFilterResult.YearSelected -> result.year
            is DateFilterResult.MonthSelected -> result.year
            else -> Calendar.getInstance().get(Calendar.YEAR)
        }
        val initialMonth = when (result) {
            is DateFilterResult.MonthSelected -> result.month
            else -> Calendar.getInstance().get(Calendar.MONTH)
        }
        val customResult = result as? DateFilterResult.CustomRange
        val customStart = customResult?.startDate ?: -1L
        val customEnd = customResult?.endDate ?: -1L
        val sheet = DateFilterBottomSheet.newInstance(
            initialView,
            initialYear,
            initialMonth,
            customStart,
            customEnd
        )
        // Stores the result before applying it, so the next opening of the sheet is preset from
        // it.
        sheet.listener = { result ->
            dateFilterResult = result
            applyDateFilter(result)
        }
        sheet.show(childFragmentManager, "DateFilterBottomSheet")
    }

    private fun applyDateFilter(result: DateFilterResult) {
        // Runs in the fragment's lifecycleScope, so it is cancelled if the fragment is destroyed
        // while waiting. Only the cached library page receives the result; if it was never
        // created, the result is only kept in dateFilterResult.
        lifecycleScope.launch {
            waitForFragmentAdded()
            libraryPage?.onDateFilterResult(result)
        }
    }

    private fun trackBestPhotoUsers() {
        // Returns at once after a successful send has been recorded.
        if (bestPhotoUsersTracked) return
        val bestPhotoEnabled = BestPhotoConfigHelper.isEnabled
    }

    private fun trackRemoveBestPhotoUsers(context: Context) {
        lifecycleScope.launch {
            // Suspends to read the photo stats; a null result ends the coroutine without sending.
            // The first element is the photo count.
            val stats = LocalRepositoryV2.getInstance().getPhotoStats(context) ?: return@launch
            val photoCount = stats.first

            // Checked again after the suspending fetch, because a send may have succeeded while
            // the stats were being read.
            if (bestPhotoUsersTracked) return@launch

            val bestPhotoEnabled = BestPhotoConfigHelper.isEnabled
            val hasPhotoPermission = PermissionUtil.getInstance().hasPhotoPermission(context)

            val payload = hashMapOf<String, Any>(
                "freeNum" to 0,
                "has_photo_permission" to hasPhotoPermission,
                "local_photo_count" to photoCount,
                "is_valid" to false,
                "screen" to "select_photo"
            )

            // A failure leaves the tracked flag false, so a later call can send again.
            TrackRepository.getInstance().trackEvent(
                "best_photo_users_status",
                payload,
                object : ApiCallback<JSONObject?>() {
                    override fun onSuccess(jsonObject: JSONObject?) {
                        bestPhotoUsersTracked = true
                    }

                    override fun onFailure(error: String?) {}

                    override fun onFinish() {}
                }
            )
        }
    }

    fun setPermissionViewVisible(visible: Boolean) {
        if (visible) {
            // Showing the view first reports the container page and no-data state to
            // GalleryPageManager; this runs even when the view no longer exists.
            GalleryPageManager.pageTypeChanged(source, Page.PAGE_CONTAINER)
            GalleryPageManager.pageDataChanged(false)
        }
        val rootView = view ?: return
        // The view is looked up on each call; a missing R.id.v_permission leaves visibility
        // unchanged.
        val permissionView = rootView.findViewById<View>(R.id.v_permission)
        permissionView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object
}
