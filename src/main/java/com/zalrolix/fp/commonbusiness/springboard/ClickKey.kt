package com.zalrolix.fp.commonbusiness.springboard

/** Which app-zone entry of the drawer was clicked. */
enum class ClickKey {
    FP,
}
