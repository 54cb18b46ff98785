package com.alnoro.jallator.workflow.pages.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.alnoro.jallator.Cart;
import com.alnoro.jallator.DeepLinkController;
import com.alnoro.jallator.FBYActivity;
import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.tools.SecretLabHelper;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.utilities.networking.MultiAPIRepository;
import com.alnoro.jallator.workflow.pages.account.ChangePasswordFragment;
import com.alnoro.jallator.workflow.pages.account.MyProjectsFragment;
import com.alnoro.jallator.workflow.pages.home.combine.HomeCombineFragment;
import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItem;
import com.alnoro.jallator.workflow.pages.home.drawer.DrawerItemHelper;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.alnoro.wrenda.commonlibrary.autologin.AutoLoginInfo;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.alnoro.jallator.PurpleRainApp;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.alnoro.wrenda.commonlibrary.tools.WindowInsetsUtils;
import com.alnoro.wrenda.commonlibrary.tools.deeplink.DEEPLINK_FROM;
import com.alnoro.wrenda.commonlibrary.tools.deeplink.LaunchDeeplinkDispatcher;
import com.zalrolix.fp.commonbusiness.livechat.FeedbackHelpActivity;
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager;
import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper;
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardDrawerListView;
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardItem;
import com.zalrolix.fp.commonbusiness.sweepstake.TaldaviaDrawerHelper;
import com.zalrolix.fp.commonbusiness.sweepstake.TaldaviaDrawerView;
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;
import com.zalrolix.smsoptin.SMSTextOptInHelper;
import com.zalrolix.photoart.R;
import com.zalrolix.views.AddAnotherDialog;

import app.startup.DeferredInitTask;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The launcher. It shows the splash until the locale, A/B data and startup flags are ready
 * (SplashReadySupplier), then the welcome screens on a first launch or the home screen, with the
 * navigation drawer around it. The drawer and startup actions live in StartActivityRunnable,
 * DrawerActionRunnable and HomeDrawerClickListener, which act on the views held here.
 */
public class StartActivity extends FBYActivity {

    /** Request code of the welcome screens started from here. */
    public static final int REQUEST_WELCOME = 101;
    /** Longest time the splash waits for the startup data (the timeout task ends the wait). */
    public static final long SPLASH_TIMEOUT_MS = 5000L;

    // ---- state shared with the app, the welcome screens and the helpers (static) ----

    /** True while the welcome screens still have to be shown; cleared by every welcome exit. */
    public static boolean needWelcome = false;
    /** Set when the splash wait timed out (the splash timeout task). */
    public static boolean isAppInForeground = false;
    /** True until the first pause of any app activity (FBYActivity.onPause). */
    public static boolean showSplashScreen = true;
    /** Failed customer requests in a row; reset before each fetch. */
    public static int accountInfoRetryCount = 0;
    /** Set once the home fragment was told that the splash is over. */
    public static boolean isBackPressed = false;
    /** Set when the launch deeplink was handled (or there was none) and auto-login may go on. */
    public static boolean isAutoLoginPending = false;
    /** Set when the home banner (video or slides) is ready to be shown. */
    public static boolean showHomeBanner = false;
    /** True while the drawer shows a notice that holds back the home video. */
    public static boolean showDrawerNotice = false;
    /** True while the welcome screens started from here are on screen. */
    public static boolean isWelcomeShowing = false;
    /** When this launcher was last created. */
    public static long lastLaunchTimeMillis = 0L;

    // ---- views ----

    public View rootLayout;
    public DrawerLayout drawerLayout;
    public View navigationView;
    public View drawerScrollView;
    public View drawerContentView;
    public TaldaviaDrawerView taldaviaDrawerView;
    public SpringBoardDrawerListView appZoneListView;
    public LinearLayout logoLayout;
    public View accountSection;
    public View accountInformationLayout;
    public TextView accountEmailText;
    public View menuHomeLayout;
    public View mcMenuLayout;
    public View holidayCartLayout;
    public View frameLayout;
    public View menuProductInfoLayout;
    public View menuRemainingCountLayout;
    public TextView remainingCountText;
    public View remainingCountProgress;
    public View beginButton;
    public View videoLayout;
    public View videoPlayerView;

    public View homeItem;
    public View homeMenuItem;
    public View beginItem;
    public View myProjectsItem;
    public View myAccountItem;
    public View myPhotoArtItem;
    public View accountItem;
    public View myDealsItem;
    public View myDealsDrawerItem;
    public View notificationItem;
    public View holidayCardItem;
    public View helpItem;
    public View promoItem;
    public View signInItem;
    public View signInButton;
    public View signInPromptItem;
    public View mcDrawerItem;
    public View mcMenuItem;
    public View stiLinkItem;
    public View settingsItem;
    public View startOverItem;
    public View websiteItem;
    public View blogItem;
    public View imprintItem;
    public View feedbackItem;

    public View accountNoticeIcon;
    public View myDealsNoticeIcon;
    public View iconFrameNoticeIcon;
    public View rewardNoticeIcon;
    public View photoBookNoticeIcon;
    public View photoTilesNoticeIcon;
    public View freePrintNoticeIcon;
    public View freePrintCardNoticeIcon;
    public View giftNoticeIcon;
    public View inkNoticeIcon;
    public View pcNoticeIcon;
    public View mcMenuNoticeIcon;
    public View holidayCardDrawerIcon;

    // ---- fragments, dialogs and state ----

    public HomeFragment homeFragment;
    public HomeCombineFragment homeCombineFragment;
    public SettingsFragment settingsFragment;
    public MyProjectsFragment myProjectsFragment;
    public ChangePasswordFragment changePasswordFragment;
    public Fragment currentFragment;

    public AlertDialog errorDialog;
    public Dialog historyProgressDialog;
    public Dialog addAnotherDialog;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<DrawerItem> drawerItems = new ArrayList<>();
    public ArrayList appZoneItems = new ArrayList();
    public ActivityResultLauncher<String> permissionRequestLauncher;
    public HomeDrawerToggle drawerToggle;

    public String pendingDeeplink;
    public int paddingTop;
    public long lastDrawerUpdateTime;
    public long lastMcUpdateTime;
    public boolean upsellPending;
    public boolean isCheckoutPending;
    public boolean isCheckingOrder;
    public boolean isChangePasswordPending;
    public boolean bannerClicked;
    public boolean holidayUpsellStarted;
    public boolean calendarBanner;
    public boolean stopShowPromoOverlay;

    private final SplashReadySupplier splashReadySupplier = new SplashReadySupplier(this);
    private boolean splashDone;
    private SecretLabHelper secretLabHelper;

    /** Polls the splash condition until it clears, then opens the first screen. */
    private final Runnable splashCheck = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || splashDone) {
                return;
            }
            if (splashReadySupplier.get()) {
                mainHandler.postDelayed(this, 100L);
            } else {
                splashDone = true;
                onSplashFinished();
            }
        }
    };

    /**
     * Welcome is needed on the first launch of this install, until a welcome screen was left
     * (WelcomeViewControllerActivity stores first_launch false on pause).
     */
    public static boolean needWelcome() {
        needWelcome = PersistData.instance().prefs.getBoolean("first_launch", true);
        return needWelcome;
    }

    /** Hides a "new" badge that was visible and stores that it was seen under key. */
    public static void hideNoticeIcon(Activity activity, View icon, String key) {
        if (icon != null && icon.getVisibility() == View.VISIBLE) {
            PersistData.instance().putBoolean(key, false);
            icon.setVisibility(View.GONE);
        }
    }

    /** Tracks a view or click of a drawer entry (item_view / item_click). */
    public static void trackDeeplinkDrawerEvent(TrackRepository.EVENT_NAME eventName, String activityName, String extra) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", eventName.value);
        params.put("screen_id", "drawer");
        params.put("item_id", activityName == null ? "" : activityName);
        if (!TextUtils.isEmpty(extra)) {
            params.put("extra", extra);
        }
        TrackRepository.getInstance().trackEvent(eventName.value, params, null);
    }

    /** Starts photo selection now, or right after the welcome screens when they are showing. */
    public static void startSelectPhotoOrWait(Activity activity) {
        if (isWelcomeShowing) {
            return;
        }
        HomeBaseFragment.startSelectPhoto(activity);
    }

    /** Asks the server again for the startup data (locale, A/B tests, drawer items). */
    public static void requestMultiData(boolean fromResume) {
        Log.i("FBYActivity", "requestMultiData fromResume: " + fromResume);
        requestStartupData();
        DrawerItemHelper.INSTANCE.refreshDrawerItems();
    }

    /** The photos of the cart, for the photo picker's recent and print sources. */
    public static ArrayList getCartPhotos() {
        return new ArrayList(Cart.getInstance().getItems());
    }

    public static void trackPushToggleStatus(boolean enabled, boolean fromDialog) {
        HomeFragment.Companion.trackPushToggleStatus(enabled, fromDialog);
    }

    /** Records that an app-open notification was opened. */
    public static void seenAppOpenNotificationEvent(String msgId, String taskId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("msg_id", msgId);
        params.put("task_id", taskId);
        TrackRepository.getInstance().trackEvent("app_open_notification", params, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastLaunchTimeMillis = System.currentTimeMillis();
        showSplashScreen = true;
        isBackPressed = false;
        setContentView(R.layout.activity_start);
        findViews();
        // The drawer's sweepstake panel follows the signed-in account's sweepstake.
        TaldaviaDrawerHelper.getInstance().getSweepStakeLiveData().observe(this, new TaldaviaObserver(this));
        // A cold start registers the device and fetches the promo, then the data the splash waits
        // for (A/B tests, activities, toggles, prices and the signed-in customer).
        PurpleRainApp.deviceRegisterAndGetPromo();
        requestStartupData();

        WindowInsetsUtils.setRootViewApplyWindowInsets(rootLayout, insets -> {
            new InsetsConsumer(this).accept(insets, new WindowInsetsUtils.InitialPadding(
                    rootLayout.getPaddingLeft(), rootLayout.getPaddingTop(),
                    rootLayout.getPaddingRight(), rootLayout.getPaddingBottom()));
            return Unit.INSTANCE;
        });

        // No mode of DrawerActionRunnable's serves these two rows: photo art opens my projects on
        // its photo art tab (action 19), notifications asks for the notification permission (action 23).
        findViewById(R.id.start_item_my_photoart).setOnClickListener(new NetworkCheckClickListener(this));
        findViewById(R.id.start_item_notification).setOnClickListener(
                v -> drawerLayout.postDelayed(new DrawerActionRunnable(this, 23), 200L));
        drawerToggle = new HomeDrawerToggle(this, this);
        drawerLayout.addDrawerListener(drawerToggle);
        permissionRequestLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                granted -> trackPushToggleStatus(granted, true));

        DrawerItemHelper.INSTANCE.getDrawerItemsLiveData().observe(this, new StartObserver(this, 1));
        // Live chat and the help sheet get the account data and the screens they open from here;
        // the SMS opt-in switch of the account decides on the SMS sign-up prompt.
        LiveChatManager.setDataRequestCallback(new LiveChatDataRequestHandler(this));
        SMSTextOptInHelper.smsTextPOSwitchFlow.observe(this, new SMSOptInSwitchObserver(this));

        homeFragment = new HomeFragment();
        switchFragment(homeFragment);

        // The launch deeplink (or its absence) decides when auto-login and the promo go on.
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            LaunchDeeplinkDispatcher.dispatchDirect(new LaunchDeeplinkListener(this), intent.getData().toString(), DEEPLINK_FROM.OTHERS);
        } else {
            LaunchDeeplinkDispatcher.dispatchLaunch(this, intent == null ? new Intent() : intent, new LaunchDeeplinkListener(this));
        }
        mainHandler.post(new DeviceDataRequestRunnable(this));
        mainHandler.post(this::checkAutoLogin);

        // The splash waits for the startup data, at most SPLASH_TIMEOUT_MS.
        mainHandler.postDelayed(new DeferredInitTask(21), SPLASH_TIMEOUT_MS);
        mainHandler.post(splashCheck);
    }

    /**
     * The home fragment has made the toolbar the action bar (in its onViewCreated, before this): its
     * home button shows the drawer image and opens the drawer (onOptionsItemSelected).
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        }
        drawerToggle.syncState();
    }

    /** The toolbar's home button opens or closes the drawer (HomeDrawerClickListener mode 24). */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            new HomeDrawerClickListener(this, 24).onClick(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On the home screen (first shown, or back from a sign-in or sign-up): the drawer entries get their click
     * listeners, its rows follow the sign-in and the app zone gets its entries (action 1); the drawer's upsell
     * rows (my deals, holiday cards, frames) may start their flow once.
     */
    @Override
    public void onResume() {
        super.onResume();
        new DrawerActionRunnable(this, 1).run();
        upsellPending = true;
    }

    private static void requestStartupData() {
        ArrayList<String> keys = new ArrayList<>();
        if (Account.hasLogin()) {
            keys.add("customer");
        }
        keys.add("preferences");
        keys.add("toggles");
        keys.add("ab");
        keys.add("activity");
        MultiAPIRepository.getInstance().requestData(true, false, keys, new JallaTorAPI.APICallBack() {
            @Override
            public void onError(JSONObject result) {
                Log.d("merge api", "startup onFailed " + result);
            }

            @Override
            public void onSuccess(JSONObject result) {
                Log.d("merge api", "startup onSuccess");
            }
        });
    }

    private void findViews() {
        rootLayout = findViewById(R.id.start_root_layout);
        drawerLayout = findViewById(R.id.welcome_drawer_layout);
        navigationView = findViewById(R.id.start_navigation_view);
        drawerScrollView = findViewById(R.id.start_drawer_scroll);
        drawerContentView = findViewById(R.id.start_drawer_content);
        taldaviaDrawerView = findViewById(R.id.start_taldavia_drawer);
        appZoneListView = findViewById(R.id.start_app_zone);
        logoLayout = findViewById(R.id.start_logo_layout);
        accountSection = findViewById(R.id.start_account_section);
        accountInformationLayout = findViewById(R.id.start_account_information);
        accountEmailText = findViewById(R.id.start_account_email);
        menuHomeLayout = findViewById(R.id.start_menu_home);
        mcMenuLayout = findViewById(R.id.start_mc_menu);
        holidayCartLayout = findViewById(R.id.start_holiday_card);
        frameLayout = findViewById(R.id.start_frame_item);
        menuProductInfoLayout = findViewById(R.id.start_product_info);
        menuRemainingCountLayout = findViewById(R.id.start_remaining_count_layout);
        remainingCountText = findViewById(R.id.start_remaining_count_text);
        remainingCountProgress = findViewById(R.id.start_remaining_count_progress);
        beginButton = findViewById(R.id.start_begin_button);

        // The drawer rows. DrawerActionRunnable (action 1) gives each of these fields its
        // HomeDrawerClickListener mode, and the mode decides the page: each row is the field whose
        // mode opens the page the row names (the field names are not the pages).
        myDealsItem = menuHomeLayout;                                  // mode 2: home
        homeMenuItem = menuProductInfoLayout;                          // mode 18: product info
        homeItem = findViewById(R.id.start_item_imprint);              // mode 15: imprint
        beginItem = findViewById(R.id.start_item_begin);               // mode 17: the Mc drawer deal
        myProjectsItem = findViewById(R.id.start_item_my_deals);       // mode 19: my deals
        myPhotoArtItem = findViewById(R.id.start_item_my_projects);    // mode 21: my projects
        helpItem = findViewById(R.id.start_item_my_account);           // mode 4: my account
        accountItem = findViewById(R.id.start_item_account);
        imprintItem = findViewById(R.id.start_item_address_book);     // mode 13: address book
        myAccountItem = holidayCartLayout;                             // mode 20: holiday cards
        notificationItem = frameLayout;                                // mode 23: frames
        stiLinkItem = findViewById(R.id.start_item_help);              // mode 8: help
        promoItem = findViewById(R.id.start_item_promo);               // mode 6: tell a friend
        signInItem = findViewById(R.id.start_item_sign_in);
        signInButton = findViewById(R.id.start_sign_in_button);
        signInPromptItem = findViewById(R.id.start_sign_in_prompt);
        feedbackItem = mcMenuLayout;                                   // mode 16: the Mc menu deal
        mcDrawerItem = findViewById(R.id.start_item_start_over);       // mode 7: start over
        mcMenuItem = findViewById(R.id.start_item_website);            // mode 11: website
        websiteItem = findViewById(R.id.start_item_sti_link);          // mode 12: the app link
        startOverItem = findViewById(R.id.start_item_blog);            // mode 10: blog
        blogItem = findViewById(R.id.start_item_settings);             // mode 14: settings
        settingsItem = findViewById(R.id.start_item_feedback);         // mode 9: feedback (rate me)

        accountNoticeIcon = findViewById(R.id.start_notice_account);
        myDealsNoticeIcon = findViewById(R.id.start_notice_my_deals);
        iconFrameNoticeIcon = findViewById(R.id.start_notice_frame);
        rewardNoticeIcon = findViewById(R.id.start_notice_reward);
        holidayCardDrawerIcon = findViewById(R.id.start_notice_holiday_card);
    }

    /** The splash is over: tell the home fragment once, then welcome or home (action 17). */
    public void onSplashFinished() {
        if (!isBackPressed && homeFragment != null) {
            homeFragment.onSplashReady();
            isBackPressed = true;
        }
        new StartActivityRunnable(this, 17).run();
    }

    /** Reads the auto-login info of this install and goes on with it (StartObserver mode 0). */
    public void checkAutoLogin() {
        AutoLoginInfo info = null;
        try {
            info = new AutoLoginInfo().invoke(this);
        } catch (Exception e) {
            Log.e("AutoLogin", "checkAutoLogin " + e);
        }
        new StartObserver(this, 0).onChanged(info);
    }

    /** A link of a sign-in email opened the app: its token signs the customer in. */
    public void checkEmailTokenLogin() {
        if (!TextUtils.isEmpty(pendingDeeplink) && Account.hasLogin()) {
            pendingDeeplink = null;
        }
    }

    /** End of auto-login: the drawer shows the account state. */
    public void onLoginComplete(boolean success) {
        Log.i("AutoLogin", "onLoginComplete " + success);
        isAutoLoginPending = true;
        updateLoginViews(Account.hasLogin());
        rebuildDrawerItems();
    }

    public void updateLoginViews(boolean loggedIn) {
        if (accountSection != null) {
            accountSection.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        }
        // The row signs in, or out when signed in (HomeDrawerClickListener mode 5).
        if (signInItem != null) {
            ((TextView) signInItem).setText(loggedIn ? R.string.TXT_LOG_OUT : R.string.start_drawer_sign_in);
        }
        if (signInPromptItem != null) {
            signInPromptItem.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        }
        if (signInButton != null) {
            signInButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        }
        if (loggedIn) {
            updateAccountViews();
        }
    }

    public void updateAccountViews() {
        if (accountEmailText != null) {
            accountEmailText.setText(Account.getEmail());
        }
    }

    /** Asks the server for the customer data again (the drawer header's remaining count). */
    public void requestAccountInfo() {
        Account.requestUpdate();
    }

    /** Rebuilds the drawer after a sign-out. */
    public void refreshAfterLogout() {
        updateLoginViews(false);
        showHomeScreen();
        rebuildDrawerItems();
    }

    /** Shows the drawer items of drawerItems in the drawer's content list. */
    public void rebuildDrawerItems() {
        lastDrawerUpdateTime = System.currentTimeMillis();
        if (!(drawerContentView instanceof LinearLayout)) {
            return;
        }
        LinearLayout list = (LinearLayout) drawerContentView;
        list.removeAllViews();
        for (DrawerItem item : drawerItems) {
            TextView row = new TextView(this);
            row.setText(item.text);
            row.setTag(item.id);
            row.setPadding(48, 24, 48, 24);
            list.addView(row);
        }
    }

    public void updateHeaderVisibility() {
        if (logoLayout != null) {
            logoLayout.setPadding(logoLayout.getPaddingLeft(), paddingTop, logoLayout.getPaddingRight(), logoLayout.getPaddingBottom());
        }
    }

    public void updateHolidayCardNotice() {
        if (holidayCardDrawerIcon != null && !PersistData.instance().prefs.getBoolean("is_first_open_drawer_holidaycard", true)) {
            holidayCardDrawerIcon.setVisibility(View.GONE);
        }
    }

    public void updateHolidayCardStatus() {
        if (holidayCartLayout != null) {
            holidayCartLayout.setVisibility(Account.shouldShowHolidayCard() ? View.VISIBLE : View.GONE);
        }
        updateHolidayCardNotice();
    }

    public void updateRemainingCount() {
        if (remainingCountText != null) {
            remainingCountText.setVisibility(View.VISIBLE);
        }
        if (remainingCountProgress != null) {
            remainingCountProgress.setVisibility(View.GONE);
        }
    }

    /** Shows fragment in the content frame; currentFragment follows it. */
    public void switchFragment(Fragment fragment) {
        if (fragment == null || isFinishing()) {
            return;
        }
        currentFragment = fragment;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.start_content_frame, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * A page's title (setTitle) goes onto the toolbar: the home fragment makes the toolbar the
     * action bar each time its view is made, once the toolbar has a title, and such an action bar
     * shows the window's title no more. The branding image beside it shows only without a title (the
     * home's), as CALDrawerBaseActivity.setTitle does; beside a title it would cut it short.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            findViewById(R.id.welcome_action_bar_branding).setVisibility(TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
        }
    }

    public void showHomeScreen() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        switchFragment(homeFragment);
        setTitle("");
    }

    public void navigateToHome() {
        showHomeScreen();
    }

    /** The account page (ChangePasswordFragment.newInstance: its names, email and password fields, with Log Out in its menu). */
    public void showChangePasswordFragment(boolean pending) {
        isChangePasswordPending = pending;
        if (changePasswordFragment == null) {
            changePasswordFragment = ChangePasswordFragment.newInstance(this);
        }
        switchFragment(changePasswordFragment);
        setTitle(R.string.account_settings);
    }

    /**
     * Adds the drawer entry of one app of the app zone to list: its texts and icon, the "new" badge
     * until the entry was tapped once (clickedKey), and what a tap does (callback when one is
     * given, else the entry's own click).
     */
    public void addAppZoneItem(ArrayList<Object> list, AppZoneDataHelper.EAppZoneType type, int titleRes,
                               int subTitleRes, int iconRes, Function1 click, String clickedKey, Function1 callback) {
        boolean showNew = !PersistData.instance().prefs.getBoolean(clickedKey, false);
        Function1 action = callback != null ? callback : click;
        Function1<Object, Object> onClick = zone -> {
            PersistData.instance().putBoolean(clickedKey, true);
            return action.invoke(zone);
        };
        list.add(new SpringBoardItem(showNew, getString(titleRes), getString(subTitleRes), true, iconRes,
                type, onClick, false));
    }

    /** Shows appZoneItems in the drawer's app zone list; the list is hidden while it has none. */
    public void refreshAppZone() {
        if (appZoneListView == null) {
            return;
        }
        ArrayList<SpringBoardItem> items = new ArrayList<>();
        for (Object item : appZoneItems) {
            if (item instanceof SpringBoardItem) {
                items.add((SpringBoardItem) item);
            }
        }
        appZoneListView.setList(items);
        appZoneListView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** On the next pass of the main thread, the drawer's Mc menu entry follows whether the menu is offered. */
    public void postRefreshMcRib() {
        mainHandler.post(() -> {
            if (mcMenuLayout != null) {
                mcMenuLayout.setVisibility(McUtils.getInstance().isShowMcMenu() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * The PO of the current Mc activity (its "mc_po" link), shown in the add-another dialog once per
     * link: McPoSaveCallback keeps the last link shown. Its buttons go to AddAnotherClickCallBack.
     */
    public void showMcPoDialog() {
        McActivityModel model = McUtils.getInstance().getActivityModel();
        if (model == null || isFinishing()) {
            return;
        }
        String mcPo = model.getMcPo();
        if (TextUtils.isEmpty(mcPo)
                || mcPo.equals(PersistData.instance().prefs.getString("last_shown_mc_po_link", null))) {
            return;
        }
        AddAnotherDialog dialog = new AddAnotherDialog(this, null, new AddAnotherClickCallBack(this, model));
        dialog.poInfo = mcPo;
        addAnotherDialog = dialog;
        dialog.show();
        new McPoSaveCallback(model).onLoaded();
    }

    /** The help screen, opened as "Help" (as the drawer's help entry does). */
    public void showFeedbackHelp() {
        FeedbackHelpActivity.showFeedbackHelpActivity(this, new LiveChatParams("Help", ""));
    }

    /** The account page, where an unverified e-mail shows its notice and the resend button. */
    public void showVerifyEmail() {
        showChangePasswordFragment(false);
    }

    /** The deals list of the drawer. */
    public void showMyDeals() {
        MyDealsHelper.openMyDealsDrawerList(this, false);
    }

    /** The drawer's account entry: the account page. */
    public void showAccountSettings() {
        showChangePasswordFragment(false);
    }

    /** Live chat on the home screens is opened as "Home". */
    @Override
    public LiveChatParams getChatParams() {
        return new LiveChatParams("Home", getString(R.string.app_name));
    }

    /** True while the home fragment is the one shown. */
    public boolean isHomeFragmentShown() {
        return homeFragment != null && currentFragment == homeFragment && !isWelcomeShowing;
    }

    /** Opens a deeplink from the drawer. */
    public void processDeepLink(String deeplink) {
        if (TextUtils.isEmpty(deeplink)) {
            return;
        }
        DeepLinkController.sharedController().handleDeepLink(this, deeplink, DEEPLINK_FROM.OTHERS, true);
    }

    /** Hidden gesture on the welcome image: opens the secret lab. */
    public void onHiddenGestureDetected(String deeplink) {
        runSecretLab(deeplink);
    }

    /** Checks the secret lab password, from a deeplink's query or, without one, from a dialog. */
    public void runSecretLab(String deeplink) {
        if (secretLabHelper == null) {
            secretLabHelper = new SecretLabHelper();
            secretLabHelper.activity = this;
        }
        mainHandler.post(new SecretLabTask(secretLabHelper, deeplink == null ? "" : deeplink));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WELCOME) {
            // Back from the welcome screens: the home screen and its drawer are shown.
            isWelcomeShowing = false;
            needWelcome = false;
            showDrawerNotice = false;
            if (homeFragment != null) {
                homeFragment.updateDrawerItems();
            }
            showHomeScreen();
        }
    }

    @Override
    public void onBackPressedV2() {
        if (drawerLayout != null && navigationView != null && drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawers();
            return;
        }
        if (currentFragment != null && currentFragment != homeFragment) {
            showHomeScreen();
            return;
        }
        super.onBackPressedV2();
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacks(splashCheck);
        super.onDestroy();
    }

    /** The last check-order answer (DuplicateOrderCallback), until processDuplicateOrder handles it. */
    public org.json.JSONObject duplicateOrderJson;

    /**
     * Handles the stored check-order answer once: a duplicated order (its cart was already emptied
     * by DuplicateOrderCallback) is announced with the server's "message". True when it was one.
     */
    public boolean processDuplicateOrder() {
        org.json.JSONObject json = duplicateOrderJson;
        duplicateOrderJson = null;
        if (json == null || !json.optBoolean("duplicateOrder", false)) {
            return false;
        }
        String message = json.optString("message");
        if (!TextUtils.isEmpty(message) && !isFinishing()) {
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.TXT_OK, null).show();
        }
        return true;
    }
}
