/*
 * Package-private stateless Runnable with an empty no-argument constructor.
 */
package com.alnoro.jallator.workflow.pages.home;

class WelcomeRunnable implements Runnable {
    WelcomeRunnable() {
    }

    @Override
    public final void run() {
        throw null;
    }
}
