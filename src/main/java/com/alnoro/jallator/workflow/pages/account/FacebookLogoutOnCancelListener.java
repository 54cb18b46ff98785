/*
 * Dialog cancel handler that logs the user out of Facebook through the SDK's LoginManager whenever
 * the dialog is cancelled.
 */
package com.alnoro.jallator.workflow.pages.account;

import android.content.DialogInterface;

import com.facebook.login.LoginManager;
import com.zalrolix.gallerylib.facebook.repository.FacebookRepository;

public final class FacebookLogoutOnCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
        FacebookRepository.Companion.getInstance();
        try {
            LoginManager.Companion.getInstance().logOut();
        } catch (Exception e) {
            // Logout failures are ignored
        }
    }
}
