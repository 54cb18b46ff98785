/*
 * Part of the stand-in for the app's own servers (see StandInServer): the my-deals program. The
 * account's deals list (the drawer's My Deals, "mydeals/list") and the holiday card templates
 * ("holiday_card/template") are the catalog's "my_deals" and "holiday_cards".
 */
package com.alnoro.standin;

import com.alnoro.standin.StandInServer.Request;

import org.json.JSONException;
import org.json.JSONObject;

final class MyDealsEndpoints {
    private MyDealsEndpoints() {
    }

    static void register(StandInServer s) {
        s.path("/v2/mydeals/list", MyDealsEndpoints::list);
        s.path("/api/holiday_card/template", MyDealsEndpoints::holidayCardTemplates);
    }

    static Object list(Request r, StandInServer s) throws JSONException {
        return StandInServer.ok().put("list", StandInServer.copy(s.catalog.getJSONArray("my_deals")));
    }

    static Object holidayCardTemplates(Request r, StandInServer s) throws JSONException {
        return StandInServer.copy(s.catalog.getJSONObject("holiday_cards"));
    }
}
