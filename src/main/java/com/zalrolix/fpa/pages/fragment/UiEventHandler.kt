/*
 * Handles small Compose and fragment callbacks through one function type, where kind picks how
 * target and argument are cast and what runs: drawing through a matrix, counting resumes, rotating
 * a layer, hiding the keyboard, keying filter items, closing a floating frame, or forwarding an
 * index or filter item to a view model.
 */
package com.zalrolix.fpa.pages.fragment

import android.graphics.Matrix
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.zalrolix.fpa.viewmodel.FPACategoryViewModel
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterViewData
import com.zalrolix.ucd.fragment.UcdPdpViewModel

@Suppress("UNCHECKED_CAST")
class UiEventHandler(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = argument as ContentDrawScope
                // The matrix is concatenated onto the canvas before drawContent, so it transforms
                // everything the content draws.
                scope.drawContext.canvas.nativeCanvas.concat(target as Matrix)
                scope.drawContent()
                Unit
            }
            1 -> {
                // The counter grows on each resume; the pause-or-dispose result is returned
                // because the effect scope requires one, and pausing does nothing.
                val scope = argument as LifecycleResumePauseEffectScope
                (target as MutableIntState).intValue++
                scope.onPauseOrDispose { }
            }
            2 -> {
                (argument as GraphicsLayerScope).rotationZ = (target as State<Float>).value
                Unit
            }
            3 -> {
                (target as SoftwareKeyboardController?)?.hide()
                Unit
            }
            4 -> {
                (target as CategoryFilterViewData).items[argument as Int].id
            }
            5 -> {
                val fragment = target as FloatingFrameFragment
                // onBackPressed runs before finish, while the activity is still alive.
                fragment.viewModel.value.onBackPressed()
                fragment.requireActivity().finish()
                Unit
            }
            6 -> {
                (target as UcdPdpViewModel).selectIndex(argument as Int)
                Unit
            }
            else -> {
                (target as FPACategoryViewModel).onFilterItemClick(argument as CategoryFilterItem)
                Unit
            }
        }
    }
}
