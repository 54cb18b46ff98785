/*
 * Clears focus from the fragment's focused view and hides the keyboard when a touch begins outside
 * that view. The bounds are measured in the coordinates of the root view captured here. It always
 * returns false, so the touch still goes on to normal handling.
 */
package com.zalrolix.ucd.fragment;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;

public final class UcdPdpOutsideTouchListener implements View.OnTouchListener {
    public final UcdPdpFragment fragment;
    public final View rootView;

    public UcdPdpOutsideTouchListener(UcdPdpFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        View focusedView = this.fragment.focusedView;
        // Acts only on a press (masked action ACTION_DOWN), and only while focusedView exists
        // and holds focus.
        if (motionEvent == null || motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN || focusedView == null || !focusedView.hasFocus()) {
            return false;
        }
        // The rect starts at zero size, and offsetDescendantRectToMyCoords moves only its origin
        // into root coordinates before the measured size is added. Example: a 200x50 view offset
        // to (30, 400) gives the bounds 30,400 to 230,450.
        Rect rect = new Rect();
        ViewGroup viewGroup = this.rootView instanceof ViewGroup ? (ViewGroup) this.rootView : null;
        // If the root is not a ViewGroup, the origin stays at 0,0 and the bounds are tested as
        // though the view sat at the top left.
        if (viewGroup != null) {
            viewGroup.offsetDescendantRectToMyCoords(focusedView, rect);
        }
        rect.right = focusedView.getMeasuredWidth() + rect.left;
        rect.bottom = focusedView.getMeasuredHeight() + rect.top;
        if (rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
            return false;
        }
        focusedView.clearFocus();
        DeviceUtil.hideSoftKeyboard(this.fragment.getContext(), focusedView);
        return false;
    }
}
