package com.zalrolix.gallerylib.instagram.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.zalrolix.gallerylib.GalleryLib

/**
 * The web sign-in screen of the Instagram source. It opens Instagram's authorize page for the app
 * id and redirect url of the gallery's InstagramConfig; when the page redirects to the redirect
 * url, the authorization code (its "code" query parameter) is returned as the result under
 * [EXTRA_CODE] and the screen finishes. Without a code (the user declined) the result is
 * RESULT_CANCELED.
 */
class AuthActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val config = GalleryLib.config().instagramConfig
        val redirectUrl = config.redirectUrl
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url
                if (redirectUrl.isNullOrEmpty() || !url.toString().startsWith(redirectUrl)) return false
                val code = url.getQueryParameter("code")
                setResult(if (code.isNullOrEmpty()) RESULT_CANCELED else RESULT_OK, Intent().putExtra(EXTRA_CODE, code))
                finish()
                return true
            }
        }
        webView.loadUrl(
            Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_id", config.appId)
                .appendQueryParameter("redirect_uri", redirectUrl)
                .appendQueryParameter("scope", "user_profile,user_media")
                .appendQueryParameter("response_type", "code")
                .build().toString()
        )
    }

    companion object {
        const val AUTHORIZE_URL = "https://api.instagram.com/oauth/authorize"
        const val EXTRA_CODE = "code"
    }
}
