/*
 * Offers static helpers that show a message dialog whose single OK button dismisses it, and that
 * test whether an activity can still show one.
 */
package com.alnoro.jallator.helper;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.zalrolix.photoart.R;

public class AlertDialogHelper {
	public static final AlertDialogHelper instance = new AlertDialogHelper();

	public AlertDialog.Builder builder = null;

	public static AlertDialogHelper sharedController() {
		return instance;
	}

	/**
	 * Any exception while building or showing the dialog is swallowed, so the call then does
	 * nothing and the caller is not told.
	 */
	public static void showMsgDialog(Activity activity, String msg) {
		try {
			AlertDialog.Builder dlg = new AlertDialog.Builder(activity);
			dlg.setMessage(msg);
			dlg.setPositiveButton(R.string.TXT_OK, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dlg.create().show();
		} catch (Exception e) {
		}
	}

	/** True when the activity can show nothing: there is none, or it is finishing or destroyed. */
	public static boolean isActivityInvalid(Activity activity) {
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}
}
