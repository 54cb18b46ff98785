package com.zalrolix.ucd.uistate

/**
 * Where the "layout done" call of the select-layout step stands: the designer shows a
 * non-cancelable progress while Loading and hides it on Success or Failed.
 */
enum class UCDSelectLayoutDoneApiStatus {
    Loading,
    Success,
    Failed,
}

/**
 * The layout options of the designer, per sub-template id: each page has its groups (the type-3
 * groups hold the template layout options of the text editor).
 */
data class UCDSelectLayoutUIState(
    val layoutGroups: Map<Int, List<UCDSelectLayoutGroup>> = emptyMap(),
)

/**
 * The state of the edit-design panel: whether photos are still uploading and whether a save is
 * running (a second save is refused while either holds).
 */
data class UCDEditDesignUIState(
    val isUploading: Boolean = false,
    val isSaving: Boolean = false,
)

/**
 * A position in the design history: index is the state shown (current) or the next one forward
 * (redo), size is how many states are kept.
 */
data class UCDHistoryState(
    val index: Int = 0,
    val size: Int = 0,
)
