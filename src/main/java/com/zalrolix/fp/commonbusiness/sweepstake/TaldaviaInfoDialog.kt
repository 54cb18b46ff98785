package com.zalrolix.fp.commonbusiness.sweepstake

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView

/** The sweepstake's info page ([url], the SweepStake's infoUrl) shown in a web view over the drawer. */
class TaldaviaInfoDialog(private val url: String, context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(context)
        setContentView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView.loadUrl(url)
    }
}
