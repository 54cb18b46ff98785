package com.zalrolix.swbusiness.kt

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.braze.Braze
import com.braze.enums.DataStoreKey
import com.braze.models.IBrazeLocation
import com.braze.models.k
import com.braze.storage.DataStoreProvider
import com.braze.storage.ServerConfigDataStoreProvider
import com.braze.storage.d2
import com.braze.storage.e
import com.braze.storage.f1
import com.braze.storage.i1_2
import com.braze.storage.i2
import com.braze.storage.m
import com.braze.storage.p
import com.braze.storage.p1
import com.braze.storage.q2
import com.braze.storage.s1_2
import com.braze.storage.u
import com.braze.storage.w1
import com.braze.storage.x0
import com.braze.storage.y1_2
import com.zalrolix.taskmanager.TaskQuery
import com.zalrolix.taskmanager.impl.datastore.memory.InMemoryRawTaskInfoDao
import com.zalrolix.taskmanager.impl.utils.GridScrollListener
import com.zalrolix.ucd.view.mduucd.OptionItem
import com.pelvobex.lib.network.responses.product.AttributeValue
import com.pelvobex.lib.network.responses.product.CustomColorOption
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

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
        4 -> (receiver as (OptionItem) -> Unit).invoke(arg as OptionItem)
        5 -> DataStoreProvider.e(receiver as DataStoreKey, arg as Boolean)
        6 -> DataStoreProvider.c(receiver as DataStoreKey, arg as String)
        7 -> DataStoreProvider.f(receiver as DataStoreProvider, arg as String)
        8 -> DataStoreProvider.d(receiver as DataStoreKey, arg as Long)
        9 -> DataStoreProvider.b(receiver as DataStoreKey, arg as Int)
        10 -> DataStoreProvider.Companion.b(receiver as String, arg as CoroutineScope)
        11 -> ServerConfigDataStoreProvider.Companion.f(receiver as DataStoreKey, arg as ArrayList<*>)
        12 -> d2.a(receiver as Context, arg as d2)
        13 -> e.a(receiver as Context, arg as e)
        14 -> f1.a(receiver as f1, arg as k)
        15 -> f1.a(receiver as f1, arg as Set<*>)
        16 -> i1_2.a(receiver as Context, arg as i1_2)
        17 -> i2.a(receiver as Context, arg as i2)
        18 -> m.a(receiver as Context, arg as m)
        19 -> p.a(receiver as Set<*>, arg as Set<*>)
        20 -> p.a(receiver as Ref.ObjectRef<*>, arg as p)
        21 -> p1.a(receiver as Context, arg as p1)
        22 -> q2.a(receiver as Context, arg as q2)
        23 -> s1_2.a(receiver as Context, arg as s1_2)
        24 -> u.a(receiver as Map<*, *>, arg as Set<*>)
        25 -> w1.a(receiver as Context, arg as w1)
        26 -> x0.a(receiver as Context, arg as x0)
        27 -> y1_2.a(receiver as Context, arg as y1_2)
        // Indexes above 28 or below 0 all reach the else branch, which expects a Braze receiver
        // and a Context argument.
        28 -> Braze.x1(receiver as Braze, arg as IBrazeLocation)
        else -> Braze.L(receiver as Braze, arg as Context)
    }
}
