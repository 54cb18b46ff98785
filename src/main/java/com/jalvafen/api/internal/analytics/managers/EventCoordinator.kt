/*
 * Routes Android view callbacks to the collector for each view's widget type, fetched from
 * CollectorRegistry so all state lands in the shared instances. Touch-down starts or records a
 * session through recordTouch; touch-up closes button, progress-bar and input sessions and then
 * posts analytics through PostData. Focus opens and closes input sessions, and key events mark the
 * current input session as using a hardware keyboard. Null views or events end a callback early,
 * and touch and key callbacks always return false, so the view's own handling still runs.
 */
package com.jalvafen.api.internal.analytics.managers

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import com.jalvafen.api.internal.analytics.collectors.CompoundButtonCollector
import com.jalvafen.api.internal.analytics.collectors.ImageViewCollector
import com.jalvafen.api.internal.analytics.collectors.TextViewCollector
import com.jalvafen.api.internal.analytics.collectors.TouchCoordinatesCollector
import com.jalvafen.api.internal.network.usecase.PostData
import com.jalvafen.api.internal.utils.SdkLog

internal class EventCoordinator(private val context: Context) :
    View.OnTouchListener,
    View.OnClickListener,
    View.OnFocusChangeListener,
    View.OnKeyListener,
    AdapterView.OnItemClickListener,
    AdapterView.OnItemSelectedListener {

    override fun onClick(view: View?) {
        view ?: return
        
        // The CompoundButton case must come first: a CompoundButton is also a TextView and would
        // otherwise be recorded as a text session; a plain Button has no case and falls through to
        // the TextView branch.
        when (view) {
            is CompoundButton -> {
                // Compound buttons are recorded on touch
            }
            is ImageView -> {
                CollectorRegistry.getImageViewCollector(context)
                // A click carries no MotionEvent, so null is passed where recordTouch passes the
                // touch.
                ImageViewCollector.recordImageView(view, null)
            }
            is TextView -> {
                CollectorRegistry.getTextViewCollector(context)
                TextViewCollector.addTextSession(view, null)
            }
        }
    }

    override fun onFocusChange(view: View?, isFocused: Boolean) {
        view ?: return
        
        // Only EditText focus matters: gaining focus begins an input session on the shared input
        // collector and losing it finishes that session.
        if (view is EditText) {
            val inputCollector = CollectorRegistry.getInputCollector(context)
            if (isFocused) {
                inputCollector.beginInput(view, true)
            } else {
                inputCollector.finishInput()
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Validate parameters
        view ?: return
        
        try {
            CollectorRegistry.getInputCollector(context).recordAutofillItem(position, view)
        } catch (e: Exception) {
            SdkLog.recordException(e, "EventCoordinator")
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Validate parameters
        parent ?: return

        when (parent) {
            is Spinner -> CollectorRegistry.getSpinnerCollector(context).addSpinnerSession(parent, position)
        }
    }

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Validate parameters
        view ?: return false

        event ?: return false

        when (view) {
            is EditText -> {
                val inputCollector = CollectorRegistry.getInputCollector(context)
                // If no input session exists yet, nothing is marked; the key is never consumed,
                // leaving it to the EditText.
                val inputSession = inputCollector.collectorData?.inputSession
                inputSession?.isHardwareKeyboard = true
            }
        }
        return false
    }

    override fun onNothingSelected(parent: AdapterView<*>?) { }

    override fun onTouch(
        view: View?,
        motionEvent: MotionEvent?
    ): Boolean {
        // Validate parameters
        view ?: return false
        
        motionEvent ?: return false
        
        try {
            // Only ACTION_DOWN and ACTION_UP are handled; moves, cancels and other actions record
            // nothing.
            when(motionEvent.action) {
                MotionEvent.ACTION_DOWN -> recordTouch(view, motionEvent)
                MotionEvent.ACTION_UP -> {
                    // CompoundButton is checked before Button for the same subclass reason as in
                    // onClick; the send below runs after any release on any view, even one with no
                    // case, but a throw while finishing a session skips it.
                    when (view) {
                        is CompoundButton -> Unit
                        is Button -> CollectorRegistry.getButtonCollector(context).finishSession()
                        is ProgressBar -> CollectorRegistry.getProgressBarCollector(context).finish(view)
                        is EditText -> CollectorRegistry.getInputCollector(context).finishInput()
                    }
                    PostData.sendAnalytics()
                }
            }
        } catch (e: Exception) {
            SdkLog.recordException(e, "EventCoordinator")
        }

        return false
    }

    fun recordTouch(view: View, motionEvent: MotionEvent) {
        // Cases go from most to least specific so each view reaches one collector: a
        // CompoundButton never reaches the Button case, and a Button never reaches the TextView
        // case.
        when (view) {
            is CompoundButton -> {
                CollectorRegistry.getCompoundButtonCollector(context)
                CompoundButtonCollector.recordCompoundButton(view, motionEvent, true)
            }
            is Button -> CollectorRegistry.getButtonCollector(context).beginSession(view, motionEvent)
            is ProgressBar -> CollectorRegistry.getProgressBarCollector(context).start(view, motionEvent)
            is ImageView -> {
                CollectorRegistry.getImageViewCollector(context)
                ImageViewCollector.recordImageView(view, motionEvent)
            }
            is TextView -> {
                CollectorRegistry.getTextViewCollector(context)
                TextViewCollector.addTextSession(view, motionEvent)
            }
        }

        // Runs independently of the check above, so any touched ViewGroup records its touch
        // coordinates whatever that check did.
        when (view) {
            is ViewGroup -> {
                CollectorRegistry.getTouchCoordinatesCollector(context)
                TouchCoordinatesCollector.addTouchCoordinate(view, motionEvent)
            }
        }
    }

    companion object
}
