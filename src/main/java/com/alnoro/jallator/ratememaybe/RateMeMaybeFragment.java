/*
 * Builds the rate-the-app dialog from the fragment_rateme layout, filling its title, message and
 * three button labels from fields the caller sets beforehand. Each button gets a
 * RateMeButtonListener with action 0, 1 or 2 for rate, remind and thanks, and that listener does
 * the work and dismisses. The DialogInterface click callback maps the standard positive and
 * negative buttons to rating and declining.
 */
package com.alnoro.jallator.ratememaybe;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alnoro.jallator.BaseDialogFragment;
import com.zalrolix.photoart.R;

public class RateMeMaybeFragment extends BaseDialogFragment
        implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    public RateMeMaybe rateMeMaybe;
    public String message;
    public String title;
    public String remindText;
    public String rateText;
    public String thanksText;

    /**
     * Cached so the view is inflated and wired only once per fragment instance.
     */
    public View contentView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // A later onCreateDialog reuses the cached view, so text fields changed after the first
        // build are not shown.
        if (contentView == null) {
            contentView = View.inflate(getActivity(), R.layout.fragment_rateme, null);
            ((TextView) contentView.findViewById(R.id.rate_me_title)).setText(title);
            ((TextView) contentView.findViewById(R.id.rate_me_message)).setText(message);

            Button rateButton = contentView.findViewById(R.id.rate_me_rate);
            rateButton.setText(rateText);
            rateButton.setOnClickListener(new RateMeButtonListener(this, 0));
            Button laterButton = contentView.findViewById(R.id.rate_me_remind);
            laterButton.setText(remindText);
            laterButton.setOnClickListener(new RateMeButtonListener(this, 1));
            Button cancelButton = contentView.findViewById(R.id.rate_me_thanks);
            cancelButton.setText(thanksText);
            cancelButton.setOnClickListener(new RateMeButtonListener(this, 2));
        }

        builder.setView(contentView);

        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Nothing to do when the dialog is cancelled
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -2 is BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE; these call rateMeMaybe without
        // dismissing, and other values are ignored.
        switch (which) {
            case -2:
                rateMeMaybe.declineRating();
                break;
            case -1:
                rateMeMaybe.rateApp();
                break;
        }
    }

    public interface RMMFragInterface {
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
