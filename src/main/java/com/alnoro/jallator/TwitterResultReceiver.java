/*
 * Reacts to the tweet composer's result broadcasts. A successful upload calls the account's
 * invite-and-earn sync with the stored email and the source TWITTER. A failed upload shows a short
 * localized toast, and a cancel or any other action does nothing.
 */
package com.alnoro.jallator;

import android.widget.Toast;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnoro.jallator.info.Account;
import com.alnoro.wrenda.commonlibrary.data.Localize;
import com.alnoro.wrenda.commonlibrary.view.SafeToast;
import com.zalrolix.photoart.R;

public class TwitterResultReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
            Account.inviteAndEarnWithEmailSync(Account.getEmail(), "TWITTER");
        } else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
            // The toast uses the application instance as its context, not the receiver's context
            // argument.
            SafeToast.makeText(PurpleRainApp.getLastInstance(), Localize.getString(R.string.TXT_TWITTER_POST_FAILED), Toast.LENGTH_SHORT).show();
        } else {
            "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction());
        }
    }
}
