/*
 * Spinner that reports its first touch to a listener, reports position 0 while its popup opens,
 * and calls the item-selected listener even when the same position is selected again.
 * reportSelectedPosition links performClick to getSelectedItemPosition. pendingTouch makes
 * onSpinnerTouched fire at most once per instance.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSpinner;

public class PrioritySpinner extends AppCompatSpinner {
    /**
     * Set through setSpinnerEventsListener. While it is null, touches are not reported to anyone.
     */
    public MySpinnerEventsListener spinnerEventsListener;
    /**
     * False only for the duration of performClick.
     */
    public boolean reportSelectedPosition = true;
    /**
     * Cleared on the first ACTION_UP and never set back.
     */
    public boolean pendingTouch = true;

    public PrioritySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getSelectedItemPosition() {
        if (reportSelectedPosition) {
            return super.getSelectedItemPosition();
        } else {
            return 0;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // The touch counts on finger lift, not on press. The event is always passed on to the
        // superclass for normal spinner handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.pendingTouch) {
            this.pendingTouch = false;
            if (this.spinnerEventsListener != null) {
                this.spinnerEventsListener.onSpinnerTouched();
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public final boolean performClick() {
        // Report position 0 while the popup is being opened.
        this.reportSelectedPosition = false;
        boolean ok = super.performClick();
        // Restored right away, so any code outside performClick sees the real position.
        this.reportSelectedPosition = true;
        return ok;
    }

    @Override
    public final void setSelection(int position, boolean animate) {
        // The old position is read before super changes it. The platform spinner does not call
        // onItemSelected when the position stays the same, so here the listener is called
        // directly, and only in that case.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null) {
            // Notify the listener even when the current position is selected again.
            getOnItemSelectedListener()
                    .onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    public void setSpinnerEventsListener(MySpinnerEventsListener onSpinnerEventsListener) {
        this.spinnerEventsListener = onSpinnerEventsListener;
    }

    public interface MySpinnerEventsListener {
        void onSpinnerTouched();
    }

    @Override
    public void setSelection(int position) {
        // Follows the same rule as the two-argument overload. For example, selecting 2 while 2 is
        // already selected calls the listener once, from here.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null) {
            // Notify the listener even when the current position is selected again.
            getOnItemSelectedListener()
                    .onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
