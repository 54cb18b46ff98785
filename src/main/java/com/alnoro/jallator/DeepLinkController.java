package com.alnoro.jallator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.workflow.pages.home.DrawerActionRunnable;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the deep links the app was opened with until the screens that serve them consume them:
 * the link items with their parameters, the promo code, campaign and source they carry and the
 * promo overlay url. The state is saved in the app's persisted data so that a link survives a
 * restart.
 */
public class DeepLinkController {

    public static final String EXTRA_DEEPLINK = "extra_deeplink";
    public static final String DEEP_LINK_KEY = "deeplink";
    public static final String PERSIST_KEY_DEEP_LINK = "persist_key_deep_link";
    public static final String KEY_SAVED_SOURCE = "deeplink_saved_source";
    public static final String KEY_SAVED_CAMPAIGN = "deeplink_saved_campaign";
    private static final String KEY_SAVED_DEEPLINK = "deeplink_saved_deeplink";
    private static final String KEY_USED_OVERLAY_URLS = "deeplink_used_overlay_urls";

    /** Deep link types that open a page of the account. */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ACCOUNT_SETTINGS = 1;
    public static final int TYPE_EMAIL_UPDATE = 2;

    /** The home screen, which serves the waiting deep link. */
    private static final String HOME_ACTIVITY = "com.alnoro.jallator.workflow.pages.home.StartActivity";

    /** How long a promo overlay url of a deep link stays valid. */
    private static final long OVERLAY_URL_LIFETIME_MS = 24L * 60 * 60 * 1000;

    public static DeepLinkController instance;

    /** True while a deep link to a free-gift program waits for its page. */
    public static boolean hasDeeplinkForMcRib = false;
    /** True while a deep link waits for the home animation to end. */
    public static boolean waitingForHomeAnimation = false;
    /** True while a deep link waits for the A/B test answer. */
    public static boolean abTestDeepLinkPending = false;

    /** One inbound deep link. */
    public static class DeepLinkItem {
        public String url;
        public String type;
        public String promoCode;
        public String campaign;
        public String source;
        public String customerCode;
        public String products;
        /** Where the link came from: a push message or anything else. */
        public DEEPLINK_FROM from = DEEPLINK_FROM.OTHERS;
        public boolean isLargePhotoGift;
        public boolean isFromDeepLink = true;
        /** The page the link opens was shown. */
        public boolean handled;
        /** The promo code of the link was used. */
        public boolean consumed;
        public long receivedTime = System.currentTimeMillis();

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("type", type);
            json.put("promoCode", promoCode);
            json.put("campaign", campaign);
            json.put("source", source);
            json.put("customerCode", customerCode);
            json.put("products", products);
            json.put("isLargePhotoGift", isLargePhotoGift);
            json.put("isFromDeepLink", isFromDeepLink);
            json.put("handled", handled);
            json.put("consumed", consumed);
            json.put("receivedTime", receivedTime);
            return json;
        }

        static DeepLinkItem fromJson(JSONObject json) {
            DeepLinkItem item = new DeepLinkItem();
            item.url = json.optString("url", null);
            item.type = json.optString("type", null);
            item.promoCode = json.optString("promoCode", null);
            item.campaign = json.optString("campaign", null);
            item.source = json.optString("source", null);
            item.customerCode = json.optString("customerCode", null);
            item.products = json.optString("products", null);
            item.isLargePhotoGift = json.optBoolean("isLargePhotoGift");
            item.isFromDeepLink = json.optBoolean("isFromDeepLink", true);
            item.handled = json.optBoolean("handled");
            item.consumed = json.optBoolean("consumed");
            item.receivedTime = json.optLong("receivedTime", System.currentTimeMillis());
            return item;
        }
    }

    public final ArrayList<DeepLinkItem> deepLinkItems = new ArrayList<>();
    /** The promo code of the deep link not yet used; null when there is none. */
    public String currentPromo;
    public String deepLinkPromoCode = "";
    public String overlayUrl;
    public String parsedDeeplinkUrl;
    public String temporaryDeepLinkUrl;
    public String savedSource = "";
    public String savedDeepLink = "";
    public String savedCampaign = "";
    public String installReferrer = "";
    private String deeplink;
    private boolean forceDeeplink = false;
    private boolean overlayHandled = false;
    private boolean promoCodeApplied = false;

    public static synchronized DeepLinkController sharedController() {
        if (instance == null) {
            instance = new DeepLinkController();
            instance.load();
        }
        return instance;
    }

    /** The query parameters of the url; an empty map for an empty or unparsable url. */
    public static HashMap<String, String> urlGetParameters(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                params.put(name, value == null ? "" : value);
            }
        } catch (Exception e) {
            // an opaque or malformed url has no parameters
        }
        return params;
    }

    /**
     * Takes in a deep link. A web page (http or https) opens in the browser. Any other link
     * becomes the link waiting to be served, with its promo code and campaign, and the home
     * screen, which serves it, is brought up (unless the link comes from the home screen
     * itself); the home screen opens the deals list for a my deals link (type "mydeals"). Without
     * force, the link just served is not taken in again. Returns whether the link was taken in.
     */
    public boolean handleDeepLink(Context context, String url, DEEPLINK_FROM from, boolean force) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        DeepLinkItem last = getDeepLinkItem();
        if (!force && last != null && last.handled && url.equals(last.url)) {
            return false;
        }
        forceDeeplink = force;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (context != null) {
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!(context instanceof Activity)) {
                    browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(browser);
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
            return true;
        }
        DeepLinkItem item = addDeepLinkItem(url);
        if (item == null) {
            return false;
        }
        item.from = from != null ? from : DEEPLINK_FROM.OTHERS;
        if (context != null && !HOME_ACTIVITY.equals(context.getClass().getName())) {
            Intent home = new Intent();
            home.setClassName(context, HOME_ACTIVITY);
            home.setData(Uri.parse(url));
            home.putExtra(EXTRA_DEEPLINK, url);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (!(context instanceof Activity)) {
                home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(home);
            } catch (ActivityNotFoundException e) {
                // without the home screen the link stays waiting
            }
        } else if (context instanceof StartActivity && isFromMDProgram()) {
            // the home screen serves a my deals link as its drawer's My deals entry (action 2)
            consumeCurrentItem();
            StartActivity home = (StartActivity) context;
            home.mainHandler.post(new DrawerActionRunnable(home, 2));
        }
        return true;
    }

    /** Whether the last link was handed in to be served even if it had been served already. */
    public boolean isForceDeeplink() {
        return forceDeeplink;
    }

    /** Takes in an inbound link: it becomes the current item, with its promo code and campaign. */
    private synchronized DeepLinkItem addDeepLinkItem(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HashMap<String, String> params = urlGetParameters(url);
        DeepLinkItem item = new DeepLinkItem();
        item.url = url;
        item.type = params.get("type");
        item.promoCode = firstOf(params, "promo", "promocode", "promo_code");
        item.campaign = firstOf(params, "utm_campaign", "campaign");
        item.source = firstOf(params, "utm_source", "source");
        item.customerCode = params.get("customer_code");
        item.products = params.get("products");
        item.isLargePhotoGift = "1".equals(params.get("large_photo_gift"))
                || "true".equalsIgnoreCase(params.get("large_photo_gift"));
        deepLinkItems.add(item);
        deeplink = url;
        parsedDeeplinkUrl = url;
        if (!TextUtils.isEmpty(item.promoCode)) {
            currentPromo = item.promoCode;
            deepLinkPromoCode = item.promoCode;
            promoCodeApplied = false;
        }
        String overlay = firstOf(params, "overlay", "overlay_url");
        if (!TextUtils.isEmpty(overlay)) {
            overlayUrl = overlay;
            overlayHandled = false;
        }
        if (!TextUtils.isEmpty(item.source)) {
            savedSource = item.source;
        }
        if (!TextUtils.isEmpty(item.campaign)) {
            savedCampaign = item.campaign;
        }
        savedDeepLink = url;
        save();
        return item;
    }

    private static String firstOf(HashMap<String, String> params, String... names) {
        for (String name : names) {
            String v = params.get(name);
            if (!TextUtils.isEmpty(v)) {
                return v;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the current item

    /** The newest link not yet served, or null. */
    public synchronized DeepLinkItem getCurrentItem() {
        for (int i = deepLinkItems.size() - 1; i >= 0; i--) {
            DeepLinkItem item = deepLinkItems.get(i);
            if (!item.handled) {
                return item;
            }
        }
        return null;
    }

    /** The newest link received, served or not, or null. */
    public synchronized DeepLinkItem getDeepLinkItem() {
        return deepLinkItems.isEmpty() ? null : deepLinkItems.get(deepLinkItems.size() - 1);
    }

    /** Marks the current link served. */
    public synchronized void consumeCurrentItem() {
        DeepLinkItem item = getCurrentItem();
        if (item != null) {
            item.handled = true;
            save();
        }
    }

    public synchronized boolean hasPendingDeepLink() {
        return getCurrentItem() != null;
    }

    /** Whether the link waiting to be served names the given page (the url contains the name). */
    public synchronized boolean isPendingDeepLink(String name) {
        DeepLinkItem item = getCurrentItem();
        return item != null && !TextUtils.isEmpty(name) && item.url != null && item.url.contains(name);
    }

    /** Whether the given link is the one waiting to be served. */
    public synchronized boolean matchesDeepLink(String link) {
        DeepLinkItem item = getCurrentItem();
        return item != null && !TextUtils.isEmpty(link) && link.equalsIgnoreCase(item.url);
    }

    /** Marks every waiting link served. */
    public synchronized void clearPendingDeepLink() {
        for (DeepLinkItem item : deepLinkItems) {
            item.handled = true;
        }
        temporaryDeepLinkUrl = null;
        save();
    }

    /** The channel that referred the user: the source of the current deep link, null without one. */
    public String getChannelRefer() {
        DeepLinkItem item = getCurrentItem();
        return item == null ? null : item.source;
    }

    public String getDeepLinkUrl() {
        DeepLinkItem item = getCurrentItem();
        return item == null ? null : item.url;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String link) {
        deeplink = link;
    }

    /** The page type of the newest link: account settings, email update or none. */
    public int getDeepLinkType() {
        DeepLinkItem item = getDeepLinkItem();
        if (item == null || item.url == null) {
            return TYPE_NONE;
        }
        String url = item.url.toLowerCase();
        if (url.contains("account_settings") || "account_settings".equalsIgnoreCase(item.type)) {
            return TYPE_ACCOUNT_SETTINGS;
        }
        if (url.contains("email_update") || "email_update".equalsIgnoreCase(item.type)) {
            return TYPE_EMAIL_UPDATE;
        }
        return TYPE_NONE;
    }

    public boolean isDeeplinkHandled() {
        DeepLinkItem item = getDeepLinkItem();
        return item == null || item.handled;
    }

    public boolean hasReceivedDeeplink() {
        return !deepLinkItems.isEmpty();
    }

    // ---------------------------------------------------------------- promo code, campaign

    public String getPromoCode() {
        return currentPromo;
    }

    public boolean hasPromoCode() {
        return !TextUtils.isEmpty(currentPromo);
    }

    /** A promo code of a link that is not yet used up. */
    public boolean hasActiveDeepLinkPromoCode() {
        if (!hasPromoCode()) {
            return false;
        }
        for (DeepLinkItem item : deepLinkItems) {
            if (!item.consumed && currentPromo.equals(item.promoCode)) {
                return true;
            }
        }
        return false;
    }

    /** A promo code came with a link that is not yet used up, so it may go into the cart. */
    public boolean hasValidPromoCode() {
        return hasActiveDeepLinkPromoCode();
    }

    /** The link's promo code came with a push message (a push promo overlay). */
    public synchronized boolean isPromoCodeFromPushPO() {
        if (!hasPromoCode()) {
            return false;
        }
        for (int i = deepLinkItems.size() - 1; i >= 0; i--) {
            DeepLinkItem item = deepLinkItems.get(i);
            if (currentPromo.equals(item.promoCode)) {
                return item.from == DEEPLINK_FROM.PUSH;
            }
        }
        return false;
    }

    /** The link waiting to be served opens the MC program (its type starts with "mc"). */
    public synchronized boolean isFromMCProgram() {
        DeepLinkItem item = getCurrentItem();
        return item != null && item.type != null && item.type.startsWith("mc");
    }

    /** The link waiting to be served opens the my deals program (type "mydeals"). */
    public synchronized boolean isFromMDProgram() {
        DeepLinkItem item = getCurrentItem();
        return item != null && "mydeals".equals(item.type);
    }

    /**
     * The link waiting to be served leaves room for the app's promo overlay: it brings neither a
     * promo code nor an overlay of its own.
     */
    public synchronized boolean allowsPromoOverlay() {
        DeepLinkItem item = getCurrentItem();
        return item != null && TextUtils.isEmpty(item.promoCode) && !shouldOverride();
    }

    /** The link's promo code came with an overlay of its own that is still fresh. */
    public boolean hasOverlayPromoCode() {
        return hasPromoCode() && hasOverlayUrlFromDeeplink() && !isOverlayUrlExpired();
    }

    /** The link waiting to be served lands on the app's landing page (type "landing") with a code. */
    public synchronized boolean hasFBYLandingCode() {
        DeepLinkItem item = getCurrentItem();
        return item != null && !TextUtils.isEmpty(item.promoCode) && "landing".equalsIgnoreCase(item.type);
    }

    /** The newest link's promo comes from the app's own campaign (source or campaign "fby"). */
    public synchronized boolean isFBYPromo() {
        DeepLinkItem item = getDeepLinkItem();
        return item != null && !TextUtils.isEmpty(item.promoCode)
                && ("fby".equalsIgnoreCase(item.source) || "fby".equalsIgnoreCase(item.campaign));
    }

    public boolean isPromoCodeApplied() {
        return promoCodeApplied;
    }

    public void setPromoCodeApplied(boolean applied) {
        promoCodeApplied = applied;
    }

    public String getCampaignSource() {
        return savedSource;
    }

    public String getCampaignName() {
        return savedCampaign;
    }

    // ---------------------------------------------------------------- promo overlay

    public boolean hasOverlayUrlFromDeeplink() {
        return !TextUtils.isEmpty(overlayUrl);
    }

    public boolean isOverlayHandled() {
        return overlayHandled;
    }

    /**
     * Whether the deep link's promo overlay takes the place of the app's own: an overlay url or
     * promo code came with a link and is not yet used.
     */
    public boolean shouldOverride() {
        return (hasOverlayUrlFromDeeplink() && !overlayHandled && !isUrlExpired(overlayUrl))
                || (hasPromoCode() && !promoCodeApplied);
    }

    /** Records the overlay url as shown, so it is not shown again. */
    public static void markOverlayUrlUsed(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Set<String> used = usedOverlayUrls();
        used.add(url);
        PersistData.instance().putString(KEY_USED_OVERLAY_URLS, new JSONArray(used).toString());
        DeepLinkController controller = sharedController();
        if (url.equals(controller.overlayUrl)) {
            controller.overlayHandled = true;
            controller.save();
        }
    }

    /** An overlay url is expired once shown, or a day after its link came in. */
    public static boolean isUrlExpired(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (usedOverlayUrls().contains(url)) {
            return true;
        }
        DeepLinkController controller = sharedController();
        DeepLinkItem item = controller.getDeepLinkItem();
        if (item != null && url.equals(controller.overlayUrl)) {
            return System.currentTimeMillis() - item.receivedTime > OVERLAY_URL_LIFETIME_MS;
        }
        return false;
    }

    public static boolean isOverlayUrlExpired() {
        return isUrlExpired(sharedController().overlayUrl);
    }

    private static Set<String> usedOverlayUrls() {
        Set<String> used = new HashSet<>();
        String saved = PersistData.instance().prefs.getString(KEY_USED_OVERLAY_URLS, "");
        if (!TextUtils.isEmpty(saved)) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    used.add(array.optString(i));
                }
            } catch (JSONException e) {
                // a damaged list counts as empty
            }
        }
        return used;
    }

    // ---------------------------------------------------------------- clearing

    /** Forgets the links, promo code and overlay, in memory and saved. */
    public synchronized void reset() {
        deepLinkItems.clear();
        currentPromo = null;
        deepLinkPromoCode = "";
        overlayUrl = null;
        overlayHandled = false;
        promoCodeApplied = false;
        parsedDeeplinkUrl = null;
        temporaryDeepLinkUrl = null;
        deeplink = null;
        PersistData.instance().remove(PERSIST_KEY_DEEP_LINK);
    }

    /** Forgets the links and their data but keeps the saved source and campaign. */
    public synchronized void clearDeepLinkData() {
        reset();
        save();
    }

    /** Ends the deep link flow: no link is waiting for the home screen any more. */
    public static void resetDeepLinkFlow() {
        waitingForHomeAnimation = false;
        abTestDeepLinkPending = false;
        hasDeeplinkForMcRib = false;
        sharedController().clearPendingDeepLink();
    }

    // ---------------------------------------------------------------- saving

    public synchronized void save() {
        try {
            JSONObject json = new JSONObject();
            JSONArray items = new JSONArray();
            for (DeepLinkItem item : deepLinkItems) {
                items.put(item.toJson());
            }
            json.put("items", items);
            json.put("currentPromo", currentPromo);
            json.put("overlayUrl", overlayUrl);
            json.put("overlayHandled", overlayHandled);
            json.put("promoCodeApplied", promoCodeApplied);
            json.put("deeplink", deeplink);
            PersistData data = PersistData.instance();
            data.putString(PERSIST_KEY_DEEP_LINK, json.toString());
            data.putString(KEY_SAVED_SOURCE, savedSource);
            data.putString(KEY_SAVED_CAMPAIGN, savedCampaign);
            data.putString(KEY_SAVED_DEEPLINK, savedDeepLink);
        } catch (JSONException e) {
            // nothing saved; the state stays in memory
        }
    }

    private void load() {
        PersistData data = PersistData.instance();
        savedSource = data.prefs.getString(KEY_SAVED_SOURCE, "");
        savedCampaign = data.prefs.getString(KEY_SAVED_CAMPAIGN, "");
        savedDeepLink = data.prefs.getString(KEY_SAVED_DEEPLINK, "");
        String saved = data.prefs.getString(PERSIST_KEY_DEEP_LINK, "");
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(saved);
            JSONArray items = json.optJSONArray("items");
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject o = items.optJSONObject(i);
                    if (o != null) {
                        deepLinkItems.add(DeepLinkItem.fromJson(o));
                    }
                }
            }
            currentPromo = json.isNull("currentPromo") ? null : json.optString("currentPromo", null);
            deepLinkPromoCode = currentPromo == null ? "" : currentPromo;
            overlayUrl = json.isNull("overlayUrl") ? null : json.optString("overlayUrl", null);
            overlayHandled = json.optBoolean("overlayHandled");
            promoCodeApplied = json.optBoolean("promoCodeApplied");
            deeplink = json.isNull("deeplink") ? null : json.optString("deeplink", null);
        } catch (JSONException e) {
            // a damaged save is dropped
        }
    }

    /**
     * The result of a login asked for by an automation deep link: only logged, the link carries on
     * either way.
     */
    public static final class AutomationLoginCallback implements Account.AccountAPICallback {

        @Override
        public void onSuccess(JSONObject json) {
            Log.i("DeepLinkController", "automation login succeeded");
        }

        @Override
        public void onFailure(JSONObject json) {
            Log.e("DeepLinkController", "automation login failed: " + json);
        }
    }
}
