package com.zalrolix.ucd.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zalrolix.ucd.model.TextObject

/** Opens (true) or closes the die-cut tray for a text. */
fun interface ShowDieCutTrayCallback {
    fun invoke(show: Boolean, textObject: TextObject)
}

/** A text item was chosen. */
fun interface SelectTextItemCallback {
    fun invoke(textObject: TextObject)
}

/**
 * The row of one text item in the text editor: a tap on its die-cut button opens the die-cut tray
 * for the text (TextItemClickListener kind 0), a tap on the row selects the text (other kinds).
 * Both callbacks are optional.
 */
class TextItemEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    @JvmField
    var onShowDieCutTray: ShowDieCutTrayCallback? = null

    @JvmField
    var onSelectTextItem: SelectTextItemCallback? = null
}
