/*
 * Static handlers for home-screen promo events; each logs tracking events and then opens a photo
 * picker, dialog, overlay, browser page or in-app deep link. getMcType derives the current promo
 * type from McUtils' activity model and PromoOverlayController state. Some tracking calls use it
 * in place of the McType they were passed. onMcHomeShow can replay a banner click when the
 * activity's intent carries INTENT_PARAM_CLICK_AD. Several handlers cast the hosting activity to
 * StartActivity.
 */
package com.alnoro.jallator.workflow.pages.home.combine;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.tools.IntentUtils;
import com.alnoro.jallator.tools.OverlayDialog;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.utilities.networking.MultiAPIRepository;
import com.alnoro.jallator.utilities.networking.PromoOverlayController;
import com.alnoro.jallator.workflow.pages.home.HomeBaseFragment;
import com.alnoro.jallator.workflow.pages.home.HomeFragment;
import com.alnoro.jallator.workflow.pages.home.SignInDialogListener;
import com.alnoro.jallator.workflow.pages.home.StartActivity;
import com.alnoro.jallator.workflow.pages.home.view.FreeCollectionsDialog;
import com.alnoro.jallator.workflow.pages.upsell.McType;
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper;
import com.alnoro.wrenda.commonlibrary.tools.Log;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.photoart.R;
import com.zalrolix.screens.mydeals.upsell.MDUpsellSourceKt;
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HomeEventManager {
    /**
     * Priority order: an activity model gives McMenuOthersPCU whatever the promo state. Otherwise,
     * when the promo should show, a day count of 1 or less gives McPOTomorrow and exactly 2 gives
     * McPOToday. Any other case, such as 5 days or no promo, gives Baseline.
     */
    public static McType getMcType() {
        if (McUtils.getInstance().getActivityModel() != null) {
            return McType.McMenuOthersPCU;
        }
        if (PromoOverlayController.getInstance().shouldShowPromo()) {
            PromoOverlayController.getInstance().getClass();
            long daysSincePopup = PromoOverlayController.getDaysSincePopup();
            if (daysSincePopup <= 1) {
                return McType.McPOTomorrow;
            }
            if (daysSincePopup == 2) {
                return McType.McPOToday;
            }
        }
        return McType.Baseline;
    }

    /**
     * Both tracking calls run before the activity is checked. Logged-in users get only the
     * tracking; a sign-up prompt appears only when not logged in and the activity is not
     * finishing.
     */
    public static void onEarnBonusClick(HomeCombineFragment homeCombineFragment, McType mcType) {
        McUtils.trackEvents("click_invite_and_earn", McTrackingUtils.getScreenId(mcType), McUtils.getInstance().getTrackingExtras());
        HomeFragment.trackHomeInviteScreen("click_invite_and_earn", "home_view");
        if (homeCombineFragment.getActivity() != null) {
            StartActivity startActivity = (StartActivity) homeCombineFragment.getActivity();
            if (!Account.hasLogin() && !startActivity.isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(startActivity);
                builder.setTitle(R.string.INVITE_EARN_MESSAGE_TITLE);
                builder.setMessage(R.string.INVITE_EARN_MESSAGE_BODY);
                // The positive button hands off to SignInDialogListener with kind 0; the null
                // negative listener just dismisses the dialog.
                AlertDialog create = builder.setPositiveButton(R.string.TXT_SIGN_UP, new SignInDialogListener(startActivity, 0)).setNegativeButton(R.string.TXT_NO_THANKS, null).create();
                create.show();
                // The message view is looked up after show(), since the dialog's content views
                // exist only by then. Break strategy 0 is the simple line-breaking strategy.
                TextView textView = (TextView) create.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setBreakStrategy(0);
                }
            }
        }
    }

    public static void onMcBannerClick(HomeBaseFragment homeBaseFragment, McType mcType, HashMap<String, Object> hashMap) {
        // The event name comes from the passed mcType, but the tracked type comes from
        // getMcType().
        McTrackingUtils.trackMcMenuBannerClick(getMcType(), McTrackingUtils.getBannerClickEventName(mcType), hashMap);
        McTrackingUtils.ampTrackMcMenuHomeBannerClick();
        McTrackingUtils.newTrackMcMenuHomeBannerClick();
        AmplitudeEventHelper.homeScreenButtonTapped("McProduct");
        int ordinal = mcType.ordinal();
        // The first two McType constants in declaration order go straight to photo selection, so
        // reordering the enum changes which types take this branch.
        if (ordinal == 0 || ordinal == 1) {
            HomeBaseFragment.startSelectPhoto(homeBaseFragment.getActivity());
            return;
        }
        // Every other type depends on the current activity model; without one, the click only
        // produces the tracking above.
        McActivityModel activityModel = McUtils.getInstance().getActivityModel();
        if (activityModel != null) {
            McUtils.getInstance().currentActivityModel = activityModel;
            String deepLinkUrl = activityModel.getDeepLinkUrl();
            String linkType = activityModel.getLinkType();
            // The link type "po" (any case) opens a non-cancelable overlay on the deep-link URL.
            // Other types open http-prefixed URLs, which includes https, in the browser and pass
            // the rest to the in-app deep-link handler. An empty URL does nothing in either case.
            if ("po".equalsIgnoreCase(linkType)) {
                if (!TextUtils.isEmpty(deepLinkUrl)) {
                    OverlayDialog overlayDialog = new OverlayDialog(homeBaseFragment.getActivity()) {
                        @Override
                        public final String getUrl() {
                            return deepLinkUrl;
                        }

                        @Override
                        public final void onCloseClicked() {
                            // Closing the overlay tracks the close and requests fresh "ab" and
                            // "activity" data; both results are only logged.
                            super.onCloseClicked();
                            OverlayDialog.trackPoEvent("home_po_close", activityModel.getActivityName());
                            ArrayList arrayList = new ArrayList();
                            arrayList.add("ab");
                            arrayList.add("activity");
                            MultiAPIRepository.getInstance().requestData(true, true, arrayList, new JallaTorAPI.APICallBack() {
                                @Override
                                public final void onError(JSONObject jSONObject) {
                                    Log.d("merge api", "onFailed = " + jSONObject);
                                }

                                @Override
                                public final void onSuccess(JSONObject jSONObject) {
                                    Log.d("merge api", "onSuccess = " + jSONObject);
                                }
                            });
                        }

                        @Override
                        public final void show() {
                            // The enter_screen event is sent only after the dialog has actually
                            // been shown.
                            super.show();
                            OverlayDialog.trackPoEvent("enter_screen", activityModel.getActivityName());
                        }
                    };
                    overlayDialog.setCancelable(false);
                    String activityName = activityModel.getActivityName();
                    // promoId receives the link type as given, so its letter case matches the
                    // model's value.
                    overlayDialog.promoId = linkType;
                    overlayDialog.activityName = activityName;
                    overlayDialog.show();
                }
            } else if (!TextUtils.isEmpty(deepLinkUrl)) {
                if (deepLinkUrl.startsWith("http")) {
                    IntentUtils.openOutBrowser(homeBaseFragment.getActivity(), deepLinkUrl);
                    return;
                }
                MyDealsSDKManager.getInstance().getClass();
                // The deep-link entrance is tagged before processDeepLink so the upsell flow can
                // attribute the source to the home screen.
                MDUpsellSourceKt.setDeeplinkEntrance("deeplink_home");
                ((StartActivity) homeBaseFragment.getActivity()).processDeepLink(deepLinkUrl);
            }
        }
    }

    /**
     * Posts the market event and tracks the click, then opens photo selection for every mcType.
     */
    public static void onMcHomeClick(HomeCombineFragment homeCombineFragment, McType mcType) {
        JallaTorAPI.getsInstance().getClass();
        JallaTorAPI.postMarketEvent("click_home", null, null);
        McTrackingUtils.trackMcMenuHomeClick(getMcType(), McTrackingUtils.getHomeClickEventName(mcType));
        HomeBaseFragment.startSelectPhoto(homeCombineFragment.getActivity());
    }

    public static void onMcHomeShow(HomeCombineFragment homeCombineFragment, McType mcType) {
        // The flag is cleared before the banner click is replayed, so a later show of the same
        // activity does not replay it. The replay passes no extra tracking data.
        if (homeCombineFragment.getActivity().getIntent().getBooleanExtra("INTENT_PARAM_CLICK_AD", false)) {
            homeCombineFragment.getActivity().getIntent().putExtra("INTENT_PARAM_CLICK_AD", false);
            onMcBannerClick(homeCombineFragment, mcType, (HashMap<String, Object>) null);
        }
        // A banner_displayed event is sent only for the tomorrow and today promo types.
        if (mcType == McType.McPOTomorrow) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("event", "banner_displayed");
            hashMap.put("screen_id", "mc_tomorrow_banner");
            McTrackingUtils.trackEvents(hashMap);
        }
        if (mcType == McType.McPOToday) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("event", "banner_displayed");
            hashMap.put("screen_id", "mc_today_banner");
            McTrackingUtils.trackEvents(hashMap);
        }
    }

    public static void sendMcHomeViewTrack(McType mcType) {
        // Sends the home view through both the older and the newer tracking calls.
        McTrackingUtils.trackMcMenuHomeView(mcType, McTrackingUtils.getScreenId(mcType));
        McTrackingUtils.newTrackMcMenuHomeView();
    }

    public static void showFreeCollectionsTips(HomeCombineFragment homeCombineFragment, McType mcType) {
        // The click is tracked even when the fragment has no activity and no dialog opens.
        McUtils.trackEvents("click_free_collection", McTrackingUtils.getScreenId(mcType), McUtils.getInstance().getTrackingExtras());
        if (homeCombineFragment.getActivity() != null) {
            new FreeCollectionsDialog(homeCombineFragment.getActivity()).show();
        }
    }
}
