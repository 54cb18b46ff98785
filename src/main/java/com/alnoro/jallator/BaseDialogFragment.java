/*
 * Shows this dialog fragment by adding it in a transaction committed with commitAllowingStateLoss,
 * so it can be shown after the host has saved its state. Reflection then sets DialogFragment's
 * private mDismissed to false and mShownByMe to true.
 */
package com.alnoro.jallator;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public class BaseDialogFragment extends DialogFragment {

	public final void showDialogSafely(FragmentManager manager, String tag) {
		try {

			Class<?> clz = DialogFragment.class;

			FragmentTransaction ft = manager.beginTransaction();
			ft.add(this, tag);
			ft.commitAllowingStateLoss();

			// Any failure is swallowed, such as a field that is not found, so the flags may stay
			// unchanged or the dialog may not be added at all.
			Field field = clz.getDeclaredField("mDismissed");
			field.setAccessible(true);
			field.setBoolean(this, false);

			field = clz.getDeclaredField("mShownByMe");
			field.setAccessible(true);
			field.setBoolean(this, true);
		} catch (Exception e) {
			// ignore.
		}
	}

}
