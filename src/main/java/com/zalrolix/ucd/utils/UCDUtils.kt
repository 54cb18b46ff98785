package com.zalrolix.ucd.utils

import com.zalrolix.ucd.model.UUCDEffects

/** True when these effects name a special effect to apply. */
fun UUCDEffects.supportSpecialEffects(): Boolean = !effectType.isNullOrEmpty()
