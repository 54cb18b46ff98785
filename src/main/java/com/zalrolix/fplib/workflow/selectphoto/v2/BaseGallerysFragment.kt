package com.zalrolix.fplib.workflow.selectphoto.v2

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zalrolix.fplib.workflow.selectphoto.InternalSelectPhotoUpdater
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.fplib.workflow.selectphoto.common.UniquePhotoId
import com.zalrolix.gallerylib.bean.GallerySource
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.fragment.GallerysFragment
import com.zalrolix.gallerylib.fragment.updateTitle
import com.zalrolix.gallerylib.local.fragment.LocalPhotoFragment
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.photoart.R

/**
 * The photo picker screen of the app's workflows: the gallery host (GallerysFragment) with the
 * picker session around it: the mode it was opened in, the listener that takes the selection, the
 * Next/Done menu (initOptionMenu, set up once the view exists) and what Next does (onNextPressed).
 * An app screen subclasses it and is made by its Factory.
 */
abstract class BaseGallerysFragment : GallerysFragment() {

    /** Makes the app's picker screen; createLiveChatMenu tells whether it shows the live-chat item. */
    interface Factory {
        fun createGallerysFragment(createLiveChatMenu: Boolean): BaseGallerysFragment
    }

    /**
     * The listener of a picker session: asked whether the selection may close and told when it
     * did (InternalSelectPhotoUpdater), told to go on with the selection (Next), or that the user
     * left without one.
     */
    interface GallerySelectListener : InternalSelectPhotoUpdater {
        fun ProcessingNextOperation(curFragment: Fragment?)
        fun cancelled()
    }

    var gallerySelectListener: GallerySelectListener? = null

    /** The picker's view around this page (its bottom bar and back steps); null when none is shown. */
    var selectPhotoView: BaseSelectPhotoView? = null

    var pickerMode: SelectPhotoPicker.PickerMode = SelectPhotoPicker.PickerMode.MODE_SELECTPHOTO_ADDPAGES

    /** One photo is picked and the picker closes; no Next/Done item. */
    val isSingleSelectMode: Boolean
        get() = pickerMode == SelectPhotoPicker.PickerMode.MODE_SINGLECHOICE_NODUPLICATE

    /** Opened from the my-deals calendar workflow, which handles Next itself. */
    var isMDCalendarWorkflow: Boolean = false

    /** How many photos are selected now. */
    val selectPhotosCount: Int
        get() = GallerySelectedManager.size()

    override fun init() {
        super.init()
        // the mode the picker was opened in (SelectPhotoPicker.showForPrints)
        activity?.intent?.getStringExtra(SelectPhotoPicker.EXTRA_PICKER_MODE)?.let { pickerMode = SelectPhotoPicker.PickerMode.valueOf(it) }
        initOptionMenu()
    }

    /** A single choice is taken at once: the photo goes to the picker's view and the picker closes. */
    override fun onSelectionChanged() {
        super.onSelectionChanged()
        selectPhotoView?.updateBottomBar()
        val picked = GallerySelectedManager.getSelectedGallerys().firstOrNull()
        if (isSingleSelectMode && picked != null) {
            GallerySelectedManager.clear()
            selectPhotoView?.selectPhoto(UniquePhotoId(Source.Local, picked.id, picked.iconThumbnailPath, picked.downloadPath))
            activity?.finish()
        }
    }

    /**
     * The sources the server lists (SelectPhotoSourceManager, by the names of the settings'
     * source switches) in the server's order; the host's own list when the screen was given one
     * or no listed source is known.
     */
    override fun loadGallerySources(): List<GallerySource> {
        val names = SelectPhotoSourceManager.gallerySources
        val sources = (0 until names.length()).mapNotNull { SERVER_SOURCES[names.optString(it).lowercase()] }.distinct()
        if (arguments?.containsKey(GallerysFragment.ARG_SOURCES) == true || sources.isEmpty()) {
            return super.loadGallerySources()
        }
        return sources.map { GallerySource(it).updateTitle() }
    }

    companion object {
        /** The server's source names (as the settings page reads them) and the gallery's sources. */
        private val SERVER_SOURCES = mapOf(
            "local" to SOURCE.GALLERY_SOURCE_LOCAL,
            "facebook" to SOURCE.GALLERY_SOURCE_FACEBOOK,
            "instagram" to SOURCE.GALLERY_SOURCE_INSTAGRAM,
            "dropbox" to SOURCE.GALLERY_SOURCE_DROPBOX,
            "picasa" to SOURCE.GALLERY_SOURCE_GOOGLE_PHOTOS,
            "onedrive" to SOURCE.GALLERY_SOURCE_ONEDRIVE,
            "googledrive" to SOURCE.GALLERY_SOURCE_GOOGLE_DRIVE,
            "jallator" to SOURCE.GALLERY_SOURCE_JALLATOR,
        )
    }

    /** Sets up the screen's menu (subclasses add their items). */
    open fun initOptionMenu() {}

    /** What Next does. */
    abstract fun onNextPressed()

    /** What Next does when the workflow handles nothing itself. */
    abstract fun onNextPressedDefault()

    /** Whether the app's picker listener wants the multi-tiles workflow (it handles an empty Next). */
    fun enterMultiTilesWorkflow(): Boolean =
        SelectPhotoPicker.getPhotoPickerListener()?.enterMultiTilesWorkflow() ?: false

    /** Shows the device photos source and opens all its photos (Next with nothing selected). */
    fun enterDefaultAlbum() {
        val position = gallerySources.indexOfFirst { it.source == SOURCE.GALLERY_SOURCE_LOCAL }
        if (position < 0) return
        selectSource(position)
        val local = childFragmentManager.fragments.filterIsInstance<LocalPhotoFragment>().firstOrNull() ?: return
        local.showSecondaryPage("album:all", bundleOf("albumName" to getString(R.string.g_album_library)), -1)
    }

    fun showToast(text: String) {
        val context = context ?: return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
