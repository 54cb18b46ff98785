package com.zalrolix.screens.mydeals.upsell.product.utils

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of StartupCheckTask.run() that replay the Facebook SDK's own private code (its
// obfuscated SuggestedEventsManager and ANRDetector starters). The served library already holds
// that code, and no project file constructs StartupCheckTask with these ids. One function per case;
// only the "N ->" of the when-branch is left out.

import com.facebook.appevents.suggestedevents.SuggestedEventsManager
import com.facebook.internal.instrument.anrreport.ANRDetector

/** StartupCheckTask case 2: a private member of the Facebook SDK's SuggestedEventsManager. */
internal fun StartupCheckTask.case2() {
                SuggestedEventsManager.a()
}

/** StartupCheckTask case 3: a private member of the Facebook SDK's ANRDetector. */
internal fun StartupCheckTask.case3() {
                ANRDetector.a()
}
