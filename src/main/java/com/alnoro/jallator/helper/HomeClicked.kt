package com.alnoro.jallator.helper

/**
 * What the user tapped on the home screen; [value] is the category type logged with the home
 * click event.
 */
enum class HomeClicked(val value: String) {
    GET_STARTED("get_started"),
    CART("cart"),
    DRAWER("drawer"),
    OVERLAY("overlay"),
    FINISHED_PROJECT_STARTED("finished_project_started")
}
