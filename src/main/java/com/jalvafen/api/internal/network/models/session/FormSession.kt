/*
 * Holds one screen's collected data as mutable properties: identifiers, submission and screen
 * timestamps, total screen time, and nullable lists of per-element records, all defaulting to
 * null. As a data class it gets equals, hashCode and copy from all eighteen constructor
 * properties, and copy shares the same list objects rather than cloning them; toString is written
 * by hand.
 */
package com.jalvafen.api.internal.network.models.session

/**
 * The lists are declared with out projection, so a list of any element type can be assigned, but
 * elements cannot be added through these properties.
 */
data class FormSession(
  var formSessionId: String? = null,
  var submissionType: String? = null,
  var submissionTimestamp: Long? = null,
  var screenStartTimestamp: Long? = null,
  var screenStopTimestamp: Long? = null,
  var msScreenTotalTime: Int? = null,
  var screenName: String? = null,
  var touchLocationCoordinates: ArrayList<out Any>? = null,
  var loginSessions: ArrayList<out Any>? = null,
  var inputSessions: ArrayList<out Any>? = null,
  var spinnerSessions: ArrayList<out Any>? = null,
  var buttonSessions: ArrayList<out Any>? = null,
  var textSessions: ArrayList<out Any>? = null,
  var imageSessions: ArrayList<out Any>? = null,
  var compoundButtonSessions: ArrayList<out Any>? = null,
  var progressbarSessions: ArrayList<out Any>? = null,
  var batterySessions: ArrayList<out Any>? = null,
  var screenOrientationSessions: ArrayList<out Any>? = null
) {
  /**
   * Prints every property with a snake_case label in declaration order; null lists print as null
   * and non-null lists print through their own toString, so large lists give long strings.
   */
  override fun toString(): String =
    "FormSession(form_session_id=$formSessionId, submission_type=$submissionType" +
      ", submission_timestamp=$submissionTimestamp, screen_start_timestamp=$screenStartTimestamp" +
      ", screen_stop_timestamp=$screenStopTimestamp, ms_screen_total_time=$msScreenTotalTime" +
      ", screen_name=$screenName, touch_location_coordinates=$touchLocationCoordinates" +
      ", login_sessions=$loginSessions, input_sessions=$inputSessions" +
      ", spinner_sessions=$spinnerSessions, button_sessions=$buttonSessions" +
      ", text_sessions=$textSessions, image_sessions=$imageSessions" +
      ", compound_button_sessions=$compoundButtonSessions, progressbar_sessions=$progressbarSessions" +
      ", battery_sessions=$batterySessions, screen_orientation_sessions=$screenOrientationSessions)"
}
