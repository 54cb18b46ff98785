/*
 * Handles messages posted to a fragment's Handler, and kind chooses which fragment type the owner
 * is cast to. Kind 0 treats it as a paging content fragment: on message 10 it pushes the current
 * selection status to GallerySelectedManager under its selection key. Other kinds treat it as a
 * GallerysFragment: message 1 goes to handleResumeMessage, and message 2 resets the gallery list's
 * bottom margin. Any other what value returns false, so the Handler falls back to its own
 * handleMessage.
 */
package com.zalrolix.gallerylib.fragment

import android.os.Handler
import android.os.Message
import androidx.constraintlayout.widget.ConstraintLayout
import com.zalrolix.gallerylib.exp.dp2px
import com.zalrolix.gallerylib.manager.GallerySelectedManager
import com.zalrolix.photoart.R

class GalleryMessageHandler(val fragment:BaseBindingFragment<*>, val kind:Int): Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        return when (kind) {
            0 -> with(fragment as BaseGalleryContentPagingFragment<*, *, *>) {
                when (message.what) {
                    10 -> {
                        // A message that arrives while the fragment is not resumed is still
                        // consumed, but no update is made.
                        if (isResumed) {
                            getSelectStatus().let { item ->
                                if (isResumed) {
                                    GallerySelectedManager.updateSelectStatus(selectionKey(), item)
                                }
                            }
                        }
                        true
                    }
                    else -> false
                }
            }
            else -> with(fragment as GallerysFragment) {
                when (message.what) {
                    1 -> {
                        handleResumeMessage()
                        true
                    }
                    2 -> {
                        if (isResumed) {
                            // Room for the bottom bar is added only while it is shown. With the
                            // bar hidden, the margin is just the converted 26 value.
                            val bottomHeight = if (GallerySelectedManager.showBottomBar) resources.getDimensionPixelSize(
                                R.dimen.g_gallery_bottom_bar_height
                            ) else 0
                            // A null binding or list skips the margin change, but the message
                            // still counts as handled.
                            viewBinding?.galleryList?.let { recyclerView ->
                                val params = recyclerView.layoutParams as ConstraintLayout.LayoutParams
                                params.bottomMargin = dp2px(26f) + bottomHeight
                                recyclerView.layoutParams = params
                            }
                        }
                        true
                    }
                    else -> false
                }
            }
        }
    }

}
