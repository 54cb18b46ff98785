package com.zalrolix.handwriting.renderlibrary.network

// NOT BUILT: this file is in no compiled list (see README). It
// records what was moved out of MultiCallback because it only served a library that is not served:
// MultiCallback was declared as also implementing the Trustly SDK's handler interfaces
//
//     TrustlyCheckoutSuccessHandler, TrustlyCheckoutErrorHandler, TrustlyCheckoutAbortHandler
//
// (imports com.trustlyAndroidLibrary.TrustlyCheckoutAbortHandler / TrustlyCheckoutErrorHandler /
// TrustlyCheckoutSuccessHandler). MultiCallback has no member for any of them (no case of it is a
// Trustly callback), no project file names these interfaces, and no project code hands a
// MultiCallback in as one (its constructions, MultiCallback(8..14, 28, 29), are Rx consumers,
// predicates and click listeners). The three supertypes were dropped from MultiCallback's
// declaration; nothing else moved.
