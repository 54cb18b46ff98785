/*
 * Shows a push-notification message in an alert dialog built from the launching intent's extras,
 * on a screen with the action bar hidden. onCreate stores the extras and then calls
 * processNotification. The dialog appears only when notification_info is present, and once shown
 * it is recorded in PersistData. Both the OK button and cancelling get listeners built with this
 * activity and the notification_type.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;

public class NotificationAlert extends FBYActivity {
    /**
     * Intent extras, set in onCreate before processNotification reads them. When the intent has no
     * extras this is null and no dialog is shown.
     */
    public Bundle extras;
    public static final int NO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_alert);
        // An exception here, for example from hide() when getSupportActionBar returns null, is
        // reported through MyLog. processNotification is then skipped, so no dialog appears.
        try {
            extras = getIntent().getExtras();
            getSupportActionBar().hide();

            processNotification();
        } catch (Exception ex) {
            MyLog.sendExceptionToGA(ex);
        }
    }

    @Override
    public final boolean shouldBeLastPossibleActivity() {
        return false;
    }

    public final void processNotification() {
        try {
            if (extras != null) {
                String type = extras.getString("notification_type", "");
                if (extras.containsKey("notification_info")) {
                    String info = extras.getString("notification_info");
                    String title = extras.getString("NOTIFICATION_ALERT_TITLE", "");
                    Log.i("NotificationAlert", "processNotification: " + info);

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    // An absent or empty title falls back to the default remote-notification
                    // title.
                    if (TextUtils.isEmpty(title)) {
                        builder.setTitle(R.string.DLG_TITLE_REMOTE_NOTIFICATION);
                    } else {
                        builder.setTitle(title);
                    }
                    builder.setPositiveButton(R.string.TXT_OK, new ShippingAlertClickListener(this, type));
                    builder.setMessage(info);
                    builder.setOnCancelListener(new ShippingAlertCancelListener(this, type));
                    builder.create().show();
                    // The dialog is shown for every type, but only ShipConfirmation is tracked as
                    // a shipping alert.
                    if ("ShipConfirmation".equals(type)) {
                        McTrackingUtils.ampTrackShippingAlertDisplayed();
                    }
                    // Recorded right after show is called, for any notification type.
                    PersistData.instance().putBoolean("hasShownNotificationDialog", true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
