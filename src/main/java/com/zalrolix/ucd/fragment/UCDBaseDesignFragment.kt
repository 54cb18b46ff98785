package com.zalrolix.ucd.fragment

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.fplib.facedetection.FaceDetectController
import com.zalrolix.fplib.facedetection.WDFaceResult
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.ucd.view.UCDDesignView
import com.zalrolix.ucdcontract.BaseToolbarFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The base of the template designer's screens (UCDDesignFragment, UCDCalendarDesignFragment):
 * the design view model, the item(s) designed and where the designer was opened from, the design
 * view, the menu-bar and photo-pick modes, the progress dialog, the toolbar title and the photo
 * pick through the system photo picker. The subclass builds its content in createDesignView (or
 * getFragmentContent) and sets viewModel in onViewCreated.
 */
abstract class UCDBaseDesignFragment : BaseToolbarFragment() {

    /** Set by the subclass in onViewCreated; everything that reads it runs after that. */
    lateinit var viewModel: UCDDesignViewModel

    /** The calendar designer's name for [viewModel]. */
    var designViewModel: UCDDesignViewModel
        get() = viewModel
        set(value) {
            viewModel = value
        }

    /** The item being designed, and every item of a multi-item design. */
    var itemId: String = ""
    var itemIdList: List<String> = emptyList()

    /** Where the designer was opened from (argument OPEN_FROM); also the design session's id. */
    var openFrom: String? = null

    /** The key of the design's template: the item's id. */
    val templateKey: String
        get() = itemId

    /** The design session the uploads and saves belong to: where the designer was opened from. */
    val designSessionId: String?
        get() = openFrom

    /** The view that draws the design; null until the first template with a page arrives. */
    var designView: UCDDesignView? = null

    /** Whether the menu bar is shown above the edit panel (false while an editor is open). */
    var showMenuBar: Boolean = true

    /**
     * What the next picked photo is for: PHOTO_MODE_SLOT fills the selected photo slot, 2 is a
     * logo, 3 a calendar cover.
     */
    var photoSelectMode: Int = PHOTO_MODE_SLOT

    /** Set while the screen is closing; the design is not refreshed then. */
    var isExiting: Boolean = false

    /** Opens the text editor on the first text when the design is shown (argument AUTO_FOCUS_TO_TEXT). */
    var autoFocusToText: Boolean = false

    private var progressDialog: ProgressDialog? = null
    private var nonDataStateJob: Job? = null

    /** The system photo picker; a picked photo goes through face detection to onFaceDetected. */
    private val pickPhotoLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri == null) return@registerForActivityResult
        val photo = Photo()
        photo.path = uri.toString()
        photo.from = Source.Local
        val faceResult = FaceDetectController.detectFaces(photo) ?: WDFaceResult()
        onFaceDetected(faceResult, photo)
    }

    /** How many of the photos picked at once are taken (the caller's limit). */
    private var multiPickLimit: Int = MAX_PICK_PHOTOS

    /** The system photo picker for several photos; each one goes through face detection. */
    private val pickPhotosLauncher = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(MAX_PICK_PHOTOS)) { uris ->
        uris.take(multiPickLimit).forEach { uri ->
            val photo = Photo()
            photo.path = uri.toString()
            photo.from = Source.Local
            val faceResult = FaceDetectController.detectFaces(photo) ?: WDFaceResult()
            onFaceDetected(faceResult, photo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openFrom = arguments?.getString(KEY_OPEN_FROM)
    }

    /** The designer's content; the calendar designer builds it here. */
    protected open fun createDesignView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun getFragmentContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createDesignView(inflater, container, savedInstanceState)

    override fun onStart() {
        super.onStart()
        // The subclass sets the view model in onViewCreated, so the selection is followed from here.
        if (::viewModel.isInitialized && nonDataStateJob == null && view != null) {
            nonDataStateJob = viewLifecycleOwner.lifecycleScope.launch {
                viewModel.nonDataUIState.collect { onNonDataUIStateChanged(it) }
            }
        }
    }

    override fun onDestroyView() {
        nonDataStateJob?.cancel()
        nonDataStateJob = null
        hideProgress()
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adaptLayout()
    }

    /** Lays the screen out again after a size or orientation change. */
    open fun adaptLayout() {
    }

    /**
     * Shows the view model's messages and errors as toasts, and leaves the designer when the
     * design flow finished. Called by the subclass once viewModel is set.
     */
    open fun initEventObserver() {
        viewModel.messageEvent.observe(viewLifecycleOwner) { message ->
            if (!message.isNullOrEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            if (!error.isNullOrEmpty()) Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
        }
        viewModel.finishEvent.observe(viewLifecycleOwner) { finished ->
            if (finished == true) {
                isExiting = true
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /** Called with every new selection state of the design. */
    open fun onNonDataUIStateChanged(state: UCDNonDataUIState) {
    }

    /** A picked photo with its face detection result; by default handed to onFaceResultSelected. */
    open fun onFaceDetected(faceResult: WDFaceResult, selectedPhoto: Photo) {
        onFaceResultSelected(faceResult, selectedPhoto)
    }

    /** A picked photo with its face detection result. */
    open fun onFaceResultSelected(faceResult: WDFaceResult, selectedPhoto: Photo) {
    }

    /** Shows the library's photo picker; [isFull] opens it at full height. */
    open fun showSelectPhoto(isFull: Boolean = false) {
    }

    /** Picks one photo with the system photo picker. */
    open fun showPhotoSelectDialog() {
        pickPhotoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /** Picks photos with the system photo picker: several (at most [maxCount]) when [multiple]. */
    fun showPhotoSelectDialog(multiple: Boolean, maxCount: Int) {
        if (!multiple) {
            showPhotoSelectDialog()
            return
        }
        multiPickLimit = maxCount.coerceIn(1, MAX_PICK_PHOTOS)
        pickPhotosLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * The menu bar shows when the design is loaded, is no calendar and the menu bar has actions.
     */
    open fun shouldShowMenuBar(): Boolean {
        if (!::viewModel.isInitialized) return false
        val configurations = viewModel.fullData.value?.ucdConfigurations ?: return false
        if (configurations.isCalendarProduct) return false
        return viewModel.menuBarUIState.value.leftMenuBar.isNotEmpty()
    }

    /** True when a child screen of the designer took the back action (it is popped). */
    fun isBackPressedConsumed(): Boolean {
        if (!isAdded) return false
        val children = childFragmentManager
        if (children.backStackEntryCount > 0) {
            children.popBackStack()
            return true
        }
        return false
    }

    fun setToolbarTitle(title: String) {
        setPageTitle(title)
    }

    fun showProgress(cancelable: Boolean = true) {
        showProgress(null, null, cancelable, null)
    }

    /** Shows the progress dialog (once); [onCancel] runs when a cancelable one is cancelled. */
    fun showProgress(title: String?, message: String?, cancelable: Boolean, onCancel: DialogInterface.OnCancelListener?) {
        val ctx = context ?: return
        val dialog = progressDialog ?: ProgressDialog(ctx).also { progressDialog = it }
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setCancelable(cancelable)
        dialog.setOnCancelListener(onCancel)
        if (!dialog.isShowing) {
            try {
                dialog.show()
            } catch (e: Exception) {
                Log.e(TAG, "showProgress: ${e.message}")
            }
        }
    }

    fun hideProgress() {
        val dialog = progressDialog ?: return
        if (dialog.isShowing) {
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                Log.e(TAG, "hideProgress: ${e.message}")
            }
        }
    }

    companion object {
        private const val TAG = "UCDBaseDesignFragment"
        const val KEY_OPEN_FROM = "OPEN_FROM"
        const val PHOTO_MODE_SLOT = 1
        /** Most photos the system picker hands over at once. */
        const val MAX_PICK_PHOTOS = 50
    }
}
