package com.jalvafen.api.internal.network.models.session

/**
 * One tap on a compound button and the checked state it left. Touch coordinates are set when the
 * tap came with a touch event, the view's own position (x, y) otherwise.
 */
data class CompoundButtonSession(
  var sessionId: String? = null,
  var timestamp: Long? = null,
  var text: String? = null,
  var elementId: Int? = null,
  var viewType: String? = null,
  var height: Int? = null,
  var width: Int? = null,
  var touchX: Double? = null,
  var touchY: Double? = null,
  var x: Double? = null,
  var y: Double? = null,
  var isChecked: Boolean? = null,
  var isUnchecked: Boolean? = null
)
