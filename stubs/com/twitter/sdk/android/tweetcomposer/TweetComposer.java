// Stand-in for the tweet-composer SDK (com.twitter.sdk.android:tweet-composer), which no registry
// serves: only the members the app calls.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

public class TweetComposer {

    /** Builds the intent that shares a text and a link. */
    public static class Builder {
        private final Context context;
        private String text;
        private URL url;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder text(String text) {
            if (text == null) {
                throw new IllegalArgumentException("text must not be null.");
            }
            if (this.text != null) {
                throw new IllegalStateException("text already set.");
            }
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            if (url == null) {
                throw new IllegalArgumentException("url must not be null.");
            }
            if (this.url != null) {
                throw new IllegalStateException("url already set.");
            }
            this.url = url;
            return this;
        }

        /** A plain send intent with the text followed by the link. */
        public Intent createIntent() {
            StringBuilder body = new StringBuilder();
            if (text != null) {
                body.append(text);
            }
            if (url != null) {
                if (body.length() > 0) {
                    body.append(' ');
                }
                body.append(url);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());
            return Intent.createChooser(intent, null);
        }
    }
}
