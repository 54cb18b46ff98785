/*
 * Runs one deferred action chosen by mode and casts the target to what that mode needs: a
 * HomeFragment for modes 0 and 1, an Intent otherwise. The Intent branch works out how the app was
 * launched and passes that source, with a properties object, to two Amplitude helper calls.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alnoro.jallator.helper.AmplitudeValueHelper;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.PermissionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delayed tasks:
 * mode 0 resumes video playback of a HomeFragment,
 * mode 1 requests the notification permission for a HomeFragment,
 * any other mode tracks the app launch source of an Intent.
 */
public final class HomeDelayedTask implements Runnable {

    private final int mode;
    private final Object target;

    public HomeDelayedTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 1:
                HomeFragment fragment = (HomeFragment) target;
                // The fragment's own permission launcher gets the result, and getActivity is cast
                // to AppCompatActivity, so the fragment's host must be one.
                PermissionUtil.requestNotificationPermission((AppCompatActivity) fragment.getActivity(), fragment.permissionLauncher, null);
                break;
            case 0:
                HomeFragment player = (HomeFragment) target;
                player.resumeVideoPlayback();
                break;
            default:
                Intent intent = (Intent) target;
                AmplitudeValueHelper.getInstance();
                boolean fromNotification = intent.hasExtra("msgid_from_notification");
                String channelType = intent.getStringExtra("channel_type");
                boolean noData = TextUtils.isEmpty(intent.getDataString());
                String launchSource;
                // The notification extra takes priority over data, so an intent with both counts
                // as Push. Data alone gives Ads, and neither gives Organic.
                if (fromNotification) {
                    launchSource = "Push";
                } else if (!noData) {
                    launchSource = "Ads";
                } else {
                    launchSource = "Organic";
                }
                JSONObject properties = new JSONObject();
                // Data and PushCategoryId are added only when non-empty, so an organic launch
                // without a channel type sends an empty properties object.
                if (!noData) {
                    try {
                        properties.put("Data", intent.getDataString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(channelType)) {
                    try {
                        properties.put("PushCategoryId", channelType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                AmplitudeEventHelper.logAppLaunchOptions(launchSource, properties);
                AmplitudeEventHelper.updateLaunchOptionsProperty(launchSource, properties);
                break;
        }
    }
}
