/*
 * Asks a yes/no question in a non-cancelable dialog built from the dialog_review layout, with the
 * title and message set by the caller. The layout's own yes and no buttons call back into this
 * fragment. It forwards the answer to rateMeMaybe and closes the dialog itself, since these are
 * not the alert's built-in buttons.
 */
package com.alnoro.jallator.ratememaybe;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alnoro.jallator.BaseDialogFragment;
import com.alnoro.jallator.tools.MyLog;
import com.zalrolix.photoart.R;

public class InitFeedbackFragment extends BaseDialogFragment implements View.OnClickListener {
    public RateMeMaybe rateMeMaybe;
    public String message;
    public String title;

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog supplies the container when the view
        // is set.
        final View view = inflater.inflate(R.layout.dialog_review, null);
        View buttonYes = view.findViewById(R.id.button_yes);
        View buttonNo = view.findViewById(R.id.button_no);
        buttonYes.setOnClickListener(this);
        buttonNo.setOnClickListener(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setView(view);
        return builder.create();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(false);// make the dialog un-cancelable
    }

    @Override
    public void onClick(View view) {
        try {
            // A click on any other view is ignored.
            if (view.getId() == R.id.button_yes) {
                // dismiss runs only after the answer call returns, so an exception there is logged
                // and leaves the dialog open, which the user cannot cancel.
                rateMeMaybe.answerYes();
                dismiss();
            } else if (view.getId() == R.id.button_no) {
                rateMeMaybe.answerNo();
                dismiss();
            }

        } catch (Exception ex) {
            MyLog.error(ex.toString());
        }
    }

    public interface IFFragInterface {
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
