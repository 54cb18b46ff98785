/*
 * Builds one page of a welcome slider from an FPASliderText.Slide: newInstance inflates the layout
 * into a new WelcomeImageView, stores the slide as its tag, and styles the header and two
 * sub-header text views from the slide's font, color, spacing, size, line height and margin. After
 * all the per-view sizing, applyFontScaleSizes shrinks the text when the system font scale is
 * large. The image then comes from a bundled resource or from FPImageLoader, and only once it is
 * set is an InfoButtonPositioner attached, so the info button is placed with the crop view's scale
 * for that image. Text sizes depend on deviceTypeIncludeDPI, and any exception or OutOfMemoryError
 * during setup is logged while the partly built page is still returned.
 */
package com.alnoro.jallator.workflow.pages.home.view

import app.ui.click.MultiTypeClickListener
import app.clicks.ActionClickListener
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.mediapipe.tasks.vision.facelandmarker.TypefaceSetCallback
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.FPASliderText
import com.alnoro.jallator.workflow.pages.home.HomeCacheUrls
import com.alnoro.jallator.workflow.pages.home.StartActivity
import com.alnoro.jallator.workflow.pages.home.OverlayStyleProductInfoDialog
import com.alnoro.wrenda.commonlibrary.tools.CommonFontManager
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.alnoro.wrenda.commonlibrary.tools.graphics.ColorUtil
import com.zalrolix.imagelib.imageloader.FPImageLoader
import com.zalrolix.imagelib.imageloader.SimpleFPImageLoadingListener
import com.zalrolix.photoart.R
import com.zalrolix.views.CustomCropImageView
import java.util.Date
import java.util.function.Consumer

/**
 * Container page holding the crop image view and the text overlays from
 * R.layout.welcome_imageview_new; instances are meant to come from newInstance, which fills in the
 * children.
 */
class WelcomeImageView : RelativeLayout {
    /** Start of the current window of taps on the image (0: none open) and the taps counted in it. */
    @JvmField
    var firstTapTime: Long = 0
    @JvmField
    var tapCount: Long = 0

    /**
     * newInstance calls this with a null attribute set, so no XML attributes are applied to the
     * container itself.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Places the product info button over the image once the crop view knows its scale: the
     * design coordinates of sub_header2 are scaled into view space, then pulled back by a quarter
     * of the button size.
     */
    class InfoButtonPositioner(
        private val imageView: WelcomeImageView,
        private val slide: FPASliderText.Slide,
        private val cropView: CustomCropImageView
    ) : CustomCropImageView.MatrixCallBack {
        // Called through the crop view's MatrixCallBack, which is only registered after the image
        // is set, so scaleW and scaleH refer to the image actually shown.
        override fun positionInfoButton() {
            val subHeader2 = slide.sub_header2
            val view: View = imageView.findViewById<TextView>(R.id.welcome_product_info)
            val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
            // For example, scaleH 0.5, info_button_y 400 and width 40 give 200 - 10 = 190.
            layoutParams.topMargin = (cropView.scaleH * subHeader2.info_button_y).toInt() - layoutParams.width / 4
            layoutParams.leftMargin = (cropView.scaleW * subHeader2.info_button_x).toInt() - layoutParams.height / 4
            Log.i("WelcomeImageView", "topMargin: " + layoutParams.topMargin + "  leftMargin:" + layoutParams.leftMargin)
            view.layoutParams = layoutParams
            // Requests layout again on a later message-loop pass, so the new margins still take
            // effect if this callback runs while a layout is in progress.
            view.post { view.requestLayout() }
        }
    }

    /**
     * Called after the setters below have already sized each view, so at a font scale of 1.2 or
     * more it divides those pixel sizes, e.g. 36px becomes 30px; below that it reapplies the
     * slide-based sizes, skipping any part of the slide that is null.
     */
    fun applyFontScaleSizes(
        headerTextView: TextView?,
        attributeTextView: TextView?,
        attributeTextView2: TextView?,
        slide: FPASliderText.Slide
    ) {
        // getTextSize returns pixels, so the COMPLEX_UNIT_PX setter is needed to keep the division
        // from being applied to an sp value.
        if (resources.configuration.fontScale >= 1.2f) {
            headerTextView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                headerTextView.textSize / 1.2f
            )
            attributeTextView?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                attributeTextView.textSize / 1.2f
            )
            attributeTextView2?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                attributeTextView2.textSize / 1.2f
            )
        } else {
            headerTextView?.let { if (slide.header != null) setHeaderTextSize(it, slide) }
            attributeTextView?.let { if (slide.sub_header != null) setAttributeTextSize(it, slide.sub_header) }
            attributeTextView2?.let {
                if (slide.sub_header2 != null) {
                    setAttributeTextSize(it, slide.sub_header2)
                }
            }
        }
    }

    /**
     * Replaces whatever text the view holds with sub_header2's content, making the first ⓘ mark a
     * tappable link that opens the product info dialog.
     */
    fun setClickableSubHeader(textView: TextView, slide: FPASliderText.Slide) {
        val inputString = slide.sub_header2.content
        val url = slide.sub_header2.link
        var spannableString = SpannableString(inputString)
        val targetChar = "ⓘ"
        // Only the first ⓘ is handled; if there is none, the plain content is shown with no span.
        val index = inputString.indexOf(targetChar)

        // ⓘ is a single UTF-16 unit, so substring(index, index + 1) is exactly the mark. For
        // "Infoⓘdetails" the index is 4, the new text is "Infoⓘ details", and the span covers 4 to
        // 6, the mark plus the inserted space.
        if (index != -1) {
            // Insert a space after the info mark and make the mark clickable
            spannableString = SpannableString(
                inputString.substring(
                    0,
                    index
                ) + inputString.substring(index, index + 1) + " " +
                        inputString.substring(index + 1)
            )
            val spanA = object : ClickableSpan() {
                override fun onClick(tv: View) {
                    // An empty or null link makes the mark tappable but inert.
                    if (!TextUtils.isEmpty(url)) {
                        OverlayStyleProductInfoDialog(context, url).show()
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }

            spannableString.setSpan(spanA, index, index + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.text = spannableString
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        const val DEFAULT_PAGE_INDEX = 0

        /**
         * The textSize setter takes sp. For header.size 20, a device type with a non-zero ordinal
         * gets 26.4sp and the first DeviceType constant gets 57.2sp.
         */
        @JvmStatic
        fun setHeaderTextSize(textView: TextView, slide: FPASliderText.Slide) {
            if (deviceTypeIncludeDPI.ordinal != 0) {
                textView.textSize = (slide.header.size * 1.32).toFloat()
            } else {
                textView.textSize = (slide.header.size * 2.86).toFloat()
            }
        }

        /**
         * For a size of 10, a non-zero ordinal gives 10 * 1.36 + 0.5 = 14.1sp and ordinal 0 gives
         * 21.8sp.
         */
        @JvmStatic
        fun setAttributeTextSize(
            textView: TextView,
            textAttribute: FPASliderText.Slide.TextAttribute
        ) {
            if (deviceTypeIncludeDPI.ordinal != 0) {
                textView.textSize = (textAttribute.size * 1.36 + 0.5).toFloat()
            } else {
                textView.textSize = (textAttribute.size * 2.18).toFloat()
            }
        }

        /**
         * Font loading goes through CommonFontManager, and the typeface reaches the view only via
         * the callback, not as a return value.
         */
        @JvmStatic
        fun loadFontFromAsset(assName: String, fontLoadedCallback: Consumer<Typeface>) {
            CommonFontManager.getFontFromAsset(path = assName, callback = fontLoadedCallback)
        }

        /**
         * Any configuration whose smallest width is 600dp or more counts as PAD_3x4 without asking
         * DeviceUtil; all others are classified by DeviceUtil.checkDeviceType. Both read
         * PurpleRainApp.lastInstance, not the view's own context.
         */
        @JvmStatic
        val deviceTypeIncludeDPI: DeviceUtil.DeviceType
            get() {
                if (PurpleRainApp.lastInstance.resources.configuration.smallestScreenWidthDp >= 600f) {
                    return DeviceUtil.DeviceType.PAD_3x4
                }
                return DeviceUtil.checkDeviceType(
                    PurpleRainApp.lastInstance
                )
            }

        /**
         * The slide is kept as the view tag so other code holding the page can get back to its
         * data.
         */
        @JvmStatic
        fun newInstance(activity: Activity?, slide: FPASliderText.Slide?): WelcomeImageView {
            val pageContainer: WelcomeImageView =
                WelcomeImageView(activity, null as AttributeSet?)
            LayoutInflater.from(pageContainer.context)
                .inflate(R.layout.welcome_imageview_new, pageContainer, true)
            pageContainer.setTag(slide)
            // If the layout has no crop view, the bare inflated page is returned with no click
            // handling, text styling or image.
            val pageImageView = pageContainer
                .findViewById<View>(R.id.welcome_webview_detail) as CustomCropImageView?
                ?: return pageContainer
            pageImageView.setOnClickListener(ActionClickListener(pageContainer, 10))
            try {
                val headerTextView = pageContainer
                    .findViewById<View>(R.id.welcome_main_info) as TextView?
                val attributeTextView = pageContainer
                    .findViewById<View>(R.id.welcome_sub_info) as TextView?
                val attributeTextView2 = pageContainer
                    .findViewById<View>(R.id.welcome_sub_info2) as TextView?
                val welcomeProductInfo = pageContainer
                    .findViewById<View>(R.id.welcome_product_info) as TextView?
                if (headerTextView != null && slide != null) {
                    // A slide font is applied at once; otherwise the bundled Montserrat Bold is
                    // loaded and set later by the callback.
                    if (slide.header != null && slide.header.font != null) {
                        headerTextView.typeface = slide.header.font
                    } else {
                        loadFontFromAsset("fonts/Montserrat-Bold.ttf", TypefaceSetCallback(headerTextView, 6))
                    }
                    if (slide.header != null && !TextUtils.isEmpty(slide.header.hex)) {
                        headerTextView.setTextColor(ColorUtil.colorWithHexString(slide.header.hex))
                    }
                    if (slide.header != null) {
                        // letterSpacing is in ems, so a spacing of 50 becomes 0.05em.
                        headerTextView.letterSpacing = slide.header.spacing * 1.0f / 1000.0f
                        headerTextView.text = slide.header.content
                        setHeaderTextSize(headerTextView, slide)
                    }
                    // line_height is treated as dp and turned into extra pixels added to each
                    // line, with the multiplier left at 1.
                    if (slide.header != null && slide.header.line_height > 0) {
                        headerTextView.setLineSpacing(
                            DeviceUtil.dp2px(slide.header.line_height.toFloat()).toFloat(),
                            1.0f
                        )
                    }
                    val layoutParams = headerTextView.layoutParams as RelativeLayout.LayoutParams
                    // With no header data, the margin from the XML layout is kept.
                    layoutParams.topMargin = slide.header?.margin_top ?: layoutParams.topMargin
                    headerTextView.layoutParams = layoutParams
                    headerTextView.bringToFront()
                }
                // A null slide throws here; the catch below logs it and the page is returned
                // without sub-headers or image.
                val slideAttributeText2 = slide!!.sub_header2
                if (attributeTextView2 != null && slideAttributeText2 != null) {
                    if (slideAttributeText2.font != null) {
                        attributeTextView2.typeface = slideAttributeText2.font
                    } else {
                        loadFontFromAsset("fonts/Montserrat-Bold.ttf", TypefaceSetCallback(attributeTextView2, 6))
                    }
                    if (!TextUtils.isEmpty(slideAttributeText2.hex)) {
                        attributeTextView2.setTextColor(ColorUtil.colorWithHexString(slideAttributeText2.hex))
                    }
                    attributeTextView2.letterSpacing = slideAttributeText2.spacing * 1.0f / 1000.0f
                    attributeTextView2.text = slideAttributeText2.content
                    setAttributeTextSize(attributeTextView2, slideAttributeText2)
                    // This overwrites the plain text set just above with the spannable version, so
                    // the content assignment above is only a fallback if this call throws.
                    pageContainer.setClickableSubHeader(attributeTextView2, slide)
                    if (slideAttributeText2.line_height > 0) {
                        attributeTextView2.setLineSpacing(
                            DeviceUtil.dp2px(slideAttributeText2.line_height.toFloat()).toFloat(),
                            1.0f
                        )
                    }
                    val layoutParams =
                        attributeTextView2.layoutParams as RelativeLayout.LayoutParams
                    // Unlike the header and first sub-header, margin_top here always replaces the
                    // layout's margin, since sub_header2 is known to be non-null.
                    layoutParams.topMargin = slideAttributeText2.margin_top
                    attributeTextView2.layoutParams = layoutParams
                    attributeTextView2.bringToFront()
                    // The info button is shown only when sub_header2 has a link; INVISIBLE, not
                    // GONE, keeps its place in the layout.
                    if (!TextUtils.isEmpty(slideAttributeText2.link)) {
                        welcomeProductInfo!!.visibility = VISIBLE
                        welcomeProductInfo.setOnClickListener(
                            MultiTypeClickListener(
                                8,
                                pageContainer,
                                slideAttributeText2
                            )
                        )
                    } else {
                        welcomeProductInfo!!.visibility = INVISIBLE
                    }
                }
                // This view is still styled when sub_header is null: it gets the Regular fallback
                // font and the BELOW rule, but keeps its layout color, margin and text.
                if (attributeTextView != null) {
                    if (slide.sub_header != null && slide.sub_header.font != null) {
                        attributeTextView.typeface = slide.sub_header.font
                    } else {
                        loadFontFromAsset("fonts/Montserrat-Regular.ttf", TypefaceSetCallback(attributeTextView, 6))
                    }
                    if (slide.sub_header != null && !TextUtils.isEmpty(slide.sub_header.hex)) {
                        attributeTextView.setTextColor(ColorUtil.colorWithHexString(slide.sub_header.hex))
                    }
                    if (slide.sub_header != null) {
                        attributeTextView.letterSpacing = slide.sub_header.spacing * 1.0f / 1000.0f
                    }
                    if (slide.sub_header != null && slide.sub_header.line_height > 0) {
                        attributeTextView.setLineSpacing(
                            DeviceUtil.dp2px(slide.sub_header.line_height.toFloat()).toFloat(),
                            1.0f
                        )
                    }
                    if (slide.sub_header != null) {
                        attributeTextView.text = slide.sub_header.content
                        setAttributeTextSize(attributeTextView, slide.sub_header)
                    }
                    val layoutParams =
                        attributeTextView.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.topMargin = slide.sub_header?.margin_top ?: layoutParams.topMargin
                    // Stacks this sub-header under the main header, so its top margin is measured
                    // from the header's bottom.
                    layoutParams.addRule(BELOW, R.id.welcome_main_info)
                    attributeTextView.layoutParams = layoutParams
                    attributeTextView.bringToFront()
                }
                // Must run after all the size setters above, since in the large font scale case it
                // divides whatever sizes they left.
                pageContainer.applyFontScaleSizes(headerTextView, attributeTextView, attributeTextView2, slide)
                val imageUrl = slide.image
                // A non-null result means the image is bundled and is set synchronously; otherwise
                // the URL is loaded asynchronously.
                val defaultResId = HomeCacheUrls.getDefaultRes(imageUrl)
                if (defaultResId != null) {
                    pageImageView.setImageResource(defaultResId)
                    pageImageView.setCallBack(
                        InfoButtonPositioner(pageContainer, slide, pageImageView)
                    )
                } else {
                    // The loader is given no target view; the bitmap is applied and the positioner
                    // registered only in onLoadingComplete, after newInstance has already
                    // returned.
                    FPImageLoader.getInstance()
                        .loadImage(
                            imageUrl,
                            null,
                            FPImageLoader.defaultOptions,
                            object : SimpleFPImageLoadingListener() {
                                override fun onLoadingComplete(
                                    imageUri: String?,
                                    view: View?,
                                    bitmap: Bitmap?
                                ) {
                                    pageImageView.setImageBitmap(bitmap)
                                    pageImageView
                                        .setCallBack(
                                            InfoButtonPositioner(pageContainer, slide, pageImageView)
                                        )
                                }
                            })
                }
            } catch (e: Exception) {
                LoggerUtil.logException("exception:", e)
            } catch (oom: OutOfMemoryError) {
                LoggerUtil.logException("exception:", oom)
            }
            return pageContainer
        }
    }
}
