package com.alnoro.wrenda.commonlibrary.tools

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.zalrolix.photoart.R
import java.util.concurrent.Callable

/** Loads the app's bold font resource (off the main thread, for CommonFontManager.preloadFont). */
class FontResourceCallable(private val context: Context) : Callable<Typeface> {
    override fun call(): Typeface =
        ResourcesCompat.getFont(context, R.font.trade_gothic_lt_pro_bold)
            ?: throw Resources.NotFoundException("font trade_gothic_lt_pro_bold")
}
