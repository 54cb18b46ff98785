/*
 * Runs one of five handlers for a home-screen event, picked by kind and fixed when the object is
 * built. Kinds 0 and 2 take an app-zone type and open either an upsell flow or a browser link from
 * a StartActivity. Kinds 1 and 3 take a Boolean and show or hide the drawer's my-deals entry and
 * its notice icon. Any other kind treats the target as a HomeFragment and the argument as a List,
 * and toggles the finished-project view. Each kind needs a matching target and argument type, or
 * the casts in invoke throw ClassCastException.
 */
package com.alnoro.jallator.workflow.pages.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alnoro.jallator.info.Account;
import com.alnoro.jallator.info.Price;
import com.alnoro.jallator.tools.IntentUtils;
import com.alnoro.jallator.tools.PersistData;
import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper;
import com.zalrolix.MyDealStatusManager;
import com.zalrolix.fp.commonbusiness.springboard.AppZoneDataHelper;
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardHelper;
import com.zalrolix.photoart.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomeActionDispatcher implements Function1 {
    /**
     * Selects the branch in invoke; 0 to 3 have their own cases and every other value falls to the
     * HomeFragment branch.
     */
    public final int kind;
    /**
     * Cast to StartActivity for kinds 0 to 3 and to HomeFragment otherwise.
     */
    public final Object target;

    public HomeActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                StartActivity activity = (StartActivity) this.target;
                AppZoneDataHelper.EAppZoneType appZoneType = (AppZoneDataHelper.EAppZoneType) obj;
                // The link is worked out before the check below but is only used when the browser
                // path is taken.
                String link = SpringBoardHelper.INSTANCE.getLink(appZoneType.getAppKey());
                // The upsell flow runs only when both conditions hold: the account check is true
                // and the drawer config string is non-empty. Otherwise the browser opens the
                // app-zone link.
                if (Account.isNewToInkMyOrders() && !TextUtils.isEmpty(Price.getInkcardsPcaMdDrawer())) {
                    try {
                        // The config string is parsed as JSON; a parse failure is rethrown
                        // unchecked rather than falling back to the browser link.
                        JSONObject jSONObject = new JSONObject(Price.getInkcardsPcaMdDrawer());
                        MyDealsHelper.getInstance().getClass();
                        // The flow's result is ignored; the listener only satisfies the signature.
                        MyDealsHelper.startUpsellFlow(activity, jSONObject, new MyDealStatusManager.MyDealsStatusListener() {
                        });
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    IntentUtils.openOutBrowser(activity, link);
                }
                // Kinds 0, 2 and the default return Unit, while kinds 1 and 3 return null.
                return Unit.INSTANCE;
            // Drawer entry visibility. Unlike kind 3, this
            // branch only ever shows the notice icon and never hides it.
            case 1:
                StartActivity startActivity = (StartActivity) this.target;
                Boolean boolValue = (Boolean) obj;
                View view = startActivity.menuRemainingCountLayout;
                // If the drawer entry layout is null, nothing changes, including the notice icon
                // and drawer icon.
                if (view != null) {
                    view.setVisibility(boolValue.booleanValue() ? View.VISIBLE : View.GONE);
                    if (boolValue.booleanValue()) {
                        // The preference defaults to true, so the notice icon appears until
                        // something stores false under this key.
                        if (PersistData.instance().prefs.getBoolean("is_first_see_drawer_mydeals", true)) {
                            View noticeIcon = startActivity.myDealsNoticeIcon;
                            if (noticeIcon != null) {
                                noticeIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        MyDealsHelper.getInstance().getClass();
                        // The icon is looked up inside the drawer entry layout, so it must contain
                        // a view with this id.
                        ImageView drawerIcon = (ImageView) startActivity.menuRemainingCountLayout.findViewById(R.id.sliding_menu_mydeals_icon);
                        // The "new" icon is shown until the drawer entry has been clicked once
                        boolean drawerMyDealsClicked = PersistData.instance().prefs.getBoolean("is_drawer_mydeals_clicked", false);
                        // Example: key absent or false picks mydeals_drawer_new_icon; stored true
                        // picks ic_drawer_mydeals.
                        drawerIcon.setImageDrawable(drawerIcon.getResources()
                                .getDrawable(!drawerMyDealsClicked ? R.drawable.mydeals_drawer_new_icon
                                : R.drawable.ic_drawer_mydeals));
                    }
                }
                return null;
            case 2:
                AppZoneDataHelper.EAppZoneType appZoneType2 = (AppZoneDataHelper.EAppZoneType) obj;
                // The app-zone argument is cast but unused; this kind always opens
                // Price.getPCLink().
                IntentUtils.openOutBrowser((StartActivity) this.target, Price.getPCLink());
                return Unit.INSTANCE;
            case 3:
                StartActivity drawerActivity = (StartActivity) this.target;
                Boolean visible = (Boolean) obj;
                // Outcomes: visible with the first-see flag true shows both views; visible with
                // the flag false shows the entry and hides the notice; not visible hides both.
                if (drawerActivity.menuRemainingCountLayout != null) {
                    if (visible.booleanValue()) {
                        drawerActivity.menuRemainingCountLayout.setVisibility(View.VISIBLE);
                        if (PersistData.instance().prefs.getBoolean("is_first_see_drawer_mydeals", true)) {
                            View noticeIcon = drawerActivity.myDealsNoticeIcon;
                            if (noticeIcon != null) {
                                noticeIcon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            View noticeIcon = drawerActivity.myDealsNoticeIcon;
                            if (noticeIcon != null) {
                                noticeIcon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        drawerActivity.menuRemainingCountLayout.setVisibility(View.GONE);
                        View noticeIcon = drawerActivity.myDealsNoticeIcon;
                        if (noticeIcon != null) {
                            noticeIcon.setVisibility(View.GONE);
                        }
                    }
                }
                return null;
            default:
                // Covers every kind other than 0 to 3.
                HomeFragment homeFragment = (HomeFragment) this.target;
                List list = (List) obj;
                if (homeFragment.finishProjectView != null) {
                    // A null or empty list hides the view and stores false; one or more items
                    // shows it and stores true. If the view is null, showFinishProject keeps its
                    // old value.
                    if (list == null || list.isEmpty()) {
                        homeFragment.finishProjectView.setVisibility(View.GONE);
                        homeFragment.showFinishProject = Boolean.valueOf(false);
                    } else {
                        homeFragment.finishProjectView.setVisibility(View.VISIBLE);
                        homeFragment.showFinishProject = Boolean.valueOf(true);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
