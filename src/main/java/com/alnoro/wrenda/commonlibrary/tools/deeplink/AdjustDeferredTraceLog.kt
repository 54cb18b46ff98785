/*
 * Provides a static trace-log entry point whose log method accepts a phase, hypothesis id, message
 * and data map, and currently does nothing with them.
 */
package com.alnoro.wrenda.commonlibrary.tools.deeplink

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.jvm.JvmStatic

/**
 * 调试追踪日志入口，当前不输出任何内容。
 */
object AdjustDeferredTraceLog {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun log(phase: String, hypothesisId: String, message: String, data: Map<String, Any?> = emptyMap()) {
    }
}
