package com.zalrolix.ucd.model

/** Actions a menu bar of the designer can offer. */
enum class MenuBarType {
    Undo,
    Redo,
    Layout,
    Shape,
    CustomColors,
    ZOOM,
    AddText,
    AddLogo,
    AddQRCODE,
    Covers,
}
