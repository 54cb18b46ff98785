package com.jalvafen.api.internal.network.models.session

/**
 * One tap on a text view. The x/y coordinates are the touch's, relative to the view; without a
 * touch event the view's own position is kept in the screen coordinates.
 */
data class TextSession(
  var textSessionId: String? = null,
  var textTapTimestamp: Long? = null,
  var textDescription: String? = null,
  var elementId: Int? = null,
  var viewType: String? = null,
  var xCoordinate: Double? = null,
  var yCoordinate: Double? = null,
  var screenXCoordinate: Double? = null,
  var screenYCoordinate: Double? = null,
  var height: Int? = null,
  var width: Int? = null,
  var textLength: Int? = null,
  var textValue: String? = null,
  var isChecked: Boolean? = null,
  var isUnchecked: Boolean? = null
)
