/*
 * Shows the SMS opt-in creative on the home screen on every Nth run, where N is the helper's
 * session frequency, and keeps a run count in persisted preferences. Each run reads the stored
 * count and clamps the frequency to at least 1. When the count is a multiple of the frequency and
 * no popover flag is set, it replaces the helper's creative with a new one, triggers it and logs
 * the display. The count is then stored plus one, but the early return for a visible popover skips
 * that write, so the next run retries the same count.
 */
package com.alnoro.jallator.helper;

import android.view.View;

import com.attentive.androidsdk.creatives.Creative;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;

/**
 * Runnable that shows the SMS opt-in overlay on the home screen every few sessions.
 */
public final class SmsOverlayTask implements Runnable {

    public final SMSNativeSDKHelper smsHelper;
    public final View view;
    public final StartActivity activity;

    public SmsOverlayTask(SMSNativeSDKHelper smsHelper, View view, StartActivity activity) {
        this.smsHelper = smsHelper;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int sessionCount = PersistData.instance().preferences.getInt("session_count", 0);
        SMSNativeSDKHelper helper = smsHelper;
        // Guard the modulo below against a zero or negative interval
        if (helper.getFrequencySessions() < 1) {
            // The clamped value is written back to the helper, so later runs also see 1.
            helper.setFrequencySessions(1);
        }
        // With a frequency of 3, counts 0, 3 and 6 show the overlay. A missing count reads as 0,
        // so the first run shows it.
        if (sessionCount % helper.getFrequencySessions() == 0) {
            // Don't show the overlay while another popover is visible
            if (POStatusManager.firstPopoverShowing || POStatusManager.secondPopoverShowing
                    || POStatusManager.thirdPopoverShowing) {
                return;
            }
            try {
                Creative previousCreative = helper.getCreative();
                // Destroying the old creative first leaves the helper holding only the one just
                // built.
                if (previousCreative != null) {
                    previousCreative.destroy();
                }
                Creative creative = new Creative(helper.getAttentiveConfig(), view, activity);
                helper.setCreative(creative);
                creative.trigger(new AttentiveNotOpenedCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These tracking calls sit outside the try, so they run even when building or
            // triggering the creative threw.
            TrackRepository.getInstance().trackEvent("home_view", java.util.Collections.singletonMap("sms_po", ""));
            AmplitudeEventHelper.smsOverlayDisplayed("home");
        }
        PersistData.instance().putInt(sessionCount + 1, "session_count");
    }
}
