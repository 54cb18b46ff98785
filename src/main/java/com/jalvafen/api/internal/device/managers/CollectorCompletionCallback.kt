package com.jalvafen.api.internal.device.managers

import java.util.concurrent.CountDownLatch

/**
 * Where a finished collector task puts its results: its parameters and extras are merged in, then
 * the latch that the collection pass waits on is counted down.
 */
class CollectorCompletionCallback(
    val parameters: MutableMap<String, String>,
    val extras: MutableMap<String, String>,
    val latch: CountDownLatch
)
