/*
 * Part of the stand-in for the app's own servers (see StandInServer): the methods the app calls
 * as it starts - the merged launch request (register, customer, preferences, ab, activity,
 * toggles), region, prices, sign-up and sign-in, and the tracking posts.
 */
package com.alnoro.standin;

import com.alnoro.standin.StandInServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

final class StartEndpoints {
    private StartEndpoints() {
    }

    static void register(StandInServer s) {
        s.method("app.launch", StartEndpoints::launch);
        s.method("site.get_region", (r, srv) -> StandInServer.ok().put("region", "FPA" + r.param("_country", "US").toUpperCase(Locale.ROOT)));
        s.method("prints.get_price", StartEndpoints::prices);
        s.method("products.get_price", StartEndpoints::prices);
        s.method("price.get_price_table", StartEndpoints::prices);
        s.method("account.create", StartEndpoints::createAccount);
        s.method("account.login", StartEndpoints::login);
        s.path("/api/customer/create", StartEndpoints::createAccount);
        s.method("customer.logout", (r, srv) -> {
            srv.sessions.remove(r.param("_sessionKey", ""));
            return StandInServer.ok();
        });
        s.method("site.generate_session_key", (r, srv) -> StandInServer.ok().put("sessionKey", StandInServer.newKey()));
        s.method("site.register_push", (r, srv) -> {
            srv.pushTokens.put(r.param("client_id", ""), r.param("pushToken", ""));
            return StandInServer.ok();
        });
        s.method("site.promo_overlay_displayed", (r, srv) -> {
            device(srv, r).put("promo_displayed", r.param("promo", ""));
            return track(r, srv);
        });
        for (String m : new String[]{"site.track_events", "site.api_test", "site.push_notification_echo", "site.deeplink_tracking",
                "customer.track_cart_abandon", "livechat.track_screen", "customer.tracking_deeplink_opentime",
                "customer.tracking_invalid_card", "site.pt_ad_tracking"}) {
            s.method(m, StartEndpoints::track);
        }
        s.path("/api/track", StartEndpoints::track);
    }

    /** Stores the posted event; answers how many events this client has sent. */
    static JSONObject track(Request r, StandInServer s) throws JSONException {
        JSONObject event = r.form.isEmpty() && r.body.startsWith("{") ? new JSONObject(r.body) : new JSONObject();
        for (String k : r.form.keySet()) event.put(k, r.param(k));
        event.put("method", r.param("method", r.path));
        if (!event.has("client_id")) event.put("client_id", r.param("client_id", ""));
        s.trackedEvents.add(event);
        int count = 0;
        for (JSONObject e : s.trackedEvents) if (e.optString("client_id").equals(event.optString("client_id"))) count++;
        return StandInServer.ok().put("count", count);
    }

    /** The merged launch request: one section per name in "multiple_data". */
    static JSONObject launch(Request r, StandInServer s) throws JSONException {
        JSONObject wanted = r.json("multiple_data");
        JSONObject clientParams = r.json("client_params");
        JSONObject answer = StandInServer.ok().put("ts", System.currentTimeMillis() / 1000);
        for (Iterator<String> it = wanted.keys(); it.hasNext(); ) {
            String name = it.next();
            switch (name) {
                case "register":
                    answer.put("register", registration(r, s, clientParams));
                    break;
                case "customer": {
                    JSONObject account = s.accountOf(r);
                    answer.put("customer", account == null ? StandInServer.error(3, "Your session has expired, please sign in again.")
                            : customer(s, account, r.param("_sessionKey")));
                    break;
                }
                case "preferences":
                    answer.put("preferences", StandInServer.copy(s.catalog.getJSONObject("preferences")));
                    break;
                case "ab":
                    answer.put("ab", new JSONObject().put("ab_test", variants(s, r.param("client_id", ""), r.param("experiment_names", "[]"))));
                    break;
                case "activity":
                    answer.put("activity", StandInServer.copy(s.catalog.getJSONArray("activities")));
                    break;
                case "toggles":
                    answer.put("toggles", StandInServer.copy(s.catalog.getJSONArray("toggles")));
                    break;
                default:
                    s.log.add("UNSERVED app.launch section " + name);
            }
        }
        return answer;
    }

    static JSONObject device(StandInServer s, Request r) throws JSONException {
        String id = r.param("client_id", "");
        JSONObject d = s.devices.get(id);
        if (d == null) {
            d = new JSONObject().put("client_id", id).put("launches", 0).put("first_seen", System.currentTimeMillis() / 1000);
            s.devices.put(id, d);
        }
        return d;
    }

    /**
     * The device's launch is counted; the promo overlay is offered until this device has been
     * shown it, and a new-customer promo only while no account is signed in. The device holds the
     * push of its customer's newest shipped order, and the answer carries the device's last push.
     */
    static JSONObject registration(Request r, StandInServer s, JSONObject clientParams) throws JSONException {
        JSONObject d = device(s, r);
        d.put("launches", d.optInt("launches") + 1);
        JSONObject promo = s.catalog.getJSONObject("promo_overlay");
        boolean shown = promo.optString("promo").equals(d.optString("promo_displayed"));
        boolean newCustomerOnly = promo.optInt("new_customer") == 1;
        JSONObject info = shown || newCustomerOnly && s.accountOf(r) != null
                ? new JSONObject().put("promo", "") : StandInServer.copy(promo);
        JSONObject shipped = s.accountOf(r) == null ? null : lastShipped(s, s.accountOf(r).optString("email"));
        if (shipped != null) d.put("last_push", shipPush(shipped));
        return new JSONObject().put("result", true).put("ts", System.currentTimeMillis() / 1000)
                .put("launches", d.optInt("launches")).put("is_relaunch", clientParams.optString("is_relaunch", "0"))
                .put("promo_overlay_info", info).put("last_push", StandInServer.copy(d.optJSONObject("last_push")));
    }

    /** The newest of the customer's orders of the catalog that has shipped (state 3), or null. */
    static JSONObject lastShipped(StandInServer s, String email) throws JSONException {
        JSONObject last = null;
        JSONArray orders = s.catalog.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (o.optString("email").equals(email) && o.optInt("state") >= 3
                    && (last == null || o.optString("date_ordered").compareTo(last.optString("date_ordered")) > 0)) last = o;
        }
        return last;
    }

    /** The push a device is sent when its customer's order has shipped. */
    static JSONObject shipPush(JSONObject order) throws JSONException {
        String id = order.getString("orderID");
        return new JSONObject().put("msg_id", "ship-" + id).put("type", "ShipConfirmation").put("order_id", id)
                .put("msg_title", "Order " + id + " has shipped").put("message", "Your order " + id + " is on its way.");
    }

    /**
     * The experiments' variants for a client, {"name": {"ab_result": variant}}: the catalog's
     * experiments and those the client names (A or B); the same client always gets the same ones.
     */
    static JSONObject variants(StandInServer s, String clientId, String askedNames) throws JSONException {
        JSONObject experiments = StandInServer.copy(s.catalog.getJSONObject("experiments"));
        JSONArray asked = askedNames.startsWith("[") ? new JSONArray(askedNames) : new JSONArray();
        for (int i = 0; i < asked.length(); i++) {
            if (!experiments.has(asked.optString(i))) experiments.put(asked.optString(i), new JSONArray().put("A").put("B"));
        }
        JSONObject out = new JSONObject();
        for (Iterator<String> it = experiments.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONArray options = experiments.getJSONArray(name);
            int pick = Integer.parseInt(StandInServer.sha256(name + "/" + clientId).substring(0, 6), 16) % options.length();
            out.put(name, new JSONObject().put("ab_result", options.getString(pick)));
        }
        return out;
    }

    static JSONObject prices(Request r, StandInServer s) throws JSONException {
        JSONObject answer = StandInServer.ok();
        JSONObject prices = s.catalog.getJSONObject("prices");
        for (Iterator<String> it = prices.keys(); it.hasNext(); ) {
            String size = it.next();
            answer.put(size, StandInServer.copy(prices.getJSONObject(size)));
        }
        return answer;
    }

    static JSONObject customer(StandInServer s, JSONObject account, String sessionKey) throws JSONException {
        JSONObject c = StandInServer.copy(account);
        // the account page offers the password fields to an account that has a password
        c.put("password_exist", c.has("password_hash"));
        c.remove("password_hash");
        // the holiday cards (the drawer's row) are on while the catalog has templates of the season
        c.put("holiday_card_enable", s.catalog.getJSONObject("holiday_cards").getJSONArray("templates").length() > 0 ? 1 : 0);
        return c.put("result", true).put("sessionKey", sessionKey);
    }

    static JSONObject createAccount(Request r, StandInServer s) throws JSONException {
        String email = r.param("email", "").trim().toLowerCase(Locale.ROOT);
        String password = r.param("password", "");
        JSONObject prefs = s.catalog.getJSONObject("preferences");
        // the password meets at least passwordRequirementMin of the rules (the app's reading), each required one among them
        JSONArray rules = prefs.getJSONArray("passwordRequirement");
        int met = 0;
        boolean requiredMet = true;
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            if (Pattern.compile(rule.getString("rule")).matcher(password).find()) met++;
            else if ("yes".equalsIgnoreCase(rule.optString("required"))) requiredMet = false;
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return StandInServer.error(1, "Please enter a valid email address.");
        if (s.accounts.containsKey(email)) return StandInServer.error(2, "An account with this email already exists.");
        if (met < prefs.optInt("passwordRequirementMin") || !requiredMet) return StandInServer.error(4, prefs.optString("passwordRequirementErrMsg"));
        JSONObject account = new JSONObject().put("email", email).put("first_name", r.param("first_name", ""))
                .put("last_name", r.param("last_name", "")).put("customer_base_id", String.valueOf(s.accounts.size() + 1))
                .put("password_hash", StandInServer.sha256(email + "/" + password))
                .put("ref_invite_code", StandInServer.sha256(email).substring(0, 8).toUpperCase(Locale.ROOT))
                .put("remain_reprint_count", 0).put("payment_flag", 0).put("addresses", new JSONArray());
        s.accounts.put(email, account);
        return signIn(s, account);
    }

    static JSONObject login(Request r, StandInServer s) throws JSONException {
        String email = r.param("email", "").trim().toLowerCase(Locale.ROOT);
        JSONObject account = s.accounts.get(email);
        if (account == null || !account.optString("password_hash").equals(StandInServer.sha256(email + "/" + r.param("password", "")))) {
            return StandInServer.error(1, "The email or password is not correct.");
        }
        return signIn(s, account);
    }

    static JSONObject signIn(StandInServer s, JSONObject account) throws JSONException {
        String key = StandInServer.newKey();
        s.sessions.put(key, account.getString("email"));
        return customer(s, account, key);
    }
}
