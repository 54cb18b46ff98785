/*
 * Handles keyboard editor actions for two targets chosen by actionId. Id 0 moves focus to the
 * stored EditText on the Next action. Any other id hides the keyboard of the stored
 * UcdPdpFragment's activity on the Done action.
 */
package com.zalrolix.ucd.fragment;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

public final class UcdEditorActionListener implements TextView.OnEditorActionListener {
    public final int actionId;
    /**
     * Its type depends on actionId: an EditText for 0 and a UcdPdpFragment otherwise; a mismatch
     * fails the cast.
     */
    public final Object $target;

    public UcdEditorActionListener(Object obj, int i) {
        this.actionId = i;
        this.$target = obj;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.actionId) {
            case 0:
                EditText editText = (EditText) this.$target;
                boolean z = false;
                // 5 is EditorInfo.IME_ACTION_NEXT. Returning true marks the action as consumed,
                // and any other action returns false so default handling runs.
                if (i == 5) {
                    editText.requestFocus();
                    z = true;
                }
                return z;
            default:
                UcdPdpFragment ucdPdpFragment = (UcdPdpFragment) this.$target;
                boolean z2 = false;
                // 6 is EditorInfo.IME_ACTION_DONE.
                if (i == 6) {
                    DeviceUtil.hideSoftKeyboard(ucdPdpFragment.getActivity());
                    z2 = true;
                }
                return z2;
        }
    }
}
