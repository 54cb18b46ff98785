package com.jalvafen.api.internal.interfaces

import com.jalvafen.api.internal.common.JalvafenSdkError

// Completion listener interface
interface CompletionHandler {
	/**
	 * Gets a readable message together with its JalvafenSdkError category.
	 */
	fun onFailure(error: String?, errorType: JalvafenSdkError?)
	fun onSuccess(sessionId: String?)
}
