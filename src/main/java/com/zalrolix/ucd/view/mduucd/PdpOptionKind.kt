package com.zalrolix.ucd.view.mduucd

/** How a [PdpOptionItem] is drawn: by its caption or by its image. */
enum class PdpOptionKind {
    TEXT,
    IMAGE
}
