package com.zalrolix.ucd.model.categorys

/**
 * The kind of product a category item is, by the PRODUCT_TYPE_CATEGORY value the server sends;
 * values the app does not know map to UNKNOWN.
 */
enum class ProductTypeCategory(val value: Int) {
    UNKNOWN(-1),
}
