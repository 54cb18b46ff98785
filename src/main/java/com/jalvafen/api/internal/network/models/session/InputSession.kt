/*
 * Accumulates typing data for one input element: keystroke and deletion timestamps, gaps between
 * characters, focus timing, counts, paste and keyboard flags, and autofill details. Each non-null
 * list default is a fresh empty ArrayList per instance, so callers can append without null checks,
 * but the three autofill lists stay null until assigned. hashCode and toString are hand-written
 * and reserve places for height and width, which are not properties.
 */
package com.jalvafen.api.internal.network.models.session

data class InputSession(
  var allEpochInputKeys: ArrayList<Any> = ArrayList(),
  var allMsDifferenceBetweenCharacters: ArrayList<Any> = ArrayList(),
  var currentMsPerCharacter: Float = 0.0f,
  var elementId: Int = 0,
  var epochDeletions: ArrayList<Any> = ArrayList(),
  var epochInputKeys: ArrayList<Any> = ArrayList(),
  var firstCharacterTimestamp: Long = 0L,
  var focusMethod: String? = null,
  var focusStartTimestamp: Long = 0L,
  var focusStopTimestamp: Long = 0L,
  var inputLength: Int = 0,
  var inputSessionId: String? = null,
  var inputSessionStartTimestamp: Long = 0L,
  var isHardwareKeyboard: Boolean? = false,
  var isPasted: Boolean = false,
  var lastCharacterTimestamp: Long = 0L,
  var msDifferenceBetweenCharacters: ArrayList<Any> = ArrayList(),
  var msTotalTimeFocused: Int = 0,
  var numberOfKeysTapped: Int = 0,
  var viewType: String? = null,
  var threshold: Int? = null,
  var epochAutofill: ArrayList<Any>? = null,
  var autofilledItemIndices: ArrayList<Any>? = null,
  var autofilledItemCoordinates: ArrayList<Any>? = null
) {
  /**
   * Folds each property into result by multiplying by 31 and adding its hash, in the same order
   * toString prints them, and Int arithmetic wraps on overflow without error. Every property that
   * the generated equals compares is included, so equal instances hash equally, but mutating any
   * var changes the hash, so an instance should not be changed while it is a key in a hashed
   * collection.
   */
  override fun hashCode(): Int {
    // An empty list hashes to 1, so a default instance starts with result 1.
    var result = allEpochInputKeys.hashCode()
    result = result * 31 + allMsDifferenceBetweenCharacters.hashCode()
    result = result * 31 + currentMsPerCharacter.hashCode()
    // Int properties are added as they are, since an Int's hash is its own value.
    result = result * 31 + elementId
    result = result * 31 + epochDeletions.hashCode()
    result = result * 31 + epochInputKeys.hashCode()
    result = result * 31 + firstCharacterTimestamp.hashCode()
    // A null value contributes 0, the same term as a value whose hash is 0.
    result = result * 31 + (focusMethod?.hashCode() ?: 0)
    result = result * 31 + focusStartTimestamp.hashCode()
    result = result * 31 + focusStopTimestamp.hashCode()
    // Slot for height, which is always null
    result = result * 31
    // The empty slot adds no term and only shifts weights: if result were 2 before the slot, it
    // becomes 62, then 62 * 31 + inputLength here, so adding or removing a slot changes every hash
    // value.
    result = result * 31 + inputLength
    result = result * 31 + (inputSessionId?.hashCode() ?: 0)
    result = result * 31 + inputSessionStartTimestamp.hashCode()
    // The default is false, which adds false's hash; only an explicitly assigned null adds 0.
    result = result * 31 + (isHardwareKeyboard?.hashCode() ?: 0)
    result = result * 31 + isPasted.hashCode()
    result = result * 31 + lastCharacterTimestamp.hashCode()
    result = result * 31 + msDifferenceBetweenCharacters.hashCode()
    result = result * 31 + msTotalTimeFocused
    result = result * 31 + numberOfKeysTapped
    result = result * 31 + (viewType?.hashCode() ?: 0)
    // Slot for width, which is always null
    result = result * 31
    // threshold and the three autofill lists add 0 while null; an assigned empty list adds 1
    // instead.
    result = result * 31 + (threshold?.hashCode() ?: 0)
    result = result * 31 + (epochAutofill?.hashCode() ?: 0)
    result = result * 31 + (autofilledItemIndices?.hashCode() ?: 0)
    result = result * 31 + (autofilledItemCoordinates?.hashCode() ?: 0)
    return result
  }

  /**
   * Writes height=null and width=null as fixed text between the real properties, at the same
   * positions as the two reserved hashCode slots; they never reflect any value.
   */
  override fun toString(): String =
    "InputSession(all_epoch_input_keys=$allEpochInputKeys" +
      ", all_ms_difference_between_characters=$allMsDifferenceBetweenCharacters" +
      ", current_ms_per_character=$currentMsPerCharacter, element_id=$elementId" +
      ", epoch_deletions=$epochDeletions, epoch_input_keys=$epochInputKeys" +
      ", first_character_timestamp=$firstCharacterTimestamp, focus_method=$focusMethod" +
      ", focus_start_timestamp=$focusStartTimestamp, focus_stop_timestamp=$focusStopTimestamp" +
      ", height=null, input_length=$inputLength, input_session_id=$inputSessionId" +
      ", input_session_start_timestamp=$inputSessionStartTimestamp" +
      ", is_hardware_keyboard=$isHardwareKeyboard, is_pasted=$isPasted" +
      ", last_character_timestamp=$lastCharacterTimestamp" +
      ", ms_difference_between_characters=$msDifferenceBetweenCharacters" +
      ", ms_total_time_focused=$msTotalTimeFocused, number_of_keys_tapped=$numberOfKeysTapped" +
      ", view_type=$viewType, width=null, threshold=$threshold, epoch_autofill=$epochAutofill" +
      ", autofilled_item_indices=$autofilledItemIndices" +
      ", autofilled_item_coordinates=$autofilledItemCoordinates)"
}
