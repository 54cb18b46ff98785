/*
 * Checks connectivity before network work and returns true only when a network is available. When
 * offline it returns false and shows an error dialog, storing the dialog's builder in the shared
 * AlertDialogHelper so that no second dialog is built while one is open.
 */
package com.alnoro.jallator.helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil;
import com.zalrolix.photoart.R;

public class NetworkHelper {
    public static boolean checkNetworkAvailableAndAlert(Context context) {
        // Connectivity is checked against the application instance; the passed context is used
        // only to build the dialog.
        if (!NetworkUtil.isNetworkAvailable(PurpleRainApp.getLastInstance())) {
            AlertDialogHelper helper = AlertDialogHelper.sharedController();
            // Only one network error dialog is shown at a time
            if (helper.builder == null) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.DLG_TITLE_PAYPAL_NETWORK_ERROR);
                    builder.setMessage(R.string.DLG_TEXT_PAYPAL_NETWORK_ERROR);
                    // OK closes the dialog and lets the next network error show again.
                    builder.setPositiveButton(R.string.TXT_OK, (dialog, which) -> {
                        helper.builder = null;
                        dialog.dismiss();
                    });
                    // Back-press or outside-touch dismissal must also clear the field, or no later
                    // network error dialog would ever be built.
                    builder.setOnDismissListener(dialog -> helper.builder = null);
                    builder.create().show();
                    // Set only after show() returns, so a failure in create or show leaves the
                    // field null and the next call tries again.
                    helper.builder = builder;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // False is returned whether or not a dialog was shown.
            return false;
        }
        return true;
    }
}
