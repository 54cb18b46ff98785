// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which no registry here serves:
// only the members the app calls, doing plain local work (no network, no attribution).
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class AdjustThirdPartySharing {
    public final Boolean isEnabled;
    public final List<String[]> granularOptions = new ArrayList<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        granularOptions.add(new String[]{partnerName, key, value});
    }
}
