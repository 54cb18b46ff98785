/*
 * Shows a message in a modal alert dialog with an OK button, keeping at most one such dialog open
 * through the static currentDialog. Each call to show dismisses the previous dialog before
 * building a new one. close dismisses whatever is open, and the dismiss listener clears the field
 * when the user closes the dialog.
 */
package com.alnoro.jallator.tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.photoart.R;

public class CustomToast {
	
	/**
	 * This is the dialog now on screen, or null, and it is shared by show, close and the dismiss
	 * listener.
	 */
	public static AlertDialog currentDialog;


    public static void show(Context context, String title, String msg, int duration) {
		if (context == null) {
			Log.e("CustomToast", "context==null!");
			return;
		}
		// A null or empty msg is only logged and nothing is shown, while a null title is passed
		// through as is.
		if (msg != null && msg.length() > 0) {
			
			try {
				if (currentDialog != null)
					currentDialog.dismiss();
				currentDialog = null;
				// A finishing or destroyed Activity cannot host a new window. Returning here
				// leaves no dialog at all, since the old one was already dismissed.
				if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))
	            	return;
				
				currentDialog = new AlertDialog.Builder(context)
	                        .setTitle(title)
	                        .setMessage(msg)
	                        .setCancelable(true)
	                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	                            // The body is empty because an AlertDialog button dismisses the
	                            // dialog by itself.
	                            public void onClick(DialogInterface dialog, int whichButton) {
	                            	
	                            }
	                        })
	                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
								
								@Override
								public void onDismiss(DialogInterface arg0) {
									// This clears the field however the dialog closes (OK, back
									// key, outside touch or close()), so a later show won't
									// dismiss a stale dialog.
									currentDialog = null;
								}
							})
	                        .create();
				currentDialog.show();
				
			} catch (Exception e) {
				// Any failure in dismissing, building or showing is printed and swallowed, so
				// callers never see an exception.
				e.printStackTrace();
			}
		}else{
			Log.e("CustomToast", "msg==null!");
			return;
		}
	}

    public static void close() {
        try {
            if (currentDialog != null)
		        currentDialog.dismiss();
            currentDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
