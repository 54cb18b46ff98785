/*
 * One class implements many unrelated listener interfaces, and an integer fixed at construction
 * picks which branch runs in the callbacks that check it. Other callbacks ignore that integer and
 * always do the same thing. The protocol factory delegates to HttpVersion.get. The
 * deferred-deeplink listener logs and forwards a non-null Uri to AdjustLinkHelper. The insets
 * listener delegates to UCropActivity.a0. The WebView start-up callback marks warm-up as finished.
 * The class holds no field but that integer.
 */
package com.zalrolix.screens.mydeals.upsell.product.pca

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult
import com.adjust.sdk.OnDeferredDeeplinkResponseListener
import com.chad.library.adapter4.BaseQuickAdapter
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.deeplink.AdjustDeferredTraceLog
import com.alnoro.wrenda.commonlibrary.tools.deeplink.AdjustLinkHelper
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.utils.WebViewWarmHelper
import com.zalrolix.views.StaggeredAdapter
import com.zalrolix.views.dialog.BaseFormBottomDialog
import com.zalrolix.views.dialog.DeluxeItem
import com.yalantis.ucrop.UCropActivity
import io.reactivex.rxjava3.functions.Consumer
import org.apache.commons.codec.language.bm.Rule
import org.apache.hc.core5.http.HttpVersion
import org.apache.hc.core5.http.ProtocolVersion
import org.apache.hc.core5.http.ProtocolVersionParser
import org.json.JSONObject

// Shared callback implementation; the behaviour of each callback is selected by kind.
class CallbackRouter : Consumer<Any>, BaseQuickAdapter.OnItemClickListener, WebViewCompat.WebViewStartUpCallback,
    OnApplyWindowInsetsListener, FeatureManager.Callback, OnDeferredDeeplinkResponseListener, Rule.RPattern,
    ProtocolVersionParser.Factory, StaggeredAdapter.OnItemClickListener, MDResourceHelper.OnImageLoadedListener {

    /**
     * Set once by either constructor. It selects the branch in accept, isMatch and onCompleted,
     * and any value outside their listed cases falls to the else branch.
     */
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Only kind is kept from the arguments.
     */
    constructor(dialog: BaseFormBottomDialog, kind: Int) {
        this.kind = kind
    }

    /**
     * Kinds 0 and 2 cast t to JSONObject, while kind 1 and every other kind cast it to Throwable.
     * Kinds 0 and 1 read the scale from MDPBEmailAndPOActivity, and the rest read it from
     * MDStaticPCAActivity. A t of the wrong type makes the cast throw ClassCastException, while
     * null passes because both casts are nullable.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val response = t as JSONObject?
                val scale = MDPBEmailAndPOActivity.scaleFactor
            }
            1 -> {
                val error = t as Throwable?
                val scale = MDPBEmailAndPOActivity.scaleFactor
            }
            2 -> {
                val response = t as JSONObject?
                val scale = MDStaticPCAActivity.scaleFactor
            }
            else -> {
                val error = t as Throwable?
                val scale = MDStaticPCAActivity.scaleFactor
            }
        }
    }

    override fun b(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
    }

    /**
     * The result ignores kind and is whatever HttpVersion.get yields for the pair; for example, 1
     * and 1 give HTTP/1.1.
     */
    override fun create(major: Int, minor: Int): ProtocolVersion {
        return HttpVersion.get(major, minor)
    }

    override fun onImageLoaded(imgUrl: String?, iv: View?, cachedBitmap: Bitmap?) {
    }

    override fun onItemClick(item: DeluxeItem?) {
        val itemKind = kind
    }

    /**
     * Kind 11 defers to Rule.c, and every other kind matches any input, including null, by
     * returning true.
     */
    override fun isMatch(charSequence: CharSequence?): Boolean {
        return when (kind) {
            11 -> Rule.c(charSequence)
            else -> {
                val pattern = Rule.ALL_STRINGS_RMATCHER
                true
            }
        }
    }

    /**
     * Returning false for every Uri tells the Adjust SDK not to open the deeplink itself, leaving
     * handling to AdjustLinkHelper.
     */
    override fun launchReceivedDeeplink(uri: Uri?): Boolean {
        Log.i(
            "AdjustAttrProvider",
            "onDeferredDeeplinkResponse: Adjust SDK delivered deferred deeplink, uri=" + uri
        )
        // The trace entry is written before the null check, so a null delivery is still recorded,
        // with uriIsNull set to true.
        com.alnoro.wrenda.commonlibrary.tools.deeplink.AdjustDeferredTraceLog.log(
            "AdjustAttributionProvider.onDeferredDeeplinkResponse", "B",
            "SDK deferred deeplink callback fired",
            mapOf("uri" to (uri?.toString()), "uriIsNull" to (uri == null))
        )
        if (uri != null) {
            AdjustLinkHelper.onDeferredDeeplink(uri)
        }
        return false
    }

    override fun onApplyWindowInsets(view: View?, windowInsets: WindowInsetsCompat?): WindowInsetsCompat {
        return UCropActivity.a0(view, windowInsets)
    }

    /**
     * Kinds 7 and 8 each pass the success flag to a different InstrumentManager method, and every
     * other kind passes it to InstrumentManager.c.
     */
    override fun onCompleted(success: Boolean) {
        when (kind) {
            7 -> InstrumentManager.b(success)
            8 -> InstrumentManager.a(success)
            else -> InstrumentManager.c(success)
        }
    }

    override fun a(result: WebViewStartUpResult) {
        com.alnoro.wrenda.commonlibrary.tools.Log.i(
            "WebViewWarmHelper",
            "webview_warmup_complete"
        )
        // finishWarmup runs first and outside the lock, before the flags change.
        WebViewWarmHelper.finishWarmup()
        // Both flags change inside one lock, so code reading them under the same lock sees both
        // updated or neither.
        synchronized(WebViewWarmHelper.lock) {
            WebViewWarmHelper.isWarmedUp = true
            WebViewWarmHelper.isWarmingUp = false
        }
    }

    private fun trackDeluxeItem(item: DeluxeItem?) {
    }

    private fun untrackDeluxeItem(item: DeluxeItem?) {
    }

}
