/*
 * Measures typing in a field. For each edit it times the gap since the previous edit, counts key
 * taps and deletions, flags pastes, and keeps typing rate and focus time in the shared
 * inputSession. TextWatcher calls beforeTextChanged, then onTextChanged, then afterTextChanged,
 * and this class's fields carry state between them. beforeTextChanged stores the old length,
 * onTextChanged compares against it to set deleting, and afterTextChanged reads that flag and
 * clears it. Each callback stops when the session id is null, and exceptions are logged, not
 * thrown.
 */
package com.jalvafen.api.internal.analytics.watchers

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectorData
import com.jalvafen.api.internal.utils.SdkLog
import com.jalvafen.api.internal.utils.TimeUtils
import com.jalvafen.api.internal.utils.Utils

internal class JalvafenTextWatcher(
    val context: Context,
    val analyticsCollectorData: AnalyticsCollectorData
) : TextWatcher {
    /**
     * Epoch milliseconds of the previous afterTextChanged call.
     */
    var lastEventTime = 0L
    var currentEventTime = 0L
    /**
     * Milliseconds between this edit and the previous one; 0 for the first edit of a session.
     */
    var lastInterval = 0
    var previousLength = 0
    /**
     * Set in onTextChanged when the text shrinks, then read and cleared in afterTextChanged.
     */
    var deleting = false

    override fun afterTextChanged(editable: Editable?) {
        try {
            val editTextData = analyticsCollectorData.inputSession
            if (editTextData == null) {
                return
            }
            if (editTextData.inputSessionId == null) {
                return
            }
            editTextData.isHardwareKeyboard = false
            currentEventTime = System.currentTimeMillis()
            // The first gap is recorded as 0 because there is no earlier edit to measure from.
            if (editTextData.allMsDifferenceBetweenCharacters.isEmpty()) {
                lastInterval = 0
            } else {
                lastInterval = (currentEventTime - lastEventTime).toInt()
            }
            lastEventTime = currentEventTime
            // Gaps after a deletion go only to the all list. Typing a, then b, then a backspace
            // gives msDifferenceBetweenCharacters [0, t1] and allMsDifferenceBetweenCharacters [0,
            // t1, t2].
            if (deleting) {
                editTextData.allMsDifferenceBetweenCharacters.add(lastInterval)
            } else {
                editTextData.msDifferenceBetweenCharacters.add(lastInterval)
                editTextData.allMsDifferenceBetweenCharacters.add(lastInterval)
            }
            deleting = false
            editTextData.inputLength = editable!!.length
            editTextData.numberOfKeysTapped = editTextData.allEpochInputKeys.size
            // Average milliseconds per tapped key between the first and last typed characters,
            // e.g. 900 ms over 4 taps gives 225. Zero taps is caught and gives 0.
            editTextData.currentMsPerCharacter =
                try {
                    (TimeUtils.elapsedMillis(
                        editTextData.firstCharacterTimestamp,
                        editTextData.lastCharacterTimestamp
                    ) / editTextData.numberOfKeysTapped).toFloat()
                } catch (e: ArithmeticException) {
                    SdkLog.recordException(e, "TimeUtils")
                    0f
                }
            // The focus stop is refreshed on every edit, so msTotalTimeFocused runs from focus
            // start to the latest edit.
            editTextData.focusStopTimestamp = System.currentTimeMillis()
            editTextData.msTotalTimeFocused = TimeUtils.elapsedMillis(
                editTextData.focusStartTimestamp, editTextData.focusStopTimestamp
            )
        } catch (ex: Exception) {
            SdkLog.recordException(ex, "JalvafenTextWatcher")
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?,  start: Int, count: Int, after: Int)
    {
        try {
            val editTextData = analyticsCollectorData.inputSession
                ?: throw NullPointerException("null cannot be cast to non-null type android.widget.EditText")
             if (editTextData.inputSessionId == null) {
                 return
             }
            // With no gaps recorded yet, the previous-edit time is reset for the new session.
            if (editTextData.allMsDifferenceBetweenCharacters.isEmpty()) {
                lastEventTime = 0L
            }
            // Saves the old length for the growth or shrink test in onTextChanged.
            previousLength = sequence!!.length
        } catch (ex: Exception) {
            SdkLog.recordException(ex, "JalvafenTextWatcher")
        }
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        try {
            val editTextData = analyticsCollectorData.inputSession
            if (editTextData == null) {
                return
            }
            if (editTextData.inputSessionId == null) {
                return
            }

            // The first edit of a session stamps the start used by the ms-per-character rate.
            if (editTextData.firstCharacterTimestamp == 0L) {
                editTextData.firstCharacterTimestamp = System.currentTimeMillis()
            }
            // A negative length change means text was removed, so the deletion time is recorded.
            if (sequence!!.length - previousLength < 0) {
                deleting = true
                editTextData.epochDeletions.add(System.currentTimeMillis())
            }
            // Text that contains the current clipboard contents counts as a paste
            val clipboardText = Utils.getClipboardText(context)
            if (clipboardText != null) {
                // Only the inserted span from start to start + after is checked; here after is the
                // number of inserted characters. A paste returns before any key tap is recorded.
                if (clipboardText.toString().isNotEmpty() && sequence.subSequence(start, start + after).contains(
                        Utils.getClipboardText(context).toString()
                    )
                ) {
                    editTextData.isPasted = true
                    return
                }
            }
            // A change of at most one added character counts as a key tap. Deletions are counted
            // in allEpochInputKeys only, not in epochInputKeys or lastCharacterTimestamp. Larger
            // insertions that are not pastes add no tap.
            if (sequence.length - previousLength <= 1) {
                if (!deleting) {
                    editTextData.lastCharacterTimestamp = System.currentTimeMillis()
                    editTextData.allEpochInputKeys.add(System.currentTimeMillis())
                    editTextData.epochInputKeys.add(System.currentTimeMillis())
                } else {
                    editTextData.allEpochInputKeys.add(System.currentTimeMillis())
                }
            }
        } catch (ex: Exception) {
            SdkLog.recordException(ex, "JalvafenTextWatcher")
        }
    }
}
