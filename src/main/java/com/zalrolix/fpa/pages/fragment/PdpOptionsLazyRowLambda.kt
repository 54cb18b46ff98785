/*
 * Fills a LazyListScope with one item per entry of options to build the PDP options row. Item keys
 * come from options through the CommonViewLambda(25) selector, and content types also come from
 * options. Each item's content receives the item width, the selected option, the enabled flag, the
 * view model and the onSelect callback.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.ComposableLambdaKt
import com.zalrolix.fpa.common.view.CommonViewLambda
import com.zalrolix.ucd.fragment.UcdPdpViewModel

class PdpOptionsLazyRowLambda(
    val options: List<*>,
    val itemWidth: Float,
    val selectedOption: String,
    val enabled: Boolean,
    val viewModel: UcdPdpViewModel,
    val onSelect: () -> Unit
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val value = p1 as LazyListScope
        val keySelector = CommonViewLambda(25)
        value.items(
            options.size,
            `PDPFragmentKt$PDPOptionsView$lambda$6$0$0$$inlined$items$default$2`(keySelector, options),
            `PDPFragmentKt$PDPOptionsView$lambda$6$0$0$$inlined$items$default$3`(options),
            ComposableLambdaKt.composableLambdaInstance(
                802480018,
                true,
                `PDPFragmentKt$PDPOptionsView$lambda$6$0$0$$inlined$items$default$4`(
                    options, itemWidth, selectedOption, enabled, viewModel, onSelect
                )
            )
        )
        return Unit
    }
}
