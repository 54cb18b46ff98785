/*
 * Styles the radio buttons inside a RadioGroup as one joined segmented control, horizontal or
 * vertical. After inflation, and again whenever setTintColor changes the colour, applyChildStyles
 * gives the first, middle and last children position-specific backgrounds. It also pulls every
 * child except the last back by one stroke width so neighbouring borders overlap. styleChild
 * builds the state-based text colours and a checked or unchecked background, both tinted with
 * tintColor. Children must be Buttons whose drawables are GradientDrawables.
 */
package com.alnoro.jallator.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.core.content.res.ResourcesCompat;

import com.zalrolix.photoart.R;

@SuppressLint("NewApi")
public class SegmentedGroup extends RadioGroup{

	public int tintColor;
	public final int checkedTextColor = 0xFFFFFFFF;
	public final Resources resources;

	/**
	 * 1dp converted to pixels and truncated, e.g. 1.5 px at density 1.5 becomes 1, and 3.0 density
	 * gives 3.
	 */
	public final int strokeWidth;


	public SegmentedGroup(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		resources = getResources();
		tintColor = resources.getColor(R.color.primary_color);

		strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());

	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only once inflation finishes, so styling happens here rather than in the
		// constructor.
		applyChildStyles();
	}
	
	public final void applyChildStyles() {
		int count = super.getChildCount();
		// Two or more children get edge shapes at both ends; a single child gets the default
		// drawables; zero children leaves everything unchanged.
		if (count > 1) {

			View view = getChildAt(0);
			RadioGroup.LayoutParams originalParams = (RadioGroup.LayoutParams) view.getLayoutParams();
			// A new LayoutParams keeps width, height and weight but drops any margins set in the
			// layout.
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(originalParams.width, originalParams.height, originalParams.weight);

			if (getOrientation() == VERTICAL) {
				// A negative margin of one stroke width makes this child's border overlap the next
				// one, e.g. 3 px strokes overlap by 3 px.
				params.setMargins(0, 0, 0, -strokeWidth);
			} else {
				params.setMargins(0, 0, -strokeWidth, 0);
			}
			view.setLayoutParams(params);

			if (getOrientation() == VERTICAL) {
				styleChild(getChildAt(0), R.drawable.radio_checked_top, R.drawable.radio_unchecked_top);
			}
			else {
				styleChild(getChildAt(0), R.drawable.radio_checked_left, R.drawable.radio_unchecked_left);
			}

			// Middle children run from index 1 to count-2; with exactly two children this loop is
			// skipped.
			for (int i = 1; i < count - 1; i++) {
				if (getOrientation() == VERTICAL) {
					styleChild(getChildAt(i), R.drawable.radio_checked_middle, R.drawable.radio_unchecked_middle_vertical);
				} else {
					styleChild(getChildAt(i), R.drawable.radio_checked_middle, R.drawable.radio_unchecked_middle);
				}
				view = getChildAt(i);
				originalParams = (RadioGroup.LayoutParams) view.getLayoutParams();
				params = new RadioGroup.LayoutParams(originalParams.width, originalParams.height, originalParams.weight);
				if (getOrientation() == VERTICAL) {
					params.setMargins(0, 0, 0, -strokeWidth);
				} else {
					params.setMargins(0, 0, -strokeWidth, 0);
				}
				view.setLayoutParams(params);
			}
			if (getOrientation() == VERTICAL) {
				// The last child keeps its layout margins, since nothing follows it to overlap.
				styleChild(getChildAt(count - 1), R.drawable.radio_checked_bottom, R.drawable.radio_unchecked_bottom);
			} else {
				styleChild(getChildAt(count - 1), R.drawable.radio_checked_right, R.drawable.radio_unchecked_right);
			}
		} else if ( count == 1 ) {
			styleChild(getChildAt(0), R.drawable.radio_checked_default, R.drawable.radio_unchecked_default);
		}
	}

	public final void styleChild(View radioButton, int checkRid, int unCheckRid) {
		final int selected = android.R.attr.state_pressed;

		final int normal = -android.R.attr.state_pressed;
		final int disabled = -android.R.attr.state_checked;
		final int pressedChecked = android.R.attr.state_checked;
		// ColorStateList takes the first matching row: pressed text is gray; otherwise unchecked
		// text uses tintColor and checked text is white.
		final int[][] states = new int[][] {
				new int[] { selected },
				new int[] { normal, disabled },
				new int[] { normal, pressedChecked }
		};
		final int[] colors = new int[] { Color.GRAY, tintColor, checkedTextColor };
		final ColorStateList stateList = new ColorStateList(states, colors);
		((Button) radioButton).setTextColor(stateList);

		// mutate() gives this button its own drawable copy, so tinting it doesn't change other
		// users of the same resource.
		Drawable checked = ResourcesCompat.getDrawable(resources, checkRid, null).mutate();
		Drawable normalBackground = ResourcesCompat.getDrawable(resources, unCheckRid, null).mutate();
		((GradientDrawable) checked).setColor(tintColor);

		((GradientDrawable) normalBackground).setStroke(strokeWidth, tintColor);

		StateListDrawable listDrawable = new StateListDrawable();
		// Unchecked is added first; StateListDrawable uses the first state that matches.
		listDrawable.addState(new int[]{-android.R.attr.state_checked}, normalBackground);
		listDrawable.addState(new int[]{android.R.attr.state_checked}, checked);

		radioButton.setBackground(listDrawable);
	}

	public void setTintColor(int color) {
		// Restyles the current children with the new colour; children added later stay unstyled
		// until the next call.
		tintColor = color;
		applyChildStyles();
	}
}
