/*
 * One photo picked for an AI card: the id it is known by, where the picked image lives on the
 * device, and the url the server gave it once uploaded (null until the upload is done).
 */
package com.zalrolix.swbusiness.kt

data class PhotoItem(
    val id: String,
    val uri: String,
    val uploadedUrl: String? = null
)
