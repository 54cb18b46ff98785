package com.zalrolix.views.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.zalrolix.imagelib.imageloader.display
import com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory.DispatchingClickListener

/**
 * A pop-over that shows one picture ([imageUrl]); tapping the picture closes it
 * (DispatchingClickListener kind 18).
 */
open class BaseImagePO(context: Context, private val imageUrl: String?) : AppCompatDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(context)
        image.adjustViewBounds = true
        setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        display(image, imageUrl)
        image.setOnClickListener(DispatchingClickListener(this, 18))
    }
}
