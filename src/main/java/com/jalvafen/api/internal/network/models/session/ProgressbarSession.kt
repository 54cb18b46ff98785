package com.jalvafen.api.internal.network.models.session

/**
 * One interaction with a progress bar: its progress when touched and when let go, and its range.
 */
data class ProgressbarSession(
  var sessionId: String? = null,
  var startTimestamp: Long? = null,
  var stopTimestamp: Long? = null,
  var elementId: Int? = null,
  var viewType: String? = null,
  var progressAtStart: Int? = null,
  var progressAtFinish: Int? = null,
  var max: Int? = null,
  var min: Int? = null,
  var height: Int? = null,
  var width: Int? = null,
  var xCoordinate: Double? = null,
  var yCoordinate: Double? = null
)
