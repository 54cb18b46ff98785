/*
 * Binds each offer page: it sizes the background from its design dimensions, styles the CTA and
 * "no thanks" from the item's colors and text, and loads the background with Glide. The buttons
 * and the overlay container stay invisible behind a spinner until the background listener's
 * callback fires. For non-static backgrounds, a coroutine fills each photo slot defined on the
 * item with one of the user's cart images, placed and distorted by the slot's scaled position.
 */
package com.zalrolix.screens.mydeals.upsell.product.multipcu

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil
import com.zalrolix.common.MDCart
import com.zalrolix.photoart.R
import com.zalrolix.utils.ClarityUtil
import com.zalrolix.views.pcuview.DistortFrameLayout
import kotlinx.coroutines.launch

class MultiPcuAdapter(private val lifecycleScope: LifecycleCoroutineScope, list: MutableList<MultiPCUItem>) :
    BaseQuickAdapter<MultiPCUItem, BaseViewHolder>(R.layout.layout_multi_pcu_item, list), DraggableModule {

    private val maxImageSize = 2560
    /**
     * Fixed at 2560 / 1700 ≈ 1.506; it scales both the background size and the photo slot
     * positions, so overlays line up with the enlarged image.
     */
    private val heightRatio by lazy {
        val screenHeight = maxImageSize
        screenHeight / 1700f
    }

    override fun convert(holder: BaseViewHolder, item: MultiPCUItem) {

        val cta = holder.getView<Button>(R.id.cta)
        val noThanks = holder.getView<TextView>(R.id.btn_no_thanks)
        val bg = holder.getView<ImageView>(R.id.iv_background)
        val subviewsContainer = holder.getView<FrameLayout>(R.id.photo_container)
        val progressBar = holder.getView<ProgressBar>(R.id.progress_bar)
        // Handle bg image
        val width = item.getBackground_width()
        // For example, a width of 1000 becomes 1505.88, and toInt truncates this to 1505 px.
        val imageWidth = width.times(heightRatio)
        val height = item.getBackground_height()
        val imageHeight = height.times(heightRatio)

        val layoutParams = bg.layoutParams
        layoutParams.width = imageWidth.toInt()
        layoutParams.height = imageHeight.toInt()
        bg.layoutParams = layoutParams
        // handle button
        // CTA
        cta.text = item.getCta_button_name()
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without a leading '#'.
        cta.setTextColor(Color.parseColor(item.getCta_button_text_color()))
        cta.backgroundTintList = ColorStateList.valueOf(
            ColorUtil.colorWithHexString(
                item.getCta_button_background_color()
            )
        )
        // No thanks
        val ssb = SpannableStringBuilder()
        val underlineSpan = UnderlineSpan()
        // ssb starts empty, so the underline covers the whole "no thanks" label from 0 to its
        // length.
        val start = ssb.length
        ssb.append(item.getNo_thanks_name())
        val end = ssb.length
        ssb.setSpan(underlineSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        noThanks.text = SpannedString(ssb)
        noThanks.setTextColor(Color.parseColor(item.getNo_thanks_text_color()))
        // Handle subviews
        val targets = arrayOf<View>(cta, noThanks, subviewsContainer)
        progressBar.isVisible = true
        // Handle UI show
        targets.forEach { it.isInvisible = true }
        // Handed to SimpleGlideRequestListener; it hides the spinner and reveals the buttons and
        // overlays together.
        val onImageLoaded: (Drawable?) -> Unit = { drawable ->
            progressBar.isGone = true
            targets.forEach {
                it.isVisible = true
            }
        }
        val listener = SimpleGlideRequestListener(onImageLoaded)
        subviewsContainer.removeAllViews()
        // A static background gets no photo overlays; only the animated background path builds
        // them.
        if (MultiPCUHelper.useStaticBackground(item)) {
            Glide.with(bg)
                .load(item.getBackground_url_static())
                .addListener(listener)
                .into(bg)
        } else {
            Glide.with(bg)
                .load(item.getBackground_url())
                .addListener(listener)
                .into(bg)
                // Handle subview frames
            val photos = item.getPhotos()
            if (photos.isNullOrEmpty()) {
                // With no slots defined, the item shows just the background and buttons.
                return
            }
            lifecycleScope.launch {
                // handle subviews
                // remove all subviews
                subviewsContainer.removeAllViews()

                // get user cartItems
                val cartItems = MDCart.getInstance().getNormalOrderItems()
                // Create a mutable copy of the photos list to avoid concurrent modification
                val availablePhotos = photos.toMutableList()

                // This loop's item is a cart item and shadows the offer item outside. Each cart
                // image fills at most one slot, and the loop stops once every slot is used.
                for (item in cartItems) {
                    if (availablePhotos.isEmpty()) {
                        break
                    }

                    // Find a matching photo based on the photo's aspect ratio preference
                    val photoBean = when {
                        // The first slot with the matching orientation is chosen, otherwise any
                        // slot. For example, with slots [landscape A, portrait B] and cart
                        // [portrait X, portrait Y], X takes B and Y falls back to A.
                        item.isLandscape() -> availablePhotos.firstOrNull { it.isLandscape } ?: availablePhotos.firstOrNull()
                        item.isPortrait() -> availablePhotos.firstOrNull { it.isPortrait } ?: availablePhotos.firstOrNull()
                        else -> availablePhotos.firstOrNull()
                    } ?: continue  // Skip this iteration if no photo matches the criteria

                    // Update the availablePhotos list by removing the used photo
                    availablePhotos.remove(photoBean)

                    // Create and configure the image view
                    val imageView = AppCompatImageView(context).apply {
                        ClarityUtil.maskViewClarity(this)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    }

                    Glide.with(imageView)
                        .load(item.imageUrl)
                        .into(imageView)
                    // handle photo position and add to view
                    val positionBean = photoBean.positions.applyScale(heightRatio)
                    val rect = positionBean.getRect()
                    val outRect = Rect()
                    // roundOut grows the float rectangle to the enclosing integer one, so
                    // 10.4..20.2 becomes 10..21.
                    rect.roundOut(outRect)
                    val distortView = DistortFrameLayout(context)
                    // The distort bounds share the slot's size but start at the origin, because
                    // the frame itself is positioned by the layout margins below.
                    val boundsRect = Rect(0, 0, outRect.width(), outRect.height())
                    val boundsRectF = RectF(boundsRect)
                    distortView.margins = positionBean.getMargins()
                    distortView.bounds = boundsRectF
                    val layoutParams = FrameLayout.LayoutParams(outRect.width(), outRect.height())
                    layoutParams.topMargin = outRect.top
                    layoutParams.marginStart = outRect.left
                    // -1 is MATCH_PARENT for both width and height, so the cart image fills the
                    // distorted frame.
                    distortView.addView(imageView, -1, -1)
                    subviewsContainer.addView(distortView, layoutParams)
                }
            }
        }
    }
}
