package com.zalrolix.swbusiness.kt

import androidx.recyclerview.widget.RecyclerView
import com.zalrolix.taskmanager.TaskQuery
import com.zalrolix.taskmanager.impl.datastore.memory.InMemoryRawTaskInfoDao
import com.zalrolix.taskmanager.impl.utils.GridScrollListener
import com.zalrolix.ucd.view.mduucd.OptionItem
import com.pelvobex.lib.network.responses.product.AttributeValue
import com.pelvobex.lib.network.responses.product.CustomColorOption

// Runs one of several deferred calls, chosen by index, on the captured receiver and argument
class CallbackInvoker(
    val index: Int,
    val receiver: Any?,
    val arg: Any?
) : () -> Any? {
    /**
     * Each index fixes the expected receiver and argument types. A mismatched pair throws
     * ClassCastException when invoked, not when constructed.
     */
    override fun invoke(): Any? = when (index) {
        // Indexes 0, 1 and 4 call a captured lambda with the argument and yield Unit.
        0 -> (receiver as (CustomColorOption) -> Unit).invoke(arg as CustomColorOption)
        1 -> (receiver as (AttributeValue) -> Unit).invoke(arg as AttributeValue)
        // The query result becomes the value this invoker returns.
        2 -> (receiver as InMemoryRawTaskInfoDao).query(arg as TaskQuery)
        3 -> {
            val view = receiver as RecyclerView
            val task = arg as GridScrollListener
            // Removing first leaves at most one pending post of this listener, so repeated calls
            // collapse into a single queued run.
            view.removeCallbacks(task)
            view.post(task)
            // Unit is returned explicitly so this branch yields a value like the others.
            Unit
        }
        // Index 4 and every index not listed above: a captured OptionItem callback. (Indexes 5
        // to 28 and the old else replayed Braze's own code; see CallbackInvokerLibraryCases.kt.)
        else -> (receiver as (OptionItem) -> Unit).invoke(arg as OptionItem)
    }
}
