/*
 * Hooks the automation deep-link handler into the app's account login, so a link that carries an
 * email and a password starts a normal login attempt whose outcome goes to a new callback object.
 */
package com.alnoro.jallator;

import com.alnoro.jallator.info.Account;
import com.alnoro.wrenda.commonlibrary.tools.deeplink.AutomationDeeplinkHandler;

/**
 * Passes deep-link login credentials to Account.tryLogin, with a new
 * DeepLinkController.AutomationLoginCallback on each request.
 */
public final class DeepLinkLoginDelegate implements AutomationDeeplinkHandler.LoginDelegate {
    public final DeepLinkController controller;

    public DeepLinkLoginDelegate(DeepLinkController deepLinkController) {
        this.controller = deepLinkController;
    }

    @Override
    public final void onLoginRequested(String email, String password) {
        DeepLinkController deepLinkController = DeepLinkController.instance;
        // Dereferences the stored controller, so a delegate built with null throws
        // NullPointerException here before any login is tried.
        this.controller.getClass();
        Account.tryLogin(email, password, new DeepLinkController.AutomationLoginCallback());
    }
}
