/*
 * Shared base for upsell screens: it reads launch flags and the product type from intent extras,
 * and it drives back navigation and checkout through the upsell and deal status managers. It also
 * handles the push message carried in the launching intent. When the app goes to the background,
 * that push_message goes through a subject that waits the payload's timer seconds (5 by default);
 * if the app is still in the background, the observer records a random notification id and tracks
 * the push as displayed. When the app returns to the foreground, a recorded notification is
 * cancelled and tracked as removed. The app state listener is registered in onCreate, and it is
 * released with the subscription in onDestroy.
 */
package com.zalrolix.screens.mydeals.upsell.base;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.model.LiveChatParams;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.alnoro.wrenda.commonlibrary.tools.rx.EmptyObserver;
import com.zalrolix.MyDealStatusManager;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.common.MDCart;
import com.zalrolix.common.MDProductJsonManager;
import com.zalrolix.common.MDRealCartExperiment;
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager;
import com.zalrolix.fplib.workflow.selectphoto.SelectPhotoPicker;
import com.zalrolix.handwriting.renderlibrary.network.MultiCallback;
import com.zalrolix.screens.mydeals.upsell.MDProductFactory;
import com.zalrolix.screens.mydeals.upsell.MDUpsellFrom;
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;
import com.zalrolix.screens.mydeals.upsell.page.MDUpsellTemplateActivity;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicPCUManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.McDynamicDataHelperManager;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.model.DynamicItemManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class MDBaseUpsellActivity extends MDBasePaymentActivity implements MDUpsellManager.INoUpsellRequestListener {
    public static final int NO_NOTIFICATION_ID = 0;
    public MenuItem liveChatMenuItem;
    public IMcListener mcListener = null;
    public boolean resumed = false;
    /**
     * Carries push payloads from onAppBackground to PushMessageObserver; the debounce set up in
     * onCreate means only the last payload of a quick burst gets through.
     */
    public final PublishSubject pushMessageSubject = PublishSubject.create();
    /** Disposed in onDestroy, so the push message subscription ends with the screen. */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * -1 means no notification is pending. PushMessageObserver sets a value from 0 to 9999, and
     * the foreground handler cancels that notification and resets the field to -1.
     */
    public int notificationId = -1;
    /**
     * msg_id of the current push payload, used as the tracking key; it is cleared together with
     * notificationId.
     */
    public String messageId = null;
    /**
     * Comes from the pca_tracking extra; it enables Cancel tracking on foreground and the
     * BACKGROUND choice post on background.
     */
    public boolean isTracking = false;
    /** The screen's design page has put its design in the cart; it is not saved twice. */
    public boolean cartSaved;
    public final AppInfo.AppStateChangeListener appStateListener = new AppInfo.AppStateChangeListener() {
        @Override
        public final void onAppForeground() {
            MDBaseUpsellActivity activity = MDBaseUpsellActivity.this;
            // Falls back to the intent's push_message when no id has been stored yet.
            if (TextUtils.isEmpty(activity.messageId)) {
                activity.messageId = MDBaseUpsellActivity.extractMessageId(activity, null);
            }
            // A message listed in MDBasePCUActivity.handledMessageIds needs no cleanup, so the
            // state is cleared and nothing is tracked.
            if (!TextUtils.isEmpty(activity.messageId) && MDBasePCUActivity.handledMessageIds != null && MDBasePCUActivity.handledMessageIds.contains(activity.messageId)) {
                activity.notificationId = -1;
                activity.messageId = null;
                return;
            }
            // A non-negative id means PushMessageObserver ran while the app was away. The
            // notification is cancelled and tracked as Remove, and the return skips the Cancel
            // tracking below.
            if (activity.notificationId > -1) {
                NotificationManager notificationManager = (NotificationManager) AppInfo.getApplication().getSystemService("notification");
                if (notificationManager != null) {
                    notificationManager.cancel(activity.notificationId);
                }
                TrackRepository trackRepository = TrackRepository.getInstance();
                String msgId = activity.messageId;
                trackRepository.getClass();
                trackRepository.trackPushEvent(msgId, "Remove");
                activity.notificationId = -1;
                activity.messageId = null;
                return;
            }
            // No notification was recorded, for example because the app came back before the timer
            // ran out, so a tracked push is logged as Cancel. A pending debounced emission then
            // finds the app in the foreground and does nothing.
            if (activity.isTracking) {
                TrackRepository trackRepository = TrackRepository.getInstance();
                String msgId = activity.messageId;
                trackRepository.getClass();
                trackRepository.trackPushEvent(msgId, "Cancel");
            }
        }

        @Override
        public final void onAppBackground() {
            MDBaseUpsellActivity activity = MDBaseUpsellActivity.this;
            // Posts BACKGROUND as the choice for the current product, but only when tracking is on
            // and a product is set.
            if (activity.isTracking) {
                MDProductFactory.MDProductInfo productInfo = MDUpsellManager.getInstance().getCurrentProductInfo();
                if (productInfo != null) {
                    MDBasePCUActivity.postChoice(productInfo.upsellType, "BACKGROUND");
                }
            }
            if (activity.getIntent() != null) {
                String stringExtra = activity.getIntent().getStringExtra("push_message");
                // Each trip to the background re-emits the payload until removePushMessageExtra
                // strips it from the intent. The id is tracked as Register at once, while display
                // waits for the debounce.
                if (!TextUtils.isEmpty(stringExtra)) {
                    activity.pushMessageSubject.onNext(stringExtra);
                    activity.messageId = MDBaseUpsellActivity.extractMessageId(activity, stringExtra);
                    TrackRepository trackRepository = TrackRepository.getInstance();
                    String msgId = activity.messageId;
                    trackRepository.getClass();
                    trackRepository.trackPushEvent(msgId, "Register");
                }
            }
        }
    };

    /**
     * Returns the msg_id field of the given JSON payload, or of the intent's push_message when
     * message is empty. Returns null when both are empty, or when parsing fails, which is logged.
     */
    public static String extractMessageId(MDBaseUpsellActivity activity, String message) {
        if (TextUtils.isEmpty(message) && activity.getIntent() != null) {
            message = activity.getIntent().getStringExtra("push_message");
        }
        if (!TextUtils.isEmpty(message)) {
            try {
                return new JSONObject(message).optString("msg_id");
            } catch (Exception e) {
                LoggerUtil.logException("Exception", e);
                return null;
            }
        }
        return null;
    }

    @Override
    public void onNoUpsellRequest() {
        checkOut();
    }

    /**
     * Order matters: the file checks start and product JSON is loaded or refreshed before
     * MyDealStatusManager checks out. When editing from the shopping cart with the real-cart
     * experiment on, needSyncCart is cleared first.
     */
    public final void checkOut() {
        verifyLocalFilesModified();
        refreshProductData();
        if (this.fromShoppingCartEdit && MDRealCartExperiment.isEnabled()) {
            MyDealsSDKManager.getInstance().needSyncCart = false;
        }
        MyDealStatusManager.myDealsCheckOut(this, this.fromShoppingCartEdit);
    }

    /**
     * Maps the upsell source string to a branch: drawer and normal share one path and deeplink
     * takes another. Any other source only clears the photo picker updater at the end.
     * GoBackUpSellType is always PCU here.
     */
    public final void handleBackNavigation() {
        int sourceIndex;
        String source = MDUpsellManager.getInstance().getUpsellFrom().source;
        switch (source) {
            case "drawer":
                sourceIndex = 0;
                break;
            case "normal":
                sourceIndex = 1;
                break;
            case "deeplink":
                sourceIndex = 2;
                break;
            default:
                sourceIndex = -1;
                break;
        }
        MyDealStatusManager.GoBackUpSellType goBackUpSellType = MyDealStatusManager.GoBackUpSellType.PCU;
        switch (sourceIndex) {
            case 0:
            case 1:
                // This break leaves the switch before resetUpsellState runs, so a post-PCU
                // no-thanks keeps the upsell state.
                if (MDUpsellManager.getInstance().getUpsellFrom() == MDUpsellFrom.POST_PCU_BEFORE_CHECKOUT) {
                    MyDealStatusManager.myDealsNoThanks(this);
                    break;
                } else if (this.fromMyDeals) {
                    // Cart edits on the SA monthly app always go back. Otherwise shouldGoBack
                    // chooses between going back and checking out with the cart-edit flag, and the
                    // screen finishes in both cases.
                    if (this.fromShoppingCartEdit) {
                        if (AppInfo.isSAMonthlyApp()) {
                            MyDealStatusManager.myDealsBack(this, goBackUpSellType, null);
                        } else if (MDUpsellManager.getInstance().shouldGoBack()) {
                            MyDealStatusManager.myDealsBack(this, goBackUpSellType, null);
                        } else {
                            MyDealStatusManager.myDealsCheckOut(this, true);
                        }
                        finish();
                    } else {
                        // Leaving without a cart edit clears enterMyDealsSDK. It goes back through
                        // MyDealStatusManager only for reorders or when shouldGoBack holds, and
                        // finish runs either way.
                        MDUpsellManager.getInstance().enterMyDealsSDK = false;
                        if (this.fromReorder || MDUpsellManager.getInstance().shouldGoBack()) {
                            MyDealStatusManager.myDealsBack(this, goBackUpSellType, null);
                        }
                        finish();
                    }
                } else if (MDUpsellManager.getInstance().shouldShowDealsList()) {
                    navigateToMyDeals();
                } else {
                    MyDealStatusManager.myDealsBack(this, goBackUpSellType, null);
                }
                MDUpsellManager.getInstance().resetUpsellState();
                break;
            case 2:
                // A deeplink with a cart edit goes back on the SA monthly app and checks out
                // elsewhere; no listener callback or dynamic cleanup happens on this path.
                if (this.fromShoppingCartEdit) {
                    if (AppInfo.isSAMonthlyApp()) {
                        MyDealStatusManager.myDealsBack(this, goBackUpSellType, null);
                    } else {
                        MyDealStatusManager.myDealsCheckOut(this, true);
                    }
                    finish();
                } else {
                    // A deeplink without a cart edit tells the MC listener the upsell is done and
                    // marks the finish as coming from a deeplink. It then clears the dynamic
                    // editing flag on all three managers through a chained assignment, empties the
                    // cached product JSONs, and finishes.
                    if (this.mcListener != null) {
                        this.mcListener.onUpsellDone();
                    }
                    MDUpsellManager.getInstance().setFinishedFromDeeplink(true);
                    DynamicItemManager.getInstance().getClass();
                    DynamicItemManager dynamicItemManager = DynamicItemManager.getInstance();
                    dynamicItemManager.isDynamicEditing = false;
                    boolean dynamicEditing = DynamicPCUManager.getInstance().isDynamicEditing = dynamicItemManager.isDynamicEditing;
                    McDynamicDataHelperManager.getInstance().isDynamicEditing = dynamicEditing;
                    MDProductJsonManager.getProductJsons().clear();
                    finish();
                }
                break;
        }
        // Runs on every path, including unknown sources.
        SelectPhotoPicker.setInternalSelectPhotoUpdater(null);
    }

    public void handleBack() {
        handleBackNavigation();
    }

    @Override
    public void onBackPressedV2() {
        super.onBackPressedV2();
        // Only the template screen resets upsell state on this back path.
        if ((Object) this instanceof MDUpsellTemplateActivity) {
            MDUpsellManager.getInstance().resetUpsellState();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Debounce delay in seconds; it stays at 5 unless the push payload has a timer field.
        int timerSeconds = 5;
        super.onCreate(bundle);
        // The default type comes from the SDK manager, and an INTENT_PARAM_PRODUCT extra overrides
        // it.
        this.upsellType = MyDealsSDKManager.getCurrentUpsellType();
        Intent intent = getIntent();
        // A failed read or cast is logged. Fields read before it keep their values and the rest
        // keep their defaults; the same happens when there is no intent.
        try {
            this.fromMyDeals = intent.getBooleanExtra("INTENT_PARAM_FROM_MYDEALS", false);
            this.fromReorder = intent.getBooleanExtra("INTENT_PARAM_FROM_REORDER", false);
            this.directlyToDesign = intent.getBooleanExtra("INTENT_PARAM_DIRECTLY_TO_DESIGN", false);
            this.isUpdateRealCartData = intent.getBooleanExtra("INTENT_PARAM_IS_UPDATE_REAL_CART_DATA", false);
            this.fromShoppingCartEdit = intent.getBooleanExtra("INTENT_PARAM_FROM_SHOPPING_CART_BY_EDIT", false);
            this.isTracking = intent.getBooleanExtra("pca_tracking", false);
            Serializable serializableExtra = intent.getSerializableExtra("INTENT_PARAM_PRODUCT");
            if (serializableExtra != null) {
                this.upsellType = (MD_UPSELL_TYPE) serializableExtra;
            }
            Serializable listenerExtra = intent.getSerializableExtra("INTENT_PARAM_MC_LISTENER");
            if (listenerExtra != null) {
                this.mcListener = (IMcListener) listenerExtra;
            }
        } catch (Exception e) {
            LoggerUtil.logException("exception:", e);
        }
        AppInfo.registerAppStateChangeListener(this.appStateListener);
        if (intent != null) {
            String stringExtra = getIntent().getStringExtra("push_message");
            if (!TextUtils.isEmpty(stringExtra)) {
                try {
                    // Example: a payload with timer 10 makes the subject wait for 10 quiet seconds
                    // before passing a message on, while invalid JSON keeps 5.
                    timerSeconds = new JSONObject(stringExtra).optInt("timer", 5);
                } catch (Exception e) {
                    LoggerUtil.logException("Exception", e);
                }
            }
        }
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The chain debounces, then filters, then delivers on the main thread to
        // PushMessageObserver; doOnSubscribe puts the subscription into disposables.
        this.pushMessageSubject.debounce(timerSeconds, timeUnit).filter(new MultiCallback(13)).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(d -> disposables.add((Disposable) d)).subscribe(new PushMessageObserver(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        LiveChatManager.addLiveChatToOptionMenu(menu);
        // Keeps the live chat item, id 10001, that LiveChatManager has just added;
        // onOptionsItemSelected handles the same id.
        this.liveChatMenuItem = menu.findItem(10001);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ending the subscription drops any pending debounced message. Unregistering stops
        // background and foreground events from reaching this screen.
        disposables.dispose();
        AppInfo.unregisterAppStateChangeListener(this.appStateListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == 10001) {
            LiveChatManager.showHelpBottomSheet(this, getChatParams());
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public LiveChatParams getChatParams() {
        String screenTitle = getScreenTitle();
        return new LiveChatParams("MydealsDesigner", screenTitle);
    }

    /**
     * Subclasses return false to strip the url field from the payload before its id is extracted
     * and the push is tracked as displayed.
     */
    public boolean shouldKeepPushUrl() {
        return true;
    }

    // Checks whether local images of dynamic cart items were modified on disk
    public final void verifyLocalFilesModified() {
        // Only dynamic products are checked. Each cart item with a local image path starts an
        // async check against its stored lastModified, reported to CartItemFileCallback; checkOut
        // does not wait for the result.
        if (this.upsellType == MD_UPSELL_TYPE.DYNAMIC) {
            ArrayList<MDCart.MDCartItem> cartItems = MDCart.getInstance().getCartItems();
            for (MDCart.MDCartItem item : cartItems) {
                if (FileUtil.isLocalPath(item.imagePath)) {
                    FileUtil.isFileModifiedAsync(item.imagePath, item.lastModified, new CartItemFileCallback(item, 0));
                }
            }
        }
    }

    /**
     * Stripping the extra stops later background events from re-emitting and re-registering the
     * same push, and stops extractMessageId from falling back to it.
     */
    public final void removePushMessageExtra() {
        if (getIntent() != null && getIntent().hasExtra("push_message")) {
            getIntent().removeExtra("push_message");
        }
    }

    /**
     * The first call loads product JSON and sets isUpdateRealCartData, so later calls refresh
     * instead; an intent that sets the flag skips the initial load.
     */
    public final void refreshProductData() {
        if (this.isUpdateRealCartData) {
            MDProductJsonManager.refresh();
        } else {
            MDProductJsonManager.loadProductJson();
            this.isUpdateRealCartData = true;
        }
    }

    /**
     * Receives debounced push payloads on the main thread and acts only if the app is still in the
     * background and an AppInfoListener exists.
     */
    static class PushMessageObserver extends EmptyObserver<String> {
        public final MDBaseUpsellActivity activity;

        public PushMessageObserver(MDBaseUpsellActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onNext(String message) {
            if (AppInfo.isAppBackground() && AppInfo.getAppInfoListener() != null) {
                // A random id from 0 to 9999; any value above -1 tells onAppForeground to cancel
                // the notification and track Remove.
                this.activity.notificationId = new SecureRandom().nextInt(10000);
                AppInfo.AppInfoListener appInfoListener = AppInfo.getAppInfoListener();
                if (!this.activity.shouldKeepPushUrl()) {
                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        // If parsing fails, the original message text is kept.
                        jsonObject.remove("url");
                        message = jsonObject.toString();
                    } catch (Exception e) {
                        LoggerUtil.logException("Exception", e);
                    }
                }
                appInfoListener.getClass();
                // An id already stored, for example by onAppBackground, is kept.
                if (TextUtils.isEmpty(this.activity.messageId)) {
                    this.activity.messageId = MDBaseUpsellActivity.extractMessageId(this.activity, message);
                }
                TrackRepository trackRepository = TrackRepository.getInstance();
                String msgId = this.activity.messageId;
                trackRepository.getClass();
                trackRepository.trackPushEvent(msgId, "Displayed");
                this.activity.removePushMessageExtra();
            }
        }
    }
}
