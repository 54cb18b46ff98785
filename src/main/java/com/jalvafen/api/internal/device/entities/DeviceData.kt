/*
 * Holds one device snapshot in mutable, nullable fields: coordinates, a resolved address, current
 * and old device cookie values, system properties, local checks, sensor availability and
 * per-sensor lists, with null meaning never set. The constructor fills only the location and
 * address fields; the rest start null and are filled later through one-line set methods or by
 * writing the @JvmField fields directly. Many values are paired with a Double field ending in
 * ElapsedTime. toString, hashCode and equals each walk every field in the same order, so a new
 * field must be added to all three to keep equality and hashing consistent.
 */
package com.jalvafen.api.internal.device.entities

/**
 * Every parameter defaults to null, so DeviceData() yields an all-null instance and named
 * arguments fill any subset, e.g. DeviceData(latitude = 1.5, longitude = 2.5). These are plain
 * constructor parameters, not properties; each is used once as the initial value of the matching
 * field below.
 */
internal class DeviceData(
    latitude: Double? = null,
    longitude: Double? = null,
    altitude: Double? = null,
    altitudeAccuracy: Double? = null,
    city: String? = null,
    region: String? = null,
    country: String? = null,
    isoCountryCode: String? = null,
    postalCode: Long? = null,
    orgName: String? = null,
    street: String? = null,
    geocodingElapsedTime: Double? = null
) {

    // GPS Info
    /**
     * Location based tags
     */
    @JvmField
    internal var latitude: Double? = latitude

    @JvmField
    internal var longitude: Double? = longitude

    /**
     * Declared val with no set method, so altitude can only be given through the constructor and
     * stays fixed for the life of the object.
     */
    @JvmField
    internal val altitude: Double? = altitude

    /**
     * Like altitude, read-only after construction; nothing ties it to altitude, so either may be
     * null while the other is set.
     */
    @JvmField
    internal val altitudeAccuracy: Double? = altitudeAccuracy

    /**
     * Not a constructor parameter; it starts null and changes only through setLastModifiedTime or
     * a direct field write, and this class fixes no unit for the Long.
     */
    @JvmField
    internal var lastModifiedTime: Long? = null

    // Address Info
    @JvmField
    internal var city: String? = city

    @JvmField
    internal var region: String? = region

    /**
     * No check ties isoCountryCode to country or region, so the three can disagree, and equals
     * compares each one separately.
     */
    @JvmField
    internal var country: String? = country

    @JvmField
    internal var isoCountryCode: String? = isoCountryCode

    /**
     * Held as a Long, so only all-digit codes fit and leading zeros are not kept: a code written
     * 01234 is stored, hashed and printed by toString as 1234.
     */
    @JvmField
    internal var postalCode: Long? = postalCode

    @JvmField
    internal var orgName: String? = orgName

    @JvmField
    internal var street: String? = street

    /**
     * A Double here, while LocationData carries a Long field of the same name, so moving that
     * value across needs a conversion to Double.
     */
    @JvmField
    internal var geocodingElapsedTime: Double? = geocodingElapsedTime

    /**
     * Not a constructor parameter; like the other fields set after construction it starts null,
     * prints as null in toString and adds 0 in hashCode until assigned.
     */
    @JvmField
    internal var locationCollectorElapsedTime: Double? = null

    // device cookie
    @JvmField
    internal var deviceCookie: String? = null

    /**
     * Set independently of deviceCookie; this class allows a value here while deviceCookie is
     * null, or the reverse.
     */
    @JvmField
    internal var deviceCookieElapsedTime: Double? = null

    /**
     * Kept apart from deviceCookie, and equals compares both, so two snapshots with the same
     * current cookie but different old cookies are not equal.
     */
    @JvmField
    internal var oldDeviceCookie: String? = null

    @JvmField
    internal var oldDeviceCookieElapsedTime: Double? = null

    @JvmField
    internal var fingerprintCollectorElapsedTime: Double? = null

    // system information
    @JvmField
    internal var sdkType: String? = null

    @JvmField
    internal var sdkVersion: String? = null

    /**
     * Nullable here, while SystemData.model is a non-null String, so an instance can exist with no
     * model at all.
     */
    @JvmField
    internal var model: String? = null

    @JvmField
    internal var modelElapsedTime: Double? = null

    @JvmField
    internal var osVersion: String? = null

    @JvmField
    internal var osVersionElapsedTime: Double? = null

    /**
     * A String here, whereas SystemData stores totalMemory as a Long, so copying one across needs
     * a conversion such as 4096L.toString() giving "4096".
     */
    @JvmField
    internal var totalMemory: String? = null

    @JvmField
    internal var totalMemoryElapsedTime: Double? = null

    @JvmField
    internal var language: String? = null

    @JvmField
    internal var languageElapsedTime: Double? = null

    /**
     * The time zone values are Strings here but Int in SystemData; the three of them, now,
     * February and August, are set, hashed and compared independently.
     */
    @JvmField
    internal var timezoneNow: String? = null

    @JvmField
    internal var timezoneNowElapsedTime: Double? = null

    @JvmField
    internal var timezoneFebruary: String? = null

    @JvmField
    internal var timezoneFebruaryElapsedTime: Double? = null

    @JvmField
    internal var timezoneAugust: String? = null

    @JvmField
    internal var timezoneAugustElapsedTime: Double? = null

    @JvmField
    internal var screenAvailable: String? = null

    @JvmField
    internal var screenAvailableElapsedTime: Double? = null

    @JvmField
    internal var systemCollectorElapsedTime: Double? = null

    /**
     * A Long, while its companion below is a Double, as is every ElapsedTime field in this class.
     */
    @JvmField
    internal var totalClientTime: Long? = null

    @JvmField
    internal var totalClientTimeElapsedTime: Double? = null

    /**
     * Its set method is named setInstantApp, not setIsInstantApp, which matters when searching for
     * where it is written.
     */
    @JvmField
    internal var isInstantApp: Boolean? = null

    // Local checks
    /**
     * Rooted state check
     */
    @JvmField
    internal var isRooted: Boolean? = null

    // sensors (available)
    @JvmField
    internal var isGyroscope: Boolean? = null

    /**
     * isDeviceMotion and the other sensor flags around it have no set method; they change only by
     * direct field writes, and null stays distinct from false in equals and hashCode.
     */
    @JvmField
    internal var isDeviceMotion: Boolean? = null

    @JvmField
    internal var isMagnetometer: Boolean? = null

    @JvmField
    internal var isAccelerometer: Boolean? = null

    /**
     * totalDisk, colorDepth and systemUptimeMs also lack set methods and start null; none is
     * range-checked, so zero or a negative value is stored as given.
     */
    @JvmField
    internal var totalDisk: Long? = null

    @JvmField
    internal var colorDepth: Int? = null

    @JvmField
    internal var systemUptimeMs: Long? = null

    // Number-of-Processors check
    @JvmField
    internal var numberOfProcessors: Int? = null

    // Sensors listed by the device: name, vendor, version and type, in the same order
    @JvmField
    internal var sensorNames: List<String>? = null

    /**
     * Index i of sensorNames, sensorVendors, sensorVersions and sensorTypes describes one sensor
     * per the comment above; no code here checks that the four lists have equal sizes, so whoever
     * fills them keeps them aligned.
     */
    @JvmField
    internal var sensorVendors: List<String>? = null

    /**
     * A null list and an empty list are different values here: equals tells them apart, and
     * hashCode adds 0 for null but 1 for an empty list.
     */
    @JvmField
    internal var sensorVersions: List<Int>? = null

    @JvmField
    internal var sensorTypes: List<Int>? = null

    /**
     * Each set method below is a single assignment with no checks, so passing null clears the
     * field and the same value can be set any number of times.
     */
    fun setLatitude(latitude: Double?) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: Double?) {
        this.longitude = longitude
    }

    fun setLastModifiedTime(lastModifiedTime: Long?) {
        this.lastModifiedTime = lastModifiedTime
    }

    fun setCity(city: String?) {
        this.city = city
    }

    fun setRegion(region: String?) {
        this.region = region
    }

    fun setCountry(country: String?) {
        this.country = country
    }

    fun setIsoCountryCode(isoCountryCode: String?) {
        this.isoCountryCode = isoCountryCode
    }

    fun setPostalCode(postalCode: Long?) {
        this.postalCode = postalCode
    }

    fun setOrgName(orgName: String?) {
        this.orgName = orgName
    }

    fun setStreet(street: String?) {
        this.street = street
    }

    fun setGeocodingElapsedTime(geocodingElapsedTime: Double?) {
        this.geocodingElapsedTime = geocodingElapsedTime
    }

    fun setLocationCollectorElapsedTime(locationCollectorElapsedTime: Double?) {
        this.locationCollectorElapsedTime = locationCollectorElapsedTime
    }

    /**
     * Writes only the current cookie; oldDeviceCookie keeps its value and is set separately
     * through setOldDeviceCookie.
     */
    fun setDeviceCookie(deviceCookie: String?) {
        this.deviceCookie = deviceCookie
    }

    fun setDeviceCookieElapsedTime(deviceCookieElapsedTime: Double?) {
        this.deviceCookieElapsedTime = deviceCookieElapsedTime
    }

    fun setOldDeviceCookie(oldDeviceCookie: String?) {
        this.oldDeviceCookie = oldDeviceCookie
    }

    fun setOldDeviceCookieElapsedTime(oldDeviceCookieElapsedTime: Double?) {
        this.oldDeviceCookieElapsedTime = oldDeviceCookieElapsedTime
    }

    fun setFingerprintCollectorElapsedTime(fingerprintCollectorElapsedTime: Double?) {
        this.fingerprintCollectorElapsedTime = fingerprintCollectorElapsedTime
    }

    fun setSdkType(sdkType: String?) {
        this.sdkType = sdkType
    }

    fun setSdkVersion(sdkVersion: String?) {
        this.sdkVersion = sdkVersion
    }

    fun setModel(model: String?) {
        this.model = model
    }

    fun setModelElapsedTime(modelElapsedTime: Double?) {
        this.modelElapsedTime = modelElapsedTime
    }

    fun setOsVersion(osVersion: String?) {
        this.osVersion = osVersion
    }

    fun setOsVersionElapsedTime(osVersionElapsedTime: Double?) {
        this.osVersionElapsedTime = osVersionElapsedTime
    }

    fun setTotalMemory(totalMemory: String?) {
        this.totalMemory = totalMemory
    }

    fun setTotalMemoryElapsedTime(totalMemoryElapsedTime: Double?) {
        this.totalMemoryElapsedTime = totalMemoryElapsedTime
    }

    fun setLanguage(language: String?) {
        this.language = language
    }

    fun setLanguageElapsedTime(languageElapsedTime: Double?) {
        this.languageElapsedTime = languageElapsedTime
    }

    fun setTimezoneNow(timezoneNow: String?) {
        this.timezoneNow = timezoneNow
    }

    fun setTimezoneNowElapsedTime(timezoneNowElapsedTime: Double?) {
        this.timezoneNowElapsedTime = timezoneNowElapsedTime
    }

    fun setTimezoneFebruary(timezoneFebruary: String?) {
        this.timezoneFebruary = timezoneFebruary
    }

    fun setTimezoneFebruaryElapsedTime(timezoneFebruaryElapsedTime: Double?) {
        this.timezoneFebruaryElapsedTime = timezoneFebruaryElapsedTime
    }

    fun setTimezoneAugust(timezoneAugust: String?) {
        this.timezoneAugust = timezoneAugust
    }

    fun setTimezoneAugustElapsedTime(timezoneAugustElapsedTime: Double?) {
        this.timezoneAugustElapsedTime = timezoneAugustElapsedTime
    }

    fun setScreenAvailable(screenAvailable: String?) {
        this.screenAvailable = screenAvailable
    }

    fun setScreenAvailableElapsedTime(screenAvailableElapsedTime: Double?) {
        this.screenAvailableElapsedTime = screenAvailableElapsedTime
    }

    fun setSystemCollectorElapsedTime(systemCollectorElapsedTime: Double?) {
        this.systemCollectorElapsedTime = systemCollectorElapsedTime
    }

    fun setTotalClientTime(totalClientTime: Long?) {
        this.totalClientTime = totalClientTime
    }

    fun setTotalClientTimeElapsedTime(totalClientTimeElapsedTime: Double?) {
        this.totalClientTimeElapsedTime = totalClientTimeElapsedTime
    }

    /**
     * The only set method whose name differs from its field's name.
     */
    fun setInstantApp(instantApp: Boolean?) {
        isInstantApp = instantApp
    }

    /**
     * Prints all 54 fields in the same order as hashCode and equals, including deviceCookie,
     * oldDeviceCookie and the exact coordinates, so any log of this string contains them; null
     * fields print as null.
     */
    override fun toString(): String {
        return "DeviceData(latitude=$latitude, longitude=$longitude, altitude=$altitude, altitudeAccuracy=$altitudeAccuracy, lastModifiedTime=$lastModifiedTime, city=$city, region=$region, country=$country, isoCountryCode=$isoCountryCode, postalCode=$postalCode, orgName=$orgName, street=$street, geocodingElapsedTime=$geocodingElapsedTime, locationCollectorElapsedTime=$locationCollectorElapsedTime, deviceCookie=$deviceCookie, deviceCookieElapsedTime=$deviceCookieElapsedTime, oldDeviceCookie=$oldDeviceCookie, oldDeviceCookieElapsedTime=$oldDeviceCookieElapsedTime, fingerprintCollectorElapsedTime=$fingerprintCollectorElapsedTime, sdkType=$sdkType, sdkVersion=$sdkVersion, model=$model, modelElapsedTime=$modelElapsedTime, osVersion=$osVersion, osVersionElapsedTime=$osVersionElapsedTime, totalMemory=$totalMemory, totalMemoryElapsedTime=$totalMemoryElapsedTime, language=$language, languageElapsedTime=$languageElapsedTime, timezoneNow=$timezoneNow, timezoneNowElapsedTime=$timezoneNowElapsedTime, timezoneFebruary=$timezoneFebruary, timezoneFebruaryElapsedTime=$timezoneFebruaryElapsedTime, timezoneAugust=$timezoneAugust, timezoneAugustElapsedTime=$timezoneAugustElapsedTime, screenAvailable=$screenAvailable, screenAvailableElapsedTime=$screenAvailableElapsedTime, systemCollectorElapsedTime=$systemCollectorElapsedTime, totalClientTime=$totalClientTime, totalClientTimeElapsedTime=$totalClientTimeElapsedTime, isInstantApp=$isInstantApp, isRooted=$isRooted, isGyroscope=$isGyroscope, isDeviceMotion=$isDeviceMotion, isMagnetometer=$isMagnetometer, isAccelerometer=$isAccelerometer, totalDisk=$totalDisk, colorDepth=$colorDepth, systemUptimeMs=$systemUptimeMs, numberOfProcessors=$numberOfProcessors, sensorNames=$sensorNames, sensorVendors=$sensorVendors, sensorVersions=$sensorVersions, sensorTypes=$sensorTypes)"
    }

    /**
     * Starts from latitude's hash and, for each later field, multiplies the running value by 31
     * and adds that field's hash, with null adding 0 and Int overflow wrapping silently. Example:
     * if only numberOfProcessors is 8, the result stays 0 up to that line, becomes 8 there, and
     * the four list lines after it give 8 × 31^4 = 7388168.
     */
    override fun hashCode(): Int {
        var result = latitude?.hashCode() ?: 0
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (altitude?.hashCode() ?: 0)
        result = 31 * result + (altitudeAccuracy?.hashCode() ?: 0)
        result = 31 * result + (lastModifiedTime?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (region?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (isoCountryCode?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + (orgName?.hashCode() ?: 0)
        result = 31 * result + (street?.hashCode() ?: 0)
        result = 31 * result + (geocodingElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (locationCollectorElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (deviceCookie?.hashCode() ?: 0)
        result = 31 * result + (deviceCookieElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (oldDeviceCookie?.hashCode() ?: 0)
        result = 31 * result + (oldDeviceCookieElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (fingerprintCollectorElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (sdkType?.hashCode() ?: 0)
        result = 31 * result + (sdkVersion?.hashCode() ?: 0)
        result = 31 * result + (model?.hashCode() ?: 0)
        result = 31 * result + (modelElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (osVersion?.hashCode() ?: 0)
        result = 31 * result + (osVersionElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (totalMemory?.hashCode() ?: 0)
        result = 31 * result + (totalMemoryElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (language?.hashCode() ?: 0)
        result = 31 * result + (languageElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (timezoneNow?.hashCode() ?: 0)
        result = 31 * result + (timezoneNowElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (timezoneFebruary?.hashCode() ?: 0)
        result = 31 * result + (timezoneFebruaryElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (timezoneAugust?.hashCode() ?: 0)
        result = 31 * result + (timezoneAugustElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (screenAvailable?.hashCode() ?: 0)
        result = 31 * result + (screenAvailableElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (systemCollectorElapsedTime?.hashCode() ?: 0)
        result = 31 * result + (totalClientTime?.hashCode() ?: 0)
        result = 31 * result + (totalClientTimeElapsedTime?.hashCode() ?: 0)
        // Boolean fields hash through Boolean.hashCode, so true, false and null add three
        // different values (1231, 1237 and 0).
        result = 31 * result + (isInstantApp?.hashCode() ?: 0)
        result = 31 * result + (isRooted?.hashCode() ?: 0)
        result = 31 * result + (isGyroscope?.hashCode() ?: 0)
        result = 31 * result + (isDeviceMotion?.hashCode() ?: 0)
        result = 31 * result + (isMagnetometer?.hashCode() ?: 0)
        result = 31 * result + (isAccelerometer?.hashCode() ?: 0)
        result = 31 * result + (totalDisk?.hashCode() ?: 0)
        result = 31 * result + (colorDepth?.hashCode() ?: 0)
        result = 31 * result + (systemUptimeMs?.hashCode() ?: 0)
        result = 31 * result + (numberOfProcessors?.hashCode() ?: 0)
        // Lists hash by their elements in order, so the same sensors in a different order change
        // the result.
        result = 31 * result + (sensorNames?.hashCode() ?: 0)
        result = 31 * result + (sensorVendors?.hashCode() ?: 0)
        result = 31 * result + (sensorVersions?.hashCode() ?: 0)
        result = 31 * result + (sensorTypes?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares field by field in the same order as hashCode and returns false at the first
     * mismatch, so equal instances also produce equal hash codes.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference skips all 54 comparisons.
        if (this === other) return true
        // Null and other types return false here; DeviceData is not open, so no subclass can reach
        // the field checks with its own notion of equality.
        if (other !is DeviceData) return false

        // Double values are compared as objects (equals), not by IEEE 754 rules
        if (latitude as Any? != other.latitude) return false
        // Example: two instances with NaN longitude compare equal, while 0.0 and -0.0 do not,
        // matching how Double.hashCode treats those values in hashCode.
        if (longitude as Any? != other.longitude) return false
        if (altitude as Any? != other.altitude) return false
        if (altitudeAccuracy as Any? != other.altitudeAccuracy) return false
        // Long, Int, Boolean and String fields use plain !=, which is equals on the nullable
        // values, so null matches only null.
        if (lastModifiedTime != other.lastModifiedTime) return false
        if (city != other.city) return false
        if (region != other.region) return false
        if (country != other.country) return false
        if (isoCountryCode != other.isoCountryCode) return false
        if (postalCode != other.postalCode) return false
        if (orgName != other.orgName) return false
        if (street != other.street) return false
        if (geocodingElapsedTime as Any? != other.geocodingElapsedTime) return false
        if (locationCollectorElapsedTime as Any? != other.locationCollectorElapsedTime) return false
        if (deviceCookie != other.deviceCookie) return false
        if (deviceCookieElapsedTime as Any? != other.deviceCookieElapsedTime) return false
        if (oldDeviceCookie != other.oldDeviceCookie) return false
        if (oldDeviceCookieElapsedTime as Any? != other.oldDeviceCookieElapsedTime) return false
        if (fingerprintCollectorElapsedTime as Any? != other.fingerprintCollectorElapsedTime) return false
        if (sdkType != other.sdkType) return false
        if (sdkVersion != other.sdkVersion) return false
        if (model != other.model) return false
        if (modelElapsedTime as Any? != other.modelElapsedTime) return false
        if (osVersion != other.osVersion) return false
        if (osVersionElapsedTime as Any? != other.osVersionElapsedTime) return false
        if (totalMemory != other.totalMemory) return false
        if (totalMemoryElapsedTime as Any? != other.totalMemoryElapsedTime) return false
        if (language != other.language) return false
        if (languageElapsedTime as Any? != other.languageElapsedTime) return false
        if (timezoneNow != other.timezoneNow) return false
        if (timezoneNowElapsedTime as Any? != other.timezoneNowElapsedTime) return false
        if (timezoneFebruary != other.timezoneFebruary) return false
        if (timezoneFebruaryElapsedTime as Any? != other.timezoneFebruaryElapsedTime) return false
        if (timezoneAugust != other.timezoneAugust) return false
        if (timezoneAugustElapsedTime as Any? != other.timezoneAugustElapsedTime) return false
        if (screenAvailable != other.screenAvailable) return false
        if (screenAvailableElapsedTime as Any? != other.screenAvailableElapsedTime) return false
        if (systemCollectorElapsedTime as Any? != other.systemCollectorElapsedTime) return false
        if (totalClientTime != other.totalClientTime) return false
        if (totalClientTimeElapsedTime as Any? != other.totalClientTimeElapsedTime) return false
        if (isInstantApp != other.isInstantApp) return false
        if (isRooted != other.isRooted) return false
        if (isGyroscope != other.isGyroscope) return false
        if (isDeviceMotion != other.isDeviceMotion) return false
        if (isMagnetometer != other.isMagnetometer) return false
        if (isAccelerometer != other.isAccelerometer) return false
        if (totalDisk != other.totalDisk) return false
        if (colorDepth != other.colorDepth) return false
        if (systemUptimeMs != other.systemUptimeMs) return false
        if (numberOfProcessors != other.numberOfProcessors) return false
        // List equality needs the same size and equal elements at each index, so the same sensors
        // in a different order make the instances unequal, even when the list implementations
        // differ.
        if (sensorNames != other.sensorNames) return false
        if (sensorVendors != other.sensorVendors) return false
        if (sensorVersions != other.sensorVersions) return false
        if (sensorTypes != other.sensorTypes) return false

        return true
    }


}
