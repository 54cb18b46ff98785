/*
 * The size guide overlay the info button opens: it shows the page named by the fragment's
 * "info_btn" argument.
 */
package com.zalrolix.views;

import androidx.fragment.app.FragmentActivity;

class SizeAndCountPickerDialog$4$1 extends OverlayDialog {
    public final SizeAndCountPickerDialog$4 clickListener;

    public SizeAndCountPickerDialog$4$1(SizeAndCountPickerDialog$4 clickListener, FragmentActivity activity) {
        super(activity, 0);
        this.clickListener = clickListener;
    }

    @Override
    public final String getUrl() {
        return clickListener.dialogFragment.getArguments().getString("info_btn");
    }
}
