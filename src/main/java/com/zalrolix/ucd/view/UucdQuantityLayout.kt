package com.zalrolix.ucd.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pelvobex.lib.network.responses.product.TierDiscountRange
import com.zalrolix.mydeaslib.databinding.UucdQuantityLayoutBinding
import com.zalrolix.ucd.fragment.PCDifferentDesignViewModel

/** How the quantity is entered. */
sealed class ViewType {
    /** The most that can be entered. */
    abstract val maxQuantity: Int
}

/** Minus and plus buttons around a number field of at most [maxDigits] digits. */
data class MinusPlusInputType(val maxDigits: Int) : ViewType() {
    override val maxQuantity: Int
        get() {
            var max = 1
            repeat(maxDigits.coerceAtLeast(1)) { max *= 10 }
            return max - 1
        }
}

/** What the quantity row tells its screen. */
interface UucdQuantityViewCallback {
    /** The quantity [quantity] was chosen with [viewType]; [differentDesign] when each copy gets its own design. */
    fun onQuantitySelected(viewType: ViewType, quantity: Int, differentDesign: Boolean)
    fun setDifferentDesign(differentDesign: Boolean)
    fun onSameDesignClick()
    fun onDifferentDesignClick()
    fun onDismissClick()
}

/** Gives the fragment manager the row's dialogs are shown with. */
fun interface FragmentManagerProvider {
    fun provideFragmentManager(): FragmentManager?
}

/** The set-up of a quantity row: its screen ([host]), where its events go, how it is entered. */
class ViewConfig(
    @JvmField val host: Fragment,
    @JvmField val callback: UucdQuantityViewCallback,
    @JvmField val viewType: ViewType? = null,
    @JvmField val fragmentManagerProvider: FragmentManagerProvider? = null,
) {
    /** How many copies the current price gives free (the price info's limit); 0 for none. */
    @JvmField
    var freeQtyLimitNum: Int = 0
}

/**
 * The choice offered when more than one copy is ordered: the same design for all, a different
 * design for each (which restarts the design steps in [viewModel] for the quantity), or neither
 * (QuantityDialogClickListener modes 0, 1 and 2).
 */
class DifferentDesignHelper(
    val layout: UucdQuantityLayout,
    @JvmField val viewModel: PCDifferentDesignViewModel,
) {
    /** Sets the three choices' views to their actions. */
    fun bind(sameDesign: View, differentDesign: View, dismiss: View) {
        sameDesign.setOnClickListener(QuantityDialogClickListener(this, 0))
        differentDesign.setOnClickListener(QuantityDialogClickListener(this, 1))
        dismiss.setOnClickListener(QuantityDialogClickListener(this, 2))
    }
}

/**
 * The universal designer's quantity row: minus, a number field and plus. The buttons step the
 * quantity by one (QuantityButtonClickListener modes 0 and 1) within 1 and the view type's most;
 * a typed quantity is taken when the field loses focus (QuantityFocusListener) or on the keyboard's
 * Done (EditorDoneListener kind 1). A quantity taken goes, after the given delay, to the config's
 * callback (onQuantitySelected, one design for all).
 */
class UucdQuantityLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    @JvmField
    val binding: UucdQuantityLayoutBinding = UucdQuantityLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmField
    var viewConfig: ViewConfig? = null

    /** The discount tier the next larger quantity reaches, when the product has tiers. */
    @JvmField
    var nextDiscountInfo: TierDiscountRange? = null

    /** The view that had the focus while typing (cleared on Done). */
    @JvmField
    var focusView: View? = null

    private val handler = Handler(Looper.getMainLooper())
    private var quantity: Int = 1

    private val maxQuantity: Int
        get() = (viewConfig?.viewType ?: MinusPlusInputType(3)).maxQuantity

    init {
        binding.quantityMinus.setOnClickListener(QuantityButtonClickListener(this, 0))
        binding.quantityPlus.setOnClickListener(QuantityButtonClickListener(this, 1))
        binding.quantityInput.setOnClickListener(QuantityButtonClickListener(this, 2))
        binding.quantityInput.onFocusChangeListener = QuantityFocusListener(this)
        binding.quantityInput.setOnEditorActionListener(EditorDoneListener(1, this))
        showQuantity()
    }

    /** Sets the row up for a screen, showing [initialQuantity]. */
    fun setup(config: ViewConfig, initialQuantity: Int = 1) {
        viewConfig = config
        quantity = initialQuantity.coerceIn(1, maxQuantity)
        showQuantity()
    }

    /** The quantity shown: the typed number (1 when the field is empty or not a number), within range. */
    fun getCurrentQuantity(): Int {
        val typed = binding.quantityInput.text?.toString()?.trim()?.toIntOrNull() ?: quantity
        return typed.coerceIn(1, maxQuantity)
    }

    /** One more ([increase]) or one less, then taken at once. */
    fun changeQuantity(increase: Boolean) {
        val next = getCurrentQuantity() + if (increase) 1 else -1
        applyQuantity(next, 0L)
    }

    /** Shows [newQuantity] (kept within range) and reports it after [delayMs]. */
    fun applyQuantity(newQuantity: Int, delayMs: Long) {
        quantity = newQuantity.coerceIn(1, maxQuantity)
        showQuantity()
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val config = viewConfig ?: return@postDelayed
            config.callback.onQuantitySelected(config.viewType ?: MinusPlusInputType(3), quantity, false)
        }, delayMs)
    }

    private fun showQuantity() {
        val text = quantity.toString()
        if (binding.quantityInput.text?.toString() != text) binding.quantityInput.setText(text)
        binding.quantityMinus.isEnabled = quantity > 1
        binding.quantityPlus.isEnabled = quantity < maxQuantity
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /** Puts the cursor in the quantity field and opens the keyboard. */
        @JvmStatic
        fun onQuantityInputClick(layout: UucdQuantityLayout) {
            val input = layout.binding.quantityInput
            layout.focusView = input
            input.requestFocus()
            input.setSelection(input.text?.length ?: 0)
            val imm = layout.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
