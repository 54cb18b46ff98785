package com.jalvafen.api.internal.network.models.session

/**
 * One selection in a spinner: when the spinner was tapped and the selection made, and which
 * position was chosen. The x/y coordinates are the touch's, relative to the spinner; without a
 * touch event the spinner's own position is kept in the screen coordinates.
 */
data class SpinnerSession(
  var spinnerSessionId: String? = null,
  var spinnerTapTimestamp: Long? = null,
  var selectedItemTimestamp: Long? = null,
  var spinnerDescription: String? = null,
  var elementId: Int? = null,
  var viewType: String? = null,
  var position: Int? = null,
  var xCoordinate: Double? = null,
  var yCoordinate: Double? = null,
  var screenXCoordinate: Double? = null,
  var screenYCoordinate: Double? = null,
  var height: Int? = null,
  var width: Int? = null
)
