/*
 * Abstract base activity for the app's screens. On creation it locks the screen to portrait and
 * registers a MediaStoreImageUpdateManager receiver that holds this activity. On each resume it
 * passes the stored notification message id to GCMNotificationManager to decide on the
 * notification dialog. It also offers toolbar up-button helpers, opens the live-chat help sheet,
 * forwards promo-overlay events to PromoOverlayController, and refreshes the language through
 * FPLocaleManager before a configuration change reaches the superclass.
 */
package com.alnoro.jallator;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.facebook.FacebookSdk;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.utilities.networking.PromoOverlayController;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.wrenda.commonlibrary.base.BaseActivity;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager;
import com.zalrolix.photoart.R;

public abstract class FBYActivity extends BaseActivity {

    public final static int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while locking to portrait is printed, and creation carries on.
        try {
            // 只支持竖屏
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FacebookSdk.isInitialized();
        MediaStoreImageUpdateManager.LocalImageUpdateReceiver receiver = new MediaStoreImageUpdateManager.LocalImageUpdateReceiver();
        // The receiver gets this activity before it is registered, and a new one is registered on
        // every creation.
        receiver.activity = this;
        MediaStoreImageUpdateManager.registerLocalImageUpdateReceiver(this, receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the notification_msgid preference, or null if it is absent, on every resume.
        GCMNotificationManager.willShownNotificationDialog(this, PersistData.instance().prefs.getString("notification_msgid", null));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing any screen clears StartActivity's static showSplashScreen flag.
        StartActivity.showSplashScreen = false;
    }

    /**
     * 使用这个接口，会把activity的home键样式设置为返回键样式
     */
    @Override
    public final void recoverHomeAsUp() {
        // Needs a support action bar; unlike setHomeAsUp, this method does not check for null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setDisplayOptions(0, DISPLAY_SHOW_HOME) clears only the show-home bit and leaves the
        // other display options as they are.
        getSupportActionBar().setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_arrow_left);
        // applyStyle with force set to true lets MyToolbarStyle override theme attributes that are
        // already set.
        getSupportActionBar().getThemedContext().getTheme().applyStyle(R.style.MyToolbarStyle, true);
        // If welcome_drawer_layout is absent, findViewById returns null and the exception that
        // follows is ignored.
        try {
            // some devices will not have this view
            findViewById(R.id.welcome_drawer_layout).setVisibility(View.GONE);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Shows the toolbar's up button with the given icon; showHome says whether the home (logo)
     * icon shows beside it.
     */
    public void setHomeAsUp(int iconRes, boolean showHome) {
        ActionBar actionBar = getSupportActionBar();
        // Returns quietly when the screen has no action bar.
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(showHome);
        actionBar.setHomeAsUpIndicator(iconRes);
    }

    /** The title the screen shows, or "" when it has none. */
    public String getScreenTitle() {
        CharSequence title = getTitle();
        return title != null ? title.toString() : "";
    }

    public final void startLiveChatActivity(BaseActivity activity, LiveChatParams liveChatParams) {
        getSupportFragmentManager();
        // The help sheet is shown on the activity passed in, which need not be this one.
        LiveChatManager.showHelpBottomSheet(activity, liveChatParams);
    }

    /** Told when the system navigation bar shows (true) or hides; screens with bottom sheets re-lay them out. */
    public void onNavBarStateChanged(boolean shown) {
    }

    @Override
    public final void release() {

    }

    @Override
    public final void onPromoOverlayReceive() {
        Log.d("PromoOverlayController", "Activity onPromoOverlayReceive");
        // The overlay is handed to PromoOverlayController to show with a delay, not at once.
        PromoOverlayController.getInstance().showPromoOverlayDelayed(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The language is refreshed first, and only then does the superclass handle the change.
        FPLocaleManager.sharedManager().refreshLanguage();
        super.onConfigurationChanged(newConfig);
    }
}
