/*
 * Runs one step of opening a drawer entry described by an McActivityModel, with the step chosen by
 * mode. The closing branches post a new instance of this class on the drawer layout, so one click
 * becomes two runs: close, then open. Opening stores the model in the shared McUtils singleton
 * when its activity name is listed there. It then sends http links to an external browser and
 * other non-empty links to StartActivity's deep link handling, and tracks the click.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.text.TextUtils;

import com.alnoro.jallator.tools.IntentUtils;
import com.alnoro.jallator.utilities.networking.JallaTorAPI;
import com.alnoro.jallator.workflow.pages.home.combine.HomeEventManager;
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository;
import com.zalrolix.MyDealsSDKManager;
import com.zalrolix.screens.mydeals.upsell.MDUpsellSourceKt;
import com.zalrolix.screens.mydeals.upsell.mc.McActivityModel;
import com.zalrolix.screens.mydeals.upsell.mc.McTrackingUtils;
import com.zalrolix.screens.mydeals.upsell.mc.McUtils;

import java.util.HashMap;

/**
 * Drawer item click tasks of StartActivity:
 * mode 0 closes the drawer and then runs mode 2,
 * mode 1 opens the item and tracks the Mc menu drawer click,
 * mode 2 opens the item and reports drawer deals,
 * any other mode closes the drawer and then runs mode 1.
 */
public final class DrawerItemClickTask implements Runnable {

    /**
     * Only 0, 1 and 2 are matched; every other value takes the default branch, which closes the
     * drawer and then posts mode 1.
     */
    private final int mode;
    private final StartActivity activity;
    private final McActivityModel model;

    public DrawerItemClickTask(StartActivity activity, McActivityModel model, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.model = model;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                StartActivity startActivity = activity;
                startActivity.drawerLayout.closeDrawers();
                // A new task with mode 2 is posted instead of opening here, so the item opens 300
                // ms after closeDrawers is called.
                startActivity.drawerLayout.postDelayed(new DrawerItemClickTask(activity, this.model, 2), 300L);
                break;
            }
            case 1: {
                McTrackingUtils.trackMcMenuDrawerClick(HomeEventManager.getMcType(), null);
                // The model becomes the chosen one only when its activity name is in the shared
                // list; otherwise chosenDeeplinkModel keeps whatever an earlier click set.
                if (McUtils.getInstance().deeplinkActivityNames.contains(this.model.getActivityName())) {
                    McUtils.getInstance().chosenDeeplinkModel = this.model;
                }
                String deepLinkUrl = this.model.getDeepLinkUrl();
                if (!TextUtils.isEmpty(deepLinkUrl)) {
                    // This is a prefix test, so both http and https links go to the external
                    // browser and anything else is treated as an in-app deep link. A null or empty
                    // url skips opening, but the tracking below still runs.
                    if (deepLinkUrl.startsWith("http")) {
                        IntentUtils.openOutBrowser(activity, deepLinkUrl);
                    } else {
                        // There is DEEPLINK from Mc Menu drawer.
                        MyDealsSDKManager.getInstance();
                        MDUpsellSourceKt.setDeeplinkEntrance("deeplink_drawer");
                        activity.processDeepLink(deepLinkUrl);
                    }
                }
                McTrackingUtils.ampTrackMcMenuDrawerClick();
                StartActivity.trackDeeplinkDrawerEvent(TrackRepository.EVENT_NAME.ItemClick, this.model.getActivityName(), null);
                break;
            }
            case 2: {
                if (McUtils.getInstance().deeplinkActivityNames.contains(this.model.getActivityName())) {
                    McUtils.getInstance().chosenDeeplinkModel = this.model;
                }
                String deepLinkUrl = this.model.getDeepLinkUrl();
                if (!TextUtils.isEmpty(deepLinkUrl)) {
                    if (deepLinkUrl.startsWith("http")) {
                        IntentUtils.openOutBrowser(activity, deepLinkUrl);
                    } else {
                        // There is DEEPLINK from Mc Menu drawer.
                        MyDealsSDKManager.getInstance();
                        MDUpsellSourceKt.setDeeplinkEntrance("deeplink_drawer");
                        activity.processDeepLink(deepLinkUrl);
                    }
                }
                StartActivity.trackDeeplinkDrawerEvent(TrackRepository.EVENT_NAME.ItemClick, this.model.getActivityName(), null);
                // Only mode 2 posts market params, and only for drawer deal models; the map holds
                // the event name plus the model's activity name.
                if (this.model.isDrawerDeals()) {
                    HashMap map = androidx.graphics.shapes.StringBuildHelpers.singleEntryMap("event", "click_drawer_mcproduct");
                    map.put("activity_name", this.model.getActivityName());
                    JallaTorAPI.postMarketParams(map);
                }
                break;
            }
            default: {
                StartActivity startActivity = activity;
                startActivity.drawerLayout.closeDrawers();
                startActivity.drawerLayout.postDelayed(new DrawerItemClickTask(activity, this.model, 1), 300L);
                break;
            }
        }
    }
}
