/*
 * Gets the Firebase messaging token and passes it to ServerUtilities for server registration and
 * to AttributionFacade. Registration is skipped when the token equals the stored register ID.
 * uploadPushTokenDirectly resends the stored ID without asking Firebase.
 */
package com.alnoro.jallator.helper;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.alnoro.jallator.gcm.ServerUtilities;
import com.alnoro.wrenda.commonlibrary.tools.attribution.AttributionFacade;

public class PushNotificationHelper {
    public static void StartRegistryGCM(Context context) {
        // The token arrives asynchronously; only a success listener is attached, so a failed fetch
        // triggers nothing.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> startRegistryFCM(context, token));
    }

    public static void startRegistryFCM(Context context, String token) {
        // TextUtils.equals treats two nulls as equal, so a null token with no stored ID also
        // returns early.
        if (TextUtils.equals(ServerUtilities.getRegisterID(), token)) return;
        AttributionFacade.setPushToken(token, context);
        ServerUtilities.asyncRegister(token, null);
    }

    public static void uploadPushTokenDirectly() {
        String token = ServerUtilities.getRegisterID();
        if (token != null && !token.isEmpty()) {
            ServerUtilities.asyncRegister(token, null);
        }
    }
}
