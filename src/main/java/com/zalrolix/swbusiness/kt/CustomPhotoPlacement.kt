package com.zalrolix.swbusiness.kt

/**
 * Where a product row (CUSTOM_PHOTO_PLACEMENT of the category response) places the customer's
 * photo on its preview: the placement's values by name, as the server sends them. QuickFilter
 * builds the preview URL from them.
 */
class CustomPhotoPlacement(val values: Map<String, Any?> = emptyMap())
