package androidx.activity

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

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
