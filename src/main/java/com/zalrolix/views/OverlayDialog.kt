package com.zalrolix.views

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A full-screen overlay over the activity showing a web page (getUrl, by default getLink). A
 * subclass may give its own layout (getLayoutId); the page then loads in the first WebView of that
 * layout. A theme of 0 means the translucent full-screen theme.
 */
open class OverlayDialog(activity: Activity, themeResId: Int) :
    Dialog(activity, if (themeResId != 0) themeResId else android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {

    protected var webView: WebView? = null

    open fun getLayoutId(): Int = 0

    open fun getLink(): String? = null

    open fun getUrl(): String? = getLink()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = getLayoutId()
        val content: View = if (layoutId != 0) layoutInflater.inflate(layoutId, null) else WebView(context)
        webView = findWebView(content)?.apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
        setContentView(content)
        relayout()
    }

    override fun onStart() {
        super.onStart()
        val url = getUrl()
        if (!url.isNullOrEmpty()) webView?.loadUrl(url)
    }

    /** Stretches the overlay over the window again, e.g. after a rotation. */
    fun relayout() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
