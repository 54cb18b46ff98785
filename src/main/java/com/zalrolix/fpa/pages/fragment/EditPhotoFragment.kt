package com.zalrolix.fpa.pages.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import com.alnoro.wrenda.commonlibrary.model.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase
import com.zalrolix.ucd.model.PhotoObject

/**
 * Edits one design photo: shows the photo's picture and, once its bitmap is loaded, lays the photo
 * out in its slot with a PhotoEditHelperBase (posted as a PhotoEditHelperRunnable, so the fragment's
 * photoObject is read when the helper is set up). The opener sets photoObject before showing it.
 */
class EditPhotoFragment : Fragment() {

    /** The photo being edited. */
    lateinit var photoObject: PhotoObject

    /** The layout of the photo in its slot, once the bitmap is loaded; null before. */
    var photoEditHelper: PhotoEditHelperBase? = null
        private set

    private var imageView: ImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ImageView(requireContext()).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
            imageView = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::photoObject.isInitialized) return
        // The signed url is the uploaded picture; a photo not uploaded yet has only its file.
        val source = photoObject.signedUrl ?: photoObject.file ?: return
        Glide.with(this).asBitmap().load(source).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView?.setImageBitmap(resource)
                view.post(PhotoEditHelperRunnable(this@EditPhotoFragment, resource))
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                imageView?.setImageDrawable(placeholder)
            }
        })
    }

    override fun onDestroyView() {
        imageView = null
        super.onDestroyView()
    }

    /**
     * Lays the bitmap out in the photo's slot (w x h of the design; the bitmap's own size when the
     * photo has none), filling it, centred.
     */
    fun setPhotoEditHelper(photoObject: PhotoObject, bitmap: Bitmap) {
        val slotW = photoObject.w?.toFloat()?.takeIf { it > 0f } ?: bitmap.width.toFloat()
        val slotH = photoObject.h?.toFloat()?.takeIf { it > 0f } ?: bitmap.height.toFloat()
        val helper = PhotoEditHelperBase()
        helper.outputSize = SizeF(slotW, slotH)
        helper.inputSize = SizeF(bitmap.width.toFloat(), bitmap.height.toFloat())
        helper.bitmapObject = PhotoEditHelperBase.BitmapObject(bitmap.width, bitmap.height, 4)
        helper.initialize()
        photoEditHelper = helper
    }
}
