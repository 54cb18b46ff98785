/*
 * Bottom sheet dialog holding a color picker view, a brightness slider, and cancel and confirm
 * buttons. envelopeListener is read once while the view is created, so callers must set it before
 * the sheet is shown. The binding exists only after onCreateView, so getBinding and
 * applySelectorColor must not be called before that.
 */
package com.zalrolix.views.colorwheel

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.ArcShape
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.databinding.MdBottomColorPickerBinding
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.photoart.R
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.skydoves.colorpickerview.listeners.ColorListener

/**
 * The default -1, read as an ARGB int, is opaque white.
 */
class BottomSheetColorPicker(private val initialColor: Int = -1): BottomSheetDialogFragment() {
    var envelopeListener: ColorEnvelopeListener? = null
    var colorListener: ColorListener? = null
    var confirmListener: View.OnClickListener? = null
    private lateinit var binding: MdBottomColorPickerBinding

    fun getBinding() = binding;

    fun applySelectorColor(color: Int) {
        getBinding().colorPickerView.selector.apply {
            val offset = DeviceUtil.dipToPixels(AppInfo.getApplication(), 5f).toInt()
            // The selector's foreground becomes two stacked circles. The first is transparent
            // (color 0), and its 5 dp padding, under LayerDrawable's default nested padding,
            // insets the second circle, which is filled with the given color.
            foreground = LayerDrawable(
                arrayOf<Drawable>(
                    ShapeDrawable(ArcShape(0f, 360f)).apply {
                        setPadding(offset, offset, offset, offset)
                        paint.color = 0
                    },
                    ShapeDrawable(ArcShape(0f, 360f)).apply {
                        paint.isAntiAlias = true
                        paint.color = color
                        paint.style = Paint.Style.FILL
                    }
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomBottomSheetDialogTheme)
        // Not cancelable, so tapping outside or pressing back does not close the sheet; only the
        // two buttons dismiss it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the fragment attaches the returned root itself.
        binding = MdBottomColorPickerBinding.inflate(inflater, null, false)

        getBinding().colorPickerView.run {
            attachBrightnessSlider(getBinding().brightnessSlideBar)

            getBinding().colorPickerView.setInitialColor(initialColor)
            // envelopeListener is read only here, so assigning it later does not reach this
            // picker.
            getBinding().colorPickerView.setColorListener(envelopeListener)

            getBinding().cancelButton.setOnClickListener {
                dismiss()
            }

            // Confirm calls the caller's listener first and then dismisses. confirmListener is
            // read at click time, so it may be assigned after creation.
            getBinding().confirmButton.setOnClickListener {
                confirmListener?.onClick(it)
                dismiss()
            }
        }
        return getBinding().root
    }
}
