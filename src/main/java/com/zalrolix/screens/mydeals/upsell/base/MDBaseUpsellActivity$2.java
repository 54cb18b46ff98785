package com.zalrolix.screens.mydeals.upsell.base;

import android.text.TextUtils;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.rx.EmptyObserver;

import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * Receives debounced push messages and posts them as a notification.
 */
class MDBaseUpsellActivity$2 extends EmptyObserver<String> {
    public final MDBaseUpsellActivity activity;

    public MDBaseUpsellActivity$2(MDBaseUpsellActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNext(String message) {
        // The message is dropped if the app has returned to the foreground or no listener is set.
        if (AppInfo.isAppBackground() && AppInfo.getAppInfoListener() != null) {
            MDBaseUpsellActivity upsellActivity = this.activity;
            // The id is kept so that onAppForeground can cancel the notification and track
            // "Remove".
            upsellActivity.notificationId = new SecureRandom().nextInt(10000);
            AppInfo.AppInfoListener appInfoListener = AppInfo.getAppInfoListener();
            if (!upsellActivity.shouldKeepPushUrl()) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    jsonObject.remove("url");
                    message = jsonObject.toString();
                } catch (Exception e) {
                    LoggerUtil.logException("Exception", e);
                }
            }
            appInfoListener.getClass();
            // An id already taken from the intent in onAppBackground is kept.
            if (TextUtils.isEmpty(upsellActivity.messageId)) {
                upsellActivity.messageId = MDBaseUpsellActivity.extractMessageId(upsellActivity, message);
            }
            TrackRepository trackRepository = TrackRepository.getInstance();
            String msgId = upsellActivity.messageId;
            trackRepository.getClass();
            trackRepository.trackPushEvent(msgId, "Displayed");
            // Removing the extra stops the next background from tracking "Register" again.
            upsellActivity.removePushMessageExtra();
        }
    }
}
