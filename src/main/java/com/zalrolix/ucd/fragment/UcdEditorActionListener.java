/*
 * Handles keyboard editor actions for two targets chosen by actionId. Id 0 moves focus to the
 * stored EditText on the Next action. Any other id hides the keyboard of the stored
 * UcdPdpFragment's activity on the Done action.
 */
package com.zalrolix.ucd.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

public final class UcdEditorActionListener implements TextView.OnEditorActionListener {
    public final int actionId;
    /**
     * Its type depends on actionId: an EditText for 0 and a UcdPdpFragment otherwise; a mismatch
     * fails the cast.
     */
    public final Object target;

    public UcdEditorActionListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int editorAction, KeyEvent keyEvent) {
        switch (this.actionId) {
            case 0:
                EditText editText = (EditText) this.target;
                boolean movedFocus = false;
                // Returning true marks the action as consumed, and any other action returns false so
                // default handling runs.
                if (editorAction == EditorInfo.IME_ACTION_NEXT) {
                    editText.requestFocus();
                    movedFocus = true;
                }
                return movedFocus;
            default:
                UcdPdpFragment ucdPdpFragment = (UcdPdpFragment) this.target;
                boolean keyboardHidden = false;
                if (editorAction == EditorInfo.IME_ACTION_DONE) {
                    DeviceUtil.hideSoftKeyboard(ucdPdpFragment.getActivity());
                    keyboardHidden = true;
                }
                return keyboardHidden;
        }
    }
}
