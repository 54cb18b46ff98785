/*
 * Packs several deferred zero-argument actions into one function object. Construction stores two
 * values, a flag and a mode, and invoke picks the action by mode, casting the stored values to the
 * types that action needs. Callers must pair each mode with values of the matching types, or the
 * casts in invoke throw ClassCastException.
 */
package androidx.navigation

import com.braze.Braze
import com.braze.managers.b0_2
import com.braze.models.outgoing.event.a_2
import com.braze.models.q
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.myorders.orderdetail.reorder.ReorderViewModel
import com.zalrolix.ucd.view.UCDEditDesignView
import com.zalrolix.utils.LoadingHandler

public class b_2(
    public val source: Any?,
    public val argument: Any?,
    public val flag: Boolean,
    public val mode: Int,
) : () -> Any? {
    /**
     * Builds the mode 1 action, storing the activity as source and the callback as argument so
     * invoke can dismiss progress and then report the flag.
     */
    public constructor(
        model: ReorderViewModel,
        activity: BaseActivity,
        callback: (Boolean) -> Unit,
        flag: Boolean,
    ) : this(activity, callback, flag, 1)

    /**
     * Takes the same fields as the primary constructor but with the flag first, so callers choose
     * the mode themselves.
     */
    public constructor(
        flag: Boolean,
        source: Any?,
        argument: Any?,
        mode: Int,
    ) : this(source, argument, flag, mode)

    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                val manager = source as NavController.NavControllerNavigatorState
                val entry = argument as NavBackStackEntry
                return NavController.NavControllerNavigatorState.j(manager, entry, flag)
            }

            1 -> {
                val activity = source as BaseActivity
                val callback = argument as (Boolean) -> Unit
                // Progress on the activity is dismissed before the callback receives the flag.
                LoadingHandler.dismissProgress(activity)
                callback.invoke(flag)
                return Unit
            }

            2 -> {
                val view = source as UCDEditDesignView
                val callback = argument as (Boolean) -> Unit
                // With the flag set, the view selects index 0 and the callback is not called;
                // otherwise the callback gets true.
                if (flag) {
                    view.selectIndex(0)
                } else {
                    callback.invoke(true)
                }
                return Unit
            }

            3 -> {
                val apiKey = source as String
                val events = argument as Set<*>
                return Braze.k(apiKey, events, flag)
            }

            4 -> {
                val query = source as String
                val liquidTag = argument as String
                return b0_2.a(flag, query, liquidTag)
            }

            else -> {
                // Any mode other than 0 to 4 lands here and expects a Throwable source and a q
                // argument.
                val throwable = source as Throwable
                val payload = argument as q
                return a_2.b(throwable, payload, flag)
            }
        }
    }
}
