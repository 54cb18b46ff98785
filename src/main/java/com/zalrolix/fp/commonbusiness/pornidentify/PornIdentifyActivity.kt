package com.zalrolix.fp.commonbusiness.pornidentify

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.photoart.R

/**
 * The illicit-content check screen: checks the photos given to
 * [PornIdentifyManager.showPronIdentifyResult] one by one, then hands the photos to take out
 * (the blocked ones and those the server refused) to the listener, which decides what follows
 * and finishes this screen.
 */
class PornIdentifyActivity : BaseActivity() {
    private lateinit var statusView: TextView
    private var finishedCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_porn_identify)
        val padding = (24 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setPadding(padding, padding, padding, padding)
        layout.addView(ProgressBar(this))
        statusView = TextView(this)
        statusView.gravity = Gravity.CENTER
        layout.addView(statusView)
        setContentView(layout)
        startIdentify()
    }

    private fun startIdentify() {
        val listener = PornIdentifyManager.listener ?: run { finish(); return }
        val photos = ArrayList(PornIdentifyManager.stillPhotos)
        val blocked = ArrayList(PornIdentifyManager.blockedPhotos)
        showStatus(photos.size)
        if (photos.isEmpty()) {
            // Nothing to check: only the photos already blocked are handed back.
            listener.onIdentifyFinished(this, blocked, true, false)
            return
        }
        for (photo in photos) {
            PornIdentifyManager.identify(photo) { json ->
                runOnUiThread {
                    if (isFinishing) {
                        return@runOnUiThread
                    }
                    listener.onPhotoIdentified(photo, json)
                    finishedCount++
                    showStatus(photos.size)
                    if (finishedCount == photos.size) {
                        val removed = ArrayList(blocked)
                        photos.filterTo(removed) { it.illicit }
                        listener.onIdentifyFinished(this, removed, true, true)
                    }
                }
            }
        }
    }

    private fun showStatus(total: Int) {
        statusView.text = getString(R.string.porn_identify_progress, finishedCount, total)
    }
}
