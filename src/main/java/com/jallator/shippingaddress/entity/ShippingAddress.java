package com.jallator.shippingaddress.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One address of the address book, stored in the "shippingaddress" table (its columns are the
 * field names) and sent to and read from the server as a JSON object under the same names.
 */
@Entity(tableName = "shippingaddress")
public class ShippingAddress {

    @PrimaryKey
    @NonNull
    public String id = "";
    public String email;
    public String phone;
    public String firstName;
    public String lastName;
    public String displayName;
    public String streetNumber;
    public String zipCode;
    public String city;
    public String state;
    public String county;
    public String country;
    public String address1;
    public String address2;
    public String address3;
    public String inmate;
    public String via;
    // "Y" when the address was removed from the book (rows stay, hidden).
    public String hidden;
    public String numeroCivico;
    public String referredOtherText;
    public String companyName;
    public boolean isPrisonAddress;
    public boolean isDefault;
    public boolean lastUsed;
    public int referredFromId;
    public int finish_correctional_facility;
    public String skipAddressValidation;

    public ShippingAddress() {
    }

    /** Fills the fields from a JSON object keyed by the field names; missing keys leave a field as it is. */
    public final void loadByJson(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optString("id", id);
        email = optString(json, "email", email);
        phone = optString(json, "phone", phone);
        firstName = optString(json, "firstName", firstName);
        lastName = optString(json, "lastName", lastName);
        displayName = optString(json, "displayName", displayName);
        streetNumber = optString(json, "streetNumber", streetNumber);
        zipCode = optString(json, "zipCode", zipCode);
        city = optString(json, "city", city);
        state = optString(json, "state", state);
        county = optString(json, "county", county);
        country = optString(json, "country", country);
        address1 = optString(json, "address1", address1);
        address2 = optString(json, "address2", address2);
        address3 = optString(json, "address3", address3);
        inmate = optString(json, "inmate", inmate);
        via = optString(json, "via", via);
        hidden = optString(json, "hidden", hidden);
        numeroCivico = optString(json, "numeroCivico", numeroCivico);
        referredOtherText = optString(json, "referredOtherText", referredOtherText);
        companyName = optString(json, "companyName", companyName);
        isPrisonAddress = json.optBoolean("isPrisonAddress", isPrisonAddress);
        isDefault = json.optBoolean("isDefault", isDefault);
        lastUsed = json.optBoolean("lastUsed", lastUsed);
        referredFromId = json.optInt("referredFromId", referredFromId);
        finish_correctional_facility = json.optInt("finish_correctional_facility", finish_correctional_facility);
        skipAddressValidation = optString(json, "skipAddressValidation", skipAddressValidation);
    }

    private static String optString(JSONObject json, String key, String fallback) {
        return json.isNull(key) ? fallback : json.optString(key);
    }

    /** The address as a JSON object keyed by the field names (null fields are left out). */
    public final JSONObject jsonExport() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.putOpt("email", email);
            json.putOpt("phone", phone);
            json.putOpt("firstName", firstName);
            json.putOpt("lastName", lastName);
            json.putOpt("displayName", displayName);
            json.putOpt("streetNumber", streetNumber);
            json.putOpt("zipCode", zipCode);
            json.putOpt("city", city);
            json.putOpt("state", state);
            json.putOpt("county", county);
            json.putOpt("country", country);
            json.putOpt("address1", address1);
            json.putOpt("address2", address2);
            json.putOpt("address3", address3);
            json.putOpt("inmate", inmate);
            json.putOpt("via", via);
            json.putOpt("hidden", hidden);
            json.putOpt("numeroCivico", numeroCivico);
            json.putOpt("referredOtherText", referredOtherText);
            json.putOpt("companyName", companyName);
            json.put("isPrisonAddress", isPrisonAddress);
            json.put("isDefault", isDefault);
            json.put("lastUsed", lastUsed);
            json.put("referredFromId", referredFromId);
            json.put("finish_correctional_facility", finish_correctional_facility);
            json.putOpt("skipAddressValidation", skipAddressValidation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The postal lines of the address, one a line: company, street lines, "city, state zip" and
     * the country. Empty parts are left out.
     */
    public final String toAddressString() {
        List<String> lines = new ArrayList<>();
        addLine(lines, companyName);
        addLine(lines, address1);
        addLine(lines, address2);
        addLine(lines, address3);
        StringBuilder cityLine = new StringBuilder();
        if (!TextUtils.isEmpty(city)) {
            cityLine.append(city);
        }
        if (!TextUtils.isEmpty(state)) {
            if (cityLine.length() > 0) {
                cityLine.append(", ");
            }
            cityLine.append(state);
        }
        if (!TextUtils.isEmpty(zipCode)) {
            if (cityLine.length() > 0) {
                cityLine.append(' ');
            }
            cityLine.append(zipCode);
        }
        addLine(lines, cityLine.toString());
        addLine(lines, country);
        return TextUtils.join("\n", lines);
    }

    private static void addLine(List<String> lines, String line) {
        if (line != null && !line.trim().isEmpty()) {
            lines.add(line.trim());
        }
    }
}
