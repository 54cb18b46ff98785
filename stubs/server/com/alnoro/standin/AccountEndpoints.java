/*
 * Part of the stand-in for the app's own servers (see StandInServer): account, order and
 * feedback methods of the account and order screens, answered from the stored accounts, orders
 * and feedback tickets; an order's tracking page and the image files of its album; the imprint page.
 */
package com.alnoro.standin;

import com.alnoro.standin.StandInServer.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(StandInServer s) {
        s.method("customer.change_info", AccountEndpoints::changeInfo);
        s.method("customer.resend_email_verification", (r, srv) -> {
            JSONObject a = srv.accountOf(r);
            if (a == null) return StandInServer.error(3, "Please sign in again.");
            a.put("verification_mails", a.optInt("verification_mails") + 1).put("verify_key", Long.toHexString(srv.random.nextLong()));
            srv.mail(a.optString("email"), "Verify your email", srv.url() + "/customer/verify_email?key=" + a.getString("verify_key"));
            return StandInServer.ok().put("message", "We sent a new verification email to " + a.optString("email") + ".");
        });
        s.path("/api/customer/forget_password", AccountEndpoints::forgotPassword);
        s.method("account.forgot_password", AccountEndpoints::forgotPassword);
        s.path("/api/customer/email_verify", AccountEndpoints::mailSignInCode);
        s.path("/api/customer/login_with_auth_code", AccountEndpoints::signInWithCode);
        s.method("customer.get_orders", AccountEndpoints::orders);
        s.method("selfservice.cancel_order", AccountEndpoints::cancelOrder);
        s.method("customer.get_printable_photos", AccountEndpoints::printablePhotos);
        s.method("site.cart_start_over", AccountEndpoints::startOver);
        s.path("/fpa/fpa/my_photo_art", AccountEndpoints::myPhotoArt);
        s.path("/api/customer/upload_facebook_email", AccountEndpoints::socialEmail);
        s.path("/api/customer/upload_google_email", AccountEndpoints::socialEmail);
        s.path("/api/customer/check_bad_words", AccountEndpoints::badWords);
        s.method("site.create_feedback", AccountEndpoints::feedback);
        s.method("site.query_order", (r, srv) -> order(srv, r.param("cart_id", "")));
        // The Braintree client token of the payment pages; the stand-in Braintree clients take any.
        s.path("/api/payment/bt_token", (r, srv) -> StandInServer.ok().put("token", "standin-client-token"));
        s.method("customer.get_order", (r, srv) -> invoice(srv, r.param("orderID", "")));
        s.path("/services/inapp/tracking_order.php", AccountEndpoints::trackingPage);
        s.path("/services/inapp/impressum.php", (r, srv) -> "<html><body><p>" + srv.catalog.getString("imprint").replace("\n", "</p><p>") + "</p></body></html>");
        s.path("/albums/", AccountEndpoints::albumPhoto);
    }

    /**
     * The invoice of an order (the app's order summary): its number, date and state, its items by item id (caption,
     * quantity, price apiece and amount), its totals (no shipping or tax is charged) and its shipments' tracking numbers.
     */
    static JSONObject invoice(StandInServer s, String id) throws JSONException {
        JSONObject found = order(s, id);
        if (!found.optBoolean("result")) return found;
        JSONObject o = found.getJSONObject("order");
        JSONObject items = new JSONObject();
        double subtotal = 0;
        JSONArray list = o.getJSONArray("items");
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            int quantity = item.optInt("quantity", 1);
            double amount = item.optDouble("price", 0) * quantity;
            items.put(item.getString("id"), new JSONObject().put("caption", item.optString("title")).put("quantity", quantity).put("qty", quantity)
                    .put("price", item.optDouble("price", 0)).put("amount", amount).put("product_type_id", item.optInt("product_type_id"))
                    .put("item_sort_index", i).put("is_cancelled", item.optInt("state") == 9));
            subtotal += amount;
        }
        JSONArray deliveryNos = new JSONArray();
        JSONArray ships = o.getJSONArray("ship");
        for (int i = 0; i < ships.length(); i++) {
            JSONArray numbers = ships.getJSONObject(i).getJSONArray("tracking_no_list");
            for (int j = 0; j < numbers.length(); j++) deliveryNos.put(numbers.getString(j));
        }
        return StandInServer.ok().put("orderID", o.getString("orderID")).put("date_ordered", o.getString("date_ordered"))
                .put("orderState", o.getString("orderState")).put("items", items).put("subtotal", subtotal).put("subtotal_without_code", subtotal)
                .put("total", subtotal).put("deliveryNos", deliveryNos);
    }

    /** The tracking page (a web page) of the order's shipment under the tracking number deliveryNo: the carrier's events for it, newest first. */
    static String trackingPage(Request r, StandInServer s) throws JSONException {
        String number = r.param("deliveryNo", "");
        JSONObject o = order(s, r.param("orderID", "")).optJSONObject("order");
        JSONArray ships = o == null ? new JSONArray() : o.getJSONArray("ship");
        for (int i = 0; i < ships.length(); i++) {
            JSONArray events = ships.getJSONObject(i).optJSONArray("events");
            if (events == null || !holds(ships.getJSONObject(i).getJSONArray("tracking_no_list"), number)) continue;
            StringBuilder page = new StringBuilder("<html><body><h1>Tracking number " + number + "</h1><p>Order " + o.getString("orderID") + ": "
                    + o.getString("orderState") + "</p><ul>");
            for (int j = events.length() - 1; j >= 0; j--) {
                JSONObject e = events.getJSONObject(j);
                page.append("<li>").append(e.getString("time")).append(" ").append(e.getString("place")).append(": ").append(e.getString("text")).append("</li>");
            }
            return page.append("</ul></body></html>").toString();
        }
        return "<html><body><p>No shipment " + number + " of order " + r.param("orderID", "") + " was found.</p></body></html>";
    }

    /**
     * An image file of an order's album (/albums/<album id>/<name>, "?thumbnail=1" for its thumbnail) made by the
     * server: a picture of one colour, a hue by its place in the album, 600 x 400 (150 x 100 as thumbnail), as a JPEG or PNG
     * by its name. An album no order holds, or a name it lacks, is not found.
     */
    static Object albumPhoto(Request r, StandInServer s) throws Exception {
        String[] parts = r.path.split("/");
        JSONArray orders = s.catalog.optJSONArray("orders");
        for (int i = 0; parts.length == 4 && orders != null && i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (!parts[2].equals(o.optString("album_id")) || !holds(o.getJSONArray("photos"), parts[3])) continue;
            int scale = "1".equals(r.param("thumbnail")) ? 4 : 1;
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(600 / scale, 400 / scale, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int index = 0;
            while (!o.getJSONArray("photos").getString(index).equals(parts[3])) index++;
            int rgb = java.awt.Color.HSBtoRGB(index / (float) o.getJSONArray("photos").length(), 0.6f, 0.85f);
            for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, parts[3].endsWith(".png") ? "png" : "jpeg", out);
            return out.toByteArray();
        }
        return StandInServer.error(404, "No photo " + r.path + ".");
    }

    /**
     * Changes the signed-in account's names, phone, email or password; a new email or password needs the
     * current password (the account page sends oldPassword, and newPassword, the old one when unchanged).
     */
    static JSONObject changeInfo(Request r, StandInServer s) throws JSONException {
        JSONObject a = s.accountOf(r);
        if (a == null) return StandInServer.error(3, "Please sign in again.");
        String email = a.getString("email");
        String newEmail = r.param("email", email).trim().toLowerCase(Locale.ROOT);
        String old = r.param("oldPassword", r.param("old_password", r.param("current_password", "")));
        String newPassword = r.param("newPassword", r.param("new_password", r.param("password")));
        if (newPassword != null && newPassword.equals(old)) newPassword = null;
        if ((newPassword != null || !newEmail.equals(email))
                && !a.optString("password_hash").equals(StandInServer.sha256(email + "/" + old))) {
            return StandInServer.error(1, "The current password is not correct.");
        }
        if (!newEmail.equals(email)) {
            if (s.accounts.containsKey(newEmail)) return StandInServer.error(2, "An account with this email already exists.");
            s.accounts.remove(email);
            s.accounts.put(newEmail, a.put("email", newEmail));
            s.sessions.replaceAll((key, e) -> e.equals(email) ? newEmail : e);
        }
        for (String k : new String[]{"first_name", "last_name"}) {
            if (r.param(k) != null) a.put(k, r.param(k));
        }
        if (r.param("phone") != null) a.put("defaultValues", new JSONObject().put("defaultPhone", r.param("phone")));
        // the hash is of the email and the password
        if (newPassword != null || !newEmail.equals(email)) {
            a.put("password_hash", StandInServer.sha256(newEmail + "/" + (newPassword != null ? newPassword : old)));
        }
        return StartEndpoints.customer(s, a, r.param("_sessionKey")).put("message", "Your account was updated.");
    }

    /** The request's "email" parameter as accounts are keyed. */
    static String emailOf(Request request) {
        return request.param("email", "").trim().toLowerCase(Locale.ROOT);
    }

    /** Mails a link to reset the password of the email's account (counted on the account). */
    static JSONObject forgotPassword(Request r, StandInServer s) throws JSONException {
        String email = emailOf(r);
        JSONObject a = s.accounts.get(email);
        if (a == null) return StandInServer.error(1, "There is no account for " + email + ".");
        a.put("password_resets", a.optInt("password_resets") + 1).put("reset_key", Long.toHexString(s.random.nextLong()));
        s.mail(email, "Reset your password", s.url() + "/customer/reset_password?key=" + a.getString("reset_key"));
        return StandInServer.ok().put("message", "We sent a link to reset your password to " + email + ".");
    }

    /** Mails a new four-digit sign-in code to the email's account; the account keeps the last one. */
    static JSONObject mailSignInCode(Request r, StandInServer s) throws JSONException {
        String email = emailOf(r);
        JSONObject a = s.accounts.get(email);
        if (a == null) return StandInServer.error(1, "There is no account for " + email + ".");
        a.put("sign_in_code", String.format(Locale.ROOT, "%04d", s.random.nextInt(10000)));
        a.put("sign_in_codes_mailed", a.optInt("sign_in_codes_mailed") + 1);
        s.mail(email, "Your sign-in code", a.getString("sign_in_code"));
        return StandInServer.ok().put("message", "We sent a sign-in code to " + email + ".");
    }

    /** Signs in with the last code mailed to the account; a code is used once. */
    static JSONObject signInWithCode(Request r, StandInServer s) throws JSONException {
        String email = emailOf(r);
        JSONObject a = s.accounts.get(email);
        String code = a == null ? "" : a.optString("sign_in_code");
        if (code.isEmpty() || !code.equals(r.param("auth_code", ""))) {
            return StandInServer.error(1, "The code is not correct. Please try again.");
        }
        a.remove("sign_in_code");
        return StartEndpoints.signIn(s, a);
    }

    /** The signed-in account's stored orders, newest first, each by its number as "id". */
    static JSONObject orders(Request r, StandInServer s) throws JSONException {
        JSONObject a = s.accountOf(r);
        if (a == null) return StandInServer.error(3, "Please sign in again.");
        JSONArray stored = s.catalog.optJSONArray("orders");
        JSONArray orders = new JSONArray();
        for (int i = stored == null ? -1 : stored.length() - 1; i >= 0; i--) {
            JSONObject o = stored.getJSONObject(i);
            if (a.optString("email").equalsIgnoreCase(o.optString("email"))) {
                // an order is offered its cancel until it has shipped (or was cancelled)
                orders.put(StandInServer.copy(o).put("id", o.optString("orderID")).put("show_cancel_button", o.optInt("state") < 3));
            }
        }
        return StandInServer.ok().put("orders", orders).put("total_left", 0);
    }

    /** The signed-in account's order of orderID, or null. */
    private static JSONObject ownOrder(Request r, StandInServer s, String id) throws JSONException {
        JSONObject a = s.accountOf(r);
        JSONArray stored = s.catalog.optJSONArray("orders");
        for (int i = 0; a != null && stored != null && i < stored.length(); i++) {
            JSONObject o = stored.getJSONObject(i);
            if (o.optString("orderID").equals(id) && a.optString("email").equalsIgnoreCase(o.optString("email"))) return o;
        }
        return null;
    }

    /** Cancels the account's order with the reason (and its text) while it has not shipped: the order and its items are cancelled (state 9). */
    static JSONObject cancelOrder(Request r, StandInServer s) throws JSONException {
        JSONObject o = ownOrder(r, s, r.param("orderID", ""));
        if (o == null) return StandInServer.error(1, "No order " + r.param("orderID", "") + " was found.");
        if (o.optInt("state") >= 3) return StandInServer.error(2, "Order " + o.optString("orderID") + " can no longer be cancelled.");
        o.put("state", 9).put("orderState", "Cancelled").put("cancel_reason", r.param("reason", "")).put("cancel_message", r.param("msg", ""));
        JSONArray items = o.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) items.getJSONObject(i).put("state", 9).put("state_display", "Cancelled");
        return StandInServer.ok().put("orderID", o.optString("orderID")).put("message", "Order " + o.optString("orderID") + " was cancelled.");
    }

    /** The photos of the account's order's album (its review photos), each by its url and thumbnail url. */
    static JSONObject printablePhotos(Request r, StandInServer s) throws JSONException {
        JSONObject o = ownOrder(r, s, r.param("order_id", ""));
        if (o == null || !o.has("photos")) return StandInServer.error(1, "No photos of order " + r.param("order_id", "") + ".");
        JSONArray list = new JSONArray();
        JSONArray photos = o.getJSONArray("photos");
        for (int i = 0; i < photos.length(); i++) {
            String url = s.url() + "/albums/" + o.optString("album_id") + "/" + photos.getString(i);
            list.put(new JSONObject().put("url", url).put("thumbnail_url", url + "?thumbnail=1"));
        }
        return StandInServer.ok().put("list", list);
    }

    private static boolean holds(JSONArray list, String value) {
        for (int i = 0; i < list.length(); i++) if (value.equals(list.optString(i))) return true;
        return false;
    }

    /** Start over (and sign-out): the server's cart is emptied of its lines, upgrades and promo codes. */
    static JSONObject startOver(Request r, StandInServer s) throws JSONException {
        int lines = CartEndpoints.rows(s).length();
        s.cart.remove("items");
        s.cart.remove("upsellings");
        s.cart.remove("promo_codes");
        return StandInServer.ok().put("cart_id", r.param("cart_id", "")).put("removed", lines);
    }

    /**
     * The designs in progress the server holds (the items made from the catalog's designs, but those put in the
     * cart), each by its item id and its design's name.
     */
    static JSONObject myPhotoArt(Request r, StandInServer s) throws JSONException {
        JSONObject names = new JSONObject();
        JSONObject categories = s.catalog.getJSONObject("categories");
        for (java.util.Iterator<String> it = categories.keys(); it.hasNext(); ) {
            JSONArray entries = categories.getJSONArray(it.next());
            for (int i = 0; i < entries.length(); i++) names.put(entries.getJSONObject(i).getString("design_id"), entries.getJSONObject(i).getString("design_name"));
        }
        JSONArray items = new JSONArray();
        for (JSONObject item : s.items.values()) {
            if (!item.has("design_id") || item.optBoolean("is_in_cart")) continue;
            items.put(new JSONObject().put("item_id", item.getString("item_id")).put("name", names.optString(item.getString("design_id"))));
        }
        return new JSONObject().put("success", true).put("items", items).put("disable_start_over", false);
    }

    static JSONObject socialEmail(Request r, StandInServer s) throws JSONException {
        StartEndpoints.device(s, r).put("social_email", r.param("email", ""));
        return new JSONObject();
    }

    /**
     * The names of content (a JSON object of "first_name" and "last_name") checked word by word
     * against the catalog's list of words not allowed in names: each name's words on the list,
     * under "badwords".
     */
    static JSONObject badWords(Request r, StandInServer s) throws JSONException {
        JSONArray list = s.catalog.optJSONArray("bad_words");
        JSONObject names = r.json("content");
        JSONObject badWords = new JSONObject();
        for (String name : new String[]{"first_name", "last_name"}) {
            List<String> found = new ArrayList<>();
            for (String word : names.optString(name).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                for (int i = 0; list != null && i < list.length(); i++) {
                    if (word.equals(list.getString(i)) && !found.contains(word)) found.add(word);
                }
            }
            badWords.put(name, new JSONArray(found));
        }
        return StandInServer.ok().put("badwords", badWords);
    }

    /** Stores the ticket; answers its number. */
    static JSONObject feedback(Request r, StandInServer s) throws JSONException {
        JSONArray tickets = s.catalog.optJSONArray("feedback");
        if (tickets == null) s.catalog.put("feedback", tickets = new JSONArray());
        JSONObject t = new JSONObject();
        for (String k : r.form.keySet()) t.put(k, r.param(k));
        if (r.form.isEmpty()) t.put("body", r.body);
        tickets.put(t.put("ticket", tickets.length() + 1));
        return StandInServer.ok().put("ticket", t.getInt("ticket"));
    }

    /** An order of the stored orders, by order number or cart id. */
    static JSONObject order(StandInServer s, String id) throws JSONException {
        JSONArray orders = s.catalog.optJSONArray("orders");
        for (int i = 0; orders != null && i < orders.length(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (id.equals(o.optString("orderID")) || id.equals(o.optString("cart_id"))) {
                return StandInServer.ok().put("order", StandInServer.copy(o)).put("orderState", o.optString("orderState"));
            }
        }
        return StandInServer.error(1, "No order " + id + " was found.");
    }
}
