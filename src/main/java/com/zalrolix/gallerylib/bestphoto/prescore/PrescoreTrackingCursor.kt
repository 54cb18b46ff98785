/*
 * Queries a content URI with no projection, filter or sort and returns the resulting cursor.
 */
package com.zalrolix.gallerylib.bestphoto.prescore

import android.database.Cursor
import android.net.Uri

internal suspend fun PreScoreManager.prescoreTrackingCursor(uri: Uri): Cursor? = context.contentResolver
        .query(uri, null, null, null, null)
