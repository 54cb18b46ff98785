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

class PostedUiRunnable : Runnable {

    val target: Any
    val value: Int
    val extra: Any?
    val kind: Int

    constructor(target: Any, value: Int, extra: Any?, kind: Int) {
        this.target = target
        this.value = value
        this.extra = extra
        this.kind = kind
    }

    /**
     * This differs from the other constructor only in argument order; both set the same fields.
     */
    constructor(target: Any, extra: Any?, value: Int, kind: Int) {
        this.target = target
        this.value = value
        this.extra = extra
        this.kind = kind
    }

    /**
     * kind selects the task, and target and extra are cast to the types that branch expects.
     */
    override fun run() {
        when (this.kind) {
            4 -> {
                (target as FBYCreditCardForm).apply {
                    formContainer.updateViewLayout(
                        formContent,
                        this@PostedUiRunnable.extra as LinearLayout.LayoutParams?
                    )
                    val bestWidth: Int = getBestWidth()
                    // If the best width falls short of value, the gap is split evenly between the two
                    // views. For example, value 500 and best width 400 add 50 to each.
                    if (bestWidth < this@PostedUiRunnable.value) {
                        val firstWidth: Float = firstResizableView.measuredWidth.toFloat()
                        val halfGap: Float = (this@PostedUiRunnable.value - bestWidth) / 2f
                        val firstParams: ViewGroup.LayoutParams = firstResizableView.layoutParams
                        firstParams.width = (firstWidth + halfGap).toInt()
                        firstResizableView.layoutParams = firstParams
                        val secondParams: ViewGroup.LayoutParams = secondResizableView.layoutParams
                        secondParams.width = (secondResizableView.measuredWidth + halfGap).toInt()
                        secondResizableView.layoutParams = secondParams
                    }
                }
            }
            5 -> {
                // value is the Toast duration, and the toast is centred on screen.
                Toast.makeText(target as Context?, extra as String?, value).apply {
                    this.setGravity(Gravity.CENTER, 0, 0)
                    show()
                }
            }
            else -> {
                (target as UCDDragAdapter).apply {
                    // The callback receives value minus 1 and the calendar's top sub-template; the two
                    // middle arguments are null.
                    itemCallback?.invoke(
                        this@PostedUiRunnable.value - 1, null, null,
                        ((this@PostedUiRunnable.extra as Ref.ObjectRef<*>).element as UCDCalendarView).getTopSubTemplate()
                    )
                }
            }

        }
    }
}
