package com.zalrolix.swbusiness.components.categories.views

/** The background a folded preview sits on; it picks the overlay image drawn over the photo. */
enum class BgType {
    WHITE,
    GRAY,
}
