package com.alnoro.jallator.workflow.pages.upsell

/**
 * What the home screen shows for the MC (menu campaign) program. The order is read by
 * HomeEventManager and HomeCombineFragment (by ordinal): the first two go straight to photo
 * selection, McPOTomorrow..McMenuOthersPCU have a home layout with a head view.
 */
enum class McType {
    Baseline,
    McPOWithoutHomeBanner,
    McPOTomorrow,
    McPOToday,
    McMenuOthersPCU;

    companion object {
        /** The type of the given name (as stored with [name]); Baseline for none or an unknown one. */
        @JvmStatic
        fun getMcTypeByName(name: String?): McType = entries.firstOrNull { it.name == name } ?: Baseline
    }
}
