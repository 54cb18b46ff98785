package com.zalrolix.gallerylib.bestphoto

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil

/**
 * Assigns similarity `groupId`s to a list of photos.
 *
 * Group ids should be emergent from similarity. i.e., we should assign a group when the photos are similar,
 * rather than accept an arbitrary `groupId` from the caller.
 * */
internal suspend fun assignSimilarityGroupsBlock(
    owner: PhotoSelectionService,
    photos: List<BestPhotoItem>,
    progressCallback: ((BestPhotoProgress) -> Unit)?,
    batchSize: Long,
) {
    if (photos.isEmpty()) return
    try {
        owner.generateEmbeddingsInBatches(
            photos,
            { progress -> progressCallback?.invoke(BestPhotoProgress(BestPhotoLoadingStage.DETECTING_SIMILARITY, progress, null)) },
            batchSize,
        )
        // Discards caller-supplied ids. Only groups of two or more photos get an id, so lone
        // photos end with null.
        photos.forEach { it.groupId = null }

        // Initialize groups.
        // Assign a group when the photos are similar, rather than accept an arbitrary `groupId` from the caller.
        val groups = mutableListOf<SimilarityGroup>()
        // Ids start at 0 and only rise. A merge that drops a numbered group leaves a gap.
        var currentGroup = 0
        // A photo matches a group if it is similar to any member, so chains link: with A~C and B~C
        // but not A~B, all three share one group.
        photos.forEach { photo ->
            val similarGroups = groups.filter { group ->
                group.photos.any { owner.similarityDetector.isSimilar(it, photo) }
            }
            if (similarGroups.isEmpty()) {
                // This photo was not similar to any other, make a new group
                val group = SimilarityGroup()
                group.photos.add(photo)
                groups.add(group)
            } else {
                val firstGroup = similarGroups[0]
                // Ids are given lazily, when a singleton gains its second photo, so its first
                // photo is numbered here too.
                if (firstGroup.id == null) {
                    firstGroup.id = currentGroup
                    currentGroup++
                    // Assign groupIDs to photos in this group
                    firstGroup.photos.forEach { it.groupId = firstGroup.id }
                }

                photo.groupId = firstGroup.id
                firstGroup.photos.add(photo)

                // Merge the remaining similar groups into the first group and drop them
                for (i in 1 until similarGroups.size) {
                    val group = similarGroups[i]
                    group.photos.forEach {
                        it.groupId = firstGroup.id
                        firstGroup.photos.add(it)
                    }
                    // Removal is from groups, not similarGroups, so this loop's indices stay
                    // valid.
                    groups.remove(group)
                }
            }
        }

        // Print a summary of grouping results
        val actualGroups = groups.filter { it.id != null }
        val ungroupedPhotos = photos.filter { it.groupId == null }
        Log.d("PhotoSelectionService", "=== Similarity Groups Summary ===")
        Log.d(
            "PhotoSelectionService",
            "Total photos: ${photos.size}, Groups: ${actualGroups.size}, Unique photos: ${ungroupedPhotos.size}",
        )
        actualGroups.forEach { group ->
            val photoIds = group.photos.map { it.id }
            Log.d(
                "PhotoSelectionService",
                "Group ${group.id}: ${group.photos.size} photos, IDs: $photoIds",
            )
        }
        if (ungroupedPhotos.isNotEmpty()) {
            val ungroupedIds = ungroupedPhotos.map { it.id }
            Log.d(
                "PhotoSelectionService",
                "Unique photos (no group): ${ungroupedPhotos.size} photos, IDs: $ungroupedIds",
            )
        }
        Log.d("PhotoSelectionService", "=================================")

        progressCallback?.invoke(BestPhotoProgress(BestPhotoLoadingStage.DETECTING_SIMILARITY, 100, null))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Other errors are logged, not rethrown. A failure after clearing leaves photos partly grouped
        // and skips the 100 progress report.
        LoggerUtil.logException("PhotoSelectionService", e)
    }
}


/**
 * Internal class for managing similar photo groups.
 *
 * This class represents a group of photos that are visually similar to each other.
 * It is used internally during the similarity detection and grouping process.
 *
 * Example usage:
 * ```kotlin
 * val group = SimilarityGroup()
 * group.photos.add(photo1)
 * group.photos.add(photo2)
 * // ... add more photos
 * ```
 */
private class SimilarityGroup(
    /** Identifier of this group, assigned once a second similar photo joins it */
    var id: Int? = null,
) {
    /** List of photos that belong to this similarity group */
    val photos = mutableListOf<BestPhotoItem>()
}
