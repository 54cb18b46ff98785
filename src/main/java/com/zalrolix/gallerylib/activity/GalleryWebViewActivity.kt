/*
 * Shows a web page under a toolbar that displays a caller-supplied title and closes the activity
 * from its back icon. launch puts a fixed URL and the title into the intent extras, while onCreate
 * reads back only the title and loads its own fixed URL into the web view. The theme and toolbar
 * color are chosen before super.onCreate, because the base onCreate inflates the layout and reads
 * the primary color for the system bars under whatever theme is set at that point.
 */
package com.zalrolix.gallerylib.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.gallerylib.databinding.GLayoutActivityWebviewBinding
import com.zalrolix.gallerylib.exp.getColorPrimary
import com.zalrolix.photoart.R

class GalleryWebViewActivity : BaseBindingActivity<GLayoutActivityWebviewBinding>() {

    companion object {
        const val DEFAULT_REQUEST = 0
        fun launch(context: Context, title: String?) {
            val intent = Intent(context, GalleryWebViewActivity::class.java)
            intent.putExtra(
                "param_url",
                "https://developers.google.com/terms/api-services-user-data-policy"
            )
            intent.putExtra("param_title", title)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): GLayoutActivityWebviewBinding {
        return GLayoutActivityWebviewBinding.inflate(inflater)
    }

    override fun getContentRoot(): View? {
        return binding?.toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        startOnCreateTrace(savedInstanceState)
        // The accent color is the default. A nonzero app theme replaces both the theme and this
        // color, which then becomes the primary color taken from the new theme.
        var color: Int = getColor(R.color.g_color_Accent)
        val theme: Int = AppInfo.getAppTheme()
        if (theme != 0) {
            setTheme(theme)
            color = getColorPrimary(this)
        }
        super.onCreate(savedInstanceState)
        // binding is assigned inside the base onCreate, so this block must come after
        // super.onCreate. Run earlier, binding would still be null and the block would be skipped.
        binding?.toolbar?.run {
            setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            navigationIcon?.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            setBackgroundColor(color)
            title = intent.getStringExtra("param_title")
            setTitleTextColor(Color.WHITE)
            setNavigationOnClickListener {
                finish()
            }
        }
        binding?.webView?.run {
            loadUrl("https://developers.google.com/terms/api-services-user-data-policy")
        }
        traceHelper.endTrace("onCreate")
    }

    override fun onResume() {
        traceHelper.startTrace("onResume")
        super.onResume()
        traceHelper.endTrace("onResume")
    }

    override fun onStart() {
        traceHelper.startTrace("onStart")
        super.onStart()
        traceHelper.endTrace("onStart")
    }
}
