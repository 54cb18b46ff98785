/*
 * Holds one screen's form record. It carries a session id, a submission type and time, screen
 * start and stop times with a total in milliseconds, and the screen name. It also holds eleven
 * nullable lists of per-element sessions, touches, battery readings and orientations. These lists
 * are mutable var fields that the clearTelemetryData and hasNullOrEmptyLists extensions null out
 * and test.
 */
package com.jalvafen.api.internal.analytics.entities

import com.jalvafen.api.internal.network.models.session.ButtonSession
import com.jalvafen.api.internal.network.models.session.CompoundButtonSession
import com.jalvafen.api.internal.network.models.session.ImageViewSession
import com.jalvafen.api.internal.network.models.session.InputSession
import com.jalvafen.api.internal.network.models.session.LoginSession
import com.jalvafen.api.internal.network.models.session.ProgressbarSession
import com.jalvafen.api.internal.network.models.session.SpinnerSession
import com.jalvafen.api.internal.network.models.session.TextSession

/**
 * Every field defaults to null, so FormData() builds an empty record, and only formSessionId is a
 * val. copy() reuses the same ArrayList instances, so adding to a list through one copy shows up
 * in the other.
 */
data class FormData(
    val formSessionId: String? = null,
    var submissionType: String? = null,
    var submissionTimestamp: Long? = null,
    var screenStartTimestamp: Long? = null,
    var screenStopTimestamp: Long? = null,
    var msScreenTotalTime: Int? = null,
    var screenName: String? = null,
    var touchLocationCoordinates: ArrayList<TouchCoordinate>? = null,
    var loginSessions: ArrayList<LoginSession>? = null,
    var inputSessions: ArrayList<InputSession>? = null,
    var spinnerSessions: ArrayList<SpinnerSession>? = null,
    var buttonSessions: ArrayList<ButtonSession>? = null,
    var textSessions: ArrayList<TextSession>? = null,
    var imageSessions: ArrayList<ImageViewSession>? = null,
    var compoundButtonSessions: ArrayList<CompoundButtonSession>? = null,
    var progressbarSessions: ArrayList<ProgressbarSession>? = null,
    var batterySessions: ArrayList<BatteryData>? = null,
    var screenOrientations: ArrayList<ScreenOrientationData>? = null
)
