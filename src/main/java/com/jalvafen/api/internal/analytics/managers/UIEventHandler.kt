/*
 * Receives touch, click, focus and key callbacks from views and routes each to a collector picked
 * by the view's runtime type, fetched from CollectorRegistry with the stored context. Touches
 * create the shared AnalyticsCollectedData.formData record, open sessions on ACTION_DOWN and close
 * button and progress sessions on ACTION_UP. Focus gain begins an input session, and focus loss
 * times and finishes it. An upload through the optional remote data source follows every
 * ACTION_UP, and follows focus loss once formData exists. Each listener entry point catches
 * exceptions and logs them, so they never propagate into view event dispatch.
 */
package com.jalvafen.api.internal.analytics.managers

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.jalvafen.api.internal.analytics.collectors.CompoundButtonCollector
import com.jalvafen.api.internal.analytics.collectors.ImageViewCollector
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.analytics.entities.FormData
import com.jalvafen.api.internal.network.datasource.RemoteAnalyticsDataSource
import com.jalvafen.api.internal.utils.SdkLog
import com.jalvafen.api.internal.utils.TimeUtils

/**
 * This class handles events and dispatches them to the proper collectors (for recording)
 */
@Suppress("SwallowedException")
class UIEventHandler(
    private val context: Context,
    private val remoteDataSource: RemoteAnalyticsDataSource?
) : View.OnTouchListener,
    View.OnClickListener,
    View.OnFocusChangeListener,
    View.OnKeyListener {

    override fun onClick(element: View?) {
        try {
            handleClick(element)
        } catch (e: Exception) {
            SdkLog.recordException(e, TAG)
        }
    }

    override fun onFocusChange(
        element: View?,
        hasFocus: Boolean
    ) {
        try {
            handleFocusChange(element, hasFocus)
        } catch (e: Exception) {
            SdkLog.recordExceptionMessage(e, TAG, "onFocusChange exception")
        }
    }

    override fun onKey(
        v: View?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        CollectorRegistry.getInputCollector(context).collectorData?.inputSession?.isHardwareKeyboard = true
        // Any key event marks the session as using a hardware keyboard. Every key passes through
        // to the view.
        return false
    }

    /**
     * Returns false when handling throws, so a failing collector never consumes the touch.
     */
    override fun onTouch(
        element: View?,
        event: MotionEvent?
    ): Boolean =
        try {
            handleTouch(element, event)
        } catch (e: Exception) {
            SdkLog.recordException(e, TAG)
            false
        }

    /**
     * Order matters here: CompoundButton and EditText are TextView subclasses, so they must be
     * tested before TextView, and a plain Button click lands in the TextView case. Other view
     * types are ignored.
     */
    fun handleClick(element: View?) {
        when (element) {
            is CompoundButton -> CompoundButtonCollector.recordCompoundButton(element, null, false)
            is EditText -> CollectorRegistry.getInputCollector(context).tapPending = true
            is ImageView -> ImageViewCollector.recordImageView(element, null)
            is TextView -> CollectorRegistry.getTextViewCollector(context).addTextSession(element, null)
        }
    }

    fun handleFocusChange(
        element: View?,
        hasFocus: Boolean
    ) {
        // Only focus loss finishes input, with the duration measured from the session's
        // focusStartTimestamp. When no session exists nothing is finished, and the upload runs
        // only after some touch has created formData.
        if (!hasFocus) {
            val inputCollector = CollectorRegistry.getInputCollector(context)
            // Close the current input session before finishing it
            inputCollector.collectorData?.inputSession?.let { session ->
                session.focusStopTimestamp = System.currentTimeMillis()
                session.msTotalTimeFocused = TimeUtils.calculateDuration(session.focusStartTimestamp, session.focusStopTimestamp)
                inputCollector.finishInput()
            }
            if (AnalyticsCollectedData.formData != null) {
                remoteDataSource?.sendAnalytics("")
            }
        } else {
            // hasFocus is always true on this branch.
            CollectorRegistry.getInputCollector(context).beginInput(element, hasFocus)
        }
    }

    fun handleTouch(
        element: View?,
        event: MotionEvent?
    ): Boolean {
        // Touches with a null view or event are ignored and not consumed.
        if (element != null && event != null) {
            // Creates the form record on the first tracked touch and keeps it on later ones; its
            // presence enables the upload on focus loss.
            AnalyticsCollectedData.formData = AnalyticsCollectedData.formData ?: FormData()

            // The raw action is compared, so only exact ACTION_DOWN and ACTION_UP values reach a
            // branch; moves, cancels and other actions record nothing and return false.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Types match top to bottom: CompoundButton precedes Button, and EditText and
                    // Button precede TextView, since each is a TextView subclass; CardView
                    // precedes ViewGroup because it is itself a ViewGroup. Every leaf widget
                    // returns false so the widget still handles its own touch.
                    return when (element) {
                        is CompoundButton -> {
                            CompoundButtonCollector.recordCompoundButton(element, event, true)
                            false
                        }

                        is EditText -> {
                            CollectorRegistry.getInputCollector(context).tapPending = true
                            false
                        }

                        is Button -> {
                            // Any input session still open is finished before the button session
                            // begins.
                            CollectorRegistry.getInputCollector(context).finishInput()
                            CollectorRegistry.getButtonCollector(context).beginSession(element, event)
                            false
                        }

                        is ImageView -> {
                            ImageViewCollector.recordImageView(element, event)
                            false
                        }

                        is RatingBar, is SeekBar -> {
                            // RatingBar and SeekBar both extend ProgressBar, so this cast holds.
                            CollectorRegistry.getProgressBarCollector(context).start(element as ProgressBar, event)
                            false
                        }

                        is Spinner -> {
                            val spinnerCollector = CollectorRegistry.getSpinnerCollector(context)
                            // Only the touch event and its wall-clock time are stored; no session
                            // is opened for a Spinner.
                            spinnerCollector.lastTouchEvent = event
                            spinnerCollector.tapTimestamp = System.currentTimeMillis()
                            false
                        }

                        is TextView -> {
                            CollectorRegistry.getTextViewCollector(context).addTextSession(element, event)
                            false
                        }

                        // Consume the touch only when the container is not clickable itself
                        is CardView -> !element.isClickable
                        is ViewGroup -> {
                            // Only plain ViewGroups record coordinates, not CardView. Returning
                            // true for a non-clickable container consumes ACTION_DOWN, so the rest
                            // of the gesture, ACTION_UP included, is delivered to this view.
                            CollectorRegistry.getTouchCoordinatesCollector(context).addTouchCoordinate(element, event)
                            !element.isClickable
                        }

                        else -> {
                            false
                        }
                    }
                }

                MotionEvent.ACTION_UP -> {
                    when (element) {
                        is Button -> {
                            SdkLog.logDebug("UIEventHandler", "Button onTouch")
                            CollectorRegistry.getButtonCollector(context).finishSession()
                        }

                        is RatingBar, is SeekBar -> {
                            SdkLog.logDebug("UIEventHandler", "RatingBar,SeekBar onTouch")
                            CollectorRegistry.getProgressBarCollector(context).finish(element as ProgressBar)
                        }

                        is EditText -> {
                            // leave the EditText alone, handle when we get focus back onFocusChange
                            SdkLog.logDebug("UIEventHandler", "EditText onTouch")
                        }

                        is Spinner -> {
                            SdkLog.logDebug("UIEventHandler", "Spinner onTouch")
                        }
                    }
                    // Runs on every ACTION_UP for any view type, including those no branch
                    // matched; nothing is sent without a remote data source.
                    remoteDataSource?.sendAnalytics("")
                }
            }
        }

        // ACTION_UP and unmatched actions are never consumed.
        return false
    }

    companion object {
        private const val TAG = "UIEventHandler"
    }
}
