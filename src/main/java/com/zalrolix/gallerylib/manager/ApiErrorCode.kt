package com.zalrolix.gallerylib.manager

/**
 * Why a photo service refused the gallery's access.
 */
enum class ApiErrorCode {
    GOOGLEPHOTO_INSUFFICIENT_SCOPES,
    GOOGLEDRIVE_AUTH_ERROR,
}
