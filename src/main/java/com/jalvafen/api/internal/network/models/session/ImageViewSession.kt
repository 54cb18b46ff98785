/*
 * Records one image-view tap: an id, tap time, description, element id, view type, tap and screen
 * coordinates, and size, all mutable with null or zero defaults; equality and hashing come from
 * the data class.
 */
package com.jalvafen.api.internal.network.models.session

data class ImageViewSession(
  var imageViewSessionId: String? = null,
  var imageViewTapTimestamp: Long = 0L,
  var imageViewDescription: String? = null,
  var elementId: Int = 0,
  var viewType: String? = null,
  var xCoordinate: Double? = null,
  var yCoordinate: Double? = null,
  var screenXCoordinate: Double? = null,
  var screenYCoordinate: Double? = null,
  var height: Int? = null,
  var width: Int? = null
) {
  /**
   * Lists all eleven properties with snake_case labels; unset nullable values print as null, while
   * timestamp and element id print 0.
   */
  override fun toString(): String =
    "ImageViewSession(image_view_session_id=$imageViewSessionId" +
      ", image_view_tap_timestamp=$imageViewTapTimestamp" +
      ", image_view_description=$imageViewDescription, element_id=$elementId" +
      ", view_type=$viewType, x_coordinate=$xCoordinate, y_coordinate=$yCoordinate" +
      ", screen_x_coordinate=$screenXCoordinate, screen_y_coordinate=$screenYCoordinate" +
      ", height=$height, width=$width)"
}
