/*
 * Converts a flat map of device fingerprint strings into a new DeviceData and stores it in the
 * shared AnalyticsCollectedData.deviceData slot, replacing the previous one. All work happens in
 * the constructor, so creating an instance is the whole operation and the object keeps no state.
 * Each field reads one short key. Text fields copy the string, while elapsed times and coordinates
 * parse to Double, and some fields parse to Long or Boolean. A key that is absent leaves its field
 * null.
 */
package com.jalvafen.api.internal.network.utils

import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.device.entities.DeviceData
import com.jalvafen.api.internal.utils.SdkLog

/**
 * Formats the Device Fingerprint data onto reserved object.
 */
internal class DeviceDataFormatter(values: HashMap<String, String>) {
    init {
        try {
            // The new object is stored before any field is set, so an exception part way through
            // leaves a partly filled DeviceData in the shared slot rather than the old one.
            AnalyticsCollectedData.deviceData = DeviceData()
            // Both branches give the same result, since a missing key already yields null from the
            // map lookup.
            AnalyticsCollectedData.deviceData!!.city = if (values["city"] != null) values["city"] else null
            AnalyticsCollectedData.deviceData!!.country = if (values["country"] != null) values["country"] else null
            AnalyticsCollectedData.deviceData!!.deviceCookie = if (values["dc"] != null) values["dc"] else null
            AnalyticsCollectedData.deviceData!!.deviceCookieElapsedTime = if (values["dc_et"] == null) null else values["dc_et"]!!.toDoubleOrNull()
            AnalyticsCollectedData.deviceData!!.fingerprintCollectorElapsedTime = if (values["fingerprint_et"] == null) null else values["fingerprint_et"]!!.toDoubleOrNull()
            AnalyticsCollectedData.deviceData!!.geocodingElapsedTime = if (values["geocoding_et"] == null) null else values["geocoding_et"]!!.toDoubleOrNull()
            // parseBoolean gives true only for "true" in any letter case, so a present value such
            // as "1" or "yes" gives false.
            AnalyticsCollectedData.deviceData!!.isInstantApp = if (values["fst"] == null) null else values["fst"]?.let { java.lang.Boolean.parseBoolean(it) }
            AnalyticsCollectedData.deviceData!!.isoCountryCode = if (values["iso_country_code"] != null) values["iso_country_code"] else null
            AnalyticsCollectedData.deviceData!!.language = if (values["ln"] != null) values["ln"] else null
            AnalyticsCollectedData.deviceData!!.languageElapsedTime = if (values["ln_et"] == null) null else values["ln_et"]!!.toDoubleOrNull()
            // Long parsing rejects decimals and out-of-range numbers, so "1700000000.5" becomes
            // null.
            AnalyticsCollectedData.deviceData!!.lastModifiedTime = if (values["ltm"] == null) null else values["ltm"]!!.toLongOrNull()
            AnalyticsCollectedData.deviceData!!.latitude = if (values["lat"] == null) null else values["lat"]!!.toDoubleOrNull()
            AnalyticsCollectedData.deviceData!!.longitude = if (values["lon"] == null) null else values["lon"]!!.toDoubleOrNull()
            AnalyticsCollectedData.deviceData!!.model = if (values["mdl"] != null) values["mdl"] else null
            AnalyticsCollectedData.deviceData!!.modelElapsedTime = if (values["mdl_et"] == null) null else values["mdl_et"]!!.toDoubleOrNull()
            AnalyticsCollectedData.deviceData!!.oldDeviceCookie = if (values["odc"] != null) values["odc"] else null
            AnalyticsCollectedData.deviceData!!.oldDeviceCookieElapsedTime = if (values["odc_et"] == null) null else values["odc_et"]!!.toDoubleOrNull()
            AnalyticsCollectedData.deviceData!!.orgName = if (values["org_name"] != null) values["org_name"] else null
            AnalyticsCollectedData.deviceData!!.osVersion = if (values["os"] != null) values["os"] else null
            AnalyticsCollectedData.deviceData!!.osVersionElapsedTime = if (values["os_et"] == null) null else values["os_et"]!!.toDoubleOrNull()
            // The postal code is kept only if the whole text is a number within Long range. "SW1A
            // 1AA" becomes null, and "01234" becomes 1234 because the leading zero is lost.
            AnalyticsCollectedData.deviceData!!.postalCode = if (values["postal_code"] == null) null else values["postal_code"]!!.toLongOrNull()
            AnalyticsCollectedData.deviceData!!.region = if (values["region"] != null) values["region"] else null
            AnalyticsCollectedData.deviceData!!.screenAvailable = if (values["sa"] != null) values["sa"] else null
            AnalyticsCollectedData.deviceData!!.screenAvailableElapsedTime = if (values["sa_et"] == null) null else values["sa_et"]!!.toDoubleOrNull()
            AnalyticsCollectedData.deviceData!!.sdkType = if (values["st"] != null) values["st"] else null
            AnalyticsCollectedData.deviceData!!.sdkVersion = if (values["sv"] != null) values["sv"] else null
            AnalyticsCollectedData.deviceData!!.street = if (values["street"] != null) values["street"] else null
            AnalyticsCollectedData.deviceData!!.systemCollectorElapsedTime = if (values["system_et"] == null) null else values["system_et"]!!.toDoubleOrNull()
            AnalyticsCollectedData.deviceData!!.timezoneAugust = if (values["ta"] != null) values["ta"] else null
            AnalyticsCollectedData.deviceData!!.timezoneFebruary = if (values["tf"] != null) values["tf"] else null
            AnalyticsCollectedData.deviceData!!.timezoneNow = if (values["t0"] != null) values["t0"] else null
            AnalyticsCollectedData.deviceData!!.locationCollectorElapsedTime = if (values["location_et"] == null) null else values["location_et"]!!.toDoubleOrNull()
            AnalyticsCollectedData.deviceData!!.timezoneAugustElapsedTime = if (values["ta_et"] == null) null else values["ta_et"]!!.toDoubleOrNull()
            AnalyticsCollectedData.deviceData!!.timezoneFebruaryElapsedTime = if (values["tf_et"] == null) null else values["tf_et"]!!.toDoubleOrNull()
            AnalyticsCollectedData.deviceData!!.timezoneNowElapsedTime = if (values["t0_et"] == null) null else values["t0_et"]!!.toDoubleOrNull()
            // Total client time parses as Long, while its elapsed time on the next line parses as
            // Double.
            AnalyticsCollectedData.deviceData!!.totalClientTime = if (values["e"] == null) null else values["e"]!!.toLongOrNull()
            AnalyticsCollectedData.deviceData!!.totalClientTimeElapsedTime = if (values["e_et"] == null) null else values["e_et"]!!.toDoubleOrNull()
            AnalyticsCollectedData.deviceData!!.totalMemory = if (values["dmm"] != null) values["dmm"] else null
            AnalyticsCollectedData.deviceData!!.totalMemoryElapsedTime = if (values["dmm_et"] == null) null else values["dmm_et"]!!.toDoubleOrNull()
        } catch (nfe: NumberFormatException) {
            SdkLog.recordException(nfe, TAG)
        } catch (npe: NullPointerException) {
            SdkLog.recordException(npe, TAG)
        } catch (e: Exception) {
            SdkLog.recordException(e, TAG)
        }

    }

    companion object {
        /**
         * Tag sent with every exception recorded by the constructor.
         */
        private val TAG = "DeviceDataFormatter"
    }
}
