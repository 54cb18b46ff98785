package com.zalrolix.ucd.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.fplib.workflow.selectphoto.ISelectPhotoListenerV2
import com.zalrolix.fplib.workflow.selectphoto.InternalSelectPhotoUpdater
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoBottomView
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker
import com.zalrolix.fplib.workflow.selectphoto.common.Photo
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.gallerylib.fragment.GallerysFragment
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.photoart.R

/**
 * The designers' in-screen photo picker: a panel (id R.id.ucd_select_photo_view) laid over the
 * bottom of a screen, holding the gallery host (GallerysFragment) under a bar with the title, Done
 * and close. The panel takes heightRatio of the container's height (full screen when the status is
 * FULLSCREEN); COLLAPSE shrinks it to its bar. Done hands the photos picked in the gallery to the
 * listener (internalPhotoSelected for each, then onDone) and closes; close and back cancel.
 */
class UCDSelectPhotoView(context: Context, private val fragmentManager: FragmentManager) : FrameLayout(context),
    InternalSelectPhotoUpdater {

    private var galleryListener: ISelectPhotoListenerV2? = null

    /** The state the panel is shown in. */
    var selectPhotoStatus: SelectPhotoBottomView.SELECTPHOTO_STATUS = SelectPhotoBottomView.SELECTPHOTO_STATUS.EXPAND
        private set

    /** Whether several photos may be picked in this session. */
    var multiple: Boolean = true
        private set

    private var heightRatio: Float = 0.45f
    private var container: ViewGroup? = null
    private var hostFragment: Fragment? = null
    private var galleryFragment: GallerysFragment? = null

    private val barView = LinearLayout(context)
    private val titleView = TextView(context)
    private val doneView = TextView(context)
    private val closeView = ImageView(context)
    private val fragmentContainer = FrameLayout(context)

    init {
        id = R.id.ucd_select_photo_view
        setBackgroundColor(Color.WHITE)
        isClickable = true
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val barHeight = (48 * resources.displayMetrics.density).toInt()
        val padding = (12 * resources.displayMetrics.density).toInt()
        barView.orientation = LinearLayout.HORIZONTAL
        barView.gravity = Gravity.CENTER_VERTICAL
        barView.setPadding(padding, 0, padding, 0)
        closeView.setImageResource(R.drawable.ic_close_dialog)
        closeView.setOnClickListener { cancel() }
        barView.addView(closeView, LinearLayout.LayoutParams(barHeight / 2, barHeight / 2))
        titleView.gravity = Gravity.CENTER
        titleView.setTextColor(Color.BLACK)
        titleView.text = context.getString(R.string.g_select_photos)
        barView.addView(titleView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        doneView.text = context.getString(R.string.TXT_DONE)
        doneView.setTextColor(Color.BLACK)
        doneView.setOnClickListener { done() }
        barView.addView(doneView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        column.addView(barView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight))

        fragmentContainer.id = View.generateViewId()
        column.addView(fragmentContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        visibility = GONE
    }

    fun setGalleryListener(listener: ISelectPhotoListenerV2?) {
        galleryListener = listener
    }

    /** Whether the panel is on screen. */
    val isShowing: Boolean
        get() = parent != null && visibility == VISIBLE

    /** Moves the shown panel to [status] (COLLAPSE leaves only its bar). */
    fun setSelectPhotoStatus(status: SelectPhotoBottomView.SELECTPHOTO_STATUS) {
        selectPhotoStatus = status
        if (isShowing) applyHeight()
    }

    /** Readies a new session: the previous session's gallery selection is dropped. */
    fun prepare() {
        GallerySelectedManager.clear()
    }

    /** Closes any session still open and starts from nothing. */
    fun reset() {
        if (isShowing) hideSelectPhoto()
        prepare()
        selectPhotoStatus = SelectPhotoBottomView.SELECTPHOTO_STATUS.EXPAND
    }

    /**
     * Lays the panel over the bottom of [container] (added to [parent] when it is not there yet)
     * and shows the gallery in it. [animate] slides it up from the bottom.
     */
    @JvmOverloads
    fun showSelectPhoto(
        parent: FrameLayout,
        container: FrameLayout,
        status: SelectPhotoBottomView.SELECTPHOTO_STATUS = SelectPhotoBottomView.SELECTPHOTO_STATUS.EXPAND,
        multiple: Boolean = true,
        fragment: Fragment? = null,
        heightRatio: Float = 0.45f,
        animate: Boolean = true,
    ) {
        this.container = container
        this.hostFragment = fragment
        this.multiple = multiple
        this.heightRatio = heightRatio
        this.selectPhotoStatus = status
        if (this.parent != parent) {
            (this.parent as? ViewGroup)?.removeView(this)
            parent.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM))
        }
        visibility = VISIBLE
        applyHeight()
        bringToFront()
        SelectPhotoPicker.setInternalSelectPhotoUpdater(this)
        if (galleryFragment == null) {
            val gallery = GallerysFragment()
            galleryFragment = gallery
            try {
                fragmentManager.beginTransaction().replace(fragmentContainer.id, gallery).commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
                Log.e(TAG, "gallery not shown: ${e.message}")
                galleryFragment = null
            }
        }
        if (animate) {
            val from = (container.height.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels).toFloat()
            translationY = from
            animate().translationY(0f).setDuration(ANIM_DURATION).start()
        } else {
            translationY = 0f
        }
    }

    private fun applyHeight() {
        val lp = (layoutParams as? LayoutParams) ?: LayoutParams(LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM)
        val fullHeight = container?.height?.takeIf { it > 0 } ?: resources.displayMetrics.heightPixels
        lp.height = when (selectPhotoStatus) {
            SelectPhotoBottomView.SELECTPHOTO_STATUS.FULLSCREEN -> LayoutParams.MATCH_PARENT
            SelectPhotoBottomView.SELECTPHOTO_STATUS.COLLAPSE -> barView.layoutParams.height
            SelectPhotoBottomView.SELECTPHOTO_STATUS.EXPAND -> (fullHeight * heightRatio).toInt()
        }
        lp.gravity = Gravity.BOTTOM
        layoutParams = lp
    }

    /** Closes the panel and removes the gallery; the listener is told it was dismissed. */
    fun hideSelectPhoto() {
        if (parent == null && galleryFragment == null) return
        galleryFragment?.let {
            try {
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
                Log.e(TAG, "gallery not removed: ${e.message}")
            }
        }
        galleryFragment = null
        visibility = GONE
        (parent as? ViewGroup)?.removeView(this)
        if (SelectPhotoPicker.getInternalSelectPhotoUpdater() === this) {
            SelectPhotoPicker.setInternalSelectPhotoUpdater(null)
        }
        galleryListener?.dismissed(findActivity())
    }

    fun hide() = hideSelectPhoto()

    /** Back closes a shown panel (true: consumed). */
    fun handleBackPressed(): Boolean {
        if (!isShowing) return false
        galleryListener?.onBack()
        cancel()
        return true
    }

    fun onBackPressed(): Boolean = handleBackPressed()

    /** Hands an activity result (a camera shot, a source's sign-in) to the gallery shown. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val gallery = galleryFragment ?: return
        gallery.onActivityResult(requestCode, resultCode, data)
        gallery.childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        handleActivityResult(requestCode, resultCode, data)
    }

    /** The photos picked in the gallery go to the listener (up to its maximum), then the panel closes. */
    private fun done() {
        val listener = galleryListener
        if (listener != null) {
            val ready = listener.willDismissed()
            if (!ready.isSelectable) {
                Log.d(TAG, "selection not finished: ${ready.dialogMessage}")
                return
            }
            val max = listener.getMaxPhotoCount()
            val beans = GallerySelectedManager.getSelectedGallerys().let { if (multiple) it.take(max) else it.take(1) }
            beans.forEach { bean ->
                val photo = Photo()
                photo.id = bean.id
                photo.name = bean.galleryName
                photo.path = bean.downloadPath
                photo.thumbPath = bean.iconThumbnailPath
                photo.width = bean.width
                photo.height = bean.height
                photo.from = Source.Local
                if (listener.internalPhotoWillSelect(null, photo, null).isSelectable) {
                    listener.internalPhotoSelected(this, null, photo, null, null, false)
                }
            }
            listener.onDone()
        }
        GallerySelectedManager.clear()
        hideSelectPhoto()
    }

    private fun cancel() {
        galleryListener?.cancelled()
        GallerySelectedManager.clear()
        hideSelectPhoto()
    }

    override fun willDismissed(): SelectPhotoPicker.PhotoWillSelectReturnType? = galleryListener?.willDismissed()

    override fun dismissed(activity: Activity?) {
        hideSelectPhoto()
    }

    private fun findActivity(): Activity? {
        var ctx: Context? = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }

    companion object {
        private const val TAG = "UCDSelectPhotoView"
        private const val ANIM_DURATION = 250L
    }
}
