/*
 * Defines one prescore_tracking row keyed by uri and algorithm, with the user id hash stored in
 * user_id_hash; trackSent defaults to true.
 */
package com.zalrolix.gallerylib.bestphoto.database

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "prescore_tracking", primaryKeys = ["uri", "algorithm"])
data class PrescoreTrackingEntity(
    val uri: String,
    val algorithm: String,
    /** Always `true` for rows stored in Room (they represent sent records). */
    @ColumnInfo(name = "track_sent")
    val trackSent: Boolean = true,
    @ColumnInfo(name = "user_id_hash")
    val userIdHash: String
) {

    /**
     * Prints every field, userIdHash included.
     */
    override fun toString(): String =
        "PrescoreTrackingEntity(uri=$uri, algorithm=$algorithm, trackSent=$trackSent, userIdHash=$userIdHash)"
}
