/*
 * Supplies the strings used to reach the backend: the API host chosen from server kind and locale,
 * full in-app page URLs carrying device, app and language parameters, and dotted API method names.
 * urlServer builds on serverName, urlMethod builds on urlServer, and getTrackShipmentUrl passes
 * urlForStaticPage through urlByInsertingLocalId. Everything is static and reads AppInfo, Localize
 * and InstallIDHelper at each call, so results follow whatever those return at that moment.
 */
package com.alnoro.jallator.info;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alnoro.jallator.workflow.pages.upsell.UpsellManager;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.InstallIDHelper;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.model.SERVER_KIND;
import com.alnoro.wrenda.commonlibrary.tools.CryptoTools;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public class Preference {
    /**
     * Returned as one key=value string, not a bare header value.
     */
    public static String userAgent() {
        return "user-agent=ShopApp";
    }

	// track wether we show promo overlay
	public static String promoOverlayDisplayedUrl() {
		return "site.promo_overlay_displayed";
	}
	/**
	 * LIVE: the US locale and any locale not listed get the US host, and the eleven European
	 * locales checked share the EU host. CUSTOM: only the host part of the configured URL, or an
	 * empty string if it cannot be parsed. Any other kind gets a staging host, US for the US
	 * locale and EU otherwise.
	 */
	public static String serverName() {
		if (serverKind() == SERVER_KIND.LIVE) {
			if (Localize.isUS()) {
                return "api-us.shop.example";
			} else if (Localize.isFR()) {
				return "api-eu.shop.example";
			} else if (Localize.isUK()) {
				return "api-eu.shop.example";
			} else if (Localize.isDE()) {
				return "api-eu.shop.example";
            } else if (Localize.isIT()) {
                return "api-eu.shop.example";
            } else if (Localize.isES()) {
                return "api-eu.shop.example";
            } else if (Localize.isIE()) {
                return "api-eu.shop.example";
            } else if (Localize.isNL()) {
                return "api-eu.shop.example";
            } else if (Localize.isBE()) {
                return "api-eu.shop.example";
            } else if (Localize.isPL()) {
                return "api-eu.shop.example";
            } else if (Localize.isSE()) {
                return "api-eu.shop.example";
            } else if (Localize.isAT()) {
                return "api-eu.shop.example";
			}
			return "api-us.shop.example";
		} else if (serverKind() == SERVER_KIND.CUSTOM) {
			URL urlServer = null;
			try {
				urlServer = new URL(getServerURL());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			if (urlServer != null) {
				return urlServer.getHost();
			}
			return "";
		}

		// return test server / staging server
		if (Localize.isUS()) {
			return "staging-us.shop.example";
		}
		return "staging-eu.shop.example";
	}

	/**
	 * These accessors read AppInfo or InstallIDHelper afresh on each call; nothing is cached here.
	 */
	public static SERVER_KIND serverKind() {
		return AppInfo.getServerKind();
	}

	public static String getServerURL() {
		return AppInfo.getServerUrl();
	}

	public static String getClientID() {
		return AppInfo.getClientId();
	}

    
    public static String getInstallID() {
		return InstallIDHelper.getInstalledId();
	}

	public static String urlServer() {
		String hostServer;
		if (serverKind() == SERVER_KIND.CUSTOM && !TextUtils.isEmpty(getServerURL())) {
			hostServer = getServerURL();
		} else {
			hostServer = "https://" + serverName();
		}

		return hostServer;
	}

	/**
	 * Builds on getServerURL directly rather than urlServer and appends the install ID, client ID
	 * and locale as query values without encoding them.
	 */
	public static String urlForStaticPage(String address) {
        String token = Account.getSessionKey(); //token is not used now
		String result = getServerURL() + "/services/inapp/" + address +
				"?_device=" + getInstallID() +
				"&_app=" + getClientID() +
				"&_language=" +  Localize.getLocaleString();
		Log.s("", address);

		return result;
	}

	/**
	 * The separator depends on whether a query already exists: "page.php" gains "?_device=…",
	 * while "page.php?a=1" gains "&_device=…".
	 */
	public static String urlForHasLinkPage(String address) {
		String hasQuery = "?";
		if (address.contains(hasQuery)) {
			hasQuery = "&";
		}
		String result = address +
				hasQuery + "_device=" + getInstallID() +
				"&_app=" + getClientID() +
				"&_language=" +  Localize.getLocaleString();

		return result;
	}


	public static String urlImprint() {
		return urlForStaticPage("impressum.php");
	}

	//--------- beginning of methods for URLS ------------
	public static String urlPreCheckout() {
		return "prints.pre_checkout";
	}
	public static String urlCheckoutUpsell() {
		return "prints.checkout_upsell";
	}
	/**
	 * Delegates, so urlCheckout and urlMcMenuCheckout always return the same name.
	 */
	public static String urlCheckout() {
		return urlMcMenuCheckout();
	}
	public static String urlMcMenuCheckout() {
		return "products.checkout";
	}
	public static String urlResetPay() {
		return "prints.reset_pay";
	}

	public static String urlNoUpsell() {
		return "products.finalize_order";
	}
	public static String urlGetPayLaterMessage() {
		return "prints.get_paylater_message";
	}
	public static String urlGetThreeDNonce() {
		return "prints.get_bt_3ds_nonce";
	}
	public static String urlPayloadProtectionFeedback() {
        return "site.push_notification_echo";
	}
	public static String urlUpdateCart() {
		return "prints.update_cart";
	}

	public static String urlLogout() { return  "customer.logout";}

	public static String urlAccountVerify() {
		return "account.login";
	}
	public static String urlResendEmailVerification() {
		return "customer.resend_email_verification";
	}


    /**
     * Appends each entry as key=value after base/api/, with "?" before the first and "&" before
     * the rest; {a=1, b=2} gives base/api/?a=1&b=2 or the pairs reversed, since HashMap order is
     * not insertion order. An empty map gives just base/api/. The finished URL is logged before it
     * is returned.
     */
    public static String urlMethod(@NonNull HashMap<String, String> parameters) {

		StringBuffer url = new StringBuffer(urlServer() + "/api/");
		Iterator<String> iterator = parameters.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();

			if (url.indexOf("?") < 0) {
				url.append("?");
			} else {
				url.append("&");
			}

			url.append(key);
			url.append("=");
			url.append(parameters.get(key));
		}

		Log.s("", url.toString());
		return url.toString();
	}

	public static String urlRegisterPushToken() {
		return "site.register_push";
	}

	public static String urlPTADTracking() {
		return "site.pt_ad_tracking";
	}

	public static String uploadFacebookEmailUrl() {
		return "site.upload_facebook_email";
	}

	public static String uploadGoogleEmailUrl() {
		return "site.upload_google_email";
	}


	public static String urlAPITestForBackendNewFramework() {
		return "site.api_test";
	}
	public static String urlCancelOrder() {
		return "selfservice.cancel_order";
	}
	public static String urlSelfServiceChangeOrderAddress() {
		return "selfservice.change_order_address";
	}
	public static String urlSelfServiceReprint() {
		return "selfservice.reprint";
	}
	public static String urlChangeInfo() {
		return "customer.change_info";
	}

	public static String urlCartStartOver() {
		return "site.cart_start_over";
	}

	public static String urlTrackDrawerPartnerImpression() {
		return "site.track_drawer_partner_impression";
	}

	public static String urlTrackDrawerPartnerClick() {
		return "site.track_drawer_partner_click";
	}

	public static String urlAccountCreate() {
		return "account.create";
	}

	public static String urlForgetPasword() {
		return "account.forgot_password";
	}

	/**
	 * Trace: urlForStaticPage yields tracking_order.php?_device=…, deliveryNo and orderID are
	 * appended, then urlByInsertingLocalId turns ".php?" into ".php?locale=<id>&", so locale
	 * becomes the first parameter.
	 */
	public static String getTrackShipmentUrl(String deliveryNo, String orderID) {
		return urlByInsertingLocalId(urlForStaticPage("tracking_order.php")+"&deliveryNo="+deliveryNo+"&orderID="+orderID);
	}

	public static String urlTrackMugs() {
		return "site.deeplink_tracking";
	}

	public static String fptUrlGetPriceTable() {
		return "price.get_price_table";
	}

	public static String urlCreateFeedback() { return "site.create_feedback";}

	public static String urlGetCountryFromServer() { return "site.get_region";}

	public static String urlGetPrice() {
        // The McMenu price method is used only when the menu is enabled or active and either
        // McUtils approves it for the current upsell state and price context or the MyDeals SDK
        // reports McMenu pricing; every other path gives prints.get_price.
        if ((McUtils.getInstance().isMcMenuEnabled()) || (McUtils.getInstance().mcMenuActive)) {
            McUtils instance = McUtils.getInstance();
            if (instance.shouldUseMcMenuPrice(UpsellManager.getInstance().getUpsellState(), McUtils.getInstance().priceContext)) {
                return urlGetPriceForMcMenu();
            }
            if (MyDealsSDKManager.getInstance().isMcMenuPricing()) {
                return urlGetPriceForMcMenu();
            }
            return "prints.get_price";
        } else {
            return "prints.get_price";
        }
	}

    public static String urlGetPriceForMcMenu() {
        return "products.get_price";
    }

	public static String urlInstantPreviewInfo() {return "products.get_instant_preview_info";}

    public static String urlOrder() {
        return "customer.get_order";
    }

	public static String urlGetMultiData() {
		return "app.launch";
	}

	public static String urlCollectCartId() {
		return "customer.track_cart_abandon";
	}

	public static String urlMarketCollect() {
		return "site.track_events";
	}

	public static String urlInviteAndEarn() { return "customer.shared"; }

    public static String urlLivechatTrack() {return "livechat.track_screen";}

	public static String urlTrackingDeeplinkOpentime() {
		return "customer.tracking_deeplink_opentime";
	}

	public static String urlTrackingInvalidCard() {
		return "customer.tracking_invalid_card";
	}

	public static String urlCheckOrder() {
		return "site.query_order";
	}

    public static String urlGetPrintablePhotos() {
        return "customer.get_printable_photos";
    }

    public static String urlVaultCreditCard() {
        return "prints.vault_credit_card";
    }
	//--------- end of methods for URLS ------------

	// add locale parameter to a .php url
	public static String urlByInsertingLocalId(String url) {
		// With ".php?" present, "locale=<id>&" goes right after the "?"; with ".php" but no query,
		// "?locale=<id>" follows it, so "a.php" becomes "a.php?locale=<id>"; with no ".php", the
		// URL is unchanged. replace acts on every occurrence.
		String localId = Localize.LocalIdentifier();

		if (url.indexOf(".php?") == -1) {
			if (url.indexOf(".php") != -1) {
				url = url.replace(".php", ".php?locale=" + localId);
			}
		} else {
			url = url.replace(".php?", ".php?locale=" + localId + "&");
		}

		return url;
	}

	/**
	 * return Url for generating a new session key
	 */
	public static String urlGenerateSessionKey() {
		return "site.generate_session_key";
	}

    /**
     * Both strings come from one Date in UTC, so the compact year-month in the path and the dashed
     * year-month fed to the hash always name the same month. The suffix is the first 16 characters
     * of the SHA-256 string of the seed followed by the dashed year-month; if hashing throws, the
     * URL ends at the trailing underscore.
     */
    public static String getDebugPWUrl() {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String year_month_string = String.valueOf(sdf.format(now.getTime()));
        String url = "https://cdn.shop.example/client/dbg_" + year_month_string + "_";

        sdf = new SimpleDateFormat("yyyy-MM", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        year_month_string = String.valueOf(sdf.format(now.getTime()));

        String dbpw = "";
        try {
            String dbpw_seed = "DEBUG_PW_SALT_PLACEHOLDER";
            String dbpw_hash = dbpw_seed + year_month_string;
            String sha256encrypted = CryptoTools.getSHA256(dbpw_hash);
            dbpw = sha256encrypted.substring(0,16);
            url = url + dbpw;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
}
