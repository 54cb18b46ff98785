package com.alnoro.jallator.helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.facebook.login.b_2;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.wrenda.commonlibrary.tools.network.NetworkUtil;
import com.zalrolix.photoart.R;

public class NetworkHelper {
    /**
     * Returns true when the network is up. Otherwise it shows an error dialog and returns false.
     * The check uses the app instance; the passed context is used only to build the dialog.
     */
    public static boolean checkNetworkAvailableAndAlert(Context context) {
        if (!NetworkUtil.isNetworkAvailable(PurpleRainApp.getLastInstance())) {
            AlertDialogHelper helper = AlertDialogHelper.sharedController();
            // Only one network error dialog is shown at a time
            if (helper.alertBuilder == null) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.DLG_TITLE_PAYPAL_NETWORK_ERROR);
                    builder.setMessage(R.string.DLG_TEXT_PAYPAL_NETWORK_ERROR);
                    builder.setPositiveButton(R.string.TXT_OK, new b_2(helper, 2));
                    builder.create().show();
                    // Set only after show() succeeds, so a failed attempt lets the next call try
                    // again.
                    helper.alertBuilder = builder;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return true;
    }
}
