/*
 * Part of the stand-in for the app's own servers (see StandInServer): the my-deals list
 * (MyDealsRepository's "mydeals/list"), answered from the catalog's deals, and the holiday card
 * templates ("holiday_card/template"), the catalog's "holiday_cards".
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

    /** The deals offered, in the catalog's order, as the "list" of the answer. */
    static JSONObject list(Request r, StandInServer s) throws JSONException {
        return StandInServer.ok().put("success", true).put("list", StandInServer.copy(s.catalog.getJSONArray("deals")));
    }

    /** The season's templates with the price tables they name. */
    static JSONObject holidayCardTemplates(Request r, StandInServer s) throws JSONException {
        return StandInServer.copy(s.catalog.getJSONObject("holiday_cards"));
    }
}
