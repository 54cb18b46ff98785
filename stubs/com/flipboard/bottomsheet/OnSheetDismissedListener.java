// Stand-in for the Flipboard BottomSheet library (com.flipboard:bottomsheet-core), which no
// registry serves: only the members the app calls.
package com.flipboard.bottomsheet;

/** Told when the sheet of a BottomSheetLayout is dismissed. */
public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
