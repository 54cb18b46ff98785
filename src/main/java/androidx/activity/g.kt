package androidx.activity

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.profileinstaller.DeviceProfileWriter

import com.alnoro.wrenda.commonlibrary.view.payment.FBYCreditCardForm
import com.zalrolix.ucd.view.UCDCalendarView
import com.zalrolix.ucd.view.UCDDragAdapter

import kotlin.jvm.internal.Ref

class g : Runnable {

    val b: Any
    val c: Int
    val d: Any?
    val a: Int

    constructor(b: Any, c: Int, d: Any?, a: Int) {
        this.b = b
        this.c = c
        this.d = d
        this.a = a
    }

    /**
     * This differs from the other constructor only in argument order; both set the same fields.
     */
    constructor(b: Any, d: Any?, c: Int, a: Int) {
        this.b = b
        this.c = c
        this.d = d
        this.a = a
    }

    /**
     * a selects the task, and b and d are cast to the types that branch expects.
     */
    override fun run() {
        when (this.a) {
            0 -> {
                (b as ActivityResultRegistry).a(
                    c, (d as ActivityResultContract.SynchronousResult<*>).a
                )
            }
            // This reports result code 0 with an Intent that carries the send exception, which may
            // be null.
            1 -> {
                (b as ActivityResultRegistry).b(
                    c,
                    0,
                    Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra(
                            "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                            d as IntentSender.SendIntentException?
                        )
                )
            }
            2 -> {
                (b as DrmSessionEventListener.EventDispatcher).apply {
                    (this@g.d as DrmSessionEventListener).c0(a, b, this@g.c)
                }
            }
            3 -> {
                (b as DeviceProfileWriter).apply {
                    b.a(this@g.c, this@g.d)
                }
            }
            4 -> {
                (b as FBYCreditCardForm).apply {
                    formContainer.updateViewLayout(
                        formContent,
                        this@g.d as LinearLayout.LayoutParams?
                    )
                    val bw: Int = getBestWidth()
                    // If the best width falls short of c, the gap is split evenly between the two
                    // views. For example, c 500 and best width 400 add 50 to each.
                    if (bw < this@g.c) {
                        val w1: Float = firstResizableView.measuredWidth.toFloat()
                        val w2: Float = (this@g.c - bw) / 2f
                        val lp1: ViewGroup.LayoutParams = firstResizableView.layoutParams
                        lp1.width = (w1 + w2).toInt()
                        firstResizableView.layoutParams = lp1
                        val lp2: ViewGroup.LayoutParams = secondResizableView.layoutParams
                        lp2.width = (secondResizableView.measuredWidth + w2).toInt()
                        secondResizableView.layoutParams = lp2
                    }
                }
            }
            5 -> {
                // c is the Toast duration, and the toast is centred on screen.
                Toast.makeText(b as Context?, d as String?, c).apply {
                    this.setGravity(Gravity.CENTER, 0, 0)
                    show()
                }
            }
            else -> {
                (b as UCDDragAdapter).apply {
                    // The callback receives c minus 1 and the calendar's top sub-template; the two
                    // middle arguments are null.
                    itemCallback?.invoke(
                        this@g.c - 1, null, null,
                        ((this@g.d as Ref.ObjectRef<*>).element as UCDCalendarView).getTopSubTemplate()
                    )
                }
            }

        }
    }
}
