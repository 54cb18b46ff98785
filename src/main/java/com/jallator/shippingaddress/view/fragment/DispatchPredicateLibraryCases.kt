package com.jallator.shippingaddress.view.fragment

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the case of
// DispatchPredicate.test() that replays a library's own private code: case 1 is CameraX's own
// shortened lambda (androidx.camera.core.impl.utils.a_2). The served library already holds that
// code, and no project file constructs DispatchPredicate with this case (the project constructs
// 7: SearchFileByFolderLambda, 26: CancelTagRunnable, 27: CancelTaskIdsRunnable). One function per
// case; only the "N ->" of the when-branch is left out.

import androidx.camera.core.impl.utils.a_2

/** DispatchPredicate case 1: CameraX's a_2 lambda. */
internal fun DispatchPredicate.case1(t: Any?): Boolean =
        (target as a_2).invoke(t) as Boolean
