package com.zalrolix.ucd.fragment

import android.view.View
import androidx.fragment.app.Fragment

/**
 * The UCD product page. What its callers use: [EXTRA_FOLDED_OVERLAY_CONFIG], the argument under
 * which a folded card's overlay config (a JSON array of FoldedOverlayInfo) is handed on to the
 * designer, and [focusedView], the input that holds focus; a touch outside it clears the focus and
 * hides the keyboard (UcdPdpOutsideTouchListener), the Done action hides the keyboard
 * (UcdEditorActionListener).
 */
open class UcdPdpFragment : Fragment() {

    @JvmField
    var focusedView: View? = null

    companion object {
        const val EXTRA_FOLDED_OVERLAY_CONFIG = "extra_folded_overlay_config"
    }
}
