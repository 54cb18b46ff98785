/*
 * Declares a class with an empty listener interface and an empty companion, and it holds no state.
 */
package com.alnoro.jallator.workflow.pages.account

class FPPhotoInfoProvider {

	interface IPhotosListener {
	}

	companion object
}
