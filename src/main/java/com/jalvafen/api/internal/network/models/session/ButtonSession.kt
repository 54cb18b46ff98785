package com.jalvafen.api.internal.network.models.session

/**
 * One press of a button: when it began and ended, where it was touched (relative to the button)
 * and whether it was a long tap.
 */
data class ButtonSession(
  var buttonSessionId: String? = null,
  var buttonTapTimestamp: Long? = null,
  var buttonTapEndTimestamp: Long? = null,
  var buttonDescription: String? = null,
  var elementId: String? = null,
  var viewType: String? = null,
  var xCoordinate: Double? = null,
  var yCoordinate: Double? = null,
  var screenXCoordinate: Double? = null,
  var screenYCoordinate: Double? = null,
  var height: Int? = null,
  var width: Int? = null,
  var isLongTap: Boolean? = null
)
