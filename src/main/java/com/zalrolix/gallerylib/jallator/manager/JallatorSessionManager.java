package com.zalrolix.gallerylib.jallator.manager;

/**
 * The session key of the signed-in account for the gallery's own-cloud (JallaTor) photo source;
 * the app's Account hands it over whenever it saves the account.
 */
public final class JallatorSessionManager {

    private static volatile String sessionKey;

    private JallatorSessionManager() {
    }

    public static void setSessionKey(String key) {
        sessionKey = key;
    }
}
