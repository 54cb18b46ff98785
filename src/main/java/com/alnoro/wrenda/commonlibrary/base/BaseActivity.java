package com.alnoro.wrenda.commonlibrary.base;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;

import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.alnoro.wrenda.commonlibrary.tools.LocalEventManager;
import com.alnoro.wrenda.commonlibrary.tools.device.ActivityTraceHelper;
import com.zalrolix.photoart.R;
import com.zalrolix.utils.LoadingHandler;

import java.lang.ref.WeakReference;

/**
 * Base of the app's screens: remembers the last screen shown, routes the back action to
 * onBackPressedV2, and gives subclasses release() to free what they hold when they go.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBackPressable {
    private static WeakReference<BaseActivity> lastActivity = new WeakReference<>(null);
    private static String lastActivityName = "";
    private static String previousActivityName = "";

    protected Toolbar mToolbar;
    /** Set by the screens that track whether they are in front. */
    protected boolean isVisible;
    private final LocalEventManager.EventReceiver promoOverlayReceiver = new LocalEventManager.EventReceiver("action.get.promooverlay.success") {
        @Override
        public void onReceive(Bundle extras) {
            onPromoOverlayReceive();
        }
    };
    private final ActivityTraceHelper traceHelper = new ActivityTraceHelper(this, getClass().getSimpleName(), true);

    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            onBackPressedV2();
        }
    };

    /** The last of the app's screens that was created or resumed, or null. */
    public static BaseActivity getLastPossibleActivity() {
        return lastActivity.get();
    }

    /** False for screens (a notification dialog) that getLastPossibleActivity must not return. */
    public boolean shouldBeLastPossibleActivity() {
        return true;
    }

    /** Class name of the screen resumed before the last one (another class), or "". */
    public static String getPreviousActivityName() {
        return previousActivityName;
    }

    /** Class name of the last screen resumed. */
    public static String getLastActivityName() {
        return lastActivityName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldBeLastPossibleActivity()) lastActivity = new WeakReference<>(this);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // without an action bar of its theme, the screen's action bar is its layout's "actionbar" toolbar, where it has one
        if (getSupportActionBar() == null && findViewById(R.id.actionbar) instanceof Toolbar) setmToolbar(R.id.actionbar);
        View root = findViewById(android.R.id.content);
        if (root != null && isRootViewConsumeWindowInsets()) {
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                int bottom = bars.bottom;
                if (isApplyImeInsetsEnabled()) {
                    bottom = Math.max(bottom, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
                }
                v.setPadding(bars.left, bars.top, bars.right, bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldBeLastPossibleActivity()) lastActivity = new WeakReference<>(this);
        if (!getClass().getName().equals(lastActivityName)) {
            previousActivityName = lastActivityName;
        }
        lastActivityName = getClass().getName();
    }

    @Override
    protected void onDestroy() {
        release();
        if (lastActivity.get() == this) lastActivity = new WeakReference<>(null);
        super.onDestroy();
    }

    /** Back action: by default the system's (finishing the screen or popping a fragment). */
    @Override
    public void onBackPressedV2() {
        backCallback.setEnabled(false);
        getOnBackPressedDispatcher().onBackPressed();
        backCallback.setEnabled(true);
    }

    /** Whether the root view pads itself by the system bars. */
    protected boolean isRootViewConsumeWindowInsets() {
        return false;
    }

    /** Whether the root view, when it pads itself by the system bars, also pads by the keyboard (IME). */
    protected boolean isApplyImeInsetsEnabled() {
        return false;
    }

    /**
     * Shows the blocking "loading" dialog over this screen while a request runs;
     * LoadingHandler.dismissProgress(this) closes it.
     */
    public void showProgressLoadDialog() {
        LoadingHandler.showLoadingDialog(null, getString(R.string.TXT_LOADING), false, this);
    }

    /** Frees what the screen holds; called when it is destroyed. */
    protected void release() {
    }

    /** What live chat and the feedback e-mail are given for this screen; null for none. */
    public LiveChatParams getChatParams() {
        return null;
    }

    /** Listens, while this screen is started, for the promo overlay that PromoOverlayController announces. */
    public void registerPromoOverlayReceiver() {
        LocalEventManager.INSTANCE.registerReceiver(this, Lifecycle.State.STARTED, promoOverlayReceiver, 0);
    }

    public void unRegisterPromoOverlayReceiver() {
        LocalEventManager.INSTANCE.unregisterReceiver(promoOverlayReceiver);
    }

    /** A promo overlay arrived while this screen was showing. */
    public void onPromoOverlayReceive() {
    }

    /** Shows the toolbar's up arrow again. */
    public void recoverHomeAsUp() {
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** The screen's toolbar: the one set by setmToolbar, else its layout's "actionbar" toolbar. */
    public Toolbar getmToolbar() {
        if (mToolbar == null) setmToolbar(R.id.actionbar);
        return mToolbar;
    }

    /** Uses the toolbar with the id as the action bar. */
    public void setmToolbar(int toolbarId) {
        View v = findViewById(toolbarId);
        if (v instanceof Toolbar) {
            mToolbar = (Toolbar) v;
            setSupportActionBar(mToolbar);
        }
    }

    protected void startOnStartTrace() {
        traceHelper.startTrace("onStart");
    }

    protected void stopOnStartTrace() {
        traceHelper.endTrace("onStart");
    }
}
