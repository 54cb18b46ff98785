/*
 * Checks whether the installed app meets a minimum version taken from the app configuration, and
 * shows an update alert. The check compares the dotted version name when a minimum name is set,
 * and otherwise compares the integer version code. A failure to read the package info or to parse
 * a version counts as passing. The other two methods store a minimum version string through the
 * preference config helper and show a dialog whose only button dismisses it.
 */
package com.alnoro.jallator.info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.material3.internal.StringValueLambda;

import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.config.AppConfigManager;
import com.zalrolix.config.AppConfiguration;
import com.zalrolix.config.PreferenceConfigHelper;
import com.zalrolix.photoart.R;

public class ClientVersionManager {
    public static boolean meetMinimumVersion(Context context) {
        AppConfiguration config = AppConfigManager.getConfig();
        String min = config.getMinVersionName();
        if (min == null) {
            // Fall back to the minimum version code
            int minVersion = config.getMinVersionCode();
            // A minimum code of -1 means no minimum is configured.
            if (minVersion == -1) {
                // Skip check if no minimum version configured
                return true;
            }
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
                int version = pInfo.versionCode;
                // An installed code equal to the minimum passes. If reading the package info
                // throws, the check also passes.
                if (version < minVersion) {
                    return false;
                }
            } catch (Exception e) {
            }
            return true;
        }
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
            String version = pInfo.versionName;
            String[] verArray = version.split("\\.");
            String[] minVerArray = min.split("\\.");
            Log.i("Min version", min + " " + version);
            // Parts are compared left to right, and the first larger part decides. With minimum
            // "2.5.0", "2.4.9" fails at the second part, and "3.0" passes at the first. Comparison
            // stops at the shorter array, so "2.5" passes against "2.5.1". A part that is not
            // numeric throws NumberFormatException, which is caught, so the method returns true.
            for (int i = 0; i < minVerArray.length && i < verArray.length; i++) {
                if (Integer.parseInt(verArray[i]) < Integer.parseInt(minVerArray[i])) {
                    return false;
                } else if (Integer.parseInt(verArray[i]) > Integer.parseInt(minVerArray[i])) {
                    break;
                }
            }
        } catch (Exception e) {
            Log.i("Min version", e.toString());
        }
        return true;
    }

    public static void setSupportedMininumVersion(String minVersion) {
        PreferenceConfigHelper.updateConfig(new StringValueLambda(minVersion, 18));
    }

    public static void showUpdateDialog(Context context) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.DLG_FORCEUPDATE_TITLE);
            builder.setMessage(R.string.DLG_FORCEUPDATE_DETAIL);
            // The button only dismisses the dialog. Nothing here stops the user from continuing.
            DialogInterface.OnClickListener listener = (dialogInterface, which) -> {
                try {
                    dialogInterface.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            };
            builder.setPositiveButton(R.string.TXT_OK, listener);
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
