/*
 * Runs an optional callback, yielding null when none is given.
 */
package com.zalrolix.ucd.repository

internal suspend fun runTextObjectCallback(function: (() -> Unit)?): Unit? = function?.invoke()
