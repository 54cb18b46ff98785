package com.zalrolix.calendar;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alnoro.wrenda.commonlibrary.base.BaseActivity;
import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.tools.LocaleManager;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.LanguageUtil;
import com.zalrolix.calendar.utilities.networking.CALPhotoBookAPI;
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager;
import com.zalrolix.photoart.R;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Base activity for Calendar activities.
 */
public abstract class CALActivity extends BaseActivity {

    /**
     * Static reference to the activity that was last created or resumed. It is set in onCreate and
     * onResume and is cleared in onDestroy when it still refers to the destroyed activity.
     */
    public static CALActivity instance;

    /**
     * Please don't use this method as it is both error prone and harder to test.
     *
     * Get a single global context from the instance of this class.
     * @return activity context
     */
    @Deprecated
    public static Context getContext() {
        // Returns whichever activity last set instance, or null if no such CALActivity is alive.
        return instance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Apply updated locale related settings and update layout CALActivity.
        LocaleManager localeManager = AppInfo.getLocaleManager();
        // Without a locale manager the method returns early, so the toolbar height and the
        // fullscreen flag are also left as they were.
        if (localeManager == null) {
            return;
        }
        localeManager.applyLocale(this);

        // The toolbar height is read from resources again after the locale is applied, so that a
        // configuration-specific dimension takes effect. Both the layout height and the minimum
        // height are set.
        if (mToolbar != null) {
            ViewGroup.LayoutParams layoutParams = mToolbar.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.cal_actionBarHeight);
            mToolbar.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.cal_actionBarHeight));
            mToolbar.setLayoutParams(layoutParams);
        }

        // This uses the same rule as onCreate: landscape is fullscreen, and any other orientation
        // shows the status bar.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Hide the status bar in landscape mode.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Show the status bar in portrait mode.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the fullscreen check so that getContext() returns this activity as soon as it
        // exists.
        instance = this;

        // Hide status bar for landscape orientations.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        LiveChatManager.addLiveChatToOptionMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 10001 is the id of the live chat help menu item
        if (item.getItemId() == 10001) {
            LiveChatManager.showHelpBottomSheet(this, getChatParams());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final Resources getResources() {
        // The locale is forced on every call: UK English wins, otherwise the app country's locale
        // is used. The shared Configuration is changed in place and pushed back through
        // updateConfiguration.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();

        if (LanguageUtil.isUkEnglish()) {
            configuration.setLocale(Locale.UK);
        } else {
            configuration.setLocale(AppInfo.getCountry().locale);
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reassigned on resume so that the static reference follows whichever activity comes back
        // to the foreground.
        instance = this;

        DeviceUtil.showSystemBars(this);

        Log.d("FBYActivity", "onApplyWindowInsets onResume: ");
        isVisible = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("FBYActivity", "onApplyWindowInsets onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("FBYActivity", "onApplyWindowInsets onStop: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void release(){}

    /**
     * Set the toolbar with specific resource id as the support action bar,
     * then restore its home as up state.
     * @param toolbarID resource id of the toolbar view
     */
    @Override
    public final void setmToolbar(int toolbarID) {
        mToolbar = findViewById(toolbarID);
        setSupportActionBar(mToolbar);
        recoverHomeAsUp();
    }

    @Override
    public final void recoverHomeAsUp(){
        // Replaces the up arrow with the calendar arrow, then paints the toolbar with the theme's
        // colorPrimary.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayOptions(0, 2);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.cal_ic_action_arrow_left);
        getSupportActionBar().getThemedContext().getTheme().applyStyle(R.style.MyToolbarStyle, true);
        TypedValue value =new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimary,value,true);
        int colorPrimaryTheme = value.data;
        mToolbar.setBackgroundColor(colorPrimaryTheme);
        try {
            // The drawer header may be missing from this layout, so any exception while hiding it
            // is logged rather than thrown.
            final View actionBarView = findViewById(R.id.welcome_drawer_layout);
            actionBarView.setVisibility(View.GONE);
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
        }
    }

    @Override
    public void onPromoOverlayReceive() {
    }

    /**
     * Told when the system navigation bar shows (true) or hides.
     */
    public void onNavBarStateChanged(boolean visible) {
    }

    /**
     * Fire and forget: both the response and the error are ignored.
     */
    public final void trackEnterScreen(String screenName) {
        CALPhotoBookAPI.getsInstance().trackEnterScreen(screenName, new CALPhotoBookAPI.APICallBack() {
            @Override
            public final void onResponse(JSONObject response) {

            }

            @Override
            public final void onError(JSONObject error) {

            }
        });
    }
}
