package com.alnoro.wrenda.commonlibrary.tools

import android.content.Context
import android.graphics.Typeface
import java.util.concurrent.Callable

/** Loads a font from the app's assets by its path (for CommonFontManager.getFontFromAsset). */
class SizeTypeKeyPredicate(private val context: Context, private val path: String) : Callable<Typeface> {
    override fun call(): Typeface = Typeface.createFromAsset(context.assets, path)
}
