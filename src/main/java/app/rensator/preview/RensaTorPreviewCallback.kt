/*
 * Loading callback that places a cover preview inside a dialog's preview container. It reads a
 * preview_slot rectangle and margins from the cell's JSON, scales them all by one ratio so the
 * slot's height matches the container's height, and turns the result into a frame layout position
 * and distortion margins. The first call builds a tagged DistortFrameLayout holding an ImageView
 * and adds it to the container; later calls find that view by its tag and only update its layout,
 * margins and bounds.
 */
package app.rensator.preview

import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.DynamicFragment
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.detail.optIntList
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicUiCell
import com.zalrolix.screens.mydeals.upsell.product.rensator.ISMGiftBoxPOInfo
import com.zalrolix.screens.mydeals.upsell.product.rensator.RensaTorCoverTransformation
import com.zalrolix.screens.mydeals.upsell.product.pcu.DynamicScrollableFragment
import com.zalrolix.views.AddAnotherDialog
import com.zalrolix.views.pcuview.DistortFrameLayout

/**
 * 加载回调：按预览槽位缩放后显示封面预览。
 */
class RensaTorPreviewCallback(
    val fragment: DynamicFragment,
    val viewParam: DynamicUiCell.ViewParam?,
    val dialog: AddAnotherDialog,
    val imageUrl: String
) : AddAnotherDialog.LoadingCallBack {

    /**
     * Nothing is done once the fragment is detached.
     */
    override fun onLoading() {
        if (fragment.isDetached) return
        // A missing viewParam or preview_slot object makes this method throw; absent number keys
        // read as 0 through optInt.
        val previewJson = viewParam!!.json.optJSONObject("preview_slot")
        val width = previewJson.optInt("width")
        val height = previewJson.optInt("height")
        val left = previewJson.optInt("left")
        val top = previewJson.optInt("top")
        val right = previewJson.optInt("right")
        val bottom = previewJson.optInt("bottom")
        val margins = previewJson.optIntList("margins")
        val slot = ISMGiftBoxPOInfo()
        slot.width = width
        slot.height = height
        slot.left = left
        slot.top = top
        slot.right = right
        slot.bottom = bottom
        slot.margins = margins

        val targetHeightPixel = dialog.previewContainer.layoutParams.height.toFloat()
        val realHeightPixel = slot.height.toFloat()
        // One ratio scales every value. For example, a container 600 px high and a slot height of
        // 300 give ratio 2, so left 10 becomes 20 and a margin of 15 becomes 30.
        val ratio = targetHeightPixel / realHeightPixel
        slot.width = (slot.width * ratio).toInt()
        slot.height = (realHeightPixel * ratio).toInt()
        slot.left = (slot.left * ratio).toInt()
        slot.top = (slot.top * ratio).toInt()
        slot.right = (slot.right * ratio).toInt()
        slot.bottom = (slot.bottom * ratio).toInt()
        slot.margins = slot.margins.map { (it * ratio).toInt() }
        // The tag set below on first creation is what lets later calls find and reuse the same
        // view.
        var distortFrameLayout = dialog.previewContainer.findViewWithTag<DistortFrameLayout>("DistortFrameLayout")

        //如果已经存在 layout 则只更新它的布局参数和形变数据
        if (distortFrameLayout != null) {
            // The frame's size comes from right minus left and bottom minus top; the scaled width
            // and height are not used for layout.
            val h = slot.right - slot.left
            val v = slot.bottom - slot.top
            val frameLayoutParams = FrameLayout.LayoutParams(h, v)
            frameLayoutParams.leftMargin = slot.left
            frameLayoutParams.topMargin = slot.top
            dialog.previewContainer.updateViewLayout(distortFrameLayout, frameLayoutParams)
            distortFrameLayout.dstMargins =
                slot.margins.map { it.toFloat() }.toFloatArray()
            // Bounds are in the frame's own coordinates, so they start at the origin and span the
            // slot's size.
            distortFrameLayout.bounds = RectF(
                0f, 0f, (slot.right - slot.left).toFloat(),
                (slot.bottom - slot.top).toFloat()
            )
            distortFrameLayout.invalidate()
            // Returning here skips creating a second frame and image.
            return
        }

        //创建封面图
        distortFrameLayout = DistortFrameLayout(fragment.requireContext())
        distortFrameLayout.setTag("DistortFrameLayout")
        distortFrameLayout.dstMargins = slot.margins.map { it.toFloat() }.toFloatArray()
        distortFrameLayout.bounds = RectF(
            0f,
            0f,
            (slot.right - slot.left).toFloat(),
            (slot.bottom - slot.top).toFloat()
        )
        // The dialog background turns transparent only when the frame is first created.
        dialog.backgroundView.setBackgroundColor(Color.TRANSPARENT)

        val imageView = ImageView(fragment.requireContext())
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // This cast throws unless the fragment is a DynamicScrollableFragment; a bitmap already
        // held there is shown directly instead of loading the URL.
        val preview = (fragment as DynamicScrollableFragment).previewBitmap
        if (preview == null) {
            FPImageLoader.getInstance()
            Glide.with(fragment.requireContext()).`as`(Drawable::class.java)
                .load(FPImageLoader.RensaTorUrl(imageUrl))
                .override(Int.MIN_VALUE, Int.MIN_VALUE)
                .transform(RensaTorCoverTransformation(true))
                .into(imageView)
        } else {
            imageView.setImageBitmap(preview)
        }
        distortFrameLayout.addView(imageView)
        val h = slot.right - slot.left
        val v = slot.bottom - slot.top
        val frameLayoutParams = FrameLayout.LayoutParams(h, v)
        frameLayoutParams.leftMargin = slot.left
        frameLayoutParams.topMargin = slot.top
        // Index 0 puts the frame behind any children already in the container.
        dialog.previewContainer.addView(distortFrameLayout, 0, frameLayoutParams)
    }

}
