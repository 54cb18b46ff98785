/*
 * Two helpers for task queries: createLiveData merges sources into a MediatorLiveData that
 * recomputes its whole value on any source change and once at the start, and
 * filterTaskInfoWithTaskId keeps only each taskId's newest entry.
 */
package com.zalrolix.taskmanager.impl.utils

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.zalrolix.taskmanager.impl.model.TaskSpec
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object LiveDataUtils {
    /**
     * One thread shared by every createLiveData call, so the initial computations run one at a
     * time in the order they were submitted.
     */
    val EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Wraps several LiveData sources into one MediatorLiveData whose value is produced by [createMethod].
     */
    @SuppressLint("NullSafeMutableLiveData")
    @JvmStatic
    fun <T> createLiveData(
        sources: Array<LiveData<*>>,
        createMethod: () -> T
    ): LiveData<T> {
        // Serializes createMethod calls from the source observers and the initial executor task,
        // so a later computation always posts after an earlier one.
        val lock = Any()
        val liveData = MediatorLiveData<T>()
        sources.forEach {
            // The value a source emits is ignored; any change only triggers a full recompute
            // through createMethod.
            liveData.addSource(it, Observer<Any?> {
                synchronized(lock) {
                    liveData.postValue(createMethod.invoke())
                }
            })
        }
        // Gives observers a first value before any source emits; postValue lets this run off the
        // main thread.
        EXECUTOR.execute {
            synchronized(lock) {
                liveData.postValue(createMethod.invoke())
            }
        }
        return liveData
    }

    @JvmStatic
    fun filterTaskInfoWithTaskId(taskInfo: List<TaskSpec.TaskInfoPojo>): List<TaskSpec.TaskInfoPojo> {
        // Newest createAt first, so only each taskId's latest entry survives: (A,5),(A,9),(B,3)
        // gives (A,9),(B,3).
        val sorted = taskInfo.filterNotNull().sortedWith { o1, o2 ->
            compareValues(
                o2.createAt,
                o1.createAt
            )
        }
        val set = HashSet<Any?>()
        val result = ArrayList<TaskSpec.TaskInfoPojo>()
        // sortedWith is stable, so with equal createAt the entry that came first in the input is
        // the one kept.
        sorted.forEach { if (set.add(it.taskId)) result.add(it) }
        return result
    }
}
