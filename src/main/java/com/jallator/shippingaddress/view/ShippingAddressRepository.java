package com.jallator.shippingaddress.view;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.jallator.shippingaddress.data.InternationalCountryData;
import com.jallator.shippingaddress.data.LimitData;
import com.jallator.shippingaddress.data.SmartStreetData;
import com.jallator.shippingaddress.data.database.ShippingAddressDatabase;
import com.jallator.shippingaddress.entity.ShippingAddress;
import com.jallator.shippingaddress.entity.SmartStreetResult;
import com.alnoro.wrenda.commonlibrary.data.Localize;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The address book of the signed-in user: the rows of ShippingAddressDatabase, filled from the
 * account's "addresses" (the account's "defaultValues" address is the default one), and the list
 * the address screen shows.
 */
public class ShippingAddressRepository {
    private static volatile ShippingAddressRepository instance;

    /** The addresses of the last loadAddresses, for the address screen. */
    public final MutableLiveData<List<ShippingAddress>> addresses = new MutableLiveData<>(Collections.emptyList());

    public static ShippingAddressRepository getInstance() {
        if (instance == null) {
            synchronized (ShippingAddressRepository.class) {
                if (instance == null) {
                    instance = new ShippingAddressRepository();
                }
            }
        }
        return instance;
    }

    /** The countries whose addresses can be used in the given country: itself, and the international ones when enabled. */
    public static ArrayList<String> getCountryList(String country) {
        ArrayList<String> countries = new ArrayList<>();
        countries.add(country);
        if (LimitData.isInternationalEnable()) {
            for (String other : InternationalCountryData.activationCountries) {
                if (!countries.contains(other)) {
                    countries.add(other);
                }
            }
        }
        return countries;
    }

    public ArrayList<String> getCountries(String country) {
        return getCountryList(country);
    }

    public static boolean hasAddress(String email) {
        return email != null && ShippingAddressDatabase.getInstance().shippingAddressDao().countByEmail(email) > 0;
    }

    public ShippingAddress getAddressById(String id) {
        if (id == null) {
            return null;
        }
        return ShippingAddressDatabase.getInstance().shippingAddressDao().getAddressById(id);
    }

    /** The addresses of {@link #addresses} with the given zip code (none for a null code). */
    public List<ShippingAddress> findByZipCode(String zipCode) {
        List<ShippingAddress> found = new ArrayList<>();
        List<ShippingAddress> all = addresses.getValue();
        if (zipCode == null || all == null) {
            return found;
        }
        for (ShippingAddress address : all) {
            if (zipCode.equals(address.zipCode)) {
                found.add(address);
            }
        }
        return found;
    }

    /** Reads the user's addresses of the current country from the database into {@link #addresses}. */
    public void loadAddresses(String email) {
        if (email == null) {
            addresses.postValue(Collections.emptyList());
            return;
        }
        ShippingAddressDatabase.getInstance().shippingAddressDao()
                .findByEmail(email, new ArrayList<>(getCountries(Localize.getCountry())))
                .subscribeOn(Schedulers.io())
                .subscribe(list -> addresses.postValue(list), Throwable::printStackTrace);
    }

    /**
     * Stores the addresses of an account answer ("addresses", each keyed by the ShippingAddress field
     * names) under the account's email; the one whose id is the "defaultValues" address's id is the
     * default. replaceAll first drops the user's stored rows. Then the list is reloaded.
     */
    public void updateAddresses(String email, JSONObject account, boolean replaceAll) {
        if (email == null || account == null) {
            return;
        }
        JSONArray array = account.optJSONArray("addresses");
        JSONObject defaults = account.optJSONObject("defaultValues");
        String defaultId = defaults != null ? defaults.optString("id", null) : null;
        List<ShippingAddress> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                ShippingAddress address = new ShippingAddress();
                address.loadByJson(item);
                address.email = email;
                if (defaultId != null) {
                    address.isDefault = defaultId.equals(address.id);
                }
                list.add(address);
            }
        }
        Schedulers.io().scheduleDirect(() -> {
            if (replaceAll) {
                ShippingAddressDatabase.getInstance().shippingAddressDao().deleteByEmail(email);
            }
            ShippingAddressDatabase.getInstance().shippingAddressDao().insertAll(list);
            loadAddresses(email);
        });
    }

    /**
     * Checks that the address names its street, city, state and ZIP code, the fields the US
     * address verification needs, and tells listener: onVerified with result.isSuccess set when all
     * are there, onVerifyFailed without an address. onStart, when given, runs first. An address the
     * user chose to keep as entered (skipAddressValidation "1") passes unless force is set.
     */
    public void verifyAddress(SmartStreetData.SmartStreetListener listener, Runnable onStart,
                              ShippingAddress address, boolean force) {
        if (onStart != null) {
            onStart.run();
        }
        if (address == null) {
            listener.onVerifyFailed("no address");
            return;
        }
        SmartStreetResult result = new SmartStreetResult();
        if (!force && "1".equals(address.skipAddressValidation)) {
            result.isSuccess = true;
        } else {
            result.isSuccess = !TextUtils.isEmpty(address.address1) && !TextUtils.isEmpty(address.city)
                    && !TextUtils.isEmpty(address.state) && !TextUtils.isEmpty(address.zipCode);
        }
        listener.onVerified(address, result);
    }
}
