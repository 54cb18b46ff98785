package com.zalrolix.fplib.workflow.selectphoto.common

import java.io.Serializable

/**
 * What tells one picked photo from another across the photo sources: its source, its id there
 * and its paths. Two ids are equal when all four are, so lists of them drop repeats with
 * contains().
 */
data class UniquePhotoId(
    val from: Source?,
    val id: String?,
    val thumbPath: String?,
    val path: String?
) : Serializable {
    /** No id and no path: the photo cannot be told apart. */
    val isEmpty: Boolean
        get() = id.isNullOrEmpty() && path.isNullOrEmpty() && thumbPath.isNullOrEmpty()
}
