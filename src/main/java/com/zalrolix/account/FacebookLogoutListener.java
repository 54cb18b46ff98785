package com.zalrolix.account;

import android.content.DialogInterface;

import com.facebook.login.LoginManager;
import com.zalrolix.gallerylib.facebook.repository.FacebookRepository;

/**
 * Cancel listener used to log out Facebook related account information.
 */
public final class FacebookLogoutListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        FacebookRepository.Companion.getInstance();
        try {
            // Any exception from the Facebook logout is swallowed, so cancelling the dialog can
            // never crash on it.
            LoginManager.Companion.getInstance().logOut();
        } catch (Exception e) {
            // do nothing
        }
    }
}
