package com.alnoro.jallator.workflow.pages.home.combine

/**
 * Told when the home header animation has played to its end (or was skipped).
 */
interface AnimationStatusListener {
    fun onAnimatorEnd()
}
