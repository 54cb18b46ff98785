package com.zalrolix.fpa.common.view

import androidx.compose.runtime.mutableStateOf

/**
 * Keeps a paged list in Compose state. Each loadMore call fetches the current page, appends the
 * result and advances page. An empty result clears hasMore, but page still increments.
 */
class LoadMoreListModel<T>(
    private val loadMore: suspend (page: Int) -> List<T>
) {
    val items = mutableStateOf(listOf<T>())
    val loading = mutableStateOf(false)

    var page: Int = 1
        private set
    var hasMore: Boolean = true
        private set

    suspend fun loadMore() {
        if (loading.value) return
        loading.value = true
        try {
            val result = loadMore.invoke(page)
            if (result.isEmpty()) {
                hasMore = false
            }
            items.value += result
            page += 1
        } finally {
            loading.value = false
        }
    }
}
