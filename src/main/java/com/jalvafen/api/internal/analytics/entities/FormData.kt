package com.jalvafen.api.internal.analytics.entities

/**
 * formSessionId is the only val. All other fields are var, so clearTelemetryData can null the
 * lists in place. A null list and an empty list are distinct states, and hasNullOrEmptyLists
 * treats both as no data.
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
    var loginSessions: ArrayList<LoginData>? = null,
    var inputSessions: ArrayList<InputData>? = null,
    var spinnerSessions: ArrayList<SpinnerData>? = null,
    var buttonSessions: ArrayList<ButtonData>? = null,
    var textSessions: ArrayList<TextViewData>? = null,
    var imageSessions: ArrayList<ImageViewData>? = null,
    var compoundButtonSessions: ArrayList<CompoundButtonData>? = null,
    var progressbarSessions: ArrayList<ProgressbarData>? = null,
    var batterySessions: ArrayList<BatteryData>? = null,
    var screenOrientations: ArrayList<ScreenOrientationData>? = null
)
