package com.zalrolix.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alnoro.jallator.info.Account;
import com.alnoro.wrenda.commonlibrary.base.BaseActivity;
import com.alnoro.wrenda.commonlibrary.model.TrackEvent;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.zalrolix.photoart.R;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Host of the sign-up page (0) and the log-in page (1), given by the subclass in
 * getFragmentClasses(). It runs the Facebook and Google sign-in flows of the third-party buttons
 * and hands the app-specific work (menu, tracking, web pages, what follows a sign-in) to the
 * subclass. Extras: "SelectPage" (the page to open), "ForwardPage" (where to go after sign-in).
 */
public abstract class BaseSignInActivity extends BaseActivity
        implements LoginByFaceBook.FaceBookSignInBindListener, LoginByGoogle.GoogleSignInBindListener {

    /** Told by the sign-in pages when a sign-in or a sign-up ends. */
    public interface SignInListener {
        default void onSignInSuccess(Activity activity, JSONObject jsonData) {
        }

        default void onSignInFailed(Activity activity, JSONObject jsonError) {
        }

        default void onSignIn() {
        }

        default void onSignUp() {
        }
    }

    /** Set before the home screen is reopened from the sign-in flow: the home page opens its drawer. */
    private static boolean BACK_HOME_FRAGMENT_OPEN_DRAW = false;

    public static boolean getBACK_HOME_FRAGMENT_OPEN_DRAW() {
        return BACK_HOME_FRAGMENT_OPEN_DRAW;
    }

    public static void setBACK_HOME_FRAGMENT_OPEN_DRAW(boolean value) {
        BACK_HOME_FRAGMENT_OPEN_DRAW = value;
    }

    public static final int PAGE_SIGN_UP = 0;
    public static final int PAGE_LOG_IN = 1;

    private final Fragment[] pages = new Fragment[2];
    private int currentPage = -1;
    private String forwardPage;
    private View loadingView;

    public LoginByFaceBook loginByFacebook;
    public LoginByGoogle loginByGoogle;

    // ---- what the app supplies ----

    public abstract void createOptionsMenu(Menu menu);

    public abstract void handleOptionsItem(MenuItem item);

    public abstract String getTrackSource();

    public abstract Pair<String, String> getDeepLinkInfo();

    public abstract Map<String, String> getAdditionalTrackParams();

    /** The sign-up page class and the log-in page class. */
    public abstract Pair<Class<?>, Class<?>> getFragmentClasses();

    public abstract SignInListener getSignInListener();

    public abstract void openWebPage(BaseSignInActivity activity, String title, String url);

    public abstract boolean isLoggedIn();

    public abstract boolean isEmailVerificationEnabled();

    public abstract void trackLoginRegistration(TrackEvent.LoginType loginType);

    public abstract void onSignInSuccess(String source);

    public abstract void returnToPreviousPage();

    public abstract void showNotificationDialog();

    // ---- lifecycle ----

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.md_activity_sign_in);
        loadingView = findViewById(R.id.sign_in_loading);
        forwardPage = getIntent().getStringExtra("ForwardPage");

        loginByFacebook = new LoginByFaceBook();
        loginByFacebook.setContext(this);
        loginByFacebook.setFbListener(this);
        loginByGoogle = new LoginByGoogle(this);
        loginByGoogle.setSignInCallback(this);

        findViewById(R.id.sign_in_tab_sign_up).setOnClickListener(v -> switchPage(PAGE_SIGN_UP));
        findViewById(R.id.sign_in_tab_log_in).setOnClickListener(v -> switchPage(PAGE_LOG_IN));
        switchPage(getIntent().getIntExtra("SelectPage", PAGE_SIGN_UP));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Signed in on a page over this one (the mailed code's): leaves as after a password sign-in.
        if (isLoggedIn()) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        createOptionsMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        handleOptionsItem(item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook SDK's login screen answers through the callback manager.
        if (loginByFacebook != null) {
            loginByFacebook.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressedV2() {
        returnToPreviousPage();
        super.onBackPressedV2();
    }

    public String getForwardPage() {
        return forwardPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows page 0 (sign up) or 1 (log in); each page is made once from getFragmentClasses(). */
    public void switchPage(int page) {
        int index = page == PAGE_LOG_IN ? PAGE_LOG_IN : PAGE_SIGN_UP;
        if (index == currentPage) {
            return;
        }
        Fragment fragment = pages[index];
        if (fragment == null) {
            Pair<Class<?>, Class<?>> classes = getFragmentClasses();
            Class<?> cls = index == PAGE_SIGN_UP ? classes.getFirst() : classes.getSecond();
            try {
                fragment = (Fragment) cls.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                LoggerUtil.logException("exception", e);
                return;
            }
            if (fragment instanceof BaseSignUpFragment) {
                ((BaseSignUpFragment) fragment).setActivityRef(new WeakReference<>(this));
            }
            pages[index] = fragment;
        }
        currentPage = index;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sign_in_container, fragment)
                .commitAllowingStateLoss();
        findViewById(R.id.sign_in_tab_sign_up).setSelected(index == PAGE_SIGN_UP);
        findViewById(R.id.sign_in_tab_log_in).setSelected(index == PAGE_LOG_IN);
    }

    /**
     * Sign-up without a password: with e-mail verification on, the new account signs in with the
     * code sent to its address, so the sign-up page hides the password field.
     */
    public boolean isPasswordlessSignUp() {
        return isEmailVerificationEnabled();
    }

    /** A dialog can no longer be shown on this screen (it is closing or gone). */
    public boolean isDialogBlocked() {
        return isFinishing() || isDestroyed();
    }

    /** Tells what the invite code of the sign-up page is for. */
    public void showInviteCodeHelp() {
        if (isDialogBlocked()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.TXT_INVITE_CODE_HELP)
                .setMessage(R.string.TXT_INVITE_CODE_HELP_MSG)
                .setPositiveButton(R.string.TXT_OK, (dialog, which) -> dialog.dismiss())
                .show();
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    // ---- third-party sign-in ----

    public void startFacebookSignIn() {
        loginByFacebook.startLogin(this);
    }

    public void loginWithFacebook() {
        startFacebookSignIn();
    }

    @Override
    public void onSignInSuccess(boolean isNew, String userID, String email, String facebookID, JSONObject userInfo) {
        Account.tryLoginUsingFacebookToken(facebookID, email, userInfo.optString("first_name"),
                userInfo.optString("last_name"), null, null, new ThirdPartLoginCallback("Facebook", isNew));
    }

    @Override
    public void onSignInFailure(String code, String title, String message, String phoneNumber) {
        hideLoading();
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.TXT_OK, (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onGoogleSignInStart() {
        showLoading();
    }

    @Override
    public void accountVerifyWithGoogleToken(String email, String firstName, String lastName, String idToken, String phoneNumber) {
        Account.tryLoginUsingGoogleSignToken(email, firstName, lastName, idToken, null, null,
                new ThirdPartLoginCallback("Google", false));
    }

    /** Ends a Facebook or Google sign-in: the page's listener first, then the app's own steps. */
    private final class ThirdPartLoginCallback implements Account.AccountAPICallback {
        private final String source;
        private final boolean isNew;

        ThirdPartLoginCallback(String source, boolean isNew) {
            this.source = source;
            this.isNew = isNew;
        }

        @Override
        public void onSuccess(JSONObject json) {
            hideLoading();
            if (isNew) {
                trackLoginRegistration("Google".equals(source) ? TrackEvent.LoginType.Google : TrackEvent.LoginType.Facebook);
            }
            SignInListener listener = getSignInListener();
            if (listener != null) {
                listener.onSignIn();
            }
            onSignInSuccess(source);
        }

        @Override
        public void onFailure(JSONObject json) {
            hideLoading();
            SignInListener listener = getSignInListener();
            if (listener != null) {
                listener.onSignInFailed(BaseSignInActivity.this, json);
            }
            showLoginFailedDialog(BaseSignInActivity.this, json, null, null);
        }
    }

    /**
     * The server's "message" of a failed sign-in, in a dialog. "Sign in" runs onSignIn, "Cancel"
     * runs onCancel (either may be null).
     */
    public static void showLoginFailedDialog(Activity activity, JSONObject json, Function0<?> onSignIn, Function0<?> onCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = json != null ? json.optString("message") : "";
        new AlertDialog.Builder(activity)
                .setTitle(R.string.DLG_TITLE_UNABLE_SIGN_IN)
                .setMessage(message)
                .setPositiveButton(R.string.TXT_SIGN_IN, (dialog, which) -> {
                    dialog.dismiss();
                    if (onSignIn != null) {
                        onSignIn.invoke();
                    }
                })
                .setNegativeButton(R.string.TXT_CANCEL, (dialog, which) -> {
                    dialog.dismiss();
                    if (onCancel != null) {
                        onCancel.invoke();
                    }
                })
                .show();
    }
}
