package com.zalrolix.fp.commonbusiness.livechat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams

/**
 * A product's info page opened from a drawer item: the item's URL in a web view under the item's
 * title. Back goes back in the page's history first.
 */
class ProductInfoWebViewActivity : BaseActivity() {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = WebViewClient()
        webView = view
        setContentView(view)
        intent.getStringExtra(EXTRA_URL)?.let { view.loadUrl(it) }
    }

    override fun getChatParams(): LiveChatParams = LiveChatParams("ProductInfoPage", title?.toString())

    override fun onBackPressedV2() {
        val view = webView
        if (view != null && view.canGoBack()) {
            view.goBack()
            return
        }
        super.onBackPressedV2()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        finish()
        return true
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"

        fun start(activity: Activity, url: String?, title: String?) {
            val intent = Intent(activity, ProductInfoWebViewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            activity.startActivity(intent)
        }
    }
}
