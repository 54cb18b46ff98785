/*
 * Runs the shipping-address step: it checks or picks an address, opens the address screens with a
 * callback that decides where Next leads, and can register a personal-note ad on the address page.
 * validateAddress falls back to the address saved for the account email and, in US locales, passes
 * the result to an AddressVerifyListener, which either reopens address selection or shows upload
 * progress. createAddressCallback builds a ShippingAddressFlowCallback; on Next, it stores the
 * chosen id through saveSelectedAddressId and sets the address on the Cart, then opens a deals
 * flow or the shopping cart. The ad content and ad callback are shared state in
 * ShippingAddressStatusHelper, keyed by the activity's class string, and showAddressSelection and
 * resumeAddressFlow each either set both or clear both. PrisonAddressVerifyCallback handles
 * prison-verify replies by choosing a non-prison address and leaving the flow, or by restarting
 * it.
 */
package com.alnoro.jallator.info;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;


import com.jallator.shippingaddress.AddressCallback;
import com.jallator.shippingaddress.AdvertisementCallback;
import com.jallator.shippingaddress.PrisonVerifyCallback;
import com.jallator.shippingaddress.ShippingAddressManager;
import com.jallator.shippingaddress.ShippingAddressStatusHelper;
import com.jallator.shippingaddress.data.SmartStreetData;
import com.jallator.shippingaddress.data.database.ShippingAddressDatabase;
import com.jallator.shippingaddress.entity.AddressAdvertisement;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.jallator.shippingaddress.entity.SmartStreetResult;
import com.jallator.shippingaddress.view.ShippingAddressActivity;
import com.jallator.shippingaddress.view.ShippingAddressRepository;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.common.MDCart;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.alnoro.jallator.Cart;
import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.SizeTypesHelper;
import com.alnoro.jallator.tools.SelfServiceUtil;
import com.alnoro.jallator.utilities.networking.ImageUploadHelper;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.alnoro.wrenda.commonlibrary.base.BaseActivity;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.fp.commonbusiness.pornidentify.PornIdentifyManager;
import com.zalrolix.fpa.manager.FPAManager;
import com.zalrolix.fpa.pages.activity.ShoppingCartPageConfig;
import com.zalrolix.repository.MyDealsRepository;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;
import com.zalrolix.tracklib.CustomMessageEntryTappedEvent;
import com.zalrolix.tracklib.TrackEventManager;
import com.zalrolix.utils.MDAmplitudeEventHelper;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Entry points for the shipping-address flow; the nested callback classes below hold the
 * screen-result handling.
 */
public class AddressBookHelper {

    /**
     * Get the saved shipping address of the current account.
     */
    public static ShippingAddress getSavedAddress() {
        return ShippingAddressManager.getInstance().findAddressByEmail(Account.getEmail());
    }

    /**
     * Every Next path below stores the chosen id through this method, while the onAddressSaved
     * handlers write the same ShippingAddressStatusHelper slot directly with
     * setOutsideSelectAddressId.
     */
    public static void saveSelectedAddressId(String addrId) {
        ShippingAddressStatusHelper.setOutsideSelectAddressId(addrId);
    }

    /**
     * Only US locales run address checking; elsewhere upload progress is shown at once. A null
     * argument falls back to the saved address, and when that is also null the user is sent to
     * address selection instead of verifying.
     */
    public final void validateAddress(Activity activity, ShippingAddress address) {
        if (Localize.isUS()) {
            if (address == null) {
                address = getSavedAddress();
            }
            if (address == null) {
                // Passing hideLogo false skips the ad check in showAddressSelection, so any ad
                // content left for this activity is cleared.
                showAddressSelection(activity, false);
                return;
            }

            // Verify the address with SmartStreet when it is enabled.
            AddressVerifyListener listener = new AddressVerifyListener(this, activity);
            if (SmartStreetData.isIsSmartStreetEnable()) {
                ShippingAddressRepository.getInstance().verifyAddress(listener, null, address, false);
            } else {
                // With SmartStreet disabled the listener is called directly with the unverified
                // address and a fresh SmartStreetResult, so that result's isSuccess value alone
                // picks the branch in onVerified.
                listener.onVerified(address, new SmartStreetResult());
            }
        } else {
            ImageUploadHelper.showUploadProgress(activity, true);
        }
    }

    /**
     * Sets the address page ad content for the personal note, if available.
     */
    public final boolean showCustomMessageAd(final Activity activity) {
        // Scans the cart for any print size with a positive count that is neither a poster nor an
        // easel type, breaking out of both loops at the first match. Example: one item with a
        // poster count of 2 and another size at count 0 leaves hasNonPosterItem false, so the
        // method returns false.
        boolean hasNonPosterItem = false;
        for (Cart.CartItem item : Cart.getInstance().getItems()) {
            for (String sizeType : item.getPrintSizes()) {
                if (item.getSizeCount(sizeType) > 0) {
                    Log.i("SupportCustomMsg", "size: " + sizeType);
                    if (!SizeTypesHelper.isPosterType(sizeType) && !BaseSizeTypesHelper.isEaselType(sizeType)) {
                        hasNonPosterItem = true;
                        break;
                    }
                }
            }
            if (hasNonPosterItem) {
                break;
            }
        }

        // A cart that already has deals never gets the ad.
        boolean hasDeals = MDProductJsonManager.hasDeals();
        boolean enableCustomMessageAD = true;
        // find ad content from the personal note info.
        PersonalNoteInfo noteInfo = Price.getPersonalNoteInfo();
        // The note's SKU info becomes the cart JSON that CustomMessageAdCallback later parses when
        // the ad is tapped.
        JSONObject cartJson = noteInfo != null ? noteInfo.skuInfo : null;
        AddressAdvertisement ad = null;
        // An ad object exists only for present, enabled note info; its text, image and link fields
        // are copied from the note.
        if (noteInfo != null && noteInfo.enabled) {
            ad = new AddressAdvertisement();
            ad.enabled = false;
            ad.title = noteInfo.title;
            ad.subtitle = noteInfo.subtitle;
            ad.imageUrl = noteInfo.imageUrl;
            ad.buttonText = noteInfo.buttonText;
            ad.link = noteInfo.link;
        }
        // Missing SKU info disables the ad and sends a tracking event that records either the
        // note's enabled flag or that the note info itself was null.
        if (cartJson == null) {
            enableCustomMessageAD = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("event", "custom message sku_info is null");
            map.put("enable", noteInfo != null ? (noteInfo.enabled + "") : "note info is null");
            McTrackingUtils.trackEvents(map);
        }

        // All four conditions must hold: SKU info present, an enabled note, a non-poster item and
        // no deals. The content and callback are then registered under the activity's class
        // string, and true tells callers not to clear them.
        if (enableCustomMessageAD && ad != null && hasNonPosterItem && !hasDeals) {
            ShippingAddressStatusHelper.setADContent(ad);
            AdvertisementCallback adCallback = new CustomMessageAdCallback(this, cartJson);
            ShippingAddressStatusHelper.setADCallback(activity.getClass().toString(), adCallback);
            return true;
        }
        return false;
    }

    public final void showAddressSelection(Activity activity, boolean hideLogo) {
        MDAmplitudeEventHelper.trackEvent("MyDeals.AddressSelection.Displayed", MDAmplitudeEventHelper.getEventProperties());
        // ensureConfigured receives the deals address callback; only when it returns false is the
        // address screen started directly, with the start source set to Unknown.
        if (!ShippingAddressManager.getInstance().ensureConfigured(activity, createAddressCallback(activity, true))) {
            ShippingAddressStatusHelper.setStartAddressSourceName(ShippingAddressStatusHelper.StartSource.Unknown);
            Intent intent = ShippingAddressManager.createIntent(activity);
            activity.startActivity(intent);
        }
        // The ad is considered only when hideLogo is set; otherwise, or when no ad applies, the
        // content and callback for this activity class are cleared so an earlier ad is not left
        // behind.
        if (hideLogo && showCustomMessageAd(activity)) {
            return;
        }
        ShippingAddressStatusHelper.setADContent(null);
        ShippingAddressStatusHelper.setADCallback(activity.getClass().toString(), null);
    }

    public final AddressCallback createAddressCallback(final Activity activity, final boolean isFromMyDeals) {
        // Each call re-sends the calendar-upsell and address-screen tracking and refreshes the
        // account's address user info. isFromMyDeals false, as AddressVerifyListener passes, makes
        // onNextClick skip every deals branch and open the cart.
        if (MD_UPSELL_TYPE.CALENDAR == MDUpsellManager.getInstance().getUpsellType()) {
            AmplitudeEventHelper.sendAmplitudeEvent("Calendars.ShippingAddress.View");
        }
        Account.setAddressUserInfo();
        McTrackingUtils.ampTrackMcMenuAddressSelectionScreenDisplayed();
        McTrackingUtils.trackMcMenuAddressView();
        return new ShippingAddressFlowCallback(this, activity, isFromMyDeals);
    }

    /** Opens the address screens on the given address (the cart's), or on a new one when there is none. */
    public final void editShippingAddress(Activity activity, ShippingAddress address) {
        // An address without an id is handled like no address and opens the new-address screen.
        if (address != null && address.id != null) {
            ShippingAddressManager.getInstance().startSelectAddress(activity, address.id, false, false,
                    createAddressCallback(activity, true));
        } else {
            ShippingAddressManager.getInstance().startNewAddress(activity, createAddressCallback(activity, true));
        }
    }

    public final void resumeAddressFlow(final Activity activity) {
        // The "reviewAD" intent extra decides whether the ad may be registered after the screens
        // open. A saved address is reopened with the fourth argument true, where
        // editShippingAddress passes false.
        boolean reviewAD = activity.getIntent().getBooleanExtra("reviewAD", false);
        ShippingAddress savedAddress = ShippingAddressManager.getInstance().findAddressByEmail(Account.getEmail());
        String id = savedAddress != null ? savedAddress.id : null;
        if (id != null) {
            ShippingAddress address = ShippingAddressManager.getInstance().findAddressByEmail(Account.getEmail());
            ShippingAddressManager.getInstance().startSelectAddress(activity, address != null ? address.id : null,
                    false, true, createAddressCallback(activity, true));
        } else {
            ShippingAddressManager.getInstance().startNewAddress(activity, createAddressCallback(activity, true));
        }
        // show ad content page.
        if (reviewAD && showCustomMessageAd(activity)) {
            return;
        }
        // Same clearing as in showAddressSelection, reached when reviewAD is off or no ad applies.
        ShippingAddressStatusHelper.setADContent(null);
        ShippingAddressStatusHelper.setADCallback(activity.getClass().toString(), null);
    }

    // Shows the upload progress for any verification result.
    static class UploadProgressVerifyListener implements SmartStreetData.SmartStreetListener
    {
        @Override
        public final void onVerified(ShippingAddress addr, SmartStreetResult smartStreetResult) {
            ImageUploadHelper.showUploadProgress(null, true);
        }

        @Override
        public final void onVerifyFailed(String error) {
            ImageUploadHelper.showUploadProgress(null, true);
        }
    }

    static class MyDealsSdkAddressCallback implements AddressCallback
    {
        @Override
        public final void onNextClick(ShippingAddress addr) {
            // Calendar upsells get an extra analytics event before the common Next event.
            if(MD_UPSELL_TYPE.CALENDAR == MDUpsellManager.getInstance().getUpsellType()) {
                AmplitudeEventHelper.sendAmplitudeEvent("Calendars.ShippingAddress.Next.Click");
            }

            MDAmplitudeEventHelper.trackEvent("MyDeals.AddressSelection.NextButton", MDAmplitudeEventHelper.getEventProperties());
            throw null;
        }

        @Override
        public final void onAddressSaved(ShippingAddress shippingAddress) {
            // After a save, the deals SDK is initialized only when upsell is enabled; a null
            // address leaves the stored selected id unchanged.
            if (MDUpsellManager.getInstance().mdUpsellEnabled) {
                MyDealsHelper.getInstance().initMyDealsSdk();
            }
            if (shippingAddress != null) {
                ShippingAddressStatusHelper.setOutsideSelectAddressId(shippingAddress.id);
            }
        }

        @Override
        public final PrisonVerifyCallback getPrisonVerifyCallback() {
            // A prison-verify callback is returned only in US locales with upsell enabled and no
            // SDK data yet; in every other case this returns null.
            if (MDUpsellManager.getInstance().mdUpsellEnabled && Localize.isUS()) {
                if(!MyDealsSDKManager.hasSdkData()) {
                    return new MyDealsSdkPrisonVerifyCallback();
                }
            }
            return null;
        }
    }

    /**
     * Returned by MyDealsSdkAddressCallback when the US prison-verify conditions hold.
     */
    static class MyDealsSdkPrisonVerifyCallback implements PrisonVerifyCallback
    {
        @Override
        public final void onStartOver(ShippingAddress shippingAddress) {
            throw null;
        }

        @Override
        public final void onNewAddress(ShippingAddress verifyReplyAddress) {
            throw null;
        }

        public MyDealsSdkPrisonVerifyCallback() {}
    }

    // Handles the address verification result.
    static class AddressVerifyListener implements SmartStreetData.SmartStreetListener
    {
        public final AddressBookHelper helper;
        public final Activity activity;

        public AddressVerifyListener(AddressBookHelper helper, Activity activity) {
            this.helper = helper;
            this.activity = activity;
        }

        @Override
        public final void onVerified(ShippingAddress verifyReplyAddress, SmartStreetResult result) {
            // Only a successful check with prison verify enabled reopens address selection, with
            // no preselected id and a non-deals callback, so Next from there goes straight to the
            // cart; any other result shows upload progress.
            if (result.isSuccess && ShippingAddressManager.getInstance().prisonVerifyEnabled) {
                ShippingAddressManager.getInstance().startSelectAddress(activity, null, false, false,
                        Account.getAddressBook().createAddressCallback(activity, false));
            } else {
                ImageUploadHelper.showUploadProgress(activity, true);
            }
        }

        @Override
        public final void onVerifyFailed(String errorMessage) {
            // A failed check shows upload progress the same way an unsuccessful result does.
            ImageUploadHelper.showUploadProgress(activity, true);
        }
    }

    /**
     * Registered by showCustomMessageAd; it keeps the SKU JSON captured at registration time and
     * uses it only when the ad is tapped.
     */
    static class CustomMessageAdCallback implements AdvertisementCallback
    {
        public final JSONObject cartJson;

        public CustomMessageAdCallback(AddressBookHelper helper, JSONObject cartJson)
        {
            this.cartJson = cartJson;
        }

        @Override
        public final void onAdvertisementSelected(Activity activity, ShippingAddress shippingAddress) {
            // The address is stored as selected and set on both the app Cart and MDCart before the
            // upsell starts. The upsell start and completeCustomMessageEntry are wrapped
            // separately, so a parse or start exception is only printed, and the entry is still
            // completed and the tap event tracked.
            MDAmplitudeEventHelper.trackEvent("MyDeals.AddressSelection.NextButton", MDAmplitudeEventHelper.getEventProperties());
            AddressBookHelper.saveSelectedAddressId(shippingAddress.id);
            Cart.getInstance().setShippingAddress(shippingAddress);
            MDCart.getInstance().shippingAddress = shippingAddress;
            MyDealsHelper helper = MyDealsHelper.getInstance();
            try {
                MDProductFactory.MDProductInfo info = MDProductFactory.getInstance().parseProductInfo(this.cartJson, false);
                MDUpsellManager.getInstance().startUpsell(activity, this.cartJson, info, MDUpsellFrom.DEALS_BEFORE_CHECKOUT,
                        false, "shopping_cart", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                helper.completeCustomMessageEntry();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TrackEventManager.track(new CustomMessageEntryTappedEvent());
        }

        @Override
        public final void onAdvertisementBannerClick() {
            Log.d("ShippingAddressManager", "onAdvertisementBannerClick");
        }
    }

    /**
     * Built by createAddressCallback; fromMyDeals gates every deals branch of onNextClick.
     */
    static class ShippingAddressFlowCallback implements AddressCallback
    {
        public final AddressBookHelper helper;
        public final Activity activity;
        public final boolean fromMyDeals;

        public ShippingAddressFlowCallback(AddressBookHelper helper, Activity activity, boolean fromMyDeals)
        {
            this.helper = helper;
            this.activity = activity;
            this.fromMyDeals = fromMyDeals;
        }

        @Override
        public final void onNextClick(ShippingAddress addr) {
            // Branches are tried in order and the first match wins; each saves the selected id and
            // sets the address on the Cart before navigating. The first two need post-upsell BC
            // info and differ by upsell state: disabled starts post-PCU deals, enabled opens the
            // deals list.
            if (fromMyDeals && MyDealsHelper.hasPostUpsellBCInfo() && !MDUpsellManager.getInstance().mdUpsellEnabled) {
                // mydeals selected.
                AddressBookHelper.saveSelectedAddressId(addr.id);
                Cart.getInstance().setShippingAddress(addr);
                MyDealsHelper.getInstance().startPostPcuDeals(activity);
            } else if (fromMyDeals && MyDealsHelper.isPostPcuBCDeals() && MDUpsellManager.getInstance().mdUpsellEnabled) {
                AddressBookHelper.saveSelectedAddressId(addr.id);
                Cart.getInstance().setShippingAddress(addr);
                MyDealsHelper.openMyDealsList(activity);
            } else if (fromMyDeals && MyDealsHelper.hasBeforeCheckoutDeals() && !MDUpsellManager.getInstance().mdUpsellEnabled
                    && !PornIdentifyManager.isIdentify()
                    && MyDealsRepository.getInstance().isShowMyDealsBC(addr.country)) {
                // mydeals before checkout selected
                AddressBookHelper.saveSelectedAddressId(addr.id);
                Cart.getInstance().setShippingAddress(addr);
                MyDealsHelper.getInstance().startBeforeCheckoutDeals(activity, false);
            } else if (fromMyDeals && MyDealsHelper.hasBeforeCheckoutDeals() && MDUpsellManager.getInstance().mdUpsellEnabled
                    && MDUpsellFrom.isFromBC(MDUpsellManager.getInstance().getUpsellFrom())
                    && !PornIdentifyManager.isIdentify()
                    && MyDealsRepository.getInstance().isShowMyDealsBC(addr.country)) {
                // mydeals before checkout selected
                AddressBookHelper.saveSelectedAddressId(addr.id);
                Cart.getInstance().setShippingAddress(addr);
                MyDealsHelper.getInstance().startBeforeCheckoutDeals(activity, false);
            } else {
                // The activity model and deep-link URL are read only for deals flows; outside them
                // they stay null, the next check fails and the cart opens.
                McActivityModel activityModel = null;
                String dpUrl = null;
                if (fromMyDeals) {
                    activityModel = McUtils.getInstance().getActivityModel();
                    dpUrl = DeepLinkController.sharedController().getDeepLinkUrl();
                }

                // The deep-link case needs an activity model whose URL matches the current deep
                // link, or no current deep link, plus showMyDealBC, before-checkout deals, a
                // deep-link origin and no identify flag. Example: an empty dpUrl passes the URL
                // test whatever the model's URL is.
                if (fromMyDeals && activityModel != null && (TextUtils.isEmpty(dpUrl) || TextUtils.equals(activityModel.getDeepLinkUrl(), dpUrl)) && activityModel.getShowMyDealBC() && MyDealsHelper.hasBeforeCheckoutDeals() && MDUpsellFrom.isFromDeeplink(MDUpsellManager.getInstance().getUpsellFrom())
                        && !PornIdentifyManager.isIdentify()) {
                    AddressBookHelper.saveSelectedAddressId(addr.id);
                    Cart.getInstance().setShippingAddress(addr);
                    MyDealsHelper.getInstance().startBeforeCheckoutDeals(activity, true);
                } else {
                    MDAmplitudeEventHelper.trackEvent("MyDeals.AddressSelection.NextButton", MDAmplitudeEventHelper.getEventProperties());
                    AddressBookHelper.saveSelectedAddressId(addr.id);
                    Cart.getInstance().setShippingAddress(addr);
                    // Default path: the cart opens with the address exported as JSON, then the top
                    // activity is finished if it is a ShippingAddressActivity, taking the address
                    // screen off the back stack.
                    FPAManager.openShoppingCart(activity, new ShoppingCartPageConfig(addr.jsonExport().toString(), null));
                    Activity lastActivity = BaseActivity.getLastPossibleActivity();
                    if (lastActivity instanceof ShippingAddressActivity) {
                        lastActivity.finish();
                    }
                }
            }
        }

        @Override
        public final void onAddressSaved(ShippingAddress shippingAddress) {
            // Only with upsell enabled: a cart with deals items refreshes and stores the cart
            // product JSON; otherwise the stored product JSON is reused only for deals type 1, or
            // for 65 and 103 when the upsell came from a deep link, the drawer or normal deals.
            // The deals SDK is initialized afterwards in either case.
            if (MDUpsellManager.getInstance().mdUpsellEnabled) {
                if (MDCart.getInstance().hasDealsItems()) {
                    MDProductJsonManager.refreshProductJson();
                    String productJson = MDProductJsonManager.getCartProductJson();

                    if (!TextUtils.isEmpty(productJson)) {
                        // set productinfo json after save address finished.
                        MDProductJsonManager.setProductInfoJson(productJson);
                        MDProductJsonManager.saveCartProductJson(productJson);
                    }

                } else {
                    String productJson = MDProductJsonManager.getProductJson();
                    if (!TextUtils.isEmpty(productJson)) {
                        int dealsType = MDProductJsonManager.getDealsType(productJson);
                        // Example: deals type 65 reached from the drawer makes isModuleControl
                        // true and the JSON is stored; type 65 from any other origin is skipped,
                        // while type 1 is stored from any origin.
                        boolean isModuleControl = ((dealsType == 65 || dealsType == 103) && (MDUpsellFrom.isFromDeeplink(MDUpsellManager.getInstance().getUpsellFrom())
                                || MDUpsellFrom.isFromDrawer(MDUpsellManager.getInstance().getUpsellFrom())
                                || MDUpsellFrom.isNormalDeals(MDUpsellManager.getInstance().getUpsellFrom())));
                        if (dealsType == 1 || isModuleControl) {
                            String itemsJson = MDProductJsonManager.getProductJson();

                            if (!TextUtils.isEmpty(itemsJson)) {
                                // set productinfo json after save address finished.
                                MDProductJsonManager.setProductInfoJson(itemsJson);
                                MDProductJsonManager.saveProductJson(itemsJson);
                            }
                        }
                    }
                }
                MyDealsHelper.getInstance().initMyDealsSdk();
            }
            // The saved id is stored whether or not upsell is enabled; a null address keeps the
            // earlier id.
            if (shippingAddress != null) {
                ShippingAddressStatusHelper.setOutsideSelectAddressId(shippingAddress.id);
            }
        }

        @Override
        public final PrisonVerifyCallback getPrisonVerifyCallback() {
            // Prison verify is offered only in US locales with upsell enabled, for upsell types
            // other than instant book and holiday card, and only when product JSON exists but the
            // SDK has no data.
            if (MDUpsellManager.getInstance().getUpsellType() != MD_UPSELL_TYPE.INSTANT_BOOK && MDUpsellManager.getInstance().getUpsellType() != MD_UPSELL_TYPE.HOLIDAY_CARD
                    && MDUpsellManager.getInstance().mdUpsellEnabled
                    && Localize.isUS()) {
                if (MyDealsHelper.getInstance().hasProductJson() && !MyDealsSDKManager.hasSdkData()) {
                    return new PrisonAddressVerifyCallback(this);
                }
            }
            return null;
        }
    }

    /**
     * Prison-verify handling for ShippingAddressFlowCallback, which reaches back into it for the activity and
     * helper.
     */
    static class PrisonAddressVerifyCallback implements PrisonVerifyCallback
    {
        public final ShippingAddressFlowCallback addressCallback;

        public PrisonAddressVerifyCallback(ShippingAddressFlowCallback addressCallback) {
            this.addressCallback = addressCallback;
        }

        @Override
        public void onStartOver(ShippingAddress verifyReplyAddress)
        {
            // When the saved address is a prison address, a replacement is chosen from the
            // account's addresses for the locale's country list. The first default non-prison
            // address wins at once; otherwise the first last-used non-prison one; otherwise the
            // first non-prison one of any kind. Example: [prison default A, last-used B, C]
            // selects B. If every address is a prison address, or no email is set, nothing is
            // stored.
            Activity act = addressCallback.activity;
            // Find default address / last used address as selected address
            if (AddressBookHelper.getSavedAddress().isPrisonAddress) {
                String email = Account.getEmail();
                ShippingAddress address = null;
                if (email != null) {
                    ArrayList countries = ShippingAddressRepository.getCountryList(Localize.getCountry());
                    // blockingGet holds the calling thread until the IO-scheduled query returns
                    // its list.
                    List addresses = (List) ShippingAddressDatabase.getInstance().shippingAddressDao()
                            .getAddresses(email, countries).subscribeOn(Schedulers.io()).blockingGet();
                    if (addresses != null && !addresses.isEmpty()) {
                        // first non-prison address, used when there is no default or last used one
                        ShippingAddress fallbackAddress = null;
                        for (Object entry : addresses) {
                            ShippingAddress candidate = (ShippingAddress) entry;
                            if (candidate.isDefault && !candidate.isPrisonAddress) {
                                address = candidate;
                                break;
                            }
                            if (address == null && candidate.lastUsed && !candidate.isPrisonAddress) {
                                address = candidate;
                            }
                            if (fallbackAddress == null && !candidate.isPrisonAddress) {
                                fallbackAddress = candidate;
                            }
                        }
                        if (address == null) {
                            address = fallbackAddress;
                        }
                    }
                }
                if (address != null) {
                    AddressBookHelper.saveSelectedAddressId(address.id);
                }
            }
            // After the start-over choice, deals with a BC origin reopen the deals list; other
            // deals origins mark the SDK for refresh and go home; non-deals origins also clear the
            // current and pending deep-link data before going home.
            if (MDUpsellFrom.isDeals(MDUpsellManager.getInstance().getUpsellFrom())) {
                if (MDUpsellFrom.isFromBC(MDUpsellManager.getInstance().getUpsellFrom())) {
                    MyDealsHelper.getInstance().openMyDealsList(act);
                } else {
                    MyDealsSDKManager.getInstance().setNeedRefresh(true);
                    SelfServiceUtil.getInstance().backToHome(act);
                }
            } else {
                DeepLinkController.sharedController().clearDeepLinkData();
                DeepLinkController.sharedController().clearPendingDeepLink();
                MyDealsSDKManager.getInstance().setNeedRefresh(true);
                SelfServiceUtil.getInstance().backToHome(act);
            }
        }

        @Override
        public void onNewAddress(ShippingAddress verifyReplyAddress)
        {
            // The last edited address is cleared before the flow restarts through
            // resumeAddressFlow on the original activity, which reopens the saved address or a new
            // one and then registers or clears the ad.
            ShippingAddressStatusHelper.setLastEditAddress(null);
            addressCallback.helper.resumeAddressFlow(addressCallback.activity);
        }
    }
}
