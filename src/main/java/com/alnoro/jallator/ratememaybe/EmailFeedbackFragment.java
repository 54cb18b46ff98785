/*
 * Shows an alert with the caller-set title, message and two buttons, both routed to onClick. The
 * positive button tells the RateMeMaybe listener that feedback was chosen, and the negative one
 * sets PREF_DONT_SHOW_AGAIN in that object's preferences; both then dismiss. rateMeMaybe must be
 * set before either button is pressed.
 */
package com.alnoro.jallator.ratememaybe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.alnoro.jallator.BaseDialogFragment;
import com.alnoro.jallator.tools.MyLog;

public class EmailFeedbackFragment extends BaseDialogFragment implements DialogInterface.OnClickListener {
    public String message;
    public String title;
    public RateMeMaybe rateMeMaybe;
    public String negativeText;
    public String positiveText;

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, this);
        builder.setNegativeButton(negativeText, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE; any other value does
        // nothing and leaves the dialog open.
        switch (which) {
            case -1:
                RateMeMaybe.OnRMMUserChoiceListener listener = rateMeMaybe.rateMayBeListener;
                // Errors thrown by the listener are logged, and the dialog is still dismissed.
                try {
                    if (listener != null) {
                        listener.onFeedbackSelected();
                    }
                } catch (Exception e) {
                    MyLog.error(e.toString());
                }
                dismiss();
                break;
            case -2:
                SharedPreferences.Editor editor = rateMeMaybe.preferences.edit();
                editor.putBoolean("PREF_DONT_SHOW_AGAIN", true);
                // apply writes the flag asynchronously, so dismissal does not wait for the disk
                // write.
                editor.apply();
                dismiss();
                break;
        }
    }

    public interface EFFragInterface {
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Clear the dismiss message so a retained dialog is not dismissed along with its view
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }

        super.onDestroyView();
    }
}
