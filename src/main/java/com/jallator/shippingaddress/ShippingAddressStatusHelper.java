/*
 * Holds static state shared by the manager and the address screen for the life of the process.
 * Callbacks are stored per caller tag in two maps, filled by setCallback and setADCallback and
 * emptied by release. The event methods look up the tag and do nothing when no callback is
 * registered. Single fields hold the current advertisement content, the prison-rule listener, the
 * last edited address and the outside-selected address id, and release clears none of these.
 */
package com.jallator.shippingaddress;

import android.app.Activity;

import com.jallator.shippingaddress.entity.AddressAdvertisement;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.jallator.shippingaddress.view.ShippingAddressViewModel;
import com.alnoro.wrenda.commonlibrary.data.Localize;

import java.util.HashMap;

public class ShippingAddressStatusHelper {
    public static AddressAdvertisement addressAdvertisement;
    /**
     * Keyed by the caller activity's class string; one entry per class, since a second put for the
     * same tag replaces the first.
     */
    public static final HashMap<String, AddressCallback> callbacks = new HashMap<>();
    // adCallbacks
    public static final HashMap<String, AdvertisementCallback> adCallbacks = new HashMap<>();
    public static OnPrisonRuleAgreedListener prisonRuleAgreedListener;
    public static ShippingAddress lastEditAddress;
    public static String outsideSelectAddressId;

    public enum StartSource {
        ShoppingCart, Unknown;
    }

    public static void setStartAddressSourceName(StartSource contextTag) {
    }

    public static ShippingAddress getLastEditAddress() {
        return lastEditAddress;
    }

    public static void setLastEditAddress(ShippingAddress lastEditAddress) {
        ShippingAddressStatusHelper.lastEditAddress = lastEditAddress;
    }

    public static String getOutsideSelectAddressId() {
        return outsideSelectAddressId;
    }

    public static void setOutsideSelectAddressId(String outsideSelectAddressId) {
        ShippingAddressStatusHelper.outsideSelectAddressId = outsideSelectAddressId;
    }

    public static void onAddressGot(String contextTag, ShippingAddress address) {
        AddressCallback callback = callbacks.get(contextTag);
        if (callback != null) {
            callback.onAddressSelected(address);
        }
    }

    public static void onCancelAddressSelect(String contextTag, ShippingAddress address) {
        AddressCallback callback = callbacks.get(contextTag);
        if (callback != null) {
            callback.onCancel(address);
        }
    }

    public static void onAdvertisementButtonClick(String contextTag, ShippingAddress address, Activity activity) {
        AdvertisementCallback callback = adCallbacks.get(contextTag);
        // Fires only when advertisement content has been set and an ad callback exists for the
        // tag.
        if (addressAdvertisement != null && callback != null) {
            callback.onAdvertisementSelected(activity, address);
        }
    }

    public static void onAdvertisementBannerClick(String contextTag, ShippingAddress address, Activity activity) {
        AdvertisementCallback callback = adCallbacks.get(contextTag);
        if (addressAdvertisement != null && callback != null) {
            // The address and activity are not passed on for a banner click.
            callback.onAdvertisementBannerClick();
        }
    }

    /**
     * All three must hold: the singleton's prison switch is on, the locale is US, and the tag's
     * callback supplies a prison check. For example, showAddressList called with a null
     * prisonVerifyCallback gives false.
     */
    public static boolean isNeedPrisonVerify(ShippingAddressViewModel viewModel) {
        if (ShippingAddressManager.getInstance().prisonVerifyEnabled) {
            String contextTag = viewModel.contextTag;
            AddressCallback callback = callbacks.get(contextTag);
            if (callback != null && Localize.isUS() && callback.getPrisonVerifyCallback() != null) {
                return true;
            }
        }
        return false;
    }

    public static void setPersonalNoteFlag(boolean flag) {
        // Writes the flag onto the current advertisement; with no advertisement set it does
        // nothing.
        if (ShippingAddressStatusHelper.getAddressAdvertisement() != null) {
            ShippingAddressStatusHelper.getAddressAdvertisement().personalNoteFlag = flag;
        }
    }

    public static boolean isLastActivity() {
        // True only when exactly one caller is registered; with two activities registered it is
        // false, and with none it is false too.
        return callbacks.size() == 1;
    }

    public static AddressCallback getCallback(String contextTag) {
        return callbacks.get(contextTag);
    }

    /**
     * Null when no callback is registered for the tag or the callback gives no prison check.
     */
    public static PrisonVerifyCallback getPrisonVerifyCallback(String contextTag) {
        AddressCallback callback = callbacks.get(contextTag);
        if (callback != null) {
            return callback.getPrisonVerifyCallback();
        }
        return null;
    }

    /**
     * The user chose to start over after a prison check; this is ignored when the tag has no
     * prison check.
     */
    public static void clickStartOver(String contextTag, ShippingAddress address) {
        PrisonVerifyCallback callback = getPrisonVerifyCallback(contextTag);
        if (callback != null) {
            callback.onStartOver(address);
        }
    }

    public static void clickNewAddress(String contextTag, ShippingAddress address) {
        PrisonVerifyCallback callback = getPrisonVerifyCallback(contextTag);
        if (callback != null) {
            callback.onNewAddress(address);
        }
    }

    public static void setPrisonRuleAgreedListener(OnPrisonRuleAgreedListener listener) {
        ShippingAddressStatusHelper.prisonRuleAgreedListener = listener;
    }

    public static OnPrisonRuleAgreedListener getPrisonRuleAgreedListener() {
        return prisonRuleAgreedListener;
    }

    public static void setADContent(AddressAdvertisement addressAdvertisement) {
        ShippingAddressStatusHelper.addressAdvertisement = addressAdvertisement;
    }

    public static void setADCallback(String contextTag, AdvertisementCallback callback) {
        adCallbacks.put(contextTag, callback);
    }

    public static AddressAdvertisement getAddressAdvertisement() {
        return addressAdvertisement;
    }

    public static void setCallback(String contextTag, AddressCallback callback) {
        callbacks.put(contextTag, callback);
    }

    /**
     * Only this tag's two callbacks go; the advertisement, listener, last edit and outside
     * selection stay as they are.
     */
    public static void release(String contextTag) {
        callbacks.remove(contextTag);
        adCallbacks.remove(contextTag);
    }

}
