/*
 * Bottom-sheet dialog fragment that hosts color choices in a ComposeView inside an inflated layout
 * with cancel and done buttons. onCreate saves the activity's soft-input mode and forces
 * ADJUST_NOTHING, and onDestroy restores it, so the two calls work as a pair. onCreateDialog
 * builds the dialog, attaches ColorSelectClickListener with code 0 for cancel and 1 for done, and
 * sets the composable content. onStart runs after the dialog exists and, for universal products
 * only, locks dragging and fixes the content height.
 */
package com.zalrolix.ucd.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UcdCallbackDispatcher
import com.zalrolix.ucd.utils.isUniversalProduct

class ColorSelectWindow @JvmOverloads constructor(
    val recommendColors: List<ColorItem> = emptyList(),
    val customColor: ColorItem = ColorItem(false, "", false),
    val onColorSelect: (ColorItem) -> Unit = { UcdCallbackDispatcher(25)(it) },
    val isCustomEnabled: Boolean = false,
    val ucdFullData: UCDFullData? = null,
    val selectedId: String? = null,
    val onDismiss: ((Boolean) -> Unit)? = null,
    val styleConfig: ((Any?) -> Unit)? = null,
    isCancelable: Boolean = true,
    val themeResId: Int? = null,
    val showCancel: Boolean = true
) : BottomSheetDialogFragment() {

    private var doneView: View? = null
    private var cancelView: View? = null
    private var composeView: ComposeView? = null
    /**
     * Holds the activity's mode from onCreate until onDestroy writes it back. If onCreate found no
     * window or took the restore branch, nothing is saved and onDestroy leaves the mode alone.
     */
    private var originalSoftInputMode: Int = 0
    /** True once onCreate has read [originalSoftInputMode] from the activity window. */
    private var softInputModeSaved: Boolean = false
    /**
     * The colour shown when the window opened (the checked recommended colour, else a non-empty
     * custom colour). Cancel reports it back, which undoes the picks applied while choosing.
     */
    @JvmField
    var selectedColor: ColorItem? = null
    /** The colour picked last; done reports it. */
    @JvmField
    var confirmedColor: ColorItem? = null
    /** When set, cancel reports [selectedColor] here instead of to [onColorSelect]. */
    @JvmField
    var onColorSelected: ((ColorItem) -> Unit)? = null
    /** When set, done also reports [confirmedColor] here. */
    @JvmField
    var onColorConfirmed: ((ColorItem) -> Unit)? = null
    /**
     * Set to customColor each time the dialog is built.
     */
    private var pendingColor: ColorItem? = null

    init {
        // The fragment's own flag: a back press or an outside tap closes the window only if allowed.
        setCancelable(isCancelable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment rebuilt from saved state goes through the no-argument constructor, so it
        // would only have default colors and callbacks. It is dismissed at once instead.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
        } else {
            val window = activity?.window
            if (window != null) {
                @Suppress("DEPRECATION")
                originalSoftInputMode = window.attributes.softInputMode
                softInputModeSaved = true
                // ADJUST_NOTHING stops the activity window from resizing or panning while a
                // keyboard is shown over the sheet.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Any non-null themeResId switches to a BottomSheetDialog styled with
        // TransparentDialogTheme. Otherwise the default bottom-sheet dialog is used.
        val dialog =
            if (themeResId == null) super.onCreateDialog(savedInstanceState) else BottomSheetDialog(
                requireActivity(), R.style.TransparentDialogTheme
            )

        val view = View.inflate(context, R.layout.dialog_color_selector, null)
        pendingColor = customColor
        selectedColor = recommendColors.firstOrNull { it.isChecked } ?: customColor.takeIf { it.color.isNotEmpty() }
        confirmedColor = null
        cancelView = view.findViewById(R.id.tv_cancel)
        doneView = view.findViewById(R.id.tv_done)
        // Only cancel can be hidden; done is always shown.
        cancelView?.visibility = if (showCancel) View.VISIBLE else View.GONE
        cancelView?.setOnClickListener(ColorSelectClickListener(this, 0))
        doneView?.setOnClickListener(ColorSelectClickListener(this, 1))
        dialog.setContentView(view)
        // This must run after setContentView, because dialog.findViewById searches the view that
        // was just attached.
        composeView = dialog.findViewById(R.id.compose_view)
        composeView?.setContent(
            composableLambdaInstance(91804162, true, ViewContentLambda(this, 1)) as (@Composable () -> Unit)
        )
        // A dim amount of zero leaves the screen behind the sheet undarkened.
        dialog.window?.setDimAmount(0.0f)
        return dialog
    }

    /** A pick in the window: applied at once through [onColorSelect] and kept for done. */
    fun onCurrentColorChange(item: ColorItem) {
        confirmedColor = item
        onColorSelect(item)
    }

    /** Tells [onDismiss] that the window closed, with whether a colour was picked in it. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke(confirmedColor != null)
    }

    override fun onDestroy() {
        val window = activity?.window
        if (window != null && softInputModeSaved) {
            @Suppress("DEPRECATION")
            window.setSoftInputMode(originalSoftInputMode)
        }
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // This waits for onStart because the bottom-sheet container only exists once the dialog is
        // shown.
        if (isUniversalProduct(ucdFullData?.ucdConfigurations)) {
            val dialog = dialog as? BottomSheetDialog

            // 获取 BottomSheetDialog 中带有 BottomSheetBehavior 的视图。如果该视图存在，则禁止拖动。
            val view =
                dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (view != null) {
                val behavior = BottomSheetBehavior.from(view)
                behavior.isDraggable = false
            }
            // 设置 composeView 的高度为屏幕高度的 33%
            composeView?.layoutParams?.height =
                (DeviceUtil.getScreenHeight(context) * 0.33f).toInt()
        }
    }
}
