package com.zalrolix.fplib;

/**
 * The signed-in state the photo library shares with the app: the app's Account sets it on login,
 * logout and cold start, and the library's screens read the e-mail from it.
 */
public final class FPAccount {

    private static volatile boolean hasLogin;
    private static volatile String email;

    private FPAccount() {
    }

    public static void setHasLogin(boolean login) {
        hasLogin = login;
    }

    public static void setEmail(String value) {
        email = value;
    }

    public static String getEmail() {
        return email;
    }
}
