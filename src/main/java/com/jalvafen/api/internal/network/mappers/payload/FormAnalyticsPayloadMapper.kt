/*
 * Builds the Form Analytics request body from shared SDK state. It reads flags and ids from
 * JalvafenSdkConfig and the device and form data held in AnalyticsCollectedData, then copies them
 * field by field into new DeviceDataSession, FormSession and per-element session objects. Device
 * data is copied only while the config's initialized flag is set, and copying it clears that flag.
 * Form data is copied only when both the sensors and wifi flags are on and the form passes the
 * empty-list check. Merchant and session ids are attached only when something was copied, and the
 * result is null when nothing was. When device data is present, the form data is dropped from the
 * result.
 */
package com.jalvafen.api.internal.network.mappers.payload

import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.hasNullOrEmptyLists
import com.jalvafen.api.internal.common.config.JalvafenSdkConfig
import com.jalvafen.api.internal.network.models.payload.FormAnalyticsPayload
import com.jalvafen.api.internal.network.models.session.ButtonSession
import com.jalvafen.api.internal.network.models.session.DeviceDataSession
import com.jalvafen.api.internal.network.models.session.FormSession
import com.jalvafen.api.internal.network.models.session.ImageViewSession
import com.jalvafen.api.internal.network.models.session.InputSession
import com.jalvafen.api.internal.network.models.session.LoginSession
import com.jalvafen.api.internal.network.models.session.SpinnerSession
import com.jalvafen.api.internal.network.models.session.TextSession

/**
 * A class used to map the request body for Form Analytics
 *
 * This will copy the form data collected into a new [FormAnalyticsPayload] object
 * that can be used as the request body for Form Analytics and return the object.
 */
internal class FormAnalyticsPayloadMapper {

    /**
     * buildPayload lives in the companion object, so callers reach it through the class with no
     * instance. All its input comes from JalvafenSdkConfig and AnalyticsCollectedData, and the
     * only shared state it writes is JalvafenSdkConfig.initialized.
     */
    companion object {
        /**
         * A function to build the FormAnalyticsPayload request for Form Analytics
         *
         * Accesses the [FormData] and [DeviceData] held in [AnalyticsCollectedData] and
         * copies them into a [FormAnalyticsPayload]. This will be used as the request body for sending Form Analytics
         *
         * @return FormAnalyticsPayload instance, or null if there is neither device data nor form data to send
         */
        fun buildPayload(): FormAnalyticsPayload? {
            // The payload starts empty, and each of its four fields is filled only if its branch
            // below runs. The final null checks on device_data and form_data then decide whether
            // this object or null is returned.
            val payload = FormAnalyticsPayload()
            payload.merchant_id = null
            payload.session_id = null
            payload.device_data = null
            payload.form_data = null
            // The merchant id is read once at the start. It is written into the payload only at
            // the end, and only when device or form data was copied.
            val tempMerchantId = JalvafenSdkConfig.merchantId
            // Device data is sent only while initialized is true. The flag is cleared once a copy
            // is made, so later calls skip this branch until something sets the flag again.
            if (JalvafenSdkConfig.initialized) {
                val deviceData = AnalyticsCollectedData.deviceData
                if (deviceData != null) {
                    // Each device field is assigned one by one into a new DeviceDataSession, so
                    // the payload holds its own session object rather than the collected
                    // deviceData instance. A field added to the collected device data is sent only
                    // if a matching line is added here.
                    val deviceDataSession = DeviceDataSession()
                    deviceDataSession.latitude = deviceData.latitude
                    deviceDataSession.longitude = deviceData.longitude
                    deviceDataSession.lastModifiedTime = deviceData.lastModifiedTime
                    deviceDataSession.city = deviceData.city
                    deviceDataSession.region = deviceData.region
                    deviceDataSession.country = deviceData.country
                    deviceDataSession.isoCountryCode = deviceData.isoCountryCode
                    deviceDataSession.postalCode = deviceData.postalCode
                    deviceDataSession.orgName = deviceData.orgName
                    deviceDataSession.street = deviceData.street
                    deviceDataSession.geocodingElapsedTime = deviceData.geocodingElapsedTime
                    deviceDataSession.locationCollectorElapsedTime = deviceData.locationCollectorElapsedTime
                    deviceDataSession.deviceCookie = deviceData.deviceCookie
                    deviceDataSession.deviceCookieElapsedTime = deviceData.deviceCookieElapsedTime
                    deviceDataSession.oldDeviceCookie = deviceData.oldDeviceCookie
                    deviceDataSession.oldDeviceCookieElapsedTime = deviceData.oldDeviceCookieElapsedTime
                    deviceDataSession.fingerprintCollectorElapsedTime = deviceData.fingerprintCollectorElapsedTime
                    deviceDataSession.sdkType = deviceData.sdkType
                    deviceDataSession.sdkVersion = deviceData.sdkVersion
                    deviceDataSession.model = deviceData.model
                    deviceDataSession.modelElapsedTime = deviceData.modelElapsedTime
                    deviceDataSession.osVersion = deviceData.osVersion
                    deviceDataSession.osVersionElapsedTime = deviceData.osVersionElapsedTime
                    deviceDataSession.totalMemory = deviceData.totalMemory
                    deviceDataSession.totalMemoryElapsedTime = deviceData.totalMemoryElapsedTime
                    deviceDataSession.language = deviceData.language
                    deviceDataSession.languageElapsedTime = deviceData.languageElapsedTime
                    deviceDataSession.timezoneNow = deviceData.timezoneNow
                    deviceDataSession.timezoneNowElapsedTime = deviceData.timezoneNowElapsedTime
                    deviceDataSession.timezoneFebruary = deviceData.timezoneFebruary
                    deviceDataSession.timezoneFebruaryElapsedTime = deviceData.timezoneFebruaryElapsedTime
                    deviceDataSession.timezoneAugust = deviceData.timezoneAugust
                    deviceDataSession.timezoneAugustElapsedTime = deviceData.timezoneAugustElapsedTime
                    deviceDataSession.screenAvailable = deviceData.screenAvailable
                    deviceDataSession.screenAvailableElapsedTime = deviceData.screenAvailableElapsedTime
                    deviceDataSession.systemCollectorElapsedTime = deviceData.systemCollectorElapsedTime
                    deviceDataSession.totalClientTime = deviceData.totalClientTime
                    deviceDataSession.totalClientTimeElapsedTime = deviceData.totalClientTimeElapsedTime
                    payload.device_data = deviceDataSession
                    // The flag is cleared only inside the non-null check. A call made while
                    // initialized is true but deviceData is still null therefore leaves the flag
                    // set, so a later call can still send device data.
                    JalvafenSdkConfig.initialized = false
                }
            }

            // Both flags are read once per call, and form data is copied only when both are true.
            // For example, sensorsEnabled true with wifiEnabled false leaves form_data null, and
            // the result then depends on device data alone.
            val sensorsEnabled = JalvafenSdkConfig.sensorsEnabled
            val wifiEnabled = JalvafenSdkConfig.wifiEnabled

            if (sensorsEnabled && wifiEnabled) {
                val formData = AnalyticsCollectedData.formData
                // Form data is skipped when it is null or when the hasNullOrEmptyLists extension
                // reports true for it. The exact emptiness test is in that extension.
                if (formData != null && !AnalyticsCollectedData.formData!!.hasNullOrEmptyLists()) {
                    // formSession stays null if formData reads as null at the next read. In that
                    // case form_data is set to null and the two safe-call writes after it do
                    // nothing.
                    var formSession: FormSession? = null
                    val formDataSession = AnalyticsCollectedData.formData
                    if (formDataSession != null) {
                        // All list fields are set to null first. Each of the six copied lists
                        // below is then filled only from a non-empty source, so those six end up
                        // either non-empty or null, never empty.
                        val tempForm = FormSession()
                        tempForm.loginSessions = null
                        tempForm.inputSessions = null
                        tempForm.spinnerSessions = null
                        tempForm.buttonSessions = null
                        tempForm.textSessions = null
                        tempForm.imageSessions = null
                        tempForm.compoundButtonSessions = null
                        tempForm.progressbarSessions = null
                        tempForm.batterySessions = null
                        tempForm.screenOrientationSessions = null
                        tempForm.formSessionId = null
                        // Scalar form fields and the touch coordinates are assigned straight from
                        // the collected form data, with no per-element loop.
                        tempForm.submissionType = formDataSession.submissionType
                        tempForm.submissionTimestamp = formDataSession.submissionTimestamp
                        tempForm.screenStartTimestamp = formDataSession.screenStartTimestamp
                        tempForm.screenStopTimestamp = formDataSession.screenStopTimestamp
                        tempForm.msScreenTotalTime = formDataSession.msScreenTotalTime
                        tempForm.screenName = formDataSession.screenName
                        tempForm.touchLocationCoordinates = formDataSession.touchLocationCoordinates
                        val loginSessions = formDataSession.loginSessions
                        // For example, a null or zero-size loginSessions gives
                        // tempForm.loginSessions = null. Three entries give a new ArrayList of
                        // three new LoginSession objects in the same order. The same rule repeats
                        // below for input, spinner, button, text and image sessions.
                        if (loginSessions != null && loginSessions.size > 0) {
                            val tempLoginList = ArrayList<LoginSession>()
                            for (loginSession in loginSessions) {
                                // Only these five login fields are carried over. Any other
                                // LoginSession field is left as a fresh LoginSession leaves it.
                                val tempLoginSession = LoginSession()
                                tempLoginSession.loginSuccess = loginSession.loginSuccess
                                tempLoginSession.loginSessionId = loginSession.loginSessionId
                                tempLoginSession.loginFailure = loginSession.loginFailure
                                tempLoginSession.loginAttempts = loginSession.loginAttempts
                                tempLoginSession.loginTimestamp = loginSession.loginTimestamp
                                tempLoginList.add(tempLoginSession)
                            }
                            tempForm.loginSessions = tempLoginList
                        } else {
                            tempForm.loginSessions = null
                        }
                        val inputSessions = formDataSession.inputSessions
                        // Input sessions carry keystroke timing, deletion, paste and autofill
                        // values. Every field is assigned by name, so a new InputSession field is
                        // sent only if a line is added to this loop.
                        if (inputSessions != null && inputSessions.size > 0) {
                            val tempInputSessionList = ArrayList<InputSession>()
                            for (inputSession in inputSessions) {
                                val tempInputSession = InputSession()
                                tempInputSession.inputSessionId = inputSession.inputSessionId
                                tempInputSession.elementId = inputSession.elementId
                                tempInputSession.inputSessionStartTimestamp = inputSession.inputSessionStartTimestamp
                                tempInputSession.focusStartTimestamp = inputSession.focusStartTimestamp
                                tempInputSession.focusStopTimestamp = inputSession.focusStopTimestamp
                                tempInputSession.focusMethod = inputSession.focusMethod
                                tempInputSession.isPasted = inputSession.isPasted
                                tempInputSession.isHardwareKeyboard = inputSession.isHardwareKeyboard
                                tempInputSession.viewType = inputSession.viewType
                                tempInputSession.threshold = inputSession.threshold
                                tempInputSession.epochAutofill = inputSession.epochAutofill
                                tempInputSession.autofilledItemIndices = inputSession.autofilledItemIndices
                                tempInputSession.autofilledItemCoordinates = inputSession.autofilledItemCoordinates
                                tempInputSession.firstCharacterTimestamp = inputSession.firstCharacterTimestamp
                                tempInputSession.lastCharacterTimestamp = inputSession.lastCharacterTimestamp
                                tempInputSession.allEpochInputKeys = inputSession.allEpochInputKeys
                                tempInputSession.epochInputKeys = inputSession.epochInputKeys
                                tempInputSession.msDifferenceBetweenCharacters = inputSession.msDifferenceBetweenCharacters
                                tempInputSession.allMsDifferenceBetweenCharacters = inputSession.allMsDifferenceBetweenCharacters
                                tempInputSession.epochDeletions = inputSession.epochDeletions
                                tempInputSession.inputLength = inputSession.inputLength
                                tempInputSession.numberOfKeysTapped = inputSession.numberOfKeysTapped
                                tempInputSession.currentMsPerCharacter = inputSession.currentMsPerCharacter
                                tempInputSession.msTotalTimeFocused = inputSession.msTotalTimeFocused
                                tempInputSessionList.add(tempInputSession)
                            }
                            tempForm.inputSessions = tempInputSessionList
                        } else {
                            tempForm.inputSessions = null
                        }
                        val spinnerSessions = formDataSession.spinnerSessions
                        // Spinner, button and image sessions each copy the same eleven fields: id,
                        // tap time, description, element id, view type, view and screen
                        // coordinates, height and width.
                        if (spinnerSessions != null && spinnerSessions.size > 0) {
                            val tempSpinnerSessionList = ArrayList<SpinnerSession>()
                            for (spinnerSession in spinnerSessions) {
                                val tempSpinnerSession = SpinnerSession()
                                tempSpinnerSession.spinnerSessionId = spinnerSession.spinnerSessionId
                                tempSpinnerSession.spinnerTapTimestamp = spinnerSession.spinnerTapTimestamp
                                tempSpinnerSession.spinnerDescription = spinnerSession.spinnerDescription
                                tempSpinnerSession.elementId = spinnerSession.elementId
                                tempSpinnerSession.viewType = spinnerSession.viewType
                                tempSpinnerSession.xCoordinate = spinnerSession.xCoordinate
                                tempSpinnerSession.yCoordinate = spinnerSession.yCoordinate
                                tempSpinnerSession.screenXCoordinate = spinnerSession.screenXCoordinate
                                tempSpinnerSession.screenYCoordinate = spinnerSession.screenYCoordinate
                                tempSpinnerSession.height = spinnerSession.height
                                tempSpinnerSession.width = spinnerSession.width
                                tempSpinnerSessionList.add(tempSpinnerSession)
                            }
                            tempForm.spinnerSessions = tempSpinnerSessionList
                        } else {
                            tempForm.spinnerSessions = null
                        }
                        val buttonSessions = formDataSession.buttonSessions
                        if (buttonSessions != null && buttonSessions.size > 0) {
                            val tempButtonSessionList = ArrayList<ButtonSession>()
                            for (buttonSession in buttonSessions) {
                                val tempButtonSession = ButtonSession()
                                tempButtonSession.buttonSessionId = buttonSession.buttonSessionId
                                tempButtonSession.buttonTapTimestamp = buttonSession.buttonTapTimestamp
                                tempButtonSession.buttonDescription = buttonSession.buttonDescription
                                tempButtonSession.elementId = buttonSession.elementId
                                tempButtonSession.viewType = buttonSession.viewType
                                tempButtonSession.xCoordinate = buttonSession.xCoordinate
                                tempButtonSession.yCoordinate = buttonSession.yCoordinate
                                tempButtonSession.screenXCoordinate = buttonSession.screenXCoordinate
                                tempButtonSession.screenYCoordinate = buttonSession.screenYCoordinate
                                tempButtonSession.height = buttonSession.height
                                tempButtonSession.width = buttonSession.width
                                tempButtonSessionList.add(tempButtonSession)
                            }
                            tempForm.buttonSessions = tempButtonSessionList
                        } else {
                            tempForm.buttonSessions = null
                        }
                        val textSessions = formDataSession.textSessions
                        // Text sessions copy textLength and textValue in addition to the eleven
                        // fields the spinner and button loops copy.
                        if (textSessions != null && textSessions.size > 0) {
                            val tempTextSessionList = ArrayList<TextSession>()
                            for (textSession in textSessions) {
                                val tempTextSession = TextSession()
                                tempTextSession.textSessionId = textSession.textSessionId
                                tempTextSession.textTapTimestamp = textSession.textTapTimestamp
                                tempTextSession.textDescription = textSession.textDescription
                                tempTextSession.elementId = textSession.elementId
                                tempTextSession.viewType = textSession.viewType
                                tempTextSession.xCoordinate = textSession.xCoordinate
                                tempTextSession.yCoordinate = textSession.yCoordinate
                                tempTextSession.screenXCoordinate = textSession.screenXCoordinate
                                tempTextSession.screenYCoordinate = textSession.screenYCoordinate
                                tempTextSession.height = textSession.height
                                tempTextSession.width = textSession.width
                                tempTextSession.textLength = textSession.textLength
                                tempTextSession.textValue = textSession.textValue
                                tempTextSessionList.add(tempTextSession)
                            }
                            tempForm.textSessions = tempTextSessionList
                        } else {
                            tempForm.textSessions = null
                        }
                        val imageSessions = formDataSession.imageSessions
                        // Image sessions follow the same null-or-empty rule and copy the same
                        // eleven tap and geometry fields into new ImageViewSession objects.
                        if (imageSessions != null && imageSessions.size > 0) {
                            val imageSessionList = ArrayList<ImageViewSession>()
                            for (imageSession in imageSessions) {
                                val tempTextSession = ImageViewSession()
                                tempTextSession.imageViewSessionId = imageSession.imageViewSessionId
                                tempTextSession.imageViewTapTimestamp = imageSession.imageViewTapTimestamp
                                tempTextSession.imageViewDescription = imageSession.imageViewDescription
                                tempTextSession.elementId = imageSession.elementId
                                tempTextSession.viewType = imageSession.viewType
                                tempTextSession.xCoordinate = imageSession.xCoordinate
                                tempTextSession.yCoordinate = imageSession.yCoordinate
                                tempTextSession.screenXCoordinate = imageSession.screenXCoordinate
                                tempTextSession.screenYCoordinate = imageSession.screenYCoordinate
                                tempTextSession.height = imageSession.height
                                tempTextSession.width = imageSession.width
                                imageSessionList.add(tempTextSession)
                            }
                            tempForm.imageSessions = imageSessionList
                        } else {
                            tempForm.imageSessions = null
                        }
                        // These four lists are taken from the collected form data as they are,
                        // with no per-element copy and no empty-to-null step. An empty source list
                        // therefore stays empty in the payload, while an empty source for the six
                        // lists above becomes null.
                        tempForm.compoundButtonSessions = formDataSession.compoundButtonSessions
                        tempForm.progressbarSessions = formDataSession.progressbarSessions
                        tempForm.batterySessions = formDataSession.batterySessions
                        tempForm.screenOrientationSessions = formDataSession.screenOrientations
                        formSession = tempForm
                    }
                    payload.form_data = formSession
                    // The form session id comes from AnalyticsCollectedData.sessionId. The
                    // payload-level session_id set later comes from JalvafenSdkConfig.sessionId
                    // instead, and the two are read separately.
                    formSession?.formSessionId = AnalyticsCollectedData.sessionId
                    // screenName is written a second time from a fresh read of
                    // AnalyticsCollectedData.formData. This overwrites the value copied when the
                    // form session was first filled.
                    formSession?.screenName = AnalyticsCollectedData.formData!!.screenName
                }
            }
            // Ids are added only when there is something to send, so they never appear on a
            // payload that will be discarded. merchant_id uses the value read at the start of the
            // call, while session_id is read at this point.
            if (payload.device_data != null || payload.form_data != null) {
                payload.merchant_id = tempMerchantId
                payload.session_id = JalvafenSdkConfig.sessionId
            }

            // For example, with initialized false and sensorsEnabled false, both fields stay null,
            // so the call returns null and the caller has nothing to send.
            val returnPayload = if (payload.device_data == null && payload.form_data == null) {
                null
            } else {
                payload
            }
            // Device data takes precedence; form data is not sent along with it
            if (returnPayload?.device_data != null) {
                // Trace: with initialized true, deviceData present and form data ready, both
                // fields are built, then form_data is cleared here and only device data is
                // returned. Because initialized was cleared and this method never clears
                // AnalyticsCollectedData.formData, the next call skips device data and can return
                // that form data instead.
                returnPayload.form_data = null
            }
            // The result is null when neither device nor form data was copied. Otherwise it is the
            // payload with its ids set and at most one of device_data and form_data non-null.
            return returnPayload
        }
    }
}
