/*
 * Declares three logging callbacks: a general message with an error flag, warnings, and errors.
 */
package com.jalvafen.api.internal.interfaces

interface DebugHandler {
	fun log(message: String, error: Boolean)
	fun logWarning(message: String)
	fun logError(message: String)
}
