/*
 * Waits 200 ms, then animates the list to the given index.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.delay

private suspend fun scrollToItemAfterDelay(listState: LazyListState, index: Int) {
    delay(200)
    listState.animateScrollToItem(index)
}
