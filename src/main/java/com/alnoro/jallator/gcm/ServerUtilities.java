/*
 * Sends the device's push token to the backend and keeps the accepted token in persistent
 * preferences under the key "register_push_id". register passes the token, the app's first-launch
 * flag and the server URL to JallaTorAPI. Its success callback stores the token through
 * setRegisterID, and getRegisterID reads it back later. asyncRegister simply calls register on the
 * caller's thread.
 */
package com.alnoro.jallator.gcm;

import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.wrenda.commonlibrary.tools.Log;

import org.json.JSONObject;

public final class ServerUtilities {

    public static String getRegisterID() {
        // Returns an empty string, not null, when no token has been stored or it was removed.
        String register_id = PersistData.instance().prefs.getString("register_push_id", "");
        return register_id;
    }


    public static void setRegisterID(String register_id) {
        // A null token clears the stored key, so getRegisterID goes back to returning an empty
        // string.
        if (register_id == null) {
            PersistData.instance().remove("register_push_id");
        } else {
            PersistData.instance().putString("register_push_id", register_id);
        }
    }

    public static void asyncRegister(final String regId, final String serverUrl) {
        register(regId, serverUrl);
    }

    /**
     * Register this account/device pair within the server.
     */
    public static void register(final String regId, final String serverUrl) {
        Log.i("FCM", "registering device (regId = " + regId + ")");

        Log.s("Action", "Register push token");

        // Exceptions thrown while starting the request are printed and swallowed, so the caller is
        // never told that registration failed.
        try {
            // Check if this is first launch after initial install
            PurpleRainApp pr = PurpleRainApp.getLastInstance();
            boolean isFirstLaunch = pr.isFirstLaunch;
            JallaTorAPI.getsInstance().registerPushToken(regId, isFirstLaunch, serverUrl, new JallaTorAPI.APICallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    // The token is saved only after the server accepts it; on error the previously
                    // stored value stays as it was.
                    setRegisterID(regId);
                }

                @Override
                public void onError(JSONObject error) {
                    MyLog.error(error.optString("message"));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
