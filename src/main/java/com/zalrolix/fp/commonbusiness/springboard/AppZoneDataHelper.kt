package com.zalrolix.fp.commonbusiness.springboard

object AppZoneDataHelper {
    /**
     * The apps of the app zone. SpringBoardHelper.showLinkInDrawer maps the ordinals, so the
     * declaration order must stay as it is.
     */
    enum class EAppZoneType {
        FP,
        PB,
        PT,
        ET,
        FPA,
        FC,
        INK,
        GIFT,
        PC,
        PG,
    }
}
