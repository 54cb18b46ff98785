/*
 * Handles one of the three rate-dialog buttons, with the action chosen when the listener is made:
 * 0 rates the app, 1 only closes the dialog, and any other value declines rating. Each action does
 * nothing when the fragment's rateMeMaybe is null.
 */
package com.alnoro.jallator.ratememaybe;

import android.view.View;

public final class RateMeButtonListener implements View.OnClickListener {
    public final int action;
    public final RateMeMaybeFragment fragment;

    public RateMeButtonListener(RateMeMaybeFragment rateMeMaybeFragment, int mode) {
        this.action = mode;
        this.fragment = rateMeMaybeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                RateMeMaybeFragment rateFragment = this.fragment;
                RateMeMaybe rater = rateFragment.rateMeMaybe;
                if (rater != null) {
                    rater.rateApp();
                    // Unlike the other actions, an exception from rateApp is not caught here.
                    rateFragment.dismiss();
                    return;
                }
                return;
            case 1:
                RateMeMaybeFragment remindFragment = this.fragment;
                try {
                    // The remind action does not call into rateMeMaybe; it only dismisses.
                    if (remindFragment.rateMeMaybe != null) {
                        remindFragment.dismiss();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                RateMeMaybeFragment thanksFragment = this.fragment;
                RateMeMaybe decliner = thanksFragment.rateMeMaybe;
                if (decliner != null) {
                    try {
                        // If declineRating throws, the stack trace is printed and the dialog stays
                        // open.
                        decliner.declineRating();
                        thanksFragment.dismiss();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
