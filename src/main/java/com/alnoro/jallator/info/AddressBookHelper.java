package com.alnoro.jallator.info;

import android.app.Activity;
import android.content.Intent;


import com.jallator.shippingaddress.AddressCallback;
import com.jallator.shippingaddress.AdvertisementCallback;
import com.jallator.shippingaddress.ShippingAddressManager;
import com.jallator.shippingaddress.ShippingAddressStatusHelper;
import com.jallator.shippingaddress.data.SmartStreetData;
import com.jallator.shippingaddress.entity.AddressAdvertisement;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.jallator.shippingaddress.entity.SmartStreetResult;
import com.jallator.shippingaddress.view.ShippingAddressRepository;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.alnoro.jallator.Cart;
import com.alnoro.jallator.SizeTypesHelper;
import com.alnoro.jallator.utilities.networking.ImageUploadHelper;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.base.BaseSizeTypesHelper;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;
import com.zalrolix.utils.MDAmplitudeEventHelper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Entry points for the shipping-address flow; the callback classes AddressBookHelper$1 to $5 hold
 * the screen-result handling.
 */
public class AddressBookHelper {

    /**
     * Get the saved shipping address of the current account.
     */
    public static ShippingAddress getSavedAddress() {
        // May return null; validateAddress then falls back to the address selection screen.
        return ShippingAddressManager.getInstance().findAddressByEmail(Account.getEmail());
    }

    /**
     * Every Next path in the callbacks records the address id here before putting the address into
     * the cart.
     */
    public static void saveSelectedAddressId(String addrId) {
        ShippingAddressStatusHelper.setOutsideSelectAddressId(addrId);
    }

    /**
     * Verification runs only in the US. Elsewhere the upload progress is shown directly. In the US
     * a null address is replaced by the saved one, and with none saved the selection screen opens
     * instead.
     */
    public final void validateAddress(Activity activity, ShippingAddress address) {
        if (Localize.isUS()) {
            if (address == null) {
                address = getSavedAddress();
            }
            if (address == null) {
                showAddressSelection(activity, false);
                return;
            }

            // Verify the address with SmartStreet when it is enabled.
            AddressBookHelper$3 listener = new AddressBookHelper$3(this, activity);
            // With SmartStreet disabled the same listener still runs with a new SmartStreetResult,
            // so both paths finish in one handler.
            if (SmartStreetData.isIsSmartStreetEnable()) {
                ShippingAddressRepository.getInstance().verifyAddress(listener, null, address, false);
            } else {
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
        boolean hasNonPosterItem = false;
        for (Cart.CartItem item : Cart.getInstance().getItems()) {
            for (String sizeType : item.getPrintSizes()) {
                if (item.getSizeCount(sizeType) > 0) {
                    Log.i("SupportCustomMsg", "size: " + sizeType);
                    if (!SizeTypesHelper.isPosterType(sizeType) && !BaseSizeTypesHelper.isEaselType(sizeType)) {
                        hasNonPosterItem = true;
                        // One qualifying size is enough, so both loops stop here.
                        break;
                    }
                }
            }
            if (hasNonPosterItem) {
                break;
            }
        }

        boolean hasDeals = MDProductJsonManager.hasDeals();
        boolean enableCustomMessageAD = true;
        // find ad content from the personal note info.
        PersonalNoteInfo noteInfo = Price.getPersonalNoteInfo();
        JSONObject cartJson = noteInfo != null ? noteInfo.skuInfo : null;
        AddressAdvertisement ad = null;
        if (noteInfo != null && noteInfo.enabled) {
            ad = new AddressAdvertisement();
            ad.enabled = false;
            ad.title = noteInfo.title;
            ad.subtitle = noteInfo.subtitle;
            ad.imageUrl = noteInfo.imageUrl;
            ad.buttonText = noteInfo.buttonText;
            ad.link = noteInfo.link;
        }
        // A missing sku_info turns the ad off even when the note is enabled. The event records the
        // enabled flag, or that note info itself is missing.
        if (cartJson == null) {
            enableCustomMessageAD = false;
            HashMap<String, String> map = new HashMap<>();
            map.put("event", "custom message sku_info is null");
            map.put("enable", noteInfo != null ? (noteInfo.enabled + "") : "note info is null");
            McTrackingUtils.trackEvents(map);
        }

        if (enableCustomMessageAD && ad != null && hasNonPosterItem && !hasDeals) {
            ShippingAddressStatusHelper.setADContent(ad);
            AdvertisementCallback adCallback = new AddressBookHelper$4(this, cartJson);
            // The callback is keyed by the activity class name, the same key the clearing code
            // below uses.
            ShippingAddressStatusHelper.setADCallback(activity.getClass().toString(), adCallback);
            return true;
        }
        return false;
    }

    public final void showAddressSelection(Activity activity, boolean hideLogo) {
        MDAmplitudeEventHelper.trackEvent("MyDeals.AddressSelection.Displayed", MDAmplitudeEventHelper.getEventProperties());
        // The address screen is launched here only when ensureConfigured returns false.
        if (!ShippingAddressManager.getInstance().ensureConfigured(activity, createAddressCallback(activity, true))) {
            ShippingAddressStatusHelper.setStartAddressSourceName(ShippingAddressStatusHelper.StartSource.Unknown);
            Intent intent = ShippingAddressManager.createIntent(activity);
            activity.startActivity(intent);
        }
        // Unless this activity gets the ad, ad content and its callback are cleared so an earlier
        // ad is not reused.
        if (hideLogo && showCustomMessageAd(activity)) {
            return;
        }
        ShippingAddressStatusHelper.setADContent(null);
        ShippingAddressStatusHelper.setADCallback(activity.getClass().toString(), null);
    }

    /**
     * Each call also sets the account's address user info and sends the view tracking events, not
     * only builds the callback.
     */
    public final AddressCallback createAddressCallback(final Activity activity, final boolean isFromMyDeals) {
        if (MD_UPSELL_TYPE.CALENDAR == MDUpsellManager.getInstance().getUpsellType()) {
            AmplitudeEventHelper.sendAmplitudeEvent("Calendars.ShippingAddress.View");
        }
        Account.setAddressUserInfo();
        McTrackingUtils.ampTrackMcMenuAddressSelectionScreenDisplayed();
        McTrackingUtils.trackMcMenuAddressView();
        return new AddressBookHelper$5(this, activity, isFromMyDeals);
    }

    /** Opens the address screens on the given address (the cart's), or on a new one when there is none. */
    public final void editShippingAddress(Activity activity, ShippingAddress address) {
        if (address != null && address.id != null) {
            ShippingAddressManager.getInstance().startSelectAddress(activity, address.id, false, false,
                    createAddressCallback(activity, true));
        } else {
            ShippingAddressManager.getInstance().startNewAddress(activity, createAddressCallback(activity, true));
        }
    }

    /**
     * An account with a saved address id reopens selection on that id; any other account goes to
     * the new-address screen. The reviewAD intent extra decides whether the ad is offered.
     */
    public final void resumeAddressFlow(final Activity activity) {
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
        ShippingAddressStatusHelper.setADContent(null);
        ShippingAddressStatusHelper.setADCallback(activity.getClass().toString(), null);
    }
}
