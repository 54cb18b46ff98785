package com.zalrolix.ucd.fragment.aisticker

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the members and
// supertypes of ForwardingCallback that only the share menu does not use: those that replay a
// library's own private code (FastScroller's touch predicate, okhttp's EventListener factory,
// httpcore5's decorator/filter chains/IO-session callback/TLS initializers/tokenizer delimiter,
// Braintree's Google Pay launcher and readiness client, a Braze task listener), and three whose
// targets no file constructs ForwardingCallback with: the AI-sticker grid click (AIStickerFragment,
// which no file holds), the Adjust attribution listener (AdjustAttributionProvider registers its
// own inner AdjustAttributionListener, which does this work) and the Google Pay readiness result
// on PaymentResultHandler (which has no onResult/notifyReadyToPay). The only project constructor,
// MDShareActivity's `ForwardingCallback(this, 1)`, uses the menu listener kept in
// ForwardingCallback.kt.

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.math.MathUtils
import app.attribution.AdidReadListener
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.braintreepayments.api.googlepay.GooglePayInternalClient
import com.braintreepayments.api.googlepay.GooglePayIsReadyToPayCallback
import com.braintreepayments.api.googlepay.GooglePayLauncher
import com.braintreepayments.api.googlepay.GooglePayLauncherCallback
import com.braintreepayments.api.googlepay.GooglePayPaymentAuthResult
import com.braintreepayments.api.googlepay.GooglePayReadinessResult
import com.braze.managers.g0_2
import com.chad.library.adapter4.BaseQuickAdapter
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.flipboard.bottomsheet.commons.MenuSheetView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.alnoro.jallator.workflow.pages.payment.PaymentResultHandler
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.attribution.AdjustAttributionProvider
import com.zalrolix.photoart.R
import com.zalrolix.screens.taldavia.MDShareActivity
import com.zalrolix.screens.taldavia.ShareFacebookCallback
import com.twitter.sdk.android.tweetcomposer.TweetComposer
import java.io.IOException
import java.net.URL
import java.util.BitSet
import javax.net.ssl.SSLEngine
import kotlin.math.abs
import me.zhanghai.android.fastscroll.FastScroller
import me.zhanghai.android.fastscroll.Predicate
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import org.apache.hc.core5.function.Callback
import org.apache.hc.core5.function.Decorator
import org.apache.hc.core5.http.ClassicHttpRequest
import org.apache.hc.core5.http.EntityDetails
import org.apache.hc.core5.http.HttpException
import org.apache.hc.core5.http.HttpRequest
import org.apache.hc.core5.http.impl.bootstrap.AsyncServerBootstrap
import org.apache.hc.core5.http.io.HttpFilterChain
import org.apache.hc.core5.http.io.support.HttpServerFilterChainElement
import org.apache.hc.core5.http.nio.AsyncDataConsumer
import org.apache.hc.core5.http.nio.AsyncFilterChain
import org.apache.hc.core5.http.nio.AsyncServerExchangeHandler
import org.apache.hc.core5.http.nio.command.ShutdownCommand
import org.apache.hc.core5.http.nio.ssl.BasicClientTlsStrategy
import org.apache.hc.core5.http.nio.ssl.TlsSupport
import org.apache.hc.core5.http.nio.support.AsyncServerFilterChainElement
import org.apache.hc.core5.http.protocol.HttpContext
import org.apache.hc.core5.net.NamedEndpoint
import org.apache.hc.core5.reactor.Command
import org.apache.hc.core5.reactor.IOSession
import org.apache.hc.core5.reactor.ssl.SSLSessionInitializer
import org.apache.hc.core5.util.Tokenizer

class ForwardingCallbackLibraryCases(val target: Any, val tag: Int) :
    BaseQuickAdapter.OnItemClickListener<Any>,
    OnAttributionChangedListener,
    Predicate<MotionEvent>,
    OnCompleteListener<Any?>,
    GooglePayIsReadyToPayCallback,
    Decorator<AsyncServerExchangeHandler>,
    HttpFilterChain,
    Callback<IOSession>,
    SSLSessionInitializer,
    AsyncFilterChain,
    Tokenizer.Delimiter,
    EventListener.Factory,
    ActivityResultCallback<GooglePayPaymentAuthResult> {

    // Touch handling of the fast scroller: starts dragging on the thumb or track and scrolls to the thumb offset
    override fun a(event: MotionEvent): Boolean {
        val scroller = target as FastScroller
        val viewHelper = scroller.d
        val view = scroller.c
        val thumbHeight = scroller.i
        val thumbView = scroller.k
        // When scroller.m is false, no touch is taken by the scroller.
        if (!scroller.m) {
            return false
        }
        val x = event.x
        val y = event.y
        val padding = scroller.a()
        val action = event.action
        // Action 0 is down, 1 up, 2 move and 3 cancel; up and cancel both end the drag.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    if (!scroller.t) {
                        val trackView = scroller.j
                        // A drag starts on move only if the down point was on the track and the
                        // finger has moved further than scroller.b vertically since the down.
                        if (scroller.c(scroller.o, scroller.p, trackView) && abs(y - scroller.p) > scroller.b) {
                            // Down on the thumb: anchor at the last seen y with the current thumb
                            // offset, so the thumb does not jump when the drag begins.
                            if (scroller.c(scroller.o, scroller.p, thumbView)) {
                                scroller.r = scroller.q
                                scroller.s = scroller.n
                            } else {
                                scroller.r = y
                                // A drag that starts on the track away from the thumb jumps the
                                // thumb so its centre sits under the finger. Example: y 300, top
                                // padding 20, thumb 40 gives 300 - 20 - 20 = 260.
                                val thumbOffset = (y - padding.top - thumbHeight / 2.0f).toInt()
                                scroller.s = thumbOffset
                                val currentPadding = scroller.a()
                                // Travel range of the thumb is the view height minus both paddings
                                // and the thumb. Example: 1000 - 20 - 20 - 40 = 920.
                                val thumbOffsetRange = view.height - currentPadding.top - currentPadding.bottom - thumbHeight
                                val clampedOffset = MathUtils.clamp(thumbOffset, 0, thumbOffsetRange)
                                // Scroll position is proportional to the clamped thumb offset,
                                // computed in Long so the product cannot overflow Int. Example:
                                // content 5000, view 1000, offset 260, range 920 gives 4000 * 260
                                // / 920 = 1130.
                                viewHelper.e(((viewHelper.b() - view.height).toLong() * clampedOffset / thumbOffsetRange).toInt())
                            }
                            scroller.f(true)
                        }
                    }
                    if (scroller.t) {
                        // While dragging, the thumb follows the finger's movement since the
                        // anchor, added to the offset the drag started from.
                        val thumbOffset = scroller.s + (y - scroller.r).toInt()
                        val currentPadding = scroller.a()
                        val thumbOffsetRange = view.height - currentPadding.top - currentPadding.bottom - thumbHeight
                        val clampedOffset = MathUtils.clamp(thumbOffset, 0, thumbOffsetRange)
                        viewHelper.e(((viewHelper.b() - view.height).toLong() * clampedOffset / thumbOffsetRange).toInt())
                    }
                } else if (action == 3) {
                    scroller.f(false)
                }
            } else {
                scroller.f(false)
            }
        } else {
            scroller.o = x
            scroller.p = y
            // A down starts a drag at once only on a visible thumb (alpha above zero).
            if (thumbView.alpha > 0.0f && scroller.c(x, y, thumbView)) {
                scroller.r = y
                scroller.s = scroller.n
                scroller.f(true)
            }
        }
        // Every handled event records its y here; the move branch uses it as the anchor when a
        // drag begins on the thumb.
        scroller.q = y
        // Events count as consumed only while a drag is in progress.
        return scroller.t
    }

    override fun b(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        (target as AIStickerFragment).onStickerClicked()
    }

    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    override fun decorate(handler: AsyncServerExchangeHandler): AsyncServerExchangeHandler {
        return AsyncServerBootstrap.a(target as AsyncServerBootstrap, handler)
    }

    override fun execute(session: IOSession) {
        ShutdownCommand.a(target as Command.Priority, session)
    }

    override fun initialize(endpoint: NamedEndpoint?, engine: SSLEngine) {
        // Tag 9 selects the client TLS strategy; every other tag uses the TlsSupport variant.
        when (tag) {
            9 -> BasicClientTlsStrategy.a(target as BasicClientTlsStrategy, endpoint, engine)
            else -> TlsSupport.a(target as SSLSessionInitializer, endpoint, engine)
        }
    }

    override fun onActivityResult(result: GooglePayPaymentAuthResult) {
        GooglePayLauncher.a(target as GooglePayLauncherCallback, result)
    }

    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        val provider = target as AdjustAttributionProvider
        provider.updateAttribution(attribution)
        // The ADID is read again only when the provider asks for it after an attribution update.
        if (!provider.shouldRefreshAdid) {
            return
        }
        try {
            Adjust.getAdid(AdidReadListener(provider))
        } catch (e: Throwable) {
            LoggerUtil.logException("AdjustAttrProvider.refreshAdid", e)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (tag) {
            // Tag 4 selects the g0_2 handler; every other tag forwards to the Google Pay readiness
            // path.
            4 -> g0_2.a(target as g0_2, task)
            else -> GooglePayInternalClient.a(target as GooglePayIsReadyToPayCallback, task)
        }
    }

    override fun onGooglePayReadinessResult(result: GooglePayReadinessResult) {
        val handler = target as PaymentResultHandler
        if (result is GooglePayReadinessResult.ReadyToPay) {
            handler.onResult(true)
            return
        }
        if (result is GooglePayReadinessResult.NotReadyToPay) {
            result.error
            // Not-ready results go to notifyReadyToPay, not onResult; any other result type
            // reports false through onResult.
            handler.notifyReadyToPay(false)
            return
        }
        handler.onResult(false)
    }

    @Throws(IOException::class, HttpException::class)
    override fun proceed(
        request: HttpRequest,
        details: EntityDetails?,
        context: HttpContext,
        trigger: AsyncFilterChain.ResponseTrigger
    ): AsyncDataConsumer {
        return (target as AsyncServerFilterChainElement).handle(request, details, context, trigger)
    }

    override fun test(value: Char): Boolean {
        return when (tag) {
            // Tag 12 treats the target as a BitSet indexed by the character code; otherwise the
            // target is a CharArray of delimiters.
            12 -> (target as BitSet).get(value.code)
            else -> Tokenizer.b(target as CharArray, value)
        }
    }

    @Throws(IOException::class, HttpException::class)
    override fun proceed(request: ClassicHttpRequest, trigger: HttpFilterChain.ResponseTrigger, context: HttpContext) {
        (target as HttpServerFilterChainElement).handle(request, trigger, context)
    }
}
