/*
 * A Runnable that passes the captured text to SecretLabHelper.checkDebugPassword when run, so the
 * check can be posted or scheduled.
 */
package com.alnoro.jallator.workflow.pages.home

import com.alnoro.jallator.tools.SecretLabHelper

internal class SecretLabTask(private val secretLabHelper: SecretLabHelper, private val text: String) :
    Runnable {
    override fun run() {
        secretLabHelper.checkDebugPassword(text)
    }
}
