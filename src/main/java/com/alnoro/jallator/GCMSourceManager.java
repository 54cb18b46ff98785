/*
 * Holds campaign source data from push messages, loaded once from preferences when the class
 * initialises, and turns it into a small JSON payload for reporting.
 */
package com.alnoro.jallator;

import com.alnoro.jallator.tools.PersistData;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMSourceManager {

    /**
     * Stays null if the stored text is not valid JSON, because the static block swallows the parse
     * exception.
     */
    public JSONObject sourceData = null;

    public static final GCMSourceManager instance;

    public static GCMSourceManager getInstance() {
        return instance;
    }

    /**
     * Returns null when there is no data, when the key is absent, or when reading it fails.
     */
    public final String getCampaignTypeName() {
        JSONObject data = this.sourceData;
        if (data != null) {
            try {
                if (data.has("CampaignTypeName")) {
                    return this.sourceData.getString("CampaignTypeName");
                }
                return null;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Returns null once the stored ExpiryTime, in epoch milliseconds, is in the past. Otherwise
     * the value of SourceKey becomes a key mapped to the value of SourceValue, plus ReceiveTime as
     * Date text; for example SourceKey "campaign" with SourceValue "spring" gives
     * {"campaign":"spring","ReceiveTime":...}. A missing key stops the filling and returns what
     * was put so far.
     */
    public final JSONObject buildSourcePayload() {
        Date time = Calendar.getInstance().getTime();
        try {
            if (this.sourceData.has("ExpiryTime")) {
                if (time.after(new Date(this.sourceData.getLong("ExpiryTime")))) {
                    return null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put(this.sourceData.getString("SourceKey"), this.sourceData.getString("SourceValue"));
            payload.put("ReceiveTime", new Date(this.sourceData.getLong("ReceiveTime")).toString());
            return payload;
        } catch (JSONException ignored) {
            return payload;
        }
    }

    static {
        GCMSourceManager manager = new GCMSourceManager();
        manager.sourceData = null;
        try {
            // With no stored value an empty object is used, so buildSourcePayload returns an empty
            // payload instead of failing.
            String stored = PersistData.instance().prefs.getString("GCMSourceInPersistData", null);
            if (stored != null) {
                manager.sourceData = new JSONObject(stored);
            } else {
                manager.sourceData = new JSONObject();
            }
        } catch (Exception ignored) {
        }
        instance = manager;
    }
}
