package com.zalrolix.gallerylib.preview.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.zalrolix.gallerylib.activity.BaseActivity
import com.zalrolix.gallerylib.bean.SOURCE
import com.zalrolix.gallerylib.preview.fragment.PreviewFragment
import com.zalrolix.photoart.R

/**
 * The full-screen photo preview of a gallery page: it holds the PreviewFragment of the source and
 * page (by its UUID) given in the intent. Its close button finishes it.
 */
class GalleryPreviewActivity : BaseActivity() {

    companion object {
        const val EXTRA_SOURCE = "extra_source"
        const val EXTRA_PAGE_UUID = "extra_page_uuid"

        @JvmStatic
        fun start(context: Context, source: SOURCE, pageUUID: String) {
            context.startActivity(
                Intent(context, GalleryPreviewActivity::class.java)
                    .putExtra(EXTRA_SOURCE, source.name)
                    .putExtra(EXTRA_PAGE_UUID, pageUUID)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fl_container })
        if (savedInstanceState == null) {
            val sourceName = intent.getStringExtra(EXTRA_SOURCE)
            val source = SOURCE.values().firstOrNull { it.name == sourceName } ?: SOURCE.GALLERY_SOURCE_UNKNOWN
            val pageUUID = intent.getStringExtra(EXTRA_PAGE_UUID) ?: ""
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, PreviewFragment.newInstance(source, pageUUID))
                .commit()
        }
    }
}
