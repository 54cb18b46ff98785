/*
 * Handles the keyboard's editor action for two layouts chosen by classId: id 0 treats the layout
 * as a QR code editor, and any other id treats it as a quantity layout. Only IME_ACTION_DONE is
 * consumed and returns true; every other action returns false, so the text view's default handling
 * still runs.
 */
package com.zalrolix.ucd.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

public final class EditorDoneListener implements TextView.OnEditorActionListener {
    // Selects which layout this listener serves
    public final int classId;
    public final FrameLayout layout;

    public EditorDoneListener(int classId, FrameLayout frameLayout) {
        this.classId = classId;
        this.layout = frameLayout;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int editorAction, KeyEvent keyEvent) {
        boolean handled = false;
        switch (this.classId) {
            case 0:
                // The cast requires that id 0 was paired with a UCDEditQRCodeView; any other
                // layout type throws ClassCastException.
                UCDEditQRCodeView qrCodeView = (UCDEditQRCodeView) this.layout;
                // Only Done is consumed and returns true; other actions return false so default
                // handling continues.
                if (editorAction == EditorInfo.IME_ACTION_DONE) {
                    // Done is forwarded as a click on the keyboardDone view, so that view's own
                    // click listener does the work.
                    qrCodeView.binding.keyboardDone.performClick();
                    handled = true;
                    return handled;
                }
                return handled;
            default:
                UucdQuantityLayout quantityLayout = (UucdQuantityLayout) this.layout;
                if (editorAction == EditorInfo.IME_ACTION_DONE) {
                    ViewConfig viewConfig = quantityLayout.viewConfig;
                    // Without a viewConfig or an attached activity, nothing is hidden or
                    // refocused, yet Done is still reported as handled.
                    if (viewConfig != null) {
                        FragmentActivity activity = viewConfig.host.getActivity();
                        if (activity != null) {
                            DeviceUtil.hideSoftKeyboard(activity);
                            View view = quantityLayout.focusView;
                            if (view != null) {
                                view.clearFocus();
                            }
                            // Focus is cleared from the current field and moved to the bottom line
                            // view, so no input keeps focus after the keyboard is hidden.
                            quantityLayout.binding.lineBottom.requestFocus();
                        }
                    }
                    handled = true;
                    return handled;
                }
                return handled;
        }
    }
}
