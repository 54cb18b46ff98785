package com.zalrolix.fpa.common

/** A click in the designer, as the designer screen events report it: [option] names what was tapped. */
data class DesignerClick(val option: String)
