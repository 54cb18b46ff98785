package com.zalrolix.fpa.pages.fragment

// NOT BUILT: this file is in no compiled list (see README "ScreenCases"). It holds, unchanged, mode 0
// of PdpActionLambda, the view model factory of an earlier UcdPdpViewModel (made from ids, without
// the page config the tree's UcdPdpViewModel takes). No built file constructs that mode.

import com.zalrolix.ucd.fragment.UcdPdpViewModel

/** PdpActionLambda mode 0 */
internal fun PdpActionLambda.case0(): Any {
            // The factory receives only itemId and sourceKey from the config. The other arguments
            // are fixed empty strings or null.
            return UcdPdpViewModel.UcdPdpViewModelFactory(
                "",
                "",
                "",
                fragment.getPageConfig()?.itemId,
                null,
                fragment.getPageConfig()?.sourceKey,
                null,
            )
}
