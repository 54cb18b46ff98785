package com.zalrolix;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.zalrolix.mydeaslib.HolidaySource;
import com.zalrolix.screens.mydeals.upsell.COME_FROM;
import com.zalrolix.screens.mydeals.upsell.MD_UPSELL_TYPE;

/**
 * Holds the one listener of the my-deals flow and tells it what the user did on the deals pages:
 * back, no thanks, check out, back home.
 */
public class MyDealStatusManager {

    public enum GoBackUpSellType { PCA, PCU }

    public enum GoBackActionType { GET_APP, NO_THANKS }

    public enum MyDealsPageStatus { MYDEALS_BACK_BUTTON, MYDEALS_DRAWER_BACK_BUTTON, MYDEALS_PROCESS_NEXT_PAGE }

    /** Result of clearing a virtual (not yet paid) upsell order. */
    public interface CleanVirtualUpsellResultListener {
        void onResult(boolean success, boolean clearedCart, String cartId, String orderId,
                      String shippingMethod, String lastNormalDealsExternalTag);
    }

    /**
     * The listener of the deals flow. Its implementers override these events under several names;
     * each event below passes itself on to the other names it is known by.
     */
    public interface MyDealsStatusListener {
        default void onStatusChange(MyDealsPageStatus status, Activity activity) {}

        /** Open the upsell (deals) pages. */
        default void onGotoFPUpsell(Activity activity, MD_UPSELL_TYPE type, HolidaySource source,
                                    boolean integrate, COME_FROM comeFrom) {
            onGotoUpsell(activity, type, source, integrate, comeFrom);
            onShowUpsell(activity, type, source, integrate, comeFrom);
            onUpsellRequested(activity, type, source, integrate, comeFrom);
        }

        default void onGotoUpsell(Activity activity, MD_UPSELL_TYPE type, HolidaySource source,
                                  boolean integrate, COME_FROM comeFrom) {}

        default void onShowUpsell(Activity activity, MD_UPSELL_TYPE type, HolidaySource source,
                                  boolean integrate, COME_FROM comeFrom) {}

        default void onUpsellRequested(Activity activity, MD_UPSELL_TYPE type, HolidaySource source,
                                       boolean integrate, COME_FROM comeFrom) {}

        /** The user took the deals and checks out. */
        default void onUpsellAccepted(FragmentActivity activity, boolean needAddress) {
            onContinue(activity, needAddress);
            onShowUploadOrAddress(activity, needAddress);
            onMyDealsStatus(activity, needAddress);
            onStatusChanged(activity, needAddress);
            onDealsLoaded(activity, needAddress);
        }

        default void onContinue(FragmentActivity activity, boolean needAddress) {}

        default void onShowUploadOrAddress(FragmentActivity activity, boolean needAddress) {}

        default void onMyDealsStatus(FragmentActivity activity, boolean needAddress) {}

        default void onStatusChanged(FragmentActivity activity, boolean needAddress) {}

        default void onDealsLoaded(FragmentActivity activity, boolean needAddress) {}

        /** The user said no thanks to the deals. */
        default void onUpsellSkipped(FragmentActivity activity) {
            onCheckout(activity);
            onGoBackFromUpsell(activity);
            onStatusCleared(activity);
            onMyDealsPrompt(activity);
        }

        default void onCheckout(FragmentActivity activity) {}

        default void onGoBackFromUpsell(FragmentActivity activity) {}

        default void onStatusCleared(FragmentActivity activity) {}

        default void onMyDealsPrompt(FragmentActivity activity) {}

        default void onUpsellActivityCreated(FragmentActivity activity) {}

        default void onGoBack(Activity activity, GoBackUpSellType upSellType, GoBackActionType actionType) {}

        default void onGoBackAction(GoBackUpSellType upSellType, GoBackActionType actionType) {}

        default void onBackToHome(Activity activity) {}

        default void onUpsellReset() {}

        default void onDismissed() {}
    }

    private static MyDealsStatusListener myDealsStatusListener;

    public static void setMyDealsStatusListener(MyDealsStatusListener listener) {
        myDealsStatusListener = listener;
    }

    public static MyDealsStatusListener getMyDealsStatusListener() {
        return myDealsStatusListener;
    }

    public static void myDealsBack(Activity activity) {
        myDealsBack(activity, null, null);
    }

    public static void myDealsBack(Activity activity, GoBackUpSellType upSellType, GoBackActionType actionType) {
        MyDealsStatusListener listener = myDealsStatusListener;
        if (listener != null) {
            listener.onStatusChange(MyDealsPageStatus.MYDEALS_BACK_BUTTON, activity);
            listener.onGoBack(activity, upSellType, actionType);
        }
    }

    public static void myDealsCheckOut(Activity activity, boolean needAddress) {
        MyDealsStatusListener listener = myDealsStatusListener;
        if (listener != null) {
            listener.onUpsellAccepted((FragmentActivity) activity, needAddress);
        }
    }

    public static void myDealsNoThanks(Activity activity) {
        MyDealsStatusListener listener = myDealsStatusListener;
        if (listener != null) {
            listener.onUpsellSkipped((FragmentActivity) activity);
        }
    }

    public static void backHome(Activity activity, GoBackUpSellType upSellType) {
        MyDealsStatusListener listener = myDealsStatusListener;
        if (listener != null) {
            listener.onBackToHome(activity);
        }
    }

    public static void checkNoUpsell(GoBackUpSellType upSellType, GoBackActionType actionType) {
        MyDealsStatusListener listener = myDealsStatusListener;
        if (listener != null) {
            listener.onGoBackAction(upSellType, actionType);
        }
    }
}
