/*
 * On click, starts the pager coroutine in the given scope, then sets loadingState to false and
 * upsellVisibleState to true.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Click action of UpsellItemView: launches the pager coroutine and updates both view states.
class UpsellLaunchAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val items: List<*>,
    private val loadingState: MutableState<Boolean>,
    private val upsellVisibleState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // launch does not wait for the block, so the two state changes that follow do not wait for
        // the pager work to finish.
        scope.launch(block = UpsellItemViewCoroutine(pagerState, items))
        setLoadingState(loadingState, false)
        setUpsellVisible(upsellVisibleState, true)
    }
}
