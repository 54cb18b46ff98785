package com.zalrolix.ucd.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zalrolix.ucd.model.AssetsObject

/**
 * One asset (logo or image) offered in the designer; a tap hands its [asset] to [onSelect]
 * (ViewClickDispatcher kind 0).
 */
class UCDAssetsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @JvmField
    var asset: AssetsObject? = null

    @JvmField
    var onSelect: ((AssetsObject?) -> Unit)? = null

    init {
        setOnClickListener(ViewClickDispatcher(this, 0))
    }
}
