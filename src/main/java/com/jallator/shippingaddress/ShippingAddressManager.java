/*
 * Opens the shipping-address screen for a calling activity and looks up stored addresses. A lazily
 * created singleton holds the configuration and the prison-check switch. The user's first name,
 * last name and email are also written to PersistData, so ensureConfigured can rebuild a
 * configuration when none is set. Each start method tags its intent with the caller's class
 * string, and ensureConfigured registers the caller's AddressCallback in
 * ShippingAddressStatusHelper under that tag, which is how results get back; finishActivity
 * removes it. When the address screen is already in front, the start methods send it a local event
 * instead of launching another.
 */
package com.jallator.shippingaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.jallator.shippingaddress.data.InmateData;
import com.jallator.shippingaddress.data.InternationalCountryData;
import com.jallator.shippingaddress.data.StateData;
import com.jallator.shippingaddress.data.database.ShippingAddressDatabase;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.jallator.shippingaddress.view.ShippingAddressActivity;
import com.jallator.shippingaddress.view.ShippingAddressRepository;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.data.PersistData;
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShippingAddressManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before its
     * fields are written.
     */
    public static volatile ShippingAddressManager instance;
    public ShippingAddressConfiguration configuration;

    //是否开启监狱地址验证功能
    public boolean prisonVerifyEnabled;

    public static ShippingAddressManager getInstance() {
        if (instance == null) {
            synchronized (ShippingAddressManager.class) {
                if (instance == null) {
                    ShippingAddressManager manager = new ShippingAddressManager();
                    // The prison check starts switched on; this runs once, when the singleton is
                    // first created.
                    manager.prisonVerifyEnabled = true;
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * 根据邮箱获取一个收货地址
     *
     * @param email 邮箱
     * @return 收货地址
     */
    public static ShippingAddress findAddressByEmail(String email) {
        if (email == null) {
            return null;
        }
        // First choice is the address the outside caller marked as selected (see showAddressList),
        // but only if its email matches after trimming and it is not hidden with "Y".
        String outsideSelectAddressId = ShippingAddressStatusHelper.getOutsideSelectAddressId();
        if (outsideSelectAddressId != null) {
            ShippingAddress address = getAddressById(outsideSelectAddressId);
            if (address != null && address.email != null && email.trim().equals(address.email.trim()) && !"Y".equals(address.hidden)) {
                return address;
            }
        }

        // The database lookup is limited to the countries the repository lists for the current
        // locale country.
        ArrayList<String> allCountries = ShippingAddressRepository.getInstance().getCountries(Localize.getCountry());
        List<ShippingAddress> addresses = ShippingAddressDatabase.getInstance()
                .shippingAddressDao()
                .findByEmail(email, allCountries)
                .subscribeOn(Schedulers.io())
                .blockingGet();
        if (addresses != null && !addresses.isEmpty()) {
            ShippingAddress firstLastUseAddress = null;
            for (ShippingAddress address : addresses) {
                // A default address wins at once wherever it sits in the list; for example, with
                // [A lastUsed, B default], B is returned.
                if (address.isDefault) {
                    return address;
                }
                // Only the first lastUsed address is kept; with [A, B lastUsed, C lastUsed] and no
                // default, B is returned.
                if (firstLastUseAddress == null && address.lastUsed) {
                    firstLastUseAddress = address;
                }
            }
            if (firstLastUseAddress != null) {
                return firstLastUseAddress;
            }
            // With neither a default nor a lastUsed address, the first row the query returned is
            // used.
            return addresses.get(0);
        }
        return null;
    }

    /**
     * 根据地址id获取一个地址
     *
     * @param id 地址id
     * @return ShippingAddress
     */
    public static ShippingAddress getAddressById(String id) {
        return ShippingAddressRepository.getInstance().getAddressById(id);
    }

    public static boolean hasInternationalCountries() {
        // True when InternationalCountryData has at least one activated country.
        return !InternationalCountryData.activationCountries.isEmpty();
    }

    public static void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // The tag is Class.toString of the activity, such as "class " plus the full class name, so
        // every instance of one class shares a tag.
        String contextTag = activity.getClass().toString();
        // Removes the caller's address and ad callbacks before telling the address screen to
        // close.
        ShippingAddressStatusHelper.release(contextTag);

        Bundle bundle = new Bundle();
        bundle.putString("contextTag", contextTag);
        LocalEventManager.INSTANCE.sendEvent(bundle, "finish_activity");
    }

    public final void setConfiguration(ShippingAddressConfiguration configuration) {
        this.configuration = configuration;
        //每次setConfiguration都要清理一次缓存。
        ShippingAddressStatusHelper.setLastEditAddress(null);
        ShippingAddressStatusHelper.setOutsideSelectAddressId(null);
        if (configuration != null) {
            // The values come from ShippingAddressConfiguration's static getters, not from the
            // passed object; they are what ensureConfigured reads back when configuration is null.
            PersistData.instance().putString("shippingAddress_configuration_firstName", ShippingAddressConfiguration.getUserFirstName());
            PersistData.instance().putString("shippingAddress_configuration_lastName", ShippingAddressConfiguration.getUserLastName());
            PersistData.instance().putString("shippingAddress_configuration_email", ShippingAddressConfiguration.getUserEmail());
        } else {
            // A null configuration also wipes the saved user info, so ensureConfigured cannot
            // rebuild one afterwards.
            PersistData.instance().remove("shippingAddress_configuration_firstName");
            PersistData.instance().remove("shippingAddress_configuration_lastName");
            PersistData.instance().remove("shippingAddress_configuration_email");
        }
    }

    // set correctional facility data
    public final void setCorrectionalFacilityData(JSONObject newAddress) {
        // Hands the facility JSON straight to InmateData; nothing is kept here.
        InmateData.setCorrectionalFacilityData(newAddress);
    }

    public final void setCorrectionalFacilityBData(JSONObject newAddress) {
        InmateData.setCorrectionalFacilityBData(newAddress);
    }

    public final void setOutsideProvincesList(JSONObject newAddress) {
        StateData.setOutsideProvincesList(newAddress);
    }

    /**
     * 选择/新增收货地址
     *
     * @param activity              Context
     * @param defaultAddress        是否需要直接选中默认地址
     * @param needCheckCancelAddress 是否需要检查被取消的地址
     * @param defaultAddressId      直接选中的地址ID <=> defaultAddress
     */
    public final void startSelectAddress(Activity activity, String defaultAddressId, boolean needCheckCancelAddress, boolean defaultAddress, AddressCallback callback) {
        String contextTag = activity.getClass().toString();
        // A substring check of the current activity's name against the address screen's class
        // name; if it matches, the open screen is told to show its list, and no new activity
        // starts.
        if (ShippingAddressActivity.class.getName().contains(AppInfo.getThisActivityName())) {
            Bundle bundle = new Bundle();
            bundle.putString("contextTag", contextTag);
            LocalEventManager.INSTANCE.sendEvent(bundle, "goto_manage_address");
            return;
        }
        // ensureConfigured returns true on failure, after showing a toast, so no screen opens and
        // the callback is not registered.
        if (ensureConfigured(activity, callback)) {
            return;
        }
        ShippingAddressStatusHelper.setStartAddressSourceName(ShippingAddressStatusHelper.StartSource.Unknown);
        Intent intent = createIntent(activity);
        intent.putExtra("selectAddress", true);
        intent.putExtra("defaultAddress", defaultAddress);
        // The id is sent only when defaultAddress is true; otherwise the screen gets null even if
        // an id was passed.
        intent.putExtra("addressId", defaultAddress ? defaultAddressId : null);
        intent.putExtra("needCheckCancelAddress", needCheckCancelAddress);
        // copy property reviewAD to new intent
        intent.putExtra("reviewAD", activity.getIntent().getBooleanExtra("reviewAD", false));
        activity.startActivity(intent);
    }

    /**
     * Opens the address list to choose an address, with selectedAddressId as the address chosen so
     * far. The callback hears the choice; prisonVerifyCallback, when not null, is the prison-address
     * check the list runs (AddressCallback.getPrisonVerifyCallback answers it).
     */
    public final void showAddressList(Activity activity, String selectedAddressId, AddressCallback callback, PrisonVerifyCallback prisonVerifyCallback) {
        // showAddressList passes defaultAddress false below, so the list only learns the chosen id
        // through this shared field.
        ShippingAddressStatusHelper.setOutsideSelectAddressId(selectedAddressId);
        // The wrapper forwards every event to callback, which therefore must not be null, and adds
        // the prison check so isNeedPrisonVerify can find it under the caller's tag.
        AddressCallback listCallback = new AddressCallback() {
            @Override
            public void onAddressSelected(ShippingAddress address) {
                callback.onAddressSelected(address);
            }

            @Override
            public void onAddressUpdated(ShippingAddress address) {
                callback.onAddressUpdated(address);
            }

            @Override
            public void onNextClick(ShippingAddress address) {
                callback.onNextClick(address);
            }

            @Override
            public void onAddressSaved(ShippingAddress address) {
                callback.onAddressSaved(address);
            }

            @Override
            public void onCancel(ShippingAddress address) {
                callback.onCancel(address);
            }

            @Override
            public PrisonVerifyCallback getPrisonVerifyCallback() {
                return prisonVerifyCallback;
            }
        };
        // No cancel-address check and no preselection; the outside selection set above stands in
        // for it.
        startSelectAddress(activity, selectedAddressId, false, false, listCallback);
    }

    /** The intent of the address list screen for the activity (its tag set, nothing preselected). */
    public Intent getAddressListIntent(Activity activity) {
        return createIntent(activity);
    }

    /**
     * start ShippingAddressActivity to new address
     */
    public final void startNewAddress(Activity activity, AddressCallback callback) {
        // Same tag and already-open check as startSelectAddress, but the open screen is told to go
        // to the new-address form.
        String contextTag = activity.getClass().toString();
        if (ShippingAddressActivity.class.getName().contains(AppInfo.getThisActivityName())) {
            Bundle bundle = new Bundle();
            bundle.putString("contextTag", contextTag);
            LocalEventManager.INSTANCE.sendEvent(bundle, "goto_new_address");
            return;
        }

        if (ensureConfigured(activity, callback)) {
            return;
        }
        ShippingAddressStatusHelper.setStartAddressSourceName(ShippingAddressStatusHelper.StartSource.Unknown);
        Intent intent = createIntent(activity);
        intent.putExtra("newAddress", true);
        // The form starts empty instead of reusing the last edited address, with the country
        // picker on and no country chosen.
        intent.putExtra("useLastEdit", false);
        intent.putExtra("enableSelectCountry", true);
        intent.putExtra("selectedCountry", (String) null);
        // copy property reviewAD to new intent
        intent.putExtra("reviewAD", activity.getIntent().getBooleanExtra("reviewAD", false));
        activity.startActivity(intent);
    }


    /**
     * Returns true when the caller must stop: no configuration can be found or rebuilt, or the
     * user email is empty. It returns false only after registering the callback.
     */
    public final boolean ensureConfigured(Activity activity, AddressCallback callback) {

        if (configuration == null) {
            String first_name = PersistData.instance().preferences.getString("shippingAddress_configuration_firstName", null);
            String last_name = PersistData.instance().preferences.getString("shippingAddress_configuration_lastName", null);
            String email = PersistData.instance().preferences.getString("shippingAddress_configuration_email", null);
            // A configuration is rebuilt from saved values only when both names are present and
            // the email is non-empty; otherwise configuration stays null and the toast below is
            // shown.
            if (first_name != null && last_name != null && email != null && !email.isEmpty()) {
                ShippingAddressConfiguration.Builder builder = new ShippingAddressConfiguration.Builder();
                builder.setUserInfo(first_name, last_name, email);
                configuration = new ShippingAddressConfiguration(builder);
            }
            if (configuration == null) {
                Toast.makeText(activity, "please set ShippingAddressConfiguration", Toast.LENGTH_LONG).show();
                return true;
            }
        }
        // This runs even when a configuration was already set, since that configuration may have
        // no email.
        if (TextUtils.isEmpty(ShippingAddressConfiguration.getUserEmail())) {
            Toast.makeText(activity, "please set ShippingAddressConfiguration's useInfo", Toast.LENGTH_LONG).show();
            return true;
        }
        String contextTag = activity.getClass().toString();
        // A later call from the same activity class replaces the earlier callback under that tag.
        ShippingAddressStatusHelper.setCallback(contextTag, callback);
        return false;
    }

    public static Intent createIntent(Activity activity) {
        String contextTag = activity.getClass().toString();
        // Every address-screen intent carries the caller's tag, which the screen uses to find the
        // callback registered for it.
        Intent intent = new Intent(activity, ShippingAddressActivity.class);
        intent.putExtra("contextTag", contextTag);
        return intent;
    }
}
