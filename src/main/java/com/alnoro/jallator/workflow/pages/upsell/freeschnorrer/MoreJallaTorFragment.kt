/*
 * Builds a post-order upsell screen. A remote background image is drawn, and one of the customer's
 * cart photos is placed on it at a position taken from the upsell response. Both bitmaps download
 * in parallel on the IO dispatcher. The photo rectangle is then mapped from background-bitmap
 * pixels into view pixels, using the same scale and centering that fills the view by its tighter
 * side. The banner, sub-banner, button and no-thanks texts come from the upsell config. Banner
 * text is sized by its length, then by screen, then by density, and both buttons lead to the next
 * step.
 */
package com.alnoro.jallator.workflow.pages.upsell.freeschnorrer

import android.graphics.RectF
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.buildSpannedString
import androidx.core.text.underline
import androidx.lifecycle.lifecycleScope
import com.alnoro.jallator.info.Account
import com.alnoro.jallator.workflow.pages.upsell.FreeSchnorrersHelper
import com.alnoro.wrenda.commonlibrary.model.PhotoPositionBean
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceExtUtil
import com.alnoro.wrenda.commonlibrary.tools.device.ResourceUtil
import com.alnoro.wrenda.commonlibrary.tools.device.ScreenUtil
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil
import com.zalrolix.fplib.photoedit.PhotoEditHelperBase
import com.zalrolix.photoart.R
import com.zalrolix.photoart.main.databinding.FragmentMoreJallaTorBinding
import com.zalrolix.utils.BitmapUtil
import com.zalrolix.utils.RemoteUrlUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.IllegalFormatException
import kotlin.math.roundToInt

class MoreJallaTorFragment: BaseSchnorrerFragment() {
  lateinit var binding: FragmentMoreJallaTorBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentMoreJallaTorBinding.inflate(inflater)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.run {
      // Background image.
      FreeSchnorrersHelper.getUpsellText(
        if (FreeSchnorrersHelper.hasPendingItems()) {
          "dynamic_vertical_po_url"
        } else {
          "dynamic_horizontal_po_url"
        }
      )?.let { RemoteUrlUtil.resolveUrl(it) }?.takeIf { it.isNotEmpty() }?.let { url ->
        // Find a cart photo to use.
        val cartItems = FreeSchnorrersHelper.freeCartItems
        // With pending items a portrait, non-square photo is wanted; otherwise a landscape
        // non-square one, or any item if none match. If the chosen filter is empty, the first cart
        // item is used.
        var cartItem = if (FreeSchnorrersHelper.hasPendingItems()) {
          cartItems.filter { !it.isSquare() && it.width < it.height }
        } else {
          cartItems.filter { it.isLandscapeNonSquare() }.ifEmpty { cartItems }
        }.firstOrNull() ?: cartItems.firstOrNull()
        // An empty cart leaves the photo URL empty.
        val photoUrl = cartItem?.preview ?: ""
        // Runs in the fragment's lifecycleScope, so the downloads and view updates stop if the
        // fragment is destroyed.
        lifecycleScope.launch {
          val backgroundDeferred = async(Dispatchers.IO) {
            BitmapUtil.getBitmap(url)
          }
          val photoDeferred = async(Dispatchers.IO) {
            BitmapUtil.getBitmap(photoUrl)
          }
          // The background is shown as soon as it arrives. If it fails, nothing else happens; if
          // only the photo fails, the background stays without a photo.
          val bitmap = backgroundDeferred.await() ?: return@launch
          ivBackground.setImageBitmap(bitmap)
          val photoBitmap = photoDeferred.await() ?: return@launch
          // Get photo position.
          val key = if (FreeSchnorrersHelper.hasPendingItems()) {
            "dynamic_vertical_photo_positions"
          } else {
            "dynamic_horizontal_photo_positions"
          }
          // The position is looked up under free_post_upsell, then the vertical or horizontal key,
          // then the device screen-size key. That value is read as a string and parsed with Gson
          // into a PhotoPositionBean. A missing level at any step leaves the photo unplaced.
          val posObj = FreeSchnorrersHelper.upsellResponse.let {
            if (it.has("free_post_upsell")) {
              it.optJSONObject("free_post_upsell") ?: JSONObject()
            } else {
              JSONObject()
            }
          }.let {
            it.optJSONObject(key)
          }?.run {
            val deviceSize = DeviceExtUtil.getScreenSizeKey()
            if (has(deviceSize)) {
              GSONUtil.getGsonInstance().fromJson(optString(deviceSize), PhotoPositionBean::class.java)
            } else {
              null
            }
          } ?: return@launch
          // The scale type depends only on the photo's own dimensions, and the frame is made
          // visible once the image view is inside it.
          val photoView = AppCompatImageView(requireContext(), null).also { imageView ->
            imageView.scaleType = if (PhotoEditHelperBase.shouldFitCenter(photoBitmap.width,
                photoBitmap.height)) {
              ImageView.ScaleType.FIT_CENTER
            } else {
              ImageView.ScaleType.CENTER_CROP
            }
            imageView.setImageBitmap(photoBitmap)
            frPhoto.addView(imageView)

            frPhoto.visibility = View.VISIBLE
          }
          val backView = ivBackground
          val realWidth = backView.width.toFloat()
          val realHeight = backView.height.toFloat()
          val bw = bitmap.width.toFloat()
          val bh = bitmap.height.toFloat()
          var marginLeft: Int
          var marginTop: Int
          var scaleFactor: Float
          val bgRatio = bw / bh
          val viewRatio = realWidth / realHeight
          // For example, with a 1000x2000 bitmap (ratio 0.5) in a 400x1000 view (ratio 0.4),
          // scaleFactor = 1000/2000 = 0.5. The scaled width of 500 overflows by 100, so 50 is cut
          // from each side, and a rect.left of 200 gives marginLeft = 0.5*200 - 50 = 50.
          if (viewRatio < bgRatio) {
            // View is more thin, must scale with height.
            scaleFactor = realHeight / bh
            marginLeft = ((bgRatio * realHeight - realWidth) / 2).let {
              (scaleFactor * posObj.rect.left - it).roundToInt()
            }
            marginTop = (scaleFactor * posObj.rect.top).roundToInt()
          } else {
            // or scale width.
            scaleFactor = realWidth / bw
            marginLeft = (scaleFactor * posObj.rect.left).roundToInt()
            // Same centering on the vertical axis: the scaled height's overflow is halved and
            // subtracted from the scaled top.
            marginTop = ((bh / bw * realWidth - realHeight) / 2).let {
              (scaleFactor * posObj.rect.top - it).roundToInt()
            }
          }
          // Transform the photo view.
          val photoWidth = (scaleFactor * posObj.rect.width()).roundToInt()
          // The photo frame keeps the config rectangle's proportions, scaled by the same factor as
          // the background.
          val photoHeight = (scaleFactor * posObj.rect.height()).roundToInt()

          // Calculate the points.
          val points = posObj.margins.map {
            it * scaleFactor
          }.toFloatArray()
          frPhoto.dstMargins = points
          // bounds is the frame's own bounds at the origin, not its position on the background.
          frPhoto.bounds = RectF(0f, 0f, photoWidth.toFloat(), photoHeight.toFloat())

          (frPhoto.layoutParams as ConstraintLayout.LayoutParams).also { params ->
            params.width = photoWidth
            params.height = photoHeight
            params.marginStart = marginLeft
            params.topMargin = marginTop
            // Reassigning the params makes the frame lay out again with the new size and offsets.
            frPhoto.layoutParams = params
          }
        }
      }
      // Banner text.
      FreeSchnorrersHelper.getUpsellText("banner_text")?.let {
        if (it.isNotEmpty()) {
          // A % in the banner is filled with the free-print count: customerInfo.freeNum if
          // present, otherwise Account.getFreeCount(). For example, "Get %d free prints" with
          // freeNum 5 becomes "Get 5 free prints".
          if (it.contains("%")) {
            tvBanner.text = try { it.format(FreeSchnorrersHelper.upsellResponse.let {
                json ->
              val customerJson = if (json.has("customerInfo")) {
                json.optJSONObject("customerInfo")
              } else {
                null
              }
              customerJson?.run {
                if (has("freeNum")) {
                  optInt("freeNum")
                } else {
                  Account.getFreeCount()
                }
              } ?: Account.getFreeCount()
            }) } catch (e: IllegalFormatException) { it }
          } else {
            tvBanner.text = it
          }
          // The size is chosen from the length of the final, formatted text.
          tvBanner.textSize = textSizeForCount(tvBanner.text.length)
        }
      }
      // Large texts.
      ScreenUtil.adjustTextSize(tvBanner, tvSubBanner)
      // Scale the banner texts for the screen density.
      val textViews = arrayOf(tvBanner, tvSubBanner)
      textViews.firstOrNull()?.context?.resources?.displayMetrics?.densityDpi?.let { densityDpi ->
        if (densityDpi <= DisplayMetrics.DENSITY_DEVICE_STABLE) {
          val scale = when {
            densityDpi >= 520 -> 1.06f
            densityDpi <= 440 -> 0.92f
            else -> 1.0f
          }
          if (scale != 1.0f) {
            // Multiplies the size already set by textSizeForCount and adjustTextSize, in pixels.
            textViews.forEach { textView ->
              textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.textSize * scale)
            }
          }
        }
      }
      // Medium texts.
      tvSubBanner.text = FreeSchnorrersHelper.getUpsellText("banner_subtext")
      // Button text.
      btnNext.text = FreeSchnorrersHelper.getUpsellText("button_name")
      // Cancel button text.
      tvNothanks.text = buildSpannedString {
        // The config's no-thanks label is preferred, with the app's string resource used when it
        // is absent.
        underline {
          append(FreeSchnorrersHelper.getUpsellText("no_thanks_button") ?:
            ResourceUtil.getString(R.string.BTN_NO_THANKS))
        }
      }

      // Accepting and declining both take the same next step.
      btnNext.setOnClickListener { gotoNextStep() }
      tvNothanks.setOnClickListener { gotoNextStep() }
    }
  }

  companion object
}
