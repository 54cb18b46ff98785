/*
 * Decides, each time it runs, whether to show a promo overlay for the given activity, and which
 * one. A first gate needs auto-login pending, no welcome screen and no McRib deep link. On a
 * StartActivity, the home page must also be visible and no account-settings or email-update deep
 * link may be waiting. Then comes the deep-link overlay, then the block on active promo codes, and
 * finally one of three outcomes: the first show of the regular overlay, an alternate-URL overlay
 * after an earlier show, or the SMS opt-in prompt. Flags and the current dialog are shared through
 * static fields on PromoOverlayController, and decisions are logged to the PromoOverlayLoggingInfo
 * singleton.
 */
package com.alnoro.jallator.utilities.networking;

import android.app.Activity;
import android.text.TextUtils;

import com.jallator.shippingaddress.view.ShippingAddressActivity;
import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.helper.SMSNativeSDKHelper;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.tools.OverlayDialog;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.jallator.workflow.pages.selectphoto.FPSelectPhotoActivity;
import com.alnoro.wrenda.commonlibrary.data.BaseApplication;
import com.alnoro.wrenda.commonlibrary.dialog.AbsOverlayDialog;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.smsoptin.SMSTextOptInHelper;
import com.zalrolix.smsoptin.SMSTextOptInPOSwitch;

import java.util.HashMap;

import org.json.JSONObject;

public final class PromoOverlayRunnable implements Runnable {
    public final PromoOverlayController controller;
    public final Activity activity;

    public PromoOverlayRunnable(PromoOverlayController promoOverlayController, Activity activity) {
        this.controller = promoOverlayController;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PromoOverlayController promoOverlayController = this.controller;
        Activity activity = this.activity;
        boolean sessionSuppressed = PromoOverlayController.sessionSuppressed;
        // Logged before any gate, so the log holds the welcome-screen state even when the run
        // returns early.
        PromoOverlayLoggingInfo.getInstance().setLogValue("sIsWelcomeScreenDisplaying", String.valueOf(StartActivity.needWelcome));
        boolean isStartActivity = activity instanceof StartActivity;
        // Proceeds only when isAutoLoginPending is true, needWelcome and hasDeeplinkForMcRib are
        // false, and it is not the case of a StartActivity with stopShowPromoOverlay set for a
        // first-launch new customer. Example: with stopShowPromoOverlay true, a returning customer
        // still proceeds, while a first-launch new customer goes to the final else branch.
        if (StartActivity.isAutoLoginPending && !StartActivity.needWelcome && !DeepLinkController.hasDeeplinkForMcRib && (!(isStartActivity && ((StartActivity) activity).stopShowPromoOverlay) || !promoOverlayController.isFirstLaunch() || !promoOverlayController.isNewCustomer())) {
            Log.d("PromoOverlayController", "showPromoOverlayDialog isSelectPhotoClicked: false");
            if (activity != null && (activity instanceof StartActivity)) {
                // Only a StartActivity host gets these page and deep-link checks; other
                // activities, or a null one, skip straight to the deep-link overlay logic.
                if (!((StartActivity) activity).isHomeFragmentShown()) {

                    Log.d("PromoOverlayController", "isAtHomePage return");
                    return;
                }
                // An account-settings deep link that is not yet handled defers the overlay; the
                // item is fetched again, and the ternary treats a null item as unhandled.
                if (DeepLinkController.sharedController().getDeepLinkItem() != null && DeepLinkController.sharedController().getDeepLinkType() == DeepLinkController.TYPE_ACCOUNT_SETTINGS) {
                    DeepLinkController.DeepLinkItem item = DeepLinkController.sharedController().getDeepLinkItem();
                    if (item != null ? !item.handled : true) {

                        Log.d("PromoOverlayController", "DeepLinkController  AccountSettings return");
                        return;
                    }
                }
                // Same deferral for an email-update deep link that is not yet handled.
                if (DeepLinkController.sharedController().getDeepLinkItem() != null && DeepLinkController.sharedController().getDeepLinkType() == DeepLinkController.TYPE_EMAIL_UPDATE) {
                    DeepLinkController.DeepLinkItem item = DeepLinkController.sharedController().getDeepLinkItem();
                    if (item != null ? !item.handled : true) {

                        Log.d("PromoOverlayController", "DeepLinkController  EmailUpdate return");
                        return;
                    }
                }
            }
            // When shouldOverride is false, the whole deep-link overlay path is skipped and
            // control moves to the promo-code check.
            boolean onOverlayExpired = DeepLinkController.sharedController().shouldOverride();
            PromoOverlayLoggingInfo.getInstance().setLogValue("shouldOverride", String.valueOf(onOverlayExpired));
            if (onOverlayExpired) {
                boolean hasDeeplinkForDisplay = DeepLinkController.sharedController().hasOverlayUrlFromDeeplink();
                DeepLinkController sharedController = DeepLinkController.sharedController();
                String overlayUrl = DeepLinkController.sharedController().overlayUrl;
                sharedController.getClass();
                boolean isOverlayUrlExpired = DeepLinkController.isUrlExpired(overlayUrl);
                // The deep-link overlay is shown only when a URL exists and that specific URL is
                // not expired. Because the mark runs inside the same try, a throw from
                // showDeepLinkPromo skips markOverlayUrlUsed.
                if (hasDeeplinkForDisplay && !isOverlayUrlExpired) {
                    try {
                        promoOverlayController.showDeepLinkPromo(activity);
                        DeepLinkController shownController = DeepLinkController.sharedController();
                        String shownOverlayUrl = DeepLinkController.sharedController().overlayUrl;
                        shownController.getClass();
                        DeepLinkController.markOverlayUrlUsed(shownOverlayUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                PromoOverlayLoggingInfo instance = PromoOverlayLoggingInfo.getInstance();
                DeepLinkController.sharedController().getClass();
                // The argument-free isOverlayUrlExpired is a separate check from
                // isUrlExpired(overlayUrl) above, and it is the one that decides the block below.
                instance.setLogValue("isOverlayUrlExpired", String.valueOf(DeepLinkController.isOverlayUrlExpired()));
                PromoOverlayLoggingInfo.getInstance().setLogValue("hasOverlayUrlFromDeeplink", String.valueOf(hasDeeplinkForDisplay));
                DeepLinkController.sharedController().getClass();
                // An unexpired deep-link overlay stops the regular promo for this pass unless the
                // user is taldavia eligible.
                if (!DeepLinkController.isOverlayUrlExpired() && hasDeeplinkForDisplay && !promoOverlayController.isTaldaviaEligible()) {
                    // Returning here skips the promo-code logging and all later overlay branches.
                    promoOverlayController.trackBlockedByDeeplink();
                    return;
                }
            }
            // All three promo-code values are logged before the block decision, whatever it turns
            // out to be.
            PromoOverlayLoggingInfo.getInstance().setLogValue("hasActiveDeepLinkPromoCode", String.valueOf(DeepLinkController.sharedController().hasActiveDeepLinkPromoCode()));
            PromoOverlayLoggingInfo.getInstance().setLogValue("hasActiveNotificationPromoCode", String.valueOf(NotificationPromoManager.sharedController().hasPendingPromo()));
            PromoOverlayLoggingInfo.getInstance().setLogValue("isPromoCodeFromPushPO", String.valueOf(DeepLinkController.sharedController().isPromoCodeFromPushPO()));
            // An active deep-link or notification promo code blocks the overlay, except when that
            // code came from a push promo overlay. Taldavia eligibility overrides the block in
            // every case.
            if (!((DeepLinkController.sharedController().hasActiveDeepLinkPromoCode() || NotificationPromoManager.sharedController().hasPendingPromo()) && !DeepLinkController.sharedController().isPromoCodeFromPushPO()) || promoOverlayController.isTaldaviaEligible()) {
                Log.d("PromoOverlayController", "isActiveForDisplay: " + (promoOverlayController.isPromoEligible() ? "true" : "false") + " hasShownCurrentPromoOverlay: " + (PromoOverlayController.hasShownPromoOverlay() ? "true" : "false") + " hasAppliedCurrentPromoOverlay: " + (PromoOverlayController.hasAppliedPromoOverlay() ? "true" : "false") + " hasAppliedPromoOverlayOnCurrentLaunch: " + (PromoOverlayController.sessionSuppressed ? "true" : "false"));
                // First-show branch: the promo must be eligible, never shown, never applied and
                // not suppressed for this session.
                if (promoOverlayController.isPromoEligible() && !PromoOverlayController.hasShownPromoOverlay() && !PromoOverlayController.hasAppliedPromoOverlay() && !PromoOverlayController.sessionSuppressed) {
                    try {
                        // The shown flag and the shown record are written only if showPromoOverlay
                        // returns normally; a throw stores its message under exception_show_po
                        // instead.
                        promoOverlayController.showPromoOverlay(activity);
                        PromoOverlayController.setHasShownPromoOverlay(true);
                        // First launch outranks new customer; anything else is logged as a
                        // returning customer.
                        PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE promo_overlay_type = promoOverlayController.isFirstLaunch() ? PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE.FIRST_LAUNCH : promoOverlayController.isNewCustomer() ? PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE.NEW_CUSTOMER : PromoOverlayLoggingInfo.PROMO_OVERLAY_TYPE.RETURN_CUSTOMER;
                        // HOME is the default for StartActivity and for any activity other than
                        // the two checked below.
                        PromoOverlayLoggingInfo.SHOWN_PLACE shown_place = PromoOverlayLoggingInfo.SHOWN_PLACE.HOME;
                        if (!(activity instanceof StartActivity)) {
                            if (activity instanceof FPSelectPhotoActivity) {
                                shown_place = PromoOverlayLoggingInfo.SHOWN_PLACE.SELECT_PHOTO;
                            } else if (activity instanceof ShippingAddressActivity) {
                                shown_place = PromoOverlayLoggingInfo.SHOWN_PLACE.EDIT_ADDRESS;
                            }
                        }
                        // request_time_stamp is logged as -1 when it has never been stored.
                        PromoOverlayLoggingInfo.getInstance().recordShown(true, PersistData.instance().prefs.getLong("request_time_stamp", -1L), PromoOverlayController.getServerTimeStamp(), promoOverlayController.getValidWindowHours(), promoOverlayController.getPromoCode(), promo_overlay_type, shown_place, promoOverlayController.promoOverlayInfo, null, null, null, null, null);
                        if (promoOverlayController.autoShowEnabled) {
                            promoOverlayController.autoShowEnabled = false;
                        }
                    } catch (Exception e2) {
                        PromoOverlayLoggingInfo.getInstance().setLogValue("exception_show_po", e2.getMessage());
                    }
                    // Set even when showing threw, which keeps the alternate branch below from
                    // running on later passes with this controller.
                    promoOverlayController.wasDismissed = true;
                } else if (promoOverlayController.isPromoEligible() && promoOverlayController.shouldShowPromo() && !promoOverlayController.wasDismissed && PromoOverlayController.hasShownPromoOverlay() && !PromoOverlayController.hasAppliedPromoOverlay() && !PromoOverlayController.sessionSuppressed) {
                    // Read from the singleton instead of the local controller; a missing or empty
                    // alternate_url shows nothing, but wasDismissed is still set below.
                    JSONObject overlayInfo = PromoOverlayController.getInstance().promoOverlayInfo;
                    if (!TextUtils.isEmpty(overlayInfo != null ? overlayInfo.optString("alternate_url", null) : null)) {
                        // Any earlier dialog is closed first. A dismiss exception is swallowed and
                        // leaves the field set, but it is overwritten by the new dialog right
                        // after.
                        if (PromoOverlayController.currentDialog != null) {
                            try {
                                PromoOverlayController.currentDialog.dismiss();
                                PromoOverlayController.currentDialog = null;
                            } catch (Exception unused) {
                            }
                        }
                        PromoOverlayController.currentDialog = new AbsOverlayDialog(activity) {
                            @Override // com.alnoro.wrenda.commonlibrary.dialog.AbsOverlayDialog
                            public final void onKeyDownListener() {
                                dismiss();
                            }
                        };
                        // Kind 1 on both listeners: on show the controller reports the shown
                        // state, and on dismiss it clears isShowing and reports the hidden state.
                        PromoOverlayController.currentDialog.setOnShowListener(new OverlayShowListener(promoOverlayController, 1));
                        PromoOverlayController.currentDialog.setOnDismissListener(new OverlayDismissHandler(promoOverlayController, 1));
                        // The standard cancel is turned off, so the onKeyDownListener override
                        // above is this dialog's key-driven way to close.
                        PromoOverlayController.currentDialog.setCancelable(false);
                        PromoOverlayController.currentDialog.setOwnerActivity(activity);
                        PromoOverlayController.currentDialog.show();
                        promoOverlayController.isShowing = true;
                        String promoCode = promoOverlayController.getPromoCode();
                        JSONObject displayedOverlayInfo = promoOverlayController.promoOverlayInfo;
                        // The same promo code and alternate URL are tracked through three separate
                        // channels.
                        PromoOverlayController.trackPromoDisplayed(promoCode, displayedOverlayInfo != null ? displayedOverlayInfo.optString("alternate_url", null) : null);
                        OverlayDialog.trackOverLayInfo("display", null);
                        HashMap hashMap = new HashMap();
                        hashMap.put("po_code", promoOverlayController.getPromoCode());
                        JSONObject trackedOverlayInfo = promoOverlayController.promoOverlayInfo;
                        hashMap.put("po_url", trackedOverlayInfo != null ? trackedOverlayInfo.optString("alternate_url", null) : null);
                        TrackRepository.getInstance().getClass();
                        TrackRepository.getInstance().trackEvent("alternate_po_displayed", hashMap, null);
                    }
                    // Set whether or not an alternate URL was present.
                    promoOverlayController.wasDismissed = true;
                } else {
                    SMSTextOptInHelper.Companion.getClass();
                    SMSTextOptInPOSwitch poSwitch = SMSTextOptInHelper.smsTextPOSwitch;
                    // SMS opt-in is only shown when a switch exists and it is not turned off
                    boolean smsOptInEnabled = false;
                    if (poSwitch != null) {
                        String status = poSwitch.getStatus();
                        // A null status counts as enabled; only an exact, case-sensitive "OFF"
                        // disables it, so "off" leaves it on.
                        smsOptInEnabled = !(status != null && status.compareTo("OFF") == 0);
                    }
                    // The SMS prompt is shown only on a StartActivity host.
                    if (smsOptInEnabled && isStartActivity) {
                        SMSNativeSDKHelper.getInstance().identify(Account.getBaseId(), Account.getEmail());
                        SMSNativeSDKHelper.getInstance().showAfterDelay();
                    }
                }
            } else {
                // Reached when an active deep-link or notification promo code blocks the overlay.
                promoOverlayController.trackBlockedByDeeplink();
            }
        } else {
            // The first gate failed; this branch only logs and shows nothing.
            if (activity instanceof StartActivity) {
                StartActivity startActivity = (StartActivity) activity;
                if (startActivity.stopShowPromoOverlay) {

                    // Logs the milliseconds since app launch at which the StartActivity stop flag
                    // blocked the overlay.
                    Log.d("PromoOverlayController", "StartActivity Stop showPromoOverlayDialog returned: " + (System.currentTimeMillis() - BaseApplication.appLaunchTime));
                }
            }
            // The value labelled isAppsflyerReady is StartActivity.isAutoLoginPending.
            Log.d("PromoOverlayController", "showPromoOverlayDialog return isAppsflyerReady: " + StartActivity.isAutoLoginPending + ", hasDeeplinkForMcRib: " + DeepLinkController.hasDeeplinkForMcRib + " ,sIsWelcomeScreenDisplaying:  " + StartActivity.needWelcome);
        }
    }
}
