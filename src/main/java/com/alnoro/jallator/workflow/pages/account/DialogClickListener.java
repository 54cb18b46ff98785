/*
 * Dialog button handler whose action code picks the fragment type. Action 0 cancels the passkey
 * flow of a ChangePasswordFragment, and any other value passes the dismissal of an
 * ErrorDialogFragment to its listener. The fragment must match the code, because each branch casts
 * it.
 */
package com.alnoro.jallator.workflow.pages.account;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.zalrolix.fp.commonbusiness.passkey.PasskeyUiState;
import com.zalrolix.fp.commonbusiness.passkey.PasskeyViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Fragment fragment;

    public DialogClickListener(Fragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        switch (this.action) {
            case 0: {
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment)this.fragment;
                boolean bool = ChangePasswordFragment.changingUserInfo;
                MutableStateFlow uiState = changePasswordFragment.getPasskeyViewModel().get_uiState();
                // Atomically move the passkey state to Cancelled
                Object value;
                // compareAndSet fails if another writer changed the state after getValue, so the
                // loop reads the value again and retries until Cancelled is stored; the previous
                // value is discarded.
                do {
                    value = uiState.getValue();
                }
                while (!uiState.compareAndSet(value, PasskeyUiState.Cancelled.INSTANCE));
                return;
            }
            default: {
                ErrorDialogFragment errorDialogFragment = (ErrorDialogFragment)this.fragment;
                ErrorDialogFragment.ErrorDialogListener errorDialogListener = errorDialogFragment.getListener();
                // With no listener registered, the click notifies no one.
                if (errorDialogListener != null) {
                    errorDialogListener.onErrorDismissed(errorDialogFragment);
                }
                return;
            }
        }
    }
}
