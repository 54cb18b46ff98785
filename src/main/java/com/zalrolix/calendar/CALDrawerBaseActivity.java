/*
 * Adds a navigation drawer to calendar activities. onCreate first calls the subclass's initViews
 * and sets up title branding. It then finds the drawer layout, menu scroll view and navigation
 * view, wires drawer events to options-menu refresh, tracking and the notifyDrawerSlide hook, and
 * locks the drawer closed. Menu selections are routed to the drawer's current fragment, to log-out
 * handling, or to CALCommonOperationManager. updateTitleBranding fills brandingImage and
 * subtitleView, and setTitle then switches between the logo and a text title.
 */
package com.zalrolix.calendar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.ActionBarDrawerToggle;

import com.google.android.material.navigation.NavigationView;
import com.nimbusds.jose.shaded.gson.internal.CalendarMultiCallback;
import com.alnoro.wrenda.commonlibrary.tools.FBYMD5Utils;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.calendar.helper.CALTrackerHelper;
import com.zalrolix.calendar.view.CALBaseDrawerMenuScrollView;
import com.zalrolix.fplib.FPAccount;
import com.zalrolix.photoart.R;
import app.clicks.ActionClickListener;

/**
 * Extend your activity from this class to provide navigation drawer.
 */
public abstract class CALDrawerBaseActivity extends CALActivity {

    /**
     * Null until onCreate finds it, and null again after release.
     */
    public DrawerLayout drawerLayout   = null;
    public CALBaseDrawerMenuScrollView drawerMenu     = null;
    public NavigationView navView        = null;
    public ImageView brandingImage        = null;
    public TextView subtitleView       = null;
    /**
     * Starts true, but onCreate ends with setDrawerEnabled(false). From then on the menu key no
     * longer toggles the drawer, provided both drawer views were found.
     */
    public boolean menuKeyEnabled      = true;

    /**
     * Toggles the navigation drawer with the menu key when enabled.
     * @param keyCode code of the pressed key
     * @param event the key event
     * @return true if the key event is handled
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed (returns true) even while menuKeyEnabled is false, so it never
        // reaches the superclass; every other key falls through.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (menuKeyEnabled) {
                    if (drawerLayout.isDrawerOpen(navView)) {
                        drawerLayout.closeDrawers();
                    } else {
                        drawerLayout.openDrawer(navView);
                    }
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public abstract void handleBackPress();

    @Override
    public final void onNavBarStateChanged(boolean visible) {
        // do nothing at here
    }

    /**
     * Sets whether the menu key toggles the drawer, and locks the drawer closed.
     * @param enabled whether the menu key toggles the drawer
     */

    public final void setDrawerEnabled(boolean enabled) {
        // Does nothing while either view is null, for example before onCreate looks them up or
        // after release clears drawerLayout.
        if (drawerLayout != null && navView != null) {
            menuKeyEnabled = enabled;
            // navView must be a drawer child with a layout_gravity, otherwise this throws
            // IllegalArgumentException ("View ... is not a drawer with appropriate layout_gravity").
            // The drawer is locked closed whatever the flag says. enabled only affects the menu
            // key.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, navView);
        }
    }

    /***
     * Sets up the drawer views and their listeners.
     *
     * @param savedInstanceState saved instance state
     *
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews(); //Sub classes should override initViews to add additional Views the activity need
        // This runs before the drawer fields are looked up, so drawerLayout, drawerMenu and
        // navView are still null while initViews and updateTitleBranding run.
        updateTitleBranding(true);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerMenu = (CALBaseDrawerMenuScrollView) findViewById(R.id.drawer_menu);
        drawerMenu.setTitleChangeListener(new CalendarMultiCallback(21));
        drawerMenu.setDrawerLayout(drawerLayout);
        navView = (NavigationView) findViewById(R.id.nav_view);

        ContextCompat.getDrawable(drawerLayout.getContext(), R.drawable.cal_drawer_shadow);
        // The toggle forwards close to handleDrawerClosed and slide to notifyDrawerSlide, both of
        // which subclasses can override.
        drawerLayout.setDrawerListener(new ActionBarDrawerToggle( this, drawerLayout, R.drawable.cal_ic_drawer,
                R.string.cal_drawer_open, R.string.cal_drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                CALDrawerBaseActivity.this.handleDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                CALDrawerBaseActivity.this.drawerMenu.getClass();
                CALDrawerBaseActivity.this.invalidateOptionsMenu();
                // The event label is the FBYMD5Utils hash of the account email, or an empty string
                // when no email is set, so the raw email is never sent.
                CALTrackerHelper.sendEvent(CALDrawerBaseActivity.this, "Left Drawer", "Open",  TextUtils.isEmpty(FPAccount.getEmail()) ? "" : FBYMD5Utils.getStringHash(FPAccount.getEmail()), 1L, false);
            }

            @Override
            public void onDrawerSlide(View drawerView, float offset) {
                notifyDrawerSlide(offset, drawerView);
            }
        });

        // The activity starts with every drawer closed.
        drawerLayout.closeDrawers();

        Button drawerButton = (Button) findViewById(R.id.welcome_drawer_button);
        if (drawerButton != null) {
            drawerButton.setOnClickListener(new ActionClickListener(this, 19));
        }

        // A later setDrawerEnabled(true) only turns the menu key back on; the lock mode stays
        // LOCKED_CLOSED.
        setDrawerEnabled(false);
    }

    public void notifyDrawerSlide(float slideOffset, View drawerView) {
        // do nothing here.
    }

    /**
     * The drawer closed: the options menu is rebuilt, as when it opened.
     */
    public void handleDrawerClosed(View drawerView) {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes to CALActivity's handling. navigate_next, the item CommonMenuCreation adds,
        // goes to the drawer's current fragment, or to the superclass when no fragment is shown.
        if (item.getItemId() == android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.navigate_next) {
            if (drawerMenu.getCurFragment() == null) {
                return super.onOptionsItemSelected(item);
            }
            drawerMenu.getCurFragment().onOptionsItemSelected(item);
        } else {
            // Items whose ids match these string resource ids are consumed with no action.
            if (item.getItemId() == R.string.cal_BTN_BEGIN || item.getItemId() == R.string.cal_commmon_continue) {
                return true;
            }
            // Log-out hides the account info in the drawer, then defers to the subclass's
            // handleBackPress.
            if (item.getItemId() == R.string.cal_TXT_LOG_OUT) {
                this.drawerMenu.setAccountInfoVisibility(false);
                this.handleBackPress();
            } else {
                // Other ids go to CommangMenuOperation, whose false result for unknown ids is
                // returned as is.
                return CALCommonOperationManager.CommangMenuOperation(this, this , 0, item);
            }
        }
        // Reached after the fragment branch or the log-out branch; the fragment's own return value
        // is ignored.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("CALDrawerBaseActivity", "onDestroy: ");
    }

    @Override
    public void release() {
        // Only drops the references. navView, brandingImage and subtitleView stay set.
        if (drawerMenu != null) {
            drawerMenu = null;
        }
        drawerLayout = null;
    }

    //Sub classes implement initViews to add additional Views the activity need
    public abstract void initViews();

    public final void updateTitleBranding(boolean forcedUpdate) {
        // Designer activities only call showHome and look up the branding views; the action bar is
        // left as it is.
        if (this instanceof CALDesignBaseActivity) {
            ((CALDesignBaseActivity) this).showHome();
            brandingImage = (ImageView) findViewById(R.id.welcome_action_bar_branding);
            subtitleView = (TextView) findViewById(R.id.home_subtitle);
            return;
        }
        if ((this instanceof CALDesignBaseActivity) && ((CALDesignBaseActivity) this).isBackAllowed()) {
            ((CALDesignBaseActivity) this).hideEditPage();
        } else {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setHomeButtonEnabled(true);
                supportActionBar.setDisplayShowTitleEnabled(true);
                supportActionBar.setDisplayUseLogoEnabled(false);
                supportActionBar.setDisplayShowCustomEnabled(true);
                (findViewById(R.id.drawer_icon)).setVisibility(View.VISIBLE);
                // Mask 2 is ActionBar.DISPLAY_SHOW_HOME, so this hides the home logo area.
                supportActionBar.setDisplayOptions(0, 2);
                final View actionBarView = findViewById(R.id.welcome_drawer_layout);
                // This makes visible the same view that CALActivity.recoverHomeAsUp hides.
                actionBarView.setVisibility(View.VISIBLE);
                brandingImage = (ImageView) findViewById(R.id.welcome_action_bar_branding);
                subtitleView = (TextView) findViewById(R.id.home_subtitle);
                // With forcedUpdate true the logo shows and the subtitle is GONE; with false it is
                // the reverse.
                if (forcedUpdate) {
                    brandingImage.setVisibility(View.VISIBLE);
                    subtitleView.setVisibility(View.GONE);
                } else {
                    brandingImage.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.VISIBLE);
                }
            }
            // Rebuilds the options menu, which CALActivity.onCreateOptionsMenu clears and refills
            // with the live chat item.
            invalidateOptionsMenu();
        }
    }

    @Override
    public final void setTitle(CharSequence title) {
        try {
            // A null or empty title shows the logo and makes the subtitle INVISIBLE, which keeps
            // its layout space, unlike the GONE used in updateTitleBranding.
            if((title == null) || (title.equals(""))) {
                brandingImage.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.INVISIBLE);
            } else {
                brandingImage.setVisibility(View.GONE);
                subtitleView.setText(title);
                subtitleView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // If the branding views are still null, for example when setTitle is called before
            // updateTitleBranding, the exception is logged and the title is not shown.
            LoggerUtil.logException("exception:", e);
        }
    }
}
