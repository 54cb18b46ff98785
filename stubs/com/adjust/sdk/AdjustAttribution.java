// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which no registry here serves:
// only the members the app calls, doing plain local work (no network, no attribution).
package com.adjust.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;

    public Map<String, String> toMap() {
        Map<String, String> m = new HashMap<>();
        if (trackerToken != null) m.put("trackerToken", trackerToken);
        if (trackerName != null) m.put("trackerName", trackerName);
        if (network != null) m.put("network", network);
        if (campaign != null) m.put("campaign", campaign);
        if (adgroup != null) m.put("adgroup", adgroup);
        if (creative != null) m.put("creative", creative);
        if (clickLabel != null) m.put("clickLabel", clickLabel);
        return m;
    }
}
