/*
 * Holds one location reading and its geocoded address, with every property nullable and defaulting
 * to null. hashCode and toString are hand-written around thirteen real properties plus three named
 * slots, location_service_enabled, session_id and speed, that carry no value; equals still comes
 * from the data class and compares only the real properties.
 */
package com.jalvafen.api.internal.network.models.session

data class LocationSession(
  var altitude: Double? = null,
  var altitudeAccuracy: Double? = null,
  var city: String? = null,
  var collectionTimestamp: Long? = null,
  var country: String? = null,
  var geocodingElapsedTime: Double? = null,
  var isoCountryCode: String? = null,
  var latitude: Double? = null,
  var longitude: Double? = null,
  var orgName: String? = null,
  var postalCode: String? = null,
  var region: String? = null,
  var street: String? = null
) {
  /**
   * Starts from altitude's hash, or 0 when null, then for each later property multiplies by 31 and
   * adds its hash or 0, while reserved slots multiply without adding. An all-null instance
   * therefore hashes to 0, since every step is 0 * 31 + 0.
   */
  override fun hashCode(): Int {
    var result = altitude?.hashCode() ?: 0
    result = result * 31 + (altitudeAccuracy?.hashCode() ?: 0)
    result = result * 31 + (city?.hashCode() ?: 0)
    result = result * 31 + (collectionTimestamp?.hashCode() ?: 0)
    result = result * 31 + (country?.hashCode() ?: 0)
    result = result * 31 + (geocodingElapsedTime?.hashCode() ?: 0)
    result = result * 31 + (isoCountryCode?.hashCode() ?: 0)
    result = result * 31 + (latitude?.hashCode() ?: 0)
    result = result * 31 + (longitude?.hashCode() ?: 0)
    // Slot for location_service_enabled, which is always null
    result = result * 31
    result = result * 31 + (orgName?.hashCode() ?: 0)
    result = result * 31 + (postalCode?.hashCode() ?: 0)
    result = result * 31 + (region?.hashCode() ?: 0)
    // Slots for session_id and speed, which are always null
    result = result * 31
    result = result * 31
    // street comes last after the two slots, so its hash carries weight 1 while altitude's is
    // multiplied by 31 fifteen times, wrapping within Int.
    result = result * 31 + (street?.hashCode() ?: 0)
    return result
  }

  /**
   * The labels run in alphabetical order, with the three reserved slots printed as literal null in
   * their places among the real properties.
   */
  override fun toString(): String =
    "LocationSession(altitude=$altitude, altitude_accuracy=$altitudeAccuracy, city=$city" +
      ", collection_timestamp=$collectionTimestamp, country=$country" +
      ", geocoding_elapsed_time=$geocodingElapsedTime, iso_country_code=$isoCountryCode" +
      ", latitude=$latitude, longitude=$longitude, location_service_enabled=null" +
      ", org_name=$orgName, postal_code=$postalCode, region=$region" +
      ", session_id=null, speed=null, street=$street)"
}
