package com.zalrolix.repository

import com.zalrolix.config.AppConfiguration

/*
 * The one-text setters of the stored configuration: each sets one text field of the copy that
 * PreferenceConfigHelper.updateConfig hands its update (the shared BestPhotoQuery lambda, kinds 6
 * to 13, with the value it captured). They follow the order in which the app stores these texts
 * from the server's answers (Price: the personal note, the facility restriction POs, the in-app
 * message time stamp, the three banners, the Klarna channel; Account: the PC link).
 */

/** The personal note settings ("custom_message_info" as JSON text). */
fun applyStoredValue(value: String, config: AppConfiguration) {
    config.personalNoteInfo = value
}

/** The facility restriction POs ("facility_restriction_po"). */
fun applyOptionValue(value: String, config: AppConfiguration) {
    config.facilityRestrictionPO = value
}

/** The time stamp of the in-app messages last seen. */
fun applyPreferenceValue(value: String, config: AppConfiguration) {
    config.inAppMsgTimestamp = value
}

/** The banners of the home page ("banners_on_home" as JSON text). */
fun applyEntryValue(value: String, config: AppConfiguration) {
    config.bannerOnHome = value
}

/** The banners of the order page ("banners_on_order_page" as JSON text). */
fun applyFieldValue(value: String, config: AppConfiguration) {
    config.bannerOnOrderPage = value
}

/** The banners of the contact page ("banners_on_contact_page" as JSON text). */
fun applySavedValue(value: String, config: AppConfiguration) {
    config.bannerOnContactPage = value
}

/** The Klarna channel. */
fun applySettingValue(value: String, config: AppConfiguration) {
    config.klarnaChannel = value
}

/** The PC link of the account ("pclink"). */
fun applyConfigurationValue(value: String, config: AppConfiguration) {
    config.pcLink = value
}
