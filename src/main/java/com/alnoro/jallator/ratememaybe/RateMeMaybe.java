package com.alnoro.jallator.ratememaybe;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.alnoro.jallator.tools.MyLog;

/**
 * Asks the user whether they like the app: a yes leads to the rating dialog
 * ({@link RateMeMaybeFragment}) and from there to the app's store page; a no leads to the offer of
 * feedback by email ({@link EmailFeedbackFragment}). Declining, or rating, is remembered in
 * {@link #preferences} so the app does not ask again unless the user asks for it.
 */
public class RateMeMaybe {

    public static final String PREFERENCES_NAME = "rate_me_maybe";
    public static final String PREF_DONT_SHOW_AGAIN = "PREF_DONT_SHOW_AGAIN";

    /** Told when the user chose to send feedback instead of rating. */
    public interface OnRMMUserChoiceListener {
        void onFeedbackSelected();
    }

    public final FragmentActivity activity;
    /** True when the user asked to rate (from the menu): the dialogs show even after a decline. */
    public final boolean fromUser;
    public final SharedPreferences preferences;
    public String title;
    public String message;
    public String positiveLabel;
    public String negativeLabel;
    public String neutralLabel;
    public OnRMMUserChoiceListener rateMayBeListener;

    public RateMeMaybe(FragmentActivity activity, boolean fromUser) {
        this.activity = activity;
        this.fromUser = fromUser;
        this.preferences = activity.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private boolean mayShow() {
        return fromUser || !preferences.getBoolean(PREF_DONT_SHOW_AGAIN, false);
    }

    private boolean canShowOn() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The user likes the app: offer to rate it. */
    public void answerYes() {
        if (!mayShow() || !canShowOn()) {
            return;
        }
        RateMeMaybeFragment fragment = new RateMeMaybeFragment();
        fragment.rateMeMaybe = this;
        fragment.title = title;
        fragment.message = message;
        fragment.rateText = positiveLabel;
        fragment.thanksText = negativeLabel;
        fragment.remindText = neutralLabel;
        fragment.showDialogSafely(activity.getSupportFragmentManager(), "rmmFragment");
    }

    /** The user does not like the app: offer to send feedback by email. */
    public void answerNo() {
        if (!mayShow() || !canShowOn()) {
            return;
        }
        EmailFeedbackFragment fragment = new EmailFeedbackFragment();
        fragment.rateMeMaybe = this;
        fragment.title = title;
        fragment.message = message;
        fragment.positiveText = positiveLabel;
        fragment.negativeText = negativeLabel;
        fragment.showDialogSafely(activity.getSupportFragmentManager(), "efFragment");
    }

    /** Opens the app's page in the store and does not ask again. */
    public void rateApp() {
        dontShowAgain();
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException e2) {
                MyLog.error("no app to open the store page: " + e2);
            }
        }
    }

    /** The user does not want to rate: do not ask again. */
    public void declineRating() {
        dontShowAgain();
    }

    private void dontShowAgain() {
        preferences.edit().putBoolean(PREF_DONT_SHOW_AGAIN, true).apply();
    }
}
