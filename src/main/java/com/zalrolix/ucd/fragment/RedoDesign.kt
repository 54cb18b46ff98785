package com.zalrolix.ucd.fragment

import com.zalrolix.ucd.repository.redoHistory

/**
 * Order matters: currentState.value is read only after redoHistory returns.
 */
internal suspend fun UCDDesignViewModel.redo() {

    /**
     * Restores the next forward design state (redo operation) via [repository]
     *
     */
    repository.redoHistory(redoState.value.index)

    /**
     * Updates state after redo operation
     */
    showState(currentState.value.index)

}
