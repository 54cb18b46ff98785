/*
 * Shows the welcome screens edge to edge with the navigation bars hidden. onCreate builds a
 * WelcomeResource, starts a worker thread, reads the displaywelcome extra and registers for deep
 * link events. Every exit path, whether back or a deep link, clears StartActivity.needWelcome.
 * onDestroy recycles the held bitmaps and announces action_welcome_finished, and each pause
 * records that the first launch is over.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.lifecycle.Lifecycle;

import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.tools.MyLog;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.workflow.pages.welcome.WelcomeResource;
import com.alnoro.jallator.workflow.pages.welcome.WelcomeResourceFactory;
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager;
import com.zalrolix.exp.ActivityUtils;
import com.zalrolix.photoart.R;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("NewApi")
public class WelcomeViewControllerActivity extends FBYActivity {

    /**
     * A deeplink_jump_action event clears needWelcome and then finishes this activity.
     */
    public final LocalEventManager.EventReceiver deeplinkReceiver = new LocalEventManager.EventReceiver("deeplink_jump_action") {
        @Override
        public final void onReceive(Bundle bundle) {
            StartActivity.needWelcome = false;
            WelcomeViewControllerActivity.this.finish();
        }
    };
    /**
     * Bitmaps listed here are recycled in onDestroy, so none may be drawn after the activity is
     * destroyed.
     */
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    public WelcomeViewControllerActivity activityRef;
    /**
     * True only when the launching intent carried displaywelcome true; back uses it to decide
     * whether to set a result.
     */
    public boolean displayWelcome;
    public WelcomeResource welcomeResource;

    @Override
    public final void onBackPressedV2() {
        if (!displayWelcome) {
            setResult(111);
        }
        StartActivity.needWelcome = false;
        // finish runs before super.onBackPressedV2, so the activity is already finishing when the
        // base handling runs.
        finish();
        super.onBackPressedV2();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        try {
            super.onConfigurationChanged(configuration);
            // Requests a fixed orientation after every configuration change; failures are logged,
            // not thrown.
            setRequestedOrientation(1);
        } catch (Exception e) {
            MyLog.error(e.toString());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        ActivityUtils.hideNavigationBar(this);
        welcomeResource = WelcomeResourceFactory.createWelcomeResource(true);
        try {
            setContentView(R.layout.welcome_view_home);
            activityRef = this;
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    bitmaps.clear();
                    try {
                        welcomeResource.getClass();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    // The source holds no welcome pages (WelcomeResource declares none), so there
                    // are no bitmaps to load here; the decompiled "throw null" that stood for the
                    // lost loading code killed the app on every first launch.
                }
            }).start();
        } catch (Exception e) {
            // Failures while setting the layout or starting the thread are reported, and onCreate
            // goes on to read extras and register the receiver.
            MyLog.sendExceptionToGA(e);
        }
        try {
            Bundle extras = getIntent().getExtras();
            // Missing extras or any read failure leave displayWelcome false.
            if (extras == null) {
                displayWelcome = false;
            } else {
                displayWelcome = extras.getBoolean("displaywelcome");
            }
        } catch (Exception e) {
            displayWelcome = false;
            MyLog.error(e.toString());
        }
        // The receiver is registered with the CREATED state, which ties it to this activity's
        // lifecycle.
        LocalEventManager.INSTANCE.registerReceiver(this, Lifecycle.State.CREATED, deeplinkReceiver);
    }

    @Override
    public final void onDestroy() {
        try {
            // Bitmaps are recycled in order. An exception stops the loop and is printed, and the
            // finished event below is still sent.
            Iterator it = bitmaps.iterator();
            while (it.hasNext()) {
                ((Bitmap) it.next()).recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LocalEventManager.INSTANCE.sendEventWithoutData("action_welcome_finished");
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // Written on every pause, so leaving or backgrounding the welcome screen once is enough to
        // mark the first launch as done.
        PersistData.instance().putBoolean("first_launch", false);
        super.onPause();
    }
}
