package com.zalrolix.ucd.view

/** Whether the soft keyboard is currently shown. */
enum class Keyboard {
    Opened,
    Closed
}
