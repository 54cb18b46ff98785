package com.zalrolix.calendar.helper;

import android.content.Context;

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;

import java.util.HashMap;

/**
 * Sends the calendar screens' tracking events (category, action, label and value) through the
 * app's tracking service.
 */
public final class CALTrackerHelper {

    private CALTrackerHelper() {
    }

    /** Tracks an interaction event (a null value counts 0). */
    public static void sendEvent(Context context, String category, String action, String label, Long value) {
        sendEvent(context, category, action, label, value != null ? value : 0L, false);
    }

    /**
     * Tracks one event named by its category. The action, label and value go with it; a
     * non-interaction event is flagged as such.
     */
    public static void sendEvent(Context context, String category, String action, String label,
                                 long value, boolean nonInteraction) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("label", label == null ? "" : label);
        params.put("value", value);
        params.put("non_interaction", nonInteraction);
        TrackRepository.getInstance().trackEvent(category, params);
    }
}
