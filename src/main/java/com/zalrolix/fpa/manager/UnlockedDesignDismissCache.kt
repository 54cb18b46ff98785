package com.zalrolix.fpa.manager

import com.alnoro.wrenda.commonlibrary.data.AppDataStore

/**
 * In-memory cache for dismissed unlocked design IDs.
 */
object UnlockedDesignDismissCache {

    /**
     * Volatile so that a set published inside the lock is visible to the lock-free check above it.
     */
    @Volatile
    private var dismissedIds: MutableSet<String>? = null

    /**
     * Returns the cached set of dismissed design IDs.
     * On first access, reads them from the app data store.
     */
    fun getDismissedIds(): Set<String> {
        val cached = dismissedIds
        if (cached != null) return cached
        synchronized(this) {
            val loaded = dismissedIds
            // Re-check under the lock, since another thread may have loaded the set while this one
            // waited. The store is read at most once.
            if (loaded != null) return loaded

            // A missing key yields an empty set. It is copied into a new mutable set.
            val ids = AppDataStore.getInstance()
                .get<Set<String>>(emptySet(), "dismissed_unlocked_design_ids")
                .toMutableSet()
            dismissedIds = ids
            return ids
        }
    }
}
